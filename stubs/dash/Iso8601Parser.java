// Stand-in for media3's DashMediaSource.Iso8601Parser (media3 is not in this build): parses an
// ISO 8601 server time for the http-iso UTC timing schemes.
package dash;

import java.time.OffsetDateTime;

public final class Iso8601Parser {
    /** The time as milliseconds since the epoch. */
    public long parse(String text) {
        return OffsetDateTime.parse(text.trim()).toInstant().toEpochMilli();
    }
}
