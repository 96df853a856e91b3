/*
 * Value key whose equals and hashCode both cover all ten fields, so two keys built from the same
 * ids, counts and times and from equal refs and sinks compare equal and share a hash.
 */
package app.session;

import java.util.Objects;

/**
 * Immutable key of two id/ref/count/sink groups plus a start and end time. The primitive fields
 * never change after construction. The refs are the player's timelines and the sinks its media
 * period ids (media3 types, not on Maven Central), held as plain objects.
 */
public final class RecordKey {
    public final long firstId;

    public final Object firstRef;

    public final int firstCount;

    public final Object firstSink;

    public final long secondId;

    public final Object secondRef;

    public final int secondCount;

    public final Object secondSink;

    public final long startTime;

    public final long endTime;

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || RecordKey.class != object.getClass()) {
            return false;
        }
        RecordKey recordKey = (RecordKey) object;
        return firstId == recordKey.firstId
                && firstCount == recordKey.firstCount
                && secondId == recordKey.secondId
                && secondCount == recordKey.secondCount
                && startTime == recordKey.startTime
                && endTime == recordKey.endTime
                && Objects.equals(firstRef, recordKey.firstRef)
                && Objects.equals(firstSink, recordKey.firstSink)
                && Objects.equals(secondRef, recordKey.secondRef)
                && Objects.equals(secondSink, recordKey.secondSink);
    }

    @Override
    public final int hashCode() {
        // Objects.hash boxes the ten fields into an array and hashes them in order, matching the
        // field set that equals uses. If a ref's own hashCode changes, the key's hash changes with
        // it.
        return Objects.hash(
                firstId,
                firstRef,
                firstCount,
                firstSink,
                secondId,
                secondRef,
                secondCount,
                secondSink,
                startTime,
                endTime);
    }

    /**
     * Stores each argument as given, with no null or range checks; the refs and sinks are held by
     * reference, not copied.
     */
    public RecordKey(long firstId, Object firstRef, int firstCount, Object firstSink, long secondId, Object secondRef, int secondCount, Object secondSink, long startTime, long endTime) {
        this.firstId = firstId;
        this.firstRef = firstRef;
        this.firstCount = firstCount;
        this.firstSink = firstSink;
        this.secondId = secondId;
        this.secondRef = secondRef;
        this.secondCount = secondCount;
        this.secondSink = secondSink;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
