// Stand-in for media3's DashManifest (media3 is not in this build): the periods and timing of a
// DASH presentation.
package manifest;

import android.net.Uri;

import java.util.List;

public final class DashManifest {
    public final List<Period> periods;
    public final boolean dynamic;
    public final long publishTimeMs;
    public final Uri location;
    public final UtcTimingElement utcTiming;

    public DashManifest(List<Period> periods, boolean dynamic, long publishTimeMs, Uri location, UtcTimingElement utcTiming) {
        this.periods = periods;
        this.dynamic = dynamic;
        this.publishTimeMs = publishTimeMs;
        this.location = location;
        this.utcTiming = utcTiming;
    }

    public Period getPeriod(int index) {
        return periods.get(index);
    }

    /** A period of the presentation and its start time. */
    public static final class Period {
        public final long startMs;

        public Period(long startMs) {
            this.startMs = startMs;
        }
    }

    /** The UtcTiming element: how the client learns the server's time. */
    public static final class UtcTimingElement {
        public final String schemeIdUri;
        public final String value;

        public UtcTimingElement(String schemeIdUri, String value) {
            this.schemeIdUri = schemeIdUri;
            this.value = value;
        }
    }
}
