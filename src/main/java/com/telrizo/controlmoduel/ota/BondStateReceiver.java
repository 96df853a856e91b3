/*
 * Forwards Bluetooth bond broadcasts to a single listener. A bond-state change passes on the state
 * the broadcast reports, and a pairing request is reported as BOND_BONDING. A broadcast with no
 * device, or a bond change with no state extra, is dropped.
 */
package com.telrizo.controlmoduel.ota;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听配对状态广播
 */
public class BondStateReceiver extends BroadcastReceiver {
    public final BondStateListener listener;

    public BondStateReceiver(BondStateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (intent.getAction().equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
            final BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // -1 is the fallback when the state extra is absent, and the check below treats it as
            // no state.
            final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
            if (bluetoothDevice != null && bondState > -1){
                listener.onBondStateChanged(bluetoothDevice, bondState);
            }
        } else if (intent.getAction().equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
            final BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (bluetoothDevice != null){
                listener.onBondStateChanged(bluetoothDevice, BluetoothDevice.BOND_BONDING);
            }
        }
    }

    public interface BondStateListener{
        void onBondStateChanged(BluetoothDevice device, int state);
    }
}
