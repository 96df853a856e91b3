// Stand-in for CameraX's camera2 CaptureSession (camera-camera2 internal): the open session captures go to.
package camera;

import capture.CaptureRequester;

public abstract class CaptureSessionHost implements CaptureRequester {
}
