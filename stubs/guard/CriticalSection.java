// Stand-in for datatransport's SynchronizationGuard.CriticalSection: work run inside a store transaction.
package guard;

public interface CriticalSection {
    Object execute();
}
