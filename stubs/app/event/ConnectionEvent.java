// Stand-in for media3's DefaultTsPayloadReaderFactory (androidx.media3 is not served by the
// registries reached here): the flags and closed-caption formats a TS extractor reads with.
package app.event;

import java.util.List;

public final class ConnectionEvent {
    public final int flags;
    public final List<?> closedCaptionFormats;
    public final int kind;

    public ConnectionEvent(int flags, List<?> closedCaptionFormats, int kind) {
        this.flags = flags;
        this.closedCaptionFormats = closedCaptionFormats;
        this.kind = kind;
    }
}
