// Stand-in for media3 RTSP's RtspAuthUserInfo (package-private in media3): user and password from the URI.
package rtsp;

public final class RtspCredentials {
    public final String username;
    public final String password;

    public RtspCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
