// Stand-in for the Qualcomm GAIA client library (not served by any registry): a connection's
// worker thread and state.
package app.connection;

import bluetooth.device.ConnectionState;

public final class ConnectionWorker {
    public volatile Thread thread;
    public volatile ConnectionState state;

    public void setState(ConnectionState state) {
        this.state = state;
    }
}
