// Stand-in (compile only) for a library internal that DispatchTask names HandlerWrapper;
// no registry serves it under this name. Only the members those kinds use.
package app.player.watch;

public class HandlerWrapper {
    public Object handler;
    public <T> T post(Object a0) { return null; }
    public app.model.MappedResult apply(Object obj) { return null; }
    public Object applyAsync(Object obj) { return null; }
    public int getScore(Object failedMessageInfo) { return 0; }
    public void onEvent(Object obj) {}
    public void onPermissionResult(boolean permission, java.util.ArrayList id, java.util.ArrayList results) {}
    public void onResult(Object obj2) {}
    public Object waitForNextFrame(app.future.Completer imageInfo) { return null; }
}
