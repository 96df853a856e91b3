// Stand-in (compile only) for a library internal that MultiTaskRunnable names SurfaceCallback;
// no registry serves it under this name. Only the members those kinds use.
package cameraview;

public class SurfaceCallback {
    public Object host;
    public boolean released;
    public Object surfaceListener;
    public boolean surfaceProvided;
    public Object surfaceRequest;
    public Object targetSize;
    public <T> T cancelPrevious() { return null; }
    public boolean tryToComplete() { return false; }
}
