// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): a use-case camera's configuration.
package usecase;

import cameraimpl.DeviceManager;

public class UseCaseConfig {
    public DeviceManager deviceManager;
    public Object sessionConfig;
}
