// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): one capture session.
package cameraimpl;

public class SessionHandle {
}
