// Stand-in for CameraX camera-pipe internals (not served at the version this build uses): the options a camera is opened with.
package app.camera;

public class OpenOptions {
}
