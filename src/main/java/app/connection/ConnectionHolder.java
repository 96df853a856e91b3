package app.connection;

/** The BLE connection manager a delayed disconnect check works on. */
public final class ConnectionHolder {
    public final Object manager;

    public ConnectionHolder(Object manager) {
        this.manager = manager;
    }
}
