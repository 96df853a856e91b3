/*
 * Pools reusable Segment2 objects in a power-of-two number of AtomicReference buckets, each
 * holding a linked stack chosen by thread id; take pops from the caller's bucket and recycle
 * pushes onto it. During take, the bucket holds EMPTY_SEGMENT as a marker, so a concurrent recycle
 * skips pooling and a concurrent take allocates a fresh segment.
 */
package bytestring;

import java.util.concurrent.atomic.AtomicReference;

import checks.Preconditions;

public abstract class SegmentPool {
    public static final Segment2 EMPTY_SEGMENT = new Segment2(new byte[0], 0, 0, false, false);
    public static final int HASH_BUCKET_COUNT;
    public static final AtomicReference<Segment2>[] hashBuckets;

    static {
        // Example: 4 processors give 7, and highestOneBit gives 4 buckets; 1 processor gives 1
        // bucket. A power of two lets a thread id be masked with HASH_BUCKET_COUNT - 1.
        int bucketCount = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1);
        HASH_BUCKET_COUNT = bucketCount;
        AtomicReference<Segment2> references[] = new AtomicReference[bucketCount];
        for (int i = 0; i < bucketCount; i++) {
            references[i] = new AtomicReference<>();
        }
        hashBuckets = references;
    }

    public static final void recycle(Segment2 segment) {
        Preconditions.checkParameterIsNotNull("segment", segment);
        // Only segments unlinked from any buffer may be pooled, and a linked one throws; shared
        // segments are dropped instead of pooled.
        if (segment.next == null && segment.prev == null) {
            if (!segment.shared) {
                AtomicReference<Segment2> referenceForSegment = getSegmentPoolBucket();
                Segment2 oldNext = referenceForSegment.get();
                if (oldNext != EMPTY_SEGMENT) {
                    int oldSizeIfNonZero = 0;
                    if (oldNext != null) {
                        // The head's limit stores the bucket's pooled byte count. Example: an
                        // empty bucket gives the new head 8192, and once the head reads 65536,
                        // further segments are not pooled.
                        oldSizeIfNonZero = oldNext.limit;
                    }
                    if (oldSizeIfNonZero < 65536) {
                        segment.next = oldNext;
                        segment.pos = 0;
                        segment.limit = oldSizeIfNonZero + 8192;
                        do {
                            if (referenceForSegment.compareAndSet(oldNext, segment)) {
                                return;
                            }
                        } while (referenceForSegment.get() == oldNext);
                        segment.next = null;
                    }
                }
            }
        } else {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    public static final Segment2 take() {
        AtomicReference<Segment2> referenceFromCurrentThread = getSegmentPoolBucket();
        Segment2 bufferHead = referenceFromCurrentThread.getAndSet(EMPTY_SEGMENT);
        if (bufferHead == EMPTY_SEGMENT) {
            return new Segment2();
        }
        // Null means an empty bucket, so the marker is replaced by null again before allocating.
        if (bufferHead == null) {
            referenceFromCurrentThread.set(null);
            return new Segment2();
        }
        Segment2 replacementSegment = bufferHead.next;
        referenceFromCurrentThread.set(replacementSegment);
        // The popped segment is detached and its limit reset to 0, since limit held the pool byte
        // count.
        bufferHead.next = null;
        bufferHead.limit = 0;
        return bufferHead;
    }

    // Each thread uses the bucket selected by its id.
    private static final AtomicReference<Segment2> getSegmentPoolBucket() {
        long id = Thread.currentThread().getId();
        return hashBuckets[(int) (id & (long) (HASH_BUCKET_COUNT - 1))];
    }
}
