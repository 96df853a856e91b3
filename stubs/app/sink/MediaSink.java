// Stand-in for the media player library's audio sink (media3, not on Maven Central).
package app.sink;

public class MediaSink {
    public final Object lock = new Object();
}
