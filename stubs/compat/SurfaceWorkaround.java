// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): how surfaces are handed to a capture session.
package compat;

public interface SurfaceWorkaround {
}
