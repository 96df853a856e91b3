package app.bluetooth2;

import java.util.Arrays;

/**
 * Frames of the Bluetrum USB OTA link: 0xAB 'G' 'M', a type byte, a length byte, then the payload.
 * The five header bytes are why a segment carries at most size - 5 payload bytes.
 */
public final class PacketCodec {

    /** Frames length bytes of data from offset; the frame is zero-padded to size (one HID report). */
    public static byte[] encode(byte type, byte[] data, int offset, int length, int size) {
        byte[] frame = new byte[Math.max(size, length + 5)];
        frame[0] = (byte) 0xAB;
        frame[1] = 'G';
        frame[2] = 'M';
        frame[3] = type;
        frame[4] = (byte) length;
        System.arraycopy(data, offset, frame, 5, length);
        return frame;
    }

    /** The payload of a frame, or null when the header is wrong or the frame is cut short. */
    public static byte[] decode(byte[] frame) {
        if (frame.length < 5 || frame[0] != (byte) 0xAB || frame[1] != 'G' || frame[2] != 'M') {
            return null;
        }
        int length = frame[4] & 0xFF;
        return frame.length < 5 + length ? null : Arrays.copyOfRange(frame, 5, 5 + length);
    }
}
