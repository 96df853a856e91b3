// Stand-in for an image library's bitmap callback (internal, not public API): gets a decoded
// bitmap with its info.
package media;

import android.graphics.Bitmap;

import imaging.BitmapInfo;

public interface BitmapHandler {
    void apply(Bitmap bitmap, BitmapInfo info);
}
