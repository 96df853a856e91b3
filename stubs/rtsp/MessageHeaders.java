// Stand-in for media3 RTSP's RtspHeaders (package-private in media3): header values by lower-case name.
package rtsp;

import com.google.common.collect.ImmutableListMultimap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MessageHeaders {
    public final ImmutableListMultimap<String, String> headers;

    public MessageHeaders(Builder builder) {
        headers = builder.values.build();
    }

    /**
     * Lower-cases every name, while media3 maps known names to their standard spelling, such as
     * CSeq, and keeps others as given.
     */
    public static String normalizeName(String name) {
        return name.toLowerCase(Locale.US);
    }

    /** The first value of the header, or null. */
    public String value(String name) {
        // This gives the first value under the name, while media3's get gives the last one.
        List<String> list = headers.get(normalizeName(name));
        return list.isEmpty() ? null : list.get(0);
    }

    public static final class Builder {
        final ImmutableListMultimap.Builder<String, String> values = ImmutableListMultimap.builder();

        public Builder() {
        }

        /** Common request headers: User-Agent, CSeq and, when known, Session. */
        public Builder(String userAgent, String sessionId, int cSeq) {
            add("User-Agent", userAgent);
            add("CSeq", String.valueOf(cSeq));
            if (sessionId != null) {
                add("Session", sessionId);
            }
        }

        public Builder add(String name, String value) {
            values.put(normalizeName(name.trim()), value.trim());
            return this;
        }

        /** Adds "Name: value" lines. */
        public Builder addAll(List<String> lines) {
            for (String line : lines) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    add(line.substring(0, colon), line.substring(colon + 1));
                }
            }
            return this;
        }

        public Builder addAll(Map<String, String> map) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                add(e.getKey(), e.getValue());
            }
            return this;
        }
    }
}
