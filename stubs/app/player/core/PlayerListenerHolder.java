// Stand-in (compile only) for a library internal that ActionRunnable, DispatchTask names PlayerListenerHolder;
// no registry serves it under this name. Only the members those kinds use.
package app.player.core;

public class PlayerListenerHolder {
    public Object owner;
    public Object player;
}
