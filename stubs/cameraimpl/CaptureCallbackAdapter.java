// Stand-in for CameraX's capture callback adapter: the framework capture callback it hands on to.
package cameraimpl;

import android.hardware.camera2.CameraCaptureSession;

import cameracore.SessionCallbackHolder;

public class CaptureCallbackAdapter extends SessionCallbackHolder {
    public CameraCaptureSession.CaptureCallback callback;
}
