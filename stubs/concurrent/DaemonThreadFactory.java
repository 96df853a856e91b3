// Stand-in (compile only) for a library internal that ResourceHolder names DaemonThreadFactory;
// no registry serves it under this name. Only the members those kinds use.
package concurrent;

public class DaemonThreadFactory {
    public DaemonThreadFactory(Object a0) {}
    public DaemonThreadFactory() {}
}
