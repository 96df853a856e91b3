// Stand-in (compile only) for a library internal that DeviceTask names StatsCollector;
// no registry serves it under this name. Only the members those kinds use.
package stats;

public class StatsCollector {
    public Object player;
    public Object queueTracker;
}
