/*
 * A two-byte payload carrying way and then reconnect, each narrowed to its low eight bits.
 */
package firmware.param;

import com.qualcomm.qti.libraries.upgrade.messages.c_2;

import org.jetbrains.annotations.NotNull;

public final class NotifyCommunicationWayParam extends c_2 {
    public final int way;
    public final int reconnect;

    public NotifyCommunicationWayParam(int way, int reconnect) {
        super((byte)0x0, 2);
        this.way = way;
        this.reconnect = reconnect;
    }

    @Override
    public final byte[] a() {
        // Byte 0 is way and byte 1 is reconnect; the casts drop higher bits, so a way of 257 is
        // sent as 1.
        byte[] bytes = new byte[2];
        bytes[0] = (byte) this.way;
        bytes[1] = (byte) this.reconnect;
        return bytes;
    }

    @NotNull
    @Override
    public final String toString() {
        return "NotifyCommunicationWayParam{" +
               "way=" + way +
               "reconnect=" + reconnect +
               '}';

    }
}
