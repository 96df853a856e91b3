// Stand-in for CameraX's camera2 capture-session request path (camera-camera2 internal): issues one capture
// and tells the sink, on executor, when its result is in.
package capture;

import java.util.concurrent.Executor;

public interface CaptureRequester {
    void requestCapture(Executor executor, CaptureSink sink);
}
