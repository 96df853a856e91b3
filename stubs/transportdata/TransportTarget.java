// Stand-in for datatransport-runtime's TransportContext: the backend, extras and priority an event goes to.
package transportdata;

import com.google.android.datatransport.Priority;

public final class TransportTarget {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public TransportTarget(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}
