// Stand-in (compile only) for a library internal that DeviceTask names PeriodQueueTracker;
// no registry serves it under this name. Only the members those kinds use.
package tracking;

public class PeriodQueueTracker {
    public Object currentPeriod;
    public Object period;
    public Object playingPeriod;
    public Object queue;
    public Object readingPeriod;
    public static <T> T findCurrent(Object a0, Object a1, Object a2, Object a3) { return null; }
}
