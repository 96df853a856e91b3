// Stand-in for the media player library's renderer base (media3, not on Maven Central): the sink
// is read under lock.
package app.render;

import app.sink.MediaSink;

public class PlaybackBase {
    public final Object lock = new Object();
    public MediaSink mediaSink;
}
