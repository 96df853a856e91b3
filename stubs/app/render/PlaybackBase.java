// Stand-in (compile only) for a library internal that KeepAliveHandler names PlaybackBase;
// no registry serves it under this name. Only the members those kinds use.
package app.render;

public class PlaybackBase {
    public Object lock;
    public Object mediaSink;
}
