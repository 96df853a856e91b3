// Stand-in for media3's MediaSource.MediaPeriodId (an ExoPlayer internal the app code names): a period's uid,
// its ad group and ad index (-1 when not an ad) and the next ad group index.
package media;

import java.util.Objects;

public final class PeriodId {
    public final Object uid;
    public final int groupIndex;
    public final int indexInGroup;
    public final int nextGroupIndex;

    public PeriodId(Object uid, int groupIndex, int indexInGroup, int nextGroupIndex) {
        this.uid = uid;
        this.groupIndex = groupIndex;
        this.indexInGroup = indexInGroup;
        this.nextGroupIndex = nextGroupIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PeriodId)) return false;
        PeriodId p = (PeriodId) o;
        return uid.equals(p.uid) && groupIndex == p.groupIndex && indexInGroup == p.indexInGroup && nextGroupIndex == p.nextGroupIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, groupIndex, indexInGroup, nextGroupIndex);
    }
}
