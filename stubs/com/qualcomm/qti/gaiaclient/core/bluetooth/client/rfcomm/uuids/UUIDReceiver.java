// Stand-in for Qualcomm's GAIA client library (not served by a registry): UUIDReceiver, the
// receiver of ACTION_UUID that hands the UUIDs an SDP fetch found for one device to its listener.
package com.qualcomm.qti.gaiaclient.core.bluetooth.client.rfcomm.uuids;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.os.ParcelUuid;

public final class UUIDReceiver extends BroadcastReceiver {
    public interface UuidListener {
        void onUuidsFetched(Context context, BluetoothDevice device, ParcelUuid[] uuids);
    }

    private final UuidListener listener;
    private final BluetoothDevice device;

    public UUIDReceiver(UuidListener listener, BluetoothDevice device) {
        this.listener = listener;
        this.device = device;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothDevice.ACTION_UUID.equals(intent.getAction())) return;
        BluetoothDevice found = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (found == null || !found.equals(device)) return;
        Parcelable[] extra = intent.getParcelableArrayExtra(BluetoothDevice.EXTRA_UUID);
        ParcelUuid[] uuids = new ParcelUuid[extra == null ? 0 : extra.length];
        for (int i = 0; i < uuids.length; i++) uuids[i] = (ParcelUuid) extra[i];
        listener.onUuidsFetched(context, found, uuids);
    }
}
