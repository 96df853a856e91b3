// Stand-in for CameraX camera-pipe internals (not served at the version this build uses): told how the camera's state changes while it opens.
package app.status;

public interface StatusListener {
}
