package fp3protocol;

import ka17model.Ka17CommandModel;

/** FP3 commands; same report framing as the KA17. service writes the packets to the device. */
public class Fp3Connection extends Ka17CommandModel {
    public final Sender service = sender;

    public byte[] buildCommand(byte command, byte[] payload) {
        return buildPacket(command, payload);
    }
}
