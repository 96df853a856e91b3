// Stand-in for media3's Extractor: recognises a container format and extracts its samples.
package extractor;

import java.io.IOException;
import java.util.List;

public interface AsrResultListener {
    boolean sniff(StreamInput input) throws IOException;

    List<Object> getSniffFailureDetails();

    void init(ExtractorOutput output);
}
