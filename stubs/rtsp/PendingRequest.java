// Stand-in for media3 RTSP's RtspRequest (package-private in media3): a request sent and awaiting its reply.
package rtsp;

import android.net.Uri;

public final class PendingRequest {
    public final Uri uri;
    public final int method;
    public final MessageHeaders headers;
    public final String body;

    public PendingRequest(Uri uri, int method, MessageHeaders headers, String body) {
        this.uri = uri;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }
}
