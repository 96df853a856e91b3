/*
 * Keeps a list of entries sorted by their b value and answers time queries against it. An entry
 * covers times from b up to, but not including, d, or has no end when d is the sentinel
 * -9223372036854775807L. d inserts an entry, and b returns the a list of the covering entry. a and
 * c find the next and previous times at which coverage changes, and e trims entries that no longer
 * matter. The examples below use entries [0,10) and [20,30).
 */
package app.state;

import java.util.ArrayList;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

public final class SegmentIndex implements k4.a_2 {
    public final ArrayList points;

    /**
     * Every value of i builds the same empty list.
     */
    public SegmentIndex(int i) {
        switch (i) {
            case 1:
                points = new ArrayList<>();
                return;
            case 2:
                points = new ArrayList<>();
                return;
            default:
                points = new ArrayList<>();
                return;
        }
    }

    @Override
    public long a(long timeUs) {
        ArrayList arrayList = this.points;
        if (arrayList.isEmpty()) {
            return Long.MIN_VALUE;
        }
        if (timeUs < ((n5.a_2) arrayList.get(0)).b) {
            return ((n5.a_2) arrayList.get(0)).b;
        }
        for (int i = 1; i < arrayList.size(); i++) {
            n5.a_2 entry = (n5.a_2) arrayList.get(i);
            long start = entry.b;
            if (timeUs < start) {
                long previousEnd = ((n5.a_2) arrayList.get(i - 1)).d;
                return (previousEnd == -9223372036854775807L || previousEnd <= timeUs || previousEnd >= start) ? start : previousEnd;
            }
        }
        long lastEnd = ((n5.a_2) Iterables.getLast(arrayList)).d;
        return (lastEnd == -9223372036854775807L || timeUs >= lastEnd) ? Long.MIN_VALUE : lastEnd;
    }

    @Override
    public ImmutableList b(long timeUs) {
        int index = indexOfSeekPoint(timeUs);
        if (index == 0) {
            return ImmutableList.of();
        }
        n5.a_2 entry = (n5.a_2) this.points.get(index - 1);
        long end = entry.d;
        return (end == -9223372036854775807L || timeUs < end) ? entry.a : ImmutableList.of();
    }

    @Override
    public long c(long timeUs) {
        ArrayList arrayList = this.points;
        if (arrayList.isEmpty() || timeUs < ((n5.a_2) arrayList.get(0)).b) {
            return -9223372036854775807L;
        }
        for (int i = 1; i < arrayList.size(); i++) {
            long start = ((n5.a_2) arrayList.get(i)).b;
            if (timeUs == start) {
                return start;
            }
            if (timeUs < start) {
                n5.a_2 previous = (n5.a_2) arrayList.get(i - 1);
                long previousEnd = previous.d;
                return (previousEnd == -9223372036854775807L || previousEnd > timeUs) ? previous.b : previousEnd;
            }
        }
        n5.a_2 last = (n5.a_2) Iterables.getLast(arrayList);
        long lastEnd = last.d;
        return (lastEnd == -9223372036854775807L || timeUs < lastEnd) ? last.b : lastEnd;
    }

    @Override
    public void clear() {
        this.points.clear();
    }

    @Override
    public boolean d(n5.a_2 entry, long timeUs) {
        long start = entry.b;
        Preconditions.checkArgument(start != -9223372036854775807L);
        boolean z;
        if (start <= timeUs) {
            long end = entry.d;
            z = end == -9223372036854775807L || timeUs < end;
        } else {
            z = false;
        }
        ArrayList arrayList = this.points;
        // Insert keeping the list sorted by start time
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            if (start >= ((n5.a_2) arrayList.get(size)).b) {
                arrayList.add(size + 1, entry);
                return z;
            }
            if (((n5.a_2) arrayList.get(size)).b <= timeUs) {
                z = false;
            }
        }
        arrayList.add(0, entry);
        return z;
    }

    @Override
    public void e(long timeUs) {
        int indexOfSeekPoint = indexOfSeekPoint(timeUs);
        if (indexOfSeekPoint == 0) {
            return;
        }
        ArrayList arrayList = this.points;
        long end = ((n5.a_2) arrayList.get(indexOfSeekPoint - 1)).d;
        if (end == -9223372036854775807L || end >= timeUs) {
            arrayList.subList(0, indexOfSeekPoint - 1).clear();
        } else {
            arrayList.subList(0, indexOfSeekPoint).clear();
        }
    }

    /**
     * Counts the leading entries whose b is at or below timeUs, which is also the index of the
     * first entry that starts later.
     */
    public int indexOfSeekPoint(long timeUs) {
        int i = 0;
        while (true) {
            ArrayList arrayList = this.points;
            if (i >= arrayList.size()) {
                return arrayList.size();
            }
            if (timeUs < ((n5.a_2) arrayList.get(i)).b) {
                return i;
            }
            i++;
        }
    }
}
