// Stand-in (compile only) for a library internal that MultiTaskRunnable, SharedAdapter names CameraHandle;
// no registry serves it under this name. Only the members those kinds use.
package camera;

public class CameraHandle {
    public Object metadata;
    public <T> T stateData() { return null; }
}
