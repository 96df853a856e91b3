package request;

import android.bluetooth.BluetoothDevice;

import packet.PacketHeader;

/**
 * One command frame waiting in a link's pending queue: where it goes, its header (opCode and sn
 * match the reply), the bytes, how long to wait for the reply, and the resend bookkeeping the
 * timeout check uses.
 */
public final class SendRequest {
    public BluetoothDevice device;
    public String deviceId;
    public PacketHeader header;
    public byte[] data;
    public long timeout;
    public long sentAt;
    public int resendCount;
}
