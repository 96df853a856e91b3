package app.bluetooth2;

import android.content.Context;
import android.graphics.drawable.Drawable;

public abstract class DrawableLoader {
  /**
   * Returns what appcompat's drawable manager gives for this context and id, uncached here.
   */
  public static Drawable loadDrawable(Context context, int drawableId) {
    return androidx.appcompat.widget.AppCompatDrawableManager.get().getDrawable(context, drawableId);
  }
}
