// Stand-in (compile only) for a library internal that CallbackAdapter names SurfaceOutputImpl;
// no registry serves it under this name. Only the members those kinds use.
package app.surface;

public class SurfaceOutputImpl {
    public Object closeFuture;
}
