// Stand-in (compile only) for a library internal that ResourceHolder names ResourceReference;
// no registry serves it under this name. Only the members those kinds use.
package cache;

public class ResourceReference {
    public Object cacheable;
    public Object key;
    public Object resource;
    public ResourceReference(Object a0, Object a1, Object a2) {}
    public ResourceReference() {}
    public <T> T clear() { return null; }
}
