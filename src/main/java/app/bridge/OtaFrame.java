package app.bridge;

import java.io.ByteArrayOutputStream;

/** Frame constants, sequence counters and TLV writing for the OTA protocol. */
public final class OtaFrame {

    public static final byte[] headerBytes = {88, 0, 0, 0};

    /** Frame sent before the update starts. */
    public static final byte[] startBytes = {-52, -86, 85, -18, 18, 25, -28};

    /**
     * One-byte counter; incrementing past 127 wraps it to -128.
     */
    public byte sequence;
    public byte flags;

    /**
     * {@code [type][len][value...]}.
     */
    public static void writeTlv(ByteArrayOutputStream bos, byte type, byte[] value) {
        // The length is one byte, and write(int) keeps only the low eight bits. So value must be
        // at most 255 bytes.
        bos.write(type);
        bos.write(value.length);
        bos.write(value, 0, value.length);
    }
}
