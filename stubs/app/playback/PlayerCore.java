// Stand-in (compile only) for a library internal that KeepAliveHandler names PlayerCore;
// no registry serves it under this name. Only the members those kinds use.
package app.playback;

public class PlayerCore {
    public static Object activeCount;
    public Object currentEntry;
    public boolean finished;
    public Object pipe;
    public boolean ready;
    public Object session;
    public int startRealtime;
    public Object trackInfo;
}
