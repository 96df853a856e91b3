// Stand-in for CameraX's camera2 capture-result callback (camera-camera2 internal): completes the waiting
// future with the capture result of its session.
package viewfinder;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import camera.CaptureSessionHost;
import capture.CaptureSink;

public final class CaptureResultCallback implements CaptureSink {
    private final CallbackToFutureAdapter.Completer completer;
    public final CaptureSessionHost session;

    public CaptureResultCallback(CallbackToFutureAdapter.Completer completer, CaptureSessionHost session) {
        this.completer = completer;
        this.session = session;
    }

    @Override
    public void onCapture(Object result) {
        completer.set(result);
    }
}
