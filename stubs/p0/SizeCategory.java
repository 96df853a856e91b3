// Stand-in for CameraX's SurfaceConfig.ConfigSize (shrunk p0): the size tiers; the spec-table tiers have a fixed size.
package p0;

import android.util.Size;

public enum SizeCategory {
    VGA(null), S720P_16_9(new Size(1280, 720)), PREVIEW(null), S1440P_4_3(new Size(1920, 1440)), RECORD(null),
    MAXIMUM(null), ULTRA_MAXIMUM(null), NOT_SUPPORT(null);

    private final Size size;

    SizeCategory(Size size) {
        this.size = size;
    }

    public Size getSize() {
        return size;
    }
}
