package protocol;

import java.io.ByteArrayOutputStream;

/**
 * GAIA frames for the RFCOMM devices: FF, version 01, flags, payload length, vendor 000A, the
 * 16-bit command, the payload. build leaves flags 00; buildOpt sets flag 01 (checksum present)
 * and appends the XOR of all bytes before it.
 */
public final class ProtocolPacketBuilder {
    private static final int VENDOR = 0x000A;

    private ProtocolPacketBuilder() {
    }

    private static byte[] frame(int command, byte[] payload, boolean checksum) {
        if (payload.length > 254) {
            throw new IllegalArgumentException("payload is too long");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xFF);
        out.write(0x01);
        out.write(checksum ? 0x01 : 0x00);
        out.write(payload.length);
        out.write(VENDOR >> 8);
        out.write(VENDOR & 0xFF);
        out.write((command >> 8) & 0xFF);
        out.write(command & 0xFF);
        out.write(payload, 0, payload.length);
        if (checksum) {
            int sum = 0;
            for (byte b : out.toByteArray()) {
                sum ^= b;
            }
            out.write(sum & 0xFF);
        }
        return out.toByteArray();
    }

    public static byte[] build(int command, byte[] payload) {
        return frame(command, payload, false);
    }

    public static byte[] buildOpt(int command, byte[] payload) {
        return frame(command, payload, true);
    }
}
