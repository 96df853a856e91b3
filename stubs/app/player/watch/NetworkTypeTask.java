// Stand-in (compile only) for a library internal that DispatchTask names NetworkTypeTask;
// no registry serves it under this name. Only the members those kinds use.
package app.player.watch;

public class NetworkTypeTask {
    public Object monitorRef;
    public Object provider;
}
