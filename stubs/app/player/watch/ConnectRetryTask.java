// Stand-in (compile only) for a library internal that DeviceTask, DispatchTask names ConnectRetryTask;
// no registry serves it under this name. Only the members those kinds use.
package app.player.watch;

public class ConnectRetryTask {
    public <T> T schedule(Object a0, Object a1) { return null; }
}
