// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): the session's capture parameters.
package params;

public class SessionParams {
}
