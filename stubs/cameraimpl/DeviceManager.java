// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): manages the opened camera devices.
package cameraimpl;

public class DeviceManager {
}
