// Stand-in for CameraX camera-pipe internals (not served at the version this build uses): told how opening a camera went.
package app.camera;

public interface SessionCallback {
}
