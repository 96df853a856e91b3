// Stand-in for CameraX's CameraCaptureResult (camera-core is not in this build): the 3A states of a frame.
package app.capture;

public interface CaptureResult {
    AfState getAfState();

    AeState getAeState();

    AwbState getAwbState();
}
