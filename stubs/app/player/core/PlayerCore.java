// Stand-in (compile only) for a library internal that ActionRunnable names PlayerCore;
// no registry serves it under this name. Only the members those kinds use.
package app.player.core;

public class PlayerCore {
    public Object eventQueue;
    public Object[] slots;
}
