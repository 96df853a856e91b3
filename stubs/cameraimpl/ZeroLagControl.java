// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): the zero-shutter-lag control.
package cameraimpl;

public class ZeroLagControl {
}
