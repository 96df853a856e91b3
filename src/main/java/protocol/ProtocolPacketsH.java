package protocol;

/**
 * Q5 query frames (see bluetooth/constant/Q5Command): 81, the data type byte, the payload, FE.
 */
public final class ProtocolPacketsH {
    private ProtocolPacketsH() {
    }

    public static byte[] build(int command, byte[] payload) {
        byte[] frame = new byte[payload.length + 3];
        frame[0] = (byte) 0x81;
        frame[1] = (byte) command;
        System.arraycopy(payload, 0, frame, 2, payload.length);
        frame[frame.length - 1] = (byte) 0xFE;
        return frame;
    }
}
