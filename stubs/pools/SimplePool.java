// Stand-in (compile only) for a library internal that SharedAdapter names SimplePool;
// no registry serves it under this name. Only the members those kinds use.
package pools;

public class SimplePool {
    public <T> T acquire() { return null; }
    public <T> T release(Object a0) { return null; }
}
