// Stand-in for media3 RTSP's RtspMessageUtil.toMethodString: the RTSP method names by media3's numbering.
package rtsp;

public final class RtspMethods {
    private static final String[] NAMES = {null, "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
            "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"};

    private RtspMethods() {
    }

    public static String toMethodString(int method) {
        if (method <= 0 || method >= NAMES.length) {
            throw new IllegalArgumentException();
        }
        return NAMES[method];
    }
}
