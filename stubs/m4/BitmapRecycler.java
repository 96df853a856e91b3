// Stand-in for Glide 4's BitmapPool (shrunk m4; Glide 4 is not on this class path): the members AppHostApi serves.
package m4;

import android.graphics.Bitmap;

public interface BitmapRecycler {
    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    void trimMemory(int level);
}
