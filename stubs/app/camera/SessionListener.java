// Stand-in for CameraX camera-pipe internals (not served at the version this build uses): the listener of camera errors.
package app.camera;

public interface SessionListener {
}
