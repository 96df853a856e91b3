// Stand-in for an unserved library's scheduler handle (rate-limited fetch).
package schedule;

public interface SchedulerHandle {
}
