/*
 * Callback that receives either a loaded Typeface with a flag or a status code.
 */
package app.bluetooth2;

import android.graphics.Typeface;

public abstract class FontLoadCallback {
  public abstract void onFontLoaded(Typeface typeface, boolean z);

  public abstract void onStatusChanged(int status);
}
