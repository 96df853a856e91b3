// Stand-in for media3 RTSP's SessionInfoListener: told when the session request fails.
package rtsp;

public interface SessionListener {
    void onError(String message, Throwable cause);
}
