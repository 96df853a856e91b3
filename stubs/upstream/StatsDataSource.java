// Stand-in for media3's StatsDataSource (media3 is not in this build): what the last open of a data source saw.
package upstream;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class StatsDataSource {
    public Uri lastOpenedUri;
    public Map<String, List<String>> responseHeaders = Collections.emptyMap();
    public long bytesRead;
}
