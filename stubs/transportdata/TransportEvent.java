// Stand-in for datatransport-runtime's EventInternal: one encoded event for a named transport.
package transportdata;

public final class TransportEvent {
    public final String transportName;
    public final byte[] payload;

    public TransportEvent(String transportName, byte[] payload) {
        this.transportName = transportName;
        this.payload = payload;
    }
}
