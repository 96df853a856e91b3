// Stand-in for media3 RTSP's SessionDescriptionParser (package-private in media3): the SDP's "x=value" lines by type.
package rtsp;

import com.google.common.collect.ImmutableListMultimap;
import errors.MalformedDataException;

public final class SdpParser {
    public final ImmutableListMultimap<String, String> lines;

    SdpParser(ImmutableListMultimap<String, String> lines) {
        this.lines = lines;
    }

    public static SdpParser parse(String sdp) throws MalformedDataException {
        ImmutableListMultimap.Builder<String, String> b = ImmutableListMultimap.builder();
        for (String line : sdp.split("\r?\n")) {
            if (line.isEmpty()) {
                continue;
            }
            // media3 also requires a lowercase letter type and a non-empty value; this stub takes
            // any.
            if (line.length() < 2 || line.charAt(1) != '=') {
                throw new MalformedDataException("Malformed SDP line: " + line, null, true, 4);
            }
            b.put(line.substring(0, 1), line.substring(2));
        }
        return new SdpParser(b.build());
    }
}
