// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): hands surfaces to a secondary session on quirky devices.
package surface;

import compat.SurfaceWorkaround;

public class SecondarySessionWorkaround implements SurfaceWorkaround {
}
