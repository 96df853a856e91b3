// Stand-in (compile only) for a library internal that KeepAliveHandler names PositionUpdate;
// no registry serves it under this name. Only the members those kinds use.
package app.playback;

public class PositionUpdate implements Runnable {
    public void run() {}
    public PositionUpdate(Object a0, Object a1, Object a2) {}
    public PositionUpdate(Object a0, Object a1, Object a2, Object a3) {}
    public PositionUpdate() {}
}
