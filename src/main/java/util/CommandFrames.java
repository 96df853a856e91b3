package util;

import com.telrizo.controlmoduel.utils.BTR3Utils;

/**
 * Byte helpers for device commands: the FiiO command frame (FF 01 00, payload length, 00 0A, the
 * command's two bytes, then the payload; see BTR3Utils.buildBytes), most-significant-first integer
 * fields, and the scaled two-byte values of EQ band parameters.
 */
public final class CommandFrames {
    /** The first three bytes of every command frame. */
    public static final byte[] FRAME = {(byte) 0xFF, 0x01, 0x00};

    /** The payload must be at most 254 bytes. */
    public static byte[] build(int command, byte[] payload) {
        try {
            return BTR3Utils.buildBytes(command, payload);
        } catch (Exception e) {
            throw new IllegalArgumentException("payload of " + payload.length + " bytes is too long", e);
        }
    }

    /** Writes the low length bytes of value into data at offset, most significant first. */
    public static void writeInt(int value, byte[] data, int offset, int length) {
        BTR3Utils.copyIntIntoByteArray(value, data, offset, length, false);
    }

    /** value times factor, rounded: Q 0.71 at factor 100 gives 71. */
    public static int scale(float value, int factor) {
        return Math.round(value * factor);
    }

    /** The low 16 bits of value, most significant byte first. */
    public static byte[] toBytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}
