// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): the flash mode control.
package graph;

public class FlashControl {
}
