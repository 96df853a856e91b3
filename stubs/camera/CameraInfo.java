// Stand-in (compile only) for a library internal that AppUtils names CameraInfo;
// no registry serves it under this name. Only the members those kinds use.
package camera;

public class CameraInfo {
    public <T> T getLensFacing() { return null; }
}
