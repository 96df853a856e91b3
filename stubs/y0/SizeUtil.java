// Stand-in for CameraX's SizeUtil (shrunk y0): the zero size and a size's area.
package y0;

import android.util.Size;

public final class SizeUtil {
    public static final Size DEFAULT_SIZE = new Size(0, 0);

    public static int getArea(Size size) {
        return size.getWidth() * size.getHeight();
    }
}
