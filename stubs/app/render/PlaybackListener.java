// Stand-in (compile only) for a library internal that KeepAliveHandler names PlaybackListener;
// no registry serves it under this name. Only the members those kinds use.
package app.render;

public class PlaybackListener {
    public <T> T onPrepared() { return null; }
}
