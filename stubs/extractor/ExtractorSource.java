// Stand-in for media3's ExtractorsFactory: the extractors to try for a stream.
package extractor;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public interface ExtractorSource {
    AsrResultListener[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders);
}
