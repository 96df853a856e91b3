// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): the no-op workarounds used when no quirk applies.
package compat;

public class CompatDefaults {
    public static final FlashWorkaround noFlashWorkaround = new FlashWorkaround() {
    };
    public static final SurfaceWorkaround noSurfaceWorkaround = new SurfaceWorkaround() {
    };
}
