// Stand-in for the media player library's player session (media3, not on Maven Central): host is
// the renderer that plays it.
package app.flow;

public final class Session {
    public Object host;
}
