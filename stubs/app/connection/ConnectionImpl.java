// Stand-in for the Qualcomm GAIA client library (not served by any registry): a connection, its
// worker, and the listener it reports connection errors to.
package app.connection;

import bluetooth.device.ConnectionError;

public final class ConnectionImpl {
    public final ConnectionWorker worker = new ConnectionWorker();
    public Listener listener;

    public interface Listener {
        void reportError(ConnectionError error);
    }
}
