// Stand-in for the media player library's per-track callback entry (media3, not on Maven Central).
package app.playback;

public final class SessionEntry {
    public static final class Cursor {
        public int index;
    }

    public final PlayerCore player;
    public final Cursor cursor = new Cursor();

    public SessionEntry(PlayerCore player) {
        this.player = player;
    }
}
