// Stand-in (compile only) for a library internal that DispatchTask names CameraSessionTask;
// no registry serves it under this name. Only the members those kinds use.
package app.camera2;

public class CameraSessionTask {
    public <T> T run() { return null; }
}
