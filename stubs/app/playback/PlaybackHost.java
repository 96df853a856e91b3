// Stand-in (compile only) for a library internal that KeepAliveHandler names PlaybackHost;
// no registry serves it under this name. Only the members those kinds use.
package app.playback;

public class PlaybackHost {
    public Object eventHandler;
    public Object listener;
}
