// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): the zoom state of a camera.
package zoom;

public class ZoomCalculator {
}
