/*
 * Reads a 33-bit timestamp from a packet at the given offset, after checking its four-byte header
 * word against an expected id and flags.
 */
package app.util;

import app.player.watch.ParsableBytes;

public abstract class FrameTimestampParser {
    // Returns -9223372036854775807L when the packet carries no usable timestamp.
    public static long readTimestamp(ParsableBytes buffer, int offset, int position) {
        buffer.setPosition(offset);
        // Requires the four header bytes plus at least one more.
        if (buffer.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int headerPrefix = buffer.readInt();
        if ((8388608 & headerPrefix) != 0) {
            return -9223372036854775807L;
        }
        // The mask keeps bits 8 to 20 of the header word, so the shift yields a 13-bit id, which
        // is compared with position.
        int pid = (2096896 & headerPrefix) >> 8;
        if (pid != position) {
            return -9223372036854775807L;
        }
        boolean adaptationFieldExists = (headerPrefix & 32) != 0;
        if (adaptationFieldExists && buffer.readUnsignedByte() >= 7 && buffer.bytesLeft() >= 7 && (buffer.readUnsignedByte() & 16) == 16) {
            byte[] pcr = new byte[6];
            buffer.readBytes(0, pcr.length, pcr);
            // Takes 32 bits from the first four bytes plus the top bit of the fifth; for bytes 00
            // 00 00 01 80 this gives (1 << 1) | 1 = 3.
            return (pcr[0] & 0xffL) << 25 | (pcr[1] & 0xffL) << 17 | (pcr[2] & 0xffL) << 9 | (pcr[3] & 0xffL) << 1 | ((pcr[4] & 0xffL) >> 7);
        }
        return -9223372036854775807L;
    }
}
