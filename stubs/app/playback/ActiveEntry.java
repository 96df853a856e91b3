// Stand-in for the media player library's active-player reference (media3, not on Maven Central).
package app.playback;

public final class ActiveEntry {
    public final PlayerCore entry;

    public ActiveEntry(PlayerCore entry) {
        this.entry = entry;
    }
}
