// Stand-in (compile only) for a library internal that TaggedCallback names SurfaceProducer;
// no registry serves it under this name. Only the members those kinds use.
package TextureRegistry;

public class SurfaceProducer {
    public <T> T getSurface() { return null; }
    public <T> T setSize(Object a0, Object a1) { return null; }
}
