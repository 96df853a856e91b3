package app.bluetooth2;

import android.content.Context;
import android.graphics.drawable.Drawable;

public abstract class DrawableLoader {
  /**
   * Returns whatever c gives for this context and id, uncached here.
   */
  public static Drawable loadDrawable(Context context, int drawableId) {
    androidx.appcompat.widget.g2_2 drawableManager = androidx.appcompat.widget.g2_2.b();
    return drawableManager.c(context, drawableId);
  }
}
