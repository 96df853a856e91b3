package app.bluetooth2;

import java.io.ByteArrayOutputStream;
import java.util.zip.CRC32;

import util.ByteUtil;

/**
 * Byte helpers of the BES TOTA v2 packet: head, 4-byte little-endian length, payload, 4-byte
 * little-endian CRC32 of the payload, tail.
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    public static String toHex(byte[] data) {
        return ByteUtil.toHex(data);
    }

    /** The length field read as an unsigned little-endian number. */
    public static int decodeLength(byte[] field) {
        int value = 0;
        for (int i = field.length - 1; i >= 0; i--) {
            value = (value << 8) | (field[i] & 0xFF);
        }
        return value;
    }

    public static byte[] encodeLength(int length) {
        return new byte[] {(byte) length, (byte) (length >> 8), (byte) (length >> 16), (byte) (length >> 24)};
    }

    /** CRC32 of the first length bytes of data. */
    public static int checksum(int length, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data, 0, length);
        return (int) crc.getValue();
    }

    /** A null part counts as empty. */
    public static byte[] concat(byte[] first, byte[] second) {
        return concatAll(first, second);
    }

    public static byte[] concatAll(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            if (part != null) {
                out.write(part, 0, part.length);
            }
        }
        return out.toByteArray();
    }
}
