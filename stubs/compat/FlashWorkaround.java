// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): how flash is taken for a still capture.
package compat;

public interface FlashWorkaround {
}
