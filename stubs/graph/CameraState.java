// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): the camera's open/closed state.
package graph;

public class CameraState {
}
