// Stand-in (compile only) for a library internal that ResourceHolder names ObjectPool;
// no registry serves it under this name. Only the members those kinds use.
package pools;

public class ObjectPool {
    public ObjectPool(Object a0) {}
    public ObjectPool() {}
}
