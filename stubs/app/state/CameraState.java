// Stand-in for CameraX's CameraCaptureResultImageInfo (camera-core is not in this build): image info
// that carries the frame's capture result.
package app.state;

import app.capture.CaptureResult;
import app.image.CapturedImageInfo;

public class CameraState implements CapturedImageInfo {
    public final CaptureResult result;

    public CameraState(CaptureResult result) {
        this.result = result;
    }
}
