// Stand-in (compile only) for a library internal that DeviceTask names ConnectOwner;
// no registry serves it under this name. Only the members those kinds use.
package connect;

public class ConnectOwner {
    public boolean tryInitialize(Object a0) { return false; }
}
