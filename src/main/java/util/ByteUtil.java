package util;

/**
 * Byte helpers of the device protocol code. Numbers on the wire are big-endian; hex text is two
 * upper-case digits a byte without separators.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    public static String toHex(byte[] data) {
        return data == null ? "null" : bytesToHex(data.length, data);
    }

    public static String toHexString(byte[] data) {
        return toHex(data);
    }

    /** The bytes of first followed by those of second, in a new array. */
    public static byte[] concat(byte[] first, byte[] second) {
        byte[] joined = java.util.Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }

    public static String bytesToString(byte[] data) {
        return toHex(data);
    }

    /** The first length bytes of data as hex. */
    public static String bytesToHex(int length, byte[] data) {
        StringBuilder builder = new StringBuilder(length * 2);
        for (int i = 0; i < length && i < data.length; i++) {
            builder.append(String.format("%02X", data[i] & 0xFF));
        }
        return builder.toString();
    }

    /** A signed 16-bit value from its high and low byte. */
    public static int bytesToShort(byte high, byte low) {
        return (short) (((high & 0xFF) << 8) | (low & 0xFF));
    }

    public static int toUnsignedShort(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /** The unsigned 16-bit value at offset. */
    public static int readUnsignedShort(int offset, byte[] data) {
        return toUnsignedShort(data[offset], data[offset + 1]);
    }

    /** Up to four bytes as one unsigned number, first byte highest. */
    public static int toInt(byte[] data) {
        int value = 0;
        for (byte b : data) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /** The low 16 bits of value as [high, low]. */
    public static byte[] toBytes(int value) {
        return intToShortBytes(value);
    }

    public static byte[] intToShortBytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** Two hex digits as one byte, e.g. '1','A' gives 0x1A. */
    public static byte hexPairToByte(char high, char low) {
        return (byte) ((Character.digit(high, 16) << 4) | Character.digit(low, 16));
    }

    /** Throws unless offset and count lie within an array of length size. */
    public static void checkOffsetAndCount(long size, long offset, long count) {
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + count);
        }
    }
}
