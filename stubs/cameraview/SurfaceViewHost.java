// Stand-in (compile only) for a library internal that MultiTaskRunnable names SurfaceViewHost;
// no registry serves it under this name. Only the members those kinds use.
package cameraview;

public class SurfaceViewHost {
    public Object surfaceCallback;
}
