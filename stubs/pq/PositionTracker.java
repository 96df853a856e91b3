// Stand-in (compile only) for a library internal that BackgroundTask names PositionTracker;
// no registry serves it under this name. Only the members those kinds use.
package pq;

public class PositionTracker {
    public <T> T getPosition() { return null; }
    public <T> T isActive() { return null; }
}
