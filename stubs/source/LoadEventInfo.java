// Stand-in for media3's LoadEventInfo (media3 is not in this build): what is reported about one load.
package source;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import upstream.DataSpec;

/**
 * Unlike media3's LoadEventInfo, this stub has no loadTaskId field, and neither constructor takes
 * one.
 */
public final class LoadEventInfo {
    public final DataSpec dataSpec;
    public final Uri uri;
    public final Map<String, List<String>> responseHeaders;
    public final long elapsedRealtimeMs;
    public final long loadDurationMs;
    public final long bytesLoaded;

    public LoadEventInfo(DataSpec dataSpec, long elapsedRealtimeMs) {
        this(dataSpec, dataSpec.uri, Collections.emptyMap(), elapsedRealtimeMs, 0, 0);
    }

    public LoadEventInfo(DataSpec dataSpec, Uri uri, Map<String, List<String>> responseHeaders, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
        this.dataSpec = dataSpec;
        this.uri = uri;
        this.responseHeaders = responseHeaders;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
        this.loadDurationMs = loadDurationMs;
        this.bytesLoaded = bytesLoaded;
    }
}
