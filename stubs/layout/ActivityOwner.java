// Stand-in (compile only) for a library internal that SurfaceReleaser names ActivityOwner;
// no registry serves it under this name. Only the members those kinds use.
package layout;

public class ActivityOwner {
    public Object adapter;
    public <T> T computeConfig(Object a0) { return null; }
}
