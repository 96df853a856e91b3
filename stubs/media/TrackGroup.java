// Stand-in for media3's TrackGroup (media3 is not in this build): tracks that carry the same content.
package media;

public final class TrackGroup {
    public final String id;

    public TrackGroup(String id) {
        this.id = id;
    }
}
