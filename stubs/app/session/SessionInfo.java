// Stand-in for CameraX camera-pipe internals (not served at the version this build uses)'s camera metadata: what is known about one camera.
package app.session;

public class SessionInfo {
    public final String cameraId;

    public SessionInfo(String cameraId) {
        this.cameraId = cameraId;
    }
}
