// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): the control that sends repeating and single requests.
package cameraimpl;

public class RequestControl {
}
