// Stand-in (compile only) for a library internal that ResourceHolder names ResourceListener;
// no registry serves it under this name. Only the members those kinds use.
package cache;

public class ResourceListener {
    public <T> T onResourceReleased(Object a0, Object a1) { return null; }
}
