// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): listens to camera state changes.
package graph;

public class StateListener {
}
