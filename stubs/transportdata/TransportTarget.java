// Stand-in (compile only) for a library internal that SharedAdapter names TransportTarget;
// no registry serves it under this name. Only the members those kinds use.
package transportdata;

public class TransportTarget {
    public String backendName;
    public Object priority;
    public TransportTarget(Object a0, Object a1, Object a2) {}
    public TransportTarget() {}
}
