package app.spp;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Collects the bytes read from an SPP socket and cuts complete frames out of them. a is the number
 * of bytes held; g (in each protocol's subclass) finds the frames and hands them to i.
 */
public abstract class FrameSplitter {
    private byte[] buf = new byte[1024];
    public int a;

    /** The tag the subclass logs under. */
    public abstract String L();

    /** Moves every complete frame now held into list. */
    public abstract void g(ArrayList list);

    /** Adds the first count bytes of data and returns the frames that are now complete. */
    public final ArrayList<byte[]> q(int count, byte[] data) {
        if (a + count > buf.length) {
            buf = Arrays.copyOf(buf, Math.max(buf.length * 2, a + count));
        }
        System.arraycopy(data, 0, buf, a, count);
        a += count;
        ArrayList<byte[]> frames = new ArrayList<>();
        g(frames);
        return frames;
    }

    /** The byte at pos, 0 to 255. */
    public final int a(int pos) {
        return buf[pos] & 0xFF;
    }

    /** The first position at or after from holding value, or -1. */
    public final int k(int value, int from) {
        for (int pos = from; pos < a; pos++) {
            if ((buf[pos] & 0xFF) == value) {
                return pos;
            }
        }
        return -1;
    }

    /** Drops the first count bytes. */
    public final void h(int count) {
        System.arraycopy(buf, count, buf, 0, a - count);
        a -= count;
    }

    /** Takes the first length bytes out as one frame. */
    @SuppressWarnings("unchecked")
    public final void i(int length, ArrayList list) {
        list.add(Arrays.copyOf(buf, length));
        h(length);
    }

    /** Drops everything held. */
    public final void K() {
        a = 0;
    }
}
