package connect;

import app.bluetooth.ConnectionState;
import app.bluetooth2.ErrorReporter;

/**
 * One SPP connect request: the owner that initializes the device and its target.
 */
public class ConnectRequest {
    public final ConnectOwner owner;
    public final Object target;

    public ConnectRequest(ConnectOwner owner, Object target) {
        this.owner = owner;
        this.target = target;
    }

    /** Reports that the connection could not be made. */
    public void fail() {
        ErrorReporter.setState(ConnectionState.CONNECTION_FAILED.getValue());
    }
}
