// Stand-in (compile only) for a library internal that DeviceTask names RemoteSession;
// no registry serves it under this name. Only the members those kinds use.
package remote;

public class RemoteSession {
    public Object messageSink;
}
