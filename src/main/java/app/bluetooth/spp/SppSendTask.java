/*
 * Mutable holder for one queued SPP write: target device, UUID, payload and the callback for its
 * result; toString prints the payload as hex.
 */
package app.bluetooth.spp;

import android.bluetooth.BluetoothDevice;

import common.ByteUtil;

import java.util.UUID;

import listeners.SendResultCallback;

public final class SppSendTask {
    public BluetoothDevice device;
    public UUID sppUUID;
    public byte[] data;

    public SendResultCallback callback;

    @Override
    public final String toString() {
        return "SppSendTask{" +
                "device=" + device +
                ", sppUUID=" + sppUUID +
                ", data=" + ByteUtil.toHex(data) +
                ", callback=" + callback +
                '}';
    }
}
