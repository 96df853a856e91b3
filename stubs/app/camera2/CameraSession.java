// Stand-in for a CameraX internal (not served on Maven Central): a camera session that runs until
// running is cleared.
package app.camera2;

public final class CameraSession {
    public volatile boolean running;
}
