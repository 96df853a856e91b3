// Stand-in for the BES OTA SDK's packet codec (the SDK is not served by any registry): builds the
// requests of one OTA run and reads the device's replies. The SDK's wire format is not known here;
// this is the stand-in's own plain framing: a type byte, the payload's length (2 bytes, little-endian)
// and the payload, both ways; a reply's type is its request's with 0x80 set. Numbers are little-endian.
//   01 version request                        -> 81 the device's version text
//   02 config request                         -> 82 largest data chunk the device takes (2 bytes)
//   03 start packet: packet index (4 bytes)   -> 83
//   04 data packet: packet index (4), chunk   -> 84 packet index
//   05 confirm                                -> 85 CRC-32 of the bytes the device received (4 bytes)
// packetIndex counts the packets acknowledged: data packet k carries the image's chunk k-1.
package app.ota.usb;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public class CodecBinding {
    /** The device's version, read from its answer to the version request. */
    public String version;
    int chunkSize = 256;
    byte[] image = new byte[0];
    final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    static byte[] frame(int type, byte[] payload) {
        return ByteBuffer.allocate(3 + payload.length).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) type).putShort((short) payload.length).put(payload).array();
    }

    public byte[] versionRequest() {
        return frame(1, new byte[0]);
    }

    public byte[] configRequest() {
        return frame(2, new byte[0]);
    }

    public byte[] startPacket(int packetIndex) {
        return frame(3, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(packetIndex).array());
    }

    public byte[] dataPacket(byte[] image, int packetIndex) {
        this.image = image;
        int from = (packetIndex - 1) * chunkSize, n = Math.min(chunkSize, image.length - from);
        return frame(4, ByteBuffer.allocate(4 + n).order(ByteOrder.LITTLE_ENDIAN).putInt(packetIndex).put(image, from, n).array());
    }

    public byte[] confirmPacket() {
        return frame(5, new byte[0]);
    }

    /** Whether packetIndex is past the last data packet of image. */
    public boolean isDone(byte[] image, int packetIndex) {
        return (long) (packetIndex - 1) * chunkSize >= image.length;
    }

    /** The share of image acknowledged, in percent. */
    public float progress(byte[] image, int packetIndex) {
        return Math.min(100f, 100f * Math.max(0, packetIndex - 1) * chunkSize / image.length);
    }

    /**
     * Reads a reply (or the part of one received so far) and answers the next step's message id:
     * 2388 config, 2307 configured (the hardware info is in), 2390 next data packet, 2393 done
     * (the device's CRC matches the image), or 0 for none.
     */
    public int onReceive(byte[] reply) {
        pending.write(reply, 0, reply.length);
        byte[] b = pending.toByteArray();
        int length = b.length < 3 ? -1 : (b[1] & 0xFF | (b[2] & 0xFF) << 8);
        if (length < 0 || b.length < 3 + length) return 0;
        pending.reset();
        ByteBuffer payload = ByteBuffer.wrap(b, 3, length).order(ByteOrder.LITTLE_ENDIAN);
        switch (b[0] & 0xFF) {
            case 0x81:
                version = new String(b, 3, length, StandardCharsets.UTF_8);
                return 2388;
            case 0x82:
                chunkSize = payload.getShort() & 0xFFFF;
                return 2307;
            case 0x83:
            case 0x84:
                return 2390;
            case 0x85:
                CRC32 crc = new CRC32();
                crc.update(image);
                return payload.getInt() == (int) crc.getValue() ? 2393 : 0;
            default:
                return 0;
        }
    }

    /** Drops a partly received reply. */
    public void reset() {
        pending.reset();
    }
}
