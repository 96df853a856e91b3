// Stand-in (compile only) for a library internal that ActionRunnable names SessionHolder;
// no registry serves it under this name. Only the members those kinds use.
package app.player.session;

public class SessionHolder {
    public Object listenerHolder;
}
