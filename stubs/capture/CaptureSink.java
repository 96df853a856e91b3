// Stand-in for CameraX's camera2 capture callback (camera-camera2 internal): told of one finished capture.
package capture;

public interface CaptureSink {
    void onCapture(Object capture);
}
