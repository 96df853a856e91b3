// Stand-in (compile only) for a library internal that DispatchTask names NetworkMonitor;
// no registry serves it under this name. Only the members those kinds use.
package app.bandwidth;

public class NetworkMonitor {
    public Object state;
}
