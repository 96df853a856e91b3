// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): adapts camera state for CameraX's state observers.
package cameraimpl;

public class StateAdapter {
}
