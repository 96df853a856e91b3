// Stand-in (compile only) for a library internal that DeviceTask names WorkTarget;
// no registry serves it under this name. Only the members those kinds use.
package work;

public class WorkTarget {
    public Object enabled;
    public Object executor;
}
