// Stand-in (compile only) for a library internal that ActionRunnable names GattConnection;
// no registry serves it under this name. Only the members those kinds use.
package app.gatt;

public class GattConnection {
    public <T> T onStatusChanged(Object a0) { return null; }
}
