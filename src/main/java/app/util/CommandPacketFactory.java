/*
 * Wraps a command code and payload in a Packet whose header has type COMMAND plus the given
 * sequence and origin flags; a null payload becomes an empty array.
 */
package app.util;

import app.packet.Packet;
import app.packet.PacketHeader;
import app.packet.PacketType;

public abstract class CommandPacketFactory {

    public static Packet buildCommand(int command, int sequence, int originFlags, byte[] payload) {
        PacketHeader commandHeader = new PacketHeader(sequence, PacketType.COMMAND, originFlags);
        return new Packet(command, commandHeader, payload == null ? new byte[0] : payload);
    }

}
