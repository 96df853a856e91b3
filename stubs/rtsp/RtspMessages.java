// Stand-in for media3 RTSP's RtspMessageUtil (package-private in media3): RTSP message lines and header values.
package rtsp;

import android.net.Uri;
import app.state.TaskDispatcher;
import errors.MalformedDataException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import pairs.TimedValue;

public final class RtspMessages {
    public static final String lineSeparator = "\r\n";
    public static final Pattern statusLinePattern = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final Pattern requestLinePattern = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    private static final Pattern SESSION = Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d+))?");
    private static final Pattern BASIC = Pattern.compile("Basic realm=\"([^\"]+)\"");
    private static final Pattern DIGEST = Pattern.compile("Digest realm=\"([^\"]+)\",\\s?(?:domain=\"[^\"]*\",\\s?)?nonce=\"([^\"]+)\"(?:,\\s?opaque=\"([^\"]+)\")?");

    private RtspMessages() {
    }

    public static int parseMethod(String name) {
        for (int m = 1; m <= 12; m++) {
            if (RtspMethods.toMethodString(m).equals(name)) {
                return m;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** Method numbers named in a Public header; empty when there is none. */
    public static List<Integer> parsePublicHeader(String value) {
        List<Integer> methods = new ArrayList<>();
        if (value != null) {
            for (String name : value.split(",\\s?")) {
                methods.add(parseMethod(name.trim()));
            }
        }
        return methods;
    }

    /** User name and password in the URI, or null. */
    public static RtspCredentials parseUserInfo(Uri uri) {
        String info = uri.getUserInfo();
        if (info == null || !info.contains(":")) {
            return null;
        }
        int colon = info.indexOf(':');
        return new RtspCredentials(info.substring(0, colon), info.substring(colon + 1));
    }

    /** Session id and timeout in ms (60 s when the header names none). */
    public static TimedValue parseSessionHeader(String value) throws MalformedDataException {
        Matcher m = SESSION.matcher(value);
        if (!m.matches()) {
            throw new MalformedDataException(value, null, true, 4);
        }
        // A timeout too large for an int throws NumberFormatException here, where media3 wraps it
        // in its own parse error.
        return new TimedValue(m.group(1), m.group(2) == null ? 60000L : Integer.parseInt(m.group(2)) * 1000L);
    }

    /** A WWW-Authenticate value as kind-1 TaskDispatcher: scheme 1 Basic or 2 Digest. */
    public static TaskDispatcher parseAuthHeader(String value) throws MalformedDataException {
        Matcher m = DIGEST.matcher(value);
        if (m.find()) {
            return new TaskDispatcher(2, m.group(1), m.group(2), m.group(3) == null ? "" : m.group(3));
        }
        m = BASIC.matcher(value);
        if (m.matches()) {
            return new TaskDispatcher(1, m.group(1), "", "");
        }
        throw new MalformedDataException("Invalid WWW-Authenticate header " + value, null, true, 4);
    }

    /** The request as lines: request line, headers, empty line, body. */
    public static List<String> serialize(PendingRequest request) {
        // Unlike media3, this stub does not check that the request carries a CSeq header, and it
        // returns a mutable list.
        List<String> lines = new ArrayList<>();
        lines.add(RtspMethods.toMethodString(request.method) + " " + request.uri + " RTSP/1.0");
        for (Map.Entry<String, String> e : request.headers.headers.entries()) {
            lines.add(String.format(Locale.US, "%s: %s", e.getKey(), e.getValue()));
        }
        lines.add("");
        lines.add(request.body);
        return lines;
    }

    public static byte[] toBytes(List<String> lines) {
        return String.join(lineSeparator, lines).getBytes(StandardCharsets.UTF_8);
    }
}
