/*
 * Represents a byte string kept as a list of byte-array slices. Size, byte access, comparison,
 * hashing, digests and buffer writes are all answered by walking those slices. For segment s,
 * directory[s] is the cumulative end offset and directory[segments.length + s] is the start index
 * inside segments[s]. Conversions such as hex, base64, toString and toAsciiLowercase first copy
 * everything into one contiguous ByteString. The inherited byte array comes from ByteString.EMPTY,
 * so the overridden methods read the slices instead.
 */
package bytestring;

import java.security.MessageDigest;

import arrays.ByteArrays;
import checks.Preconditions;
import internal.SegmentLookup;

public final class SegmentedByteString extends ByteString {

    public final transient byte[][] segments;

    // First half: cumulative end offsets of the segments; second half: start positions inside each segment array.
    public final transient int[] directory;

    /**
     * The arrays are stored as given. Example: segments A (3 bytes from index 2) and B (4 bytes
     * from index 0) give directory [3, 7, 2, 0] and size 7.
     */
    public SegmentedByteString(byte[][] segments, int[] directory) {
        super(ByteString.EMPTY.data);
        this.segments = segments;
        this.directory = directory;
    }

    @Override
    public final String base64() {
        return new ByteString(toByteArray2()).base64();
    }

    @Override
    public final ByteString digest(String algorithm) {
        // Feeds each slice to the digest in order, each length being this segment's end minus the
        // previous end; any failure, such as an unknown algorithm name, is rethrown unchanged.
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            byte[][] segments = this.segments;
            int segmentCount = segments.length;
            int s = 0;
            int segmentStart = 0;
            while (s < segmentCount) {
                int[] directory = this.directory;
                int segmentPos = directory[segmentCount + s];
                int nextSegmentStart = directory[s];
                messageDigest.update(segments[s], segmentPos, nextSegmentStart - segmentStart);
                s++;
                segmentStart = nextSegmentStart;
            }
            byte[] digest = messageDigest.digest();
            Preconditions.checkNotNullExpressionValue("digestBytes", digest);
            return new ByteString(digest);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final int size() {
        // The last cumulative end is the total length; at least one segment is required, or the
        // index is -1 and the read throws.
        int lastSegment = segments.length - 1;
        return directory[lastSegment];
    }

    @Override
    public final String hex() {
        return new ByteString(toByteArray2()).hex();
    }

    @Override
    public final byte[] toByteArray() {
        return toByteArray2();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two byte strings are equal when their sizes match and startsWith matches the whole other
        // string, whatever its storage.
        if ((obj instanceof ByteString) && ((ByteString) obj).size() == size() && startsWith((ByteString) obj, size())) {
            return true;
        }
        return false;
    }

    @Override
    public final byte getByte(int pos) {
        byte[][] segments = this.segments;
        int lastSegment = segments.length - 1;
        int[] directory = this.directory;
        Util2.checkOffsetAndCount((long) directory[lastSegment], (long) pos, 1L);
        int segment = SegmentLookup.findSegment(this, pos);
        int segmentStart = 0;
        // Example with directory [3, 7, 2, 0]: if findSegment gives 1 for pos 5, segmentStart is 3
        // and segmentPos is 0, so the byte is segments[1][2].
        if (segment != 0) {
            segmentStart = directory[segment - 1];
        }
        int segmentPos = directory[segments.length + segment];
        return segments[segment][pos - segmentStart + segmentPos];
    }

    @Override
    public final boolean rangeEquals(int offset, int otherOffset, int byteCount, byte[] other) {
        Preconditions.checkParameterIsNotNull("other", other);
        // Out-of-range arguments give false instead of an exception.
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        int endOffset = byteCount + offset;
        int segment = SegmentLookup.findSegment(this, offset);
        while (offset < endOffset) {
            int[] directory = this.directory;
            int segmentStart = 0;
            if (segment != 0) {
                segmentStart = directory[segment - 1];
            }
            int segmentSize = directory[segment] - segmentStart;
            byte[][] segments = this.segments;
            int segmentPos = directory[segments.length + segment];
            // Each pass compares up to the end of the current segment or of the range. Example
            // with directory [3, 7, 2, 0], offset 2 and byteCount 3: segment 0 compares 1 byte
            // from index 4, then segment 1 compares 2 bytes from index 0.
            int countInSegment = Math.min(endOffset, segmentSize + segmentStart) - offset;
            if (!Util2.arrayRangeEquals(offset - segmentStart + segmentPos, otherOffset, countInSegment, segments[segment], other)) {
                return false;
            }
            otherOffset += countInSegment;
            offset += countInSegment;
            segment++;
        }
        return true;
    }

    @Override
    public final boolean startsWith(ByteString other, int byteCount) {
        Preconditions.checkParameterIsNotNull("other", other);
        // A prefix longer than this string is rejected; a byteCount of zero returns true without
        // comparing.
        if (size() - byteCount >= 0) {
            int segment = SegmentLookup.findSegment(this, 0);
            int offset = 0;
            int otherOffset = 0;
            while (offset < byteCount) {
                int[] directory = this.directory;
                int segmentStart = 0;
                if (segment != 0) {
                    segmentStart = directory[segment - 1];
                }
                int segmentSize = directory[segment] - segmentStart;
                byte[][] segments = this.segments;
                int segmentPos = directory[segments.length + segment];
                int countInSegment = Math.min(byteCount, segmentSize + segmentStart) - offset;
                // The roles flip here: other checks its own range at otherOffset against the bytes
                // of this segment.
                if (!other.rangeEquals(otherOffset, offset - segmentStart + segmentPos, countInSegment, segments[segment])) {
                    return false;
                }
                otherOffset += countInSegment;
                offset += countInSegment;
                segment++;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // hash caches the result, with 0 meaning not yet computed, so a string whose hash really
        // is 0 is recomputed on each call.
        int cached = this.hash;
        if (cached != 0) {
            return cached;
        }
        byte[][] segments = this.segments;
        int segmentCount = segments.length;
        int s = 0;
        int result = 1;
        int segmentStart = 0;
        while (s < segmentCount) {
            int[] directory = this.directory;
            int pos = directory[segmentCount + s];
            int nextSegmentStart = directory[s];
            byte[] data = segments[s];
            int limit = nextSegmentStart - segmentStart + pos;
            for (; pos < limit; pos++) {
                // Starting from 1, each byte is folded in as result * 31 + byte, in order, with
                // bytes taken as signed values.
                result = (result * 31) + data[pos];
            }
            s++;
            segmentStart = nextSegmentStart;
        }
        this.hash = result;
        return result;
    }

    @Override
    public final ByteString toAsciiLowercase() {
        return new ByteString(toByteArray2()).toAsciiLowercase();
    }

    @Override
    public final void write(int byteCount, Buffer2 buffer) {
        // Writes the first byteCount bytes, appending one Segment2 per slice that points into the
        // existing array instead of copying it.
        int findSegment = SegmentLookup.findSegment(this, 0);
        int otherPos = 0;
        while (otherPos < byteCount) {
            int[] directory = this.directory;
            int segmentStart = 0;
            if (findSegment != 0) {
                segmentStart = directory[findSegment - 1];
            }
            int segmentLength = directory[findSegment] - segmentStart;
            byte[][] segments = this.segments;
            int segmentPosition = directory[segments.length + findSegment] + (otherPos - segmentStart);
            int limitPos = Math.min(byteCount, segmentLength + segmentStart) - otherPos;

            Segment2 segment = new Segment2(segments[findSegment], segmentPosition, segmentPosition + limitPos, true, false);

            Segment2 tmp = buffer.head;
            // The buffer's segments form a ring: an empty buffer gets this segment linked to
            // itself as head, and otherwise the segment is pushed after the tail, head.prev.
            if (tmp == null) {
                segment.prev = segment;
                segment.next = segment;
                buffer.head = segment;
            }
            else {
                Segment2 tail = tmp.prev;
                Preconditions.checkNotNull(tail);
                tail.push(segment);
            }

            otherPos += limitPos;
            findSegment += 1;
        }
        // The buffer size is raised once, after all slices are linked.
        buffer.size += (long) byteCount;
    }

    public final byte[] toByteArray2() {
        byte[] result = new byte[size()];
        byte[][] segments = this.segments;
        int segmentCount = segments.length;
        int resultPos = 0;
        int segmentStart = 0;
        for (int s = 0; s < segmentCount; s++) {
            int[] directory = this.directory;
            int segmentPos = directory[segmentCount + s];
            int nextSegmentStart = directory[s];
            byte[] data = segments[s];
            // Each slice length is this segment's end minus the previous end, and resultPos
            // advances by that length so the slices land back to back.
            ByteArrays.copyInto(resultPos, segmentPos, (nextSegmentStart - segmentStart) + segmentPos, data, result);
            resultPos += nextSegmentStart - segmentStart;
            segmentStart = nextSegmentStart;
        }
        return result;
    }

    @Override
    public final String toString() {
        return new ByteString(toByteArray2()).toString();
    }

    /* Rethrows any throwable even if it isn't declared */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is unchecked, so a checked exception passes through callers that do not
        // declare it.
        throw (T) th;
    }
}
