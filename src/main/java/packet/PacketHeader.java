package packet;

/**
 * One frame of the device's command protocol, split into its fields: byte 0 carries the type
 * (bit 7: 1 = command, 0 = response) and needResponse (bit 6), byte 1 the opCode, bytes 2-3
 * paramLen. The parameters are status (responses only), sn, subOpCode (opCode 1 only) and the payload.
 */
public class PacketHeader {
    public int type;
    public int needResponse;
    public int opCode;
    public int paramLen;
    public int status;
    public int sn;
    public int subOpCode;
    public byte[] payload;
}
