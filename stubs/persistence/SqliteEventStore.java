// Stand-in for datatransport-runtime's SQLiteEventStore: holds events per destination until sent;
// inTransaction runs one operation at a time.
package persistence;

import guard.CriticalSection;
import transportdata.TransportEvent;
import transportdata.TransportTarget;

import java.util.ArrayList;
import java.util.List;

public class SqliteEventStore {
    public final List<Object[]> events = new ArrayList<>();

    public synchronized Object inTransaction(CriticalSection operation) {
        return operation.execute();
    }

    public synchronized void persist(TransportTarget target, TransportEvent event) {
        events.add(new Object[] {target, event});
    }
}
