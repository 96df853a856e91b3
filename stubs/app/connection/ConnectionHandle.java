// Stand-in for the Qualcomm GAIA client library (not served by any registry):
// a connection and the RFCOMM client that carries it.
package app.connection;

public final class ConnectionHandle {
    public final RfcommClient client;

    public ConnectionHandle(RfcommClient client) {
        this.client = client;
    }
}
