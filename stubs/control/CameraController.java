// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): the controller that opens and closes the camera graph.
package control;

public class CameraController {
}
