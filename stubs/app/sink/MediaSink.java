// Stand-in (compile only) for a library internal that KeepAliveHandler names MediaSink;
// no registry serves it under this name. Only the members those kinds use.
package app.sink;

public class MediaSink {
    public Object lock;
}
