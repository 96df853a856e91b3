// Stand-in (compile only) for a library internal that MultiTaskRunnable names CameraEntry;
// no registry serves it under this name. Only the members those kinds use.
package cameraprovider;

public class CameraEntry {
    public <T> T cameraId() { return null; }
}
