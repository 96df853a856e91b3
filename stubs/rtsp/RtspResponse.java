// Stand-in for media3 RTSP's RtspResponse (package-private in media3): status, headers and body of a reply.
package rtsp;

public final class RtspResponse {
    public final int status;
    public final MessageHeaders headers;
    public final String body;

    public RtspResponse(int status, MessageHeaders headers, String body) {
        this.status = status;
        this.headers = headers;
        this.body = body;
    }
}
