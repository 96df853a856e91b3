// Stand-in for media3 RTSP's RtspUdpUnsupportedTransportException: the server refused UDP transport (461).
package rtsp;

public final class UdpTransportException extends RtspPlaybackException {
    public UdpTransportException(String message) {
        super(message);
    }
}
