// Stand-in (compile only) for a library internal that DeviceTask names ConnectRequest;
// no registry serves it under this name. Only the members those kinds use.
package connect;

public class ConnectRequest {
    public Object owner;
    public Object target;
    public <T> T fail() { return null; }
}
