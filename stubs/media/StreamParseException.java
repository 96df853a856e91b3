// Stand-in for media3's UnrecognizedInputFormatException: no extractor could read the stream.
package media;

import java.io.IOException;
import java.util.List;

public class StreamParseException extends IOException {
    public final List<Object> sniffFailureDetails;

    public StreamParseException(String message, List<Object> sniffFailureDetails) {
        super(message);
        this.sniffFailureDetails = sniffFailureDetails;
    }
}
