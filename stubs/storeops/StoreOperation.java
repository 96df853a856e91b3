// Stand-in for datatransport-runtime's SQLiteEventStore lambdas; kind 8 persists the event for its target.
package storeops;

import guard.CriticalSection;
import persistence.SqliteEventStore;
import transportdata.TransportEvent;
import transportdata.TransportTarget;

public final class StoreOperation implements CriticalSection {
    private final SqliteEventStore store;
    private final TransportTarget target;
    private final TransportEvent event;
    private final int kind;

    public StoreOperation(SqliteEventStore store, TransportTarget target, TransportEvent event, int kind) {
        this.store = store;
        this.target = target;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public Object execute() {
        if (kind == 8) {
            store.persist(target, event);
        }
        // Kind 8 returns null here, but the real persist step returns the new row id.
        return null;
    }
}
