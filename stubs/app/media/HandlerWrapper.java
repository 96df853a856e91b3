// Stand-in for media3's TsExtractor (androidx.media3 is not served by the registries reached
// here): the mode, flags, subtitle parser factory, timestamp adjuster and payload reader factory
// it is built with.
package app.media;

import app.event.ConnectionEvent;
import app.player.watch.MediaClock;

public final class HandlerWrapper implements app.extension.Extension {
    public final int mode;
    public final int flags;
    public final Object subtitleParserFactory;
    public final MediaClock clock;
    public final ConnectionEvent payloadReaderFactory;

    public HandlerWrapper(int mode, int flags, Object subtitleParserFactory, MediaClock clock,
            ConnectionEvent payloadReaderFactory) {
        this.mode = mode;
        this.flags = flags;
        this.subtitleParserFactory = subtitleParserFactory;
        this.clock = clock;
        this.payloadReaderFactory = payloadReaderFactory;
    }
}
