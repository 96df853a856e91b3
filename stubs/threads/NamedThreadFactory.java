// Stand-in (compile only) for a library internal that ResourceHolder names NamedThreadFactory;
// no registry serves it under this name. Only the members those kinds use.
package threads;

public class NamedThreadFactory {
    public int threadCount;
    public NamedThreadFactory(Object a0) {}
    public NamedThreadFactory() {}
}
