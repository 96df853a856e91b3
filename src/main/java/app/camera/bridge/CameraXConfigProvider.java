/*
 * Supplies a camera setup fixed at construction; every getCameraXConfig call returns that same
 * reference, which may be null because the constructor does not check it.
 */
package app.camera.bridge;

import camera.CameraSetup;
import camera.CameraSetupProvider;

public final class CameraXConfigProvider implements CameraSetupProvider {

    public final CameraSetup cameraXConfig;

    public CameraXConfigProvider(CameraSetup cameraXConfig) {
        this.cameraXConfig = cameraXConfig;
    }

    @Override
    public final CameraSetup getCameraXConfig() {
        return cameraXConfig;
    }
}
