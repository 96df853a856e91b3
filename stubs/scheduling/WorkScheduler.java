// Stand-in for datatransport-runtime's WorkScheduler: schedules the upload of a destination's events.
package scheduling;

import transportdata.TransportTarget;

public interface WorkScheduler {
    void schedule(TransportTarget target, int attempt, boolean force);
}
