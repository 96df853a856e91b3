// Stand-in for media3's ParsableBitArray (androidx.media3, not on Maven Central): reads bits, most
// significant first, from a ParsableBytes' data between its position and limit.
package media;

import app.player.watch.ParsableBytes;

public final class BitReader {
    private byte[] data = new byte[0];
    private int byteOffset;
    private int bitOffset;
    private int byteLimit;

    public void reset(ParsableBytes source) {
        data = source.data;
        byteOffset = source.position;
        bitOffset = 0;
        byteLimit = source.limit;
    }

    public int bitsLeft() {
        return (byteLimit - byteOffset) * 8 - bitOffset;
    }

    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            value = (value << 1) | ((data[byteOffset] >> (7 - bitOffset)) & 1);
            if (++bitOffset == 8) {
                bitOffset = 0;
                byteOffset++;
            }
        }
        return value;
    }

    /** Skips to the start of the next byte unless already there. */
    public void byteAlign() {
        if (bitOffset != 0) {
            bitOffset = 0;
            byteOffset++;
        }
    }
}
