// Stand-in for datatransport-runtime's DefaultScheduler: the event store and the upload scheduler.
package scheduling;

public class EventScheduler {
    public final Object eventStore;
    public final WorkScheduler workScheduler;

    public EventScheduler(Object eventStore, WorkScheduler workScheduler) {
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }
}
