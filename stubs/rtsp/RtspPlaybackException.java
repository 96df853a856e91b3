// Stand-in for media3 RTSP's RtspMediaSource.RtspPlaybackException: an RTSP session failure.
package rtsp;

import java.io.IOException;

public class RtspPlaybackException extends IOException {
    public RtspPlaybackException(String message) {
        super(message);
    }

    public RtspPlaybackException(Throwable cause) {
        super(cause);
    }
}
