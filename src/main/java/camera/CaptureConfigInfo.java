/*
 * Copies the name of a capture config's info when constructed.
 */
package camera;

import camera.core.CaptureConfig;

public final class CaptureConfigInfo {
    public final String configName;

    public CaptureConfigInfo(CaptureConfig captureConfig) {
        configName = captureConfig.info.name;
    }
}
