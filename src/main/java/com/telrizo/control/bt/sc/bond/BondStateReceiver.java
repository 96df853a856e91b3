/*
 * Logs each broadcast action it receives and handles two Bluetooth actions, bond-state changes and
 * pairing requests. For each it reads the device, and for bond changes also the new state, from
 * the intent extras. It acts only when that data is present.
 */
package com.telrizo.control.bt.sc.bond;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import na.Logger2;

public class BondStateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger2.info("BondStateReceiver", "onReceive: " + intent.getAction());
        if (intent.getAction().equals("android.bluetooth.device.action.BOND_STATE_CHANGED")) {
            BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            // The -1 default marks a missing extra, so the check below can tell "no state" apart
            // from any real bond state.
            int bondState = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", -1);
            Logger2.info("BondStateReceiver", "onReceive: " + bondState);
            // Both the device and a real, non-negative bond state must be present; otherwise the
            // broadcast is logged and ignored.
            if (bluetoothDevice != null && bondState > -1) {
                // No bond state handler is available; this always fails with a NullPointerException.
                throw null;
            }
        } else if (intent.getAction().equals("android.bluetooth.device.action.PAIRING_REQUEST")) {
            BluetoothDevice pairingDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            // A pairing request without a device extra is ignored.
            if (pairingDevice != null) {
                // No pairing handler is available; this always fails with a NullPointerException.
                throw null;
            }
        }
    }
}
