// Stand-in for CameraX camera-pipe internals (not served at the version this build uses)'s CameraOpener: opens the camera device a request names.
package app.camera;

public interface SessionTransport {
    Object open(SessionRequest request);
}
