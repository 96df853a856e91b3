// Stand-in (compile only) for a library internal that DeviceTask names WatchListener;
// no registry serves it under this name. Only the members those kinds use.
package app.player.watch;

public class WatchListener {
    public <T> T handle(Object a0) { return null; }
}
