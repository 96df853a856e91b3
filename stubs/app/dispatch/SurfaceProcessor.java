// Stand-in (compile only) for a library internal that DispatchTask names SurfaceProcessor;
// no registry serves it under this name. Only the members those kinds use.
package app.dispatch;

public class SurfaceProcessor {
    public Object executor;
    public Object handler;
    public int inputCount;
    public Object outputSurfaces;
    public Object primaryTexture;
    public Object renderer;
    public Object secondaryTexture;
}
