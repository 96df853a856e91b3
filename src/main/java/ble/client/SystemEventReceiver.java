/*
 * A single BroadcastReceiver type whose kind field picks one of three handlers. Kind 0 handles
 * bond-state changes for a BondGate, and kind 1 handles a USB permission answer for an
 * UpgradeSession. Any other kind forwards Wi-Fi scan results to a Flutter MethodChannel. owner and
 * payload are untyped and are cast according to kind, so the constructor arguments must match the
 * kind.
 */
package ble.client;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.util.Log;

import app.bluetooth2.WifiScanParser;
import app.log.Logger2;

import java.util.ArrayList;

import io.flutter.plugin.common.MethodChannel;

import usb.upgrade.UpgradeSession;

public final class SystemEventReceiver extends BroadcastReceiver {
    public final Object owner;
    public final Object payload;
    public final int kind;

    public SystemEventReceiver(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }
    /**
     * Builds kind 2 with the channel stored as payload and the WifiManager as owner.
     */
    public SystemEventReceiver(MethodChannel channel, WifiManager wifiManager) {
        this.kind = 2;
        this.payload = channel;
        this.owner = wifiManager;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            // Only broadcasts for the gate's own device count, compared by address while ignoring
            // case.
            case 0: {
                BondGate gate = (BondGate)this.owner;
                BluetoothDevice device = (BluetoothDevice)this.payload;
                if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
                    BluetoothDevice changedDevice = (BluetoothDevice)intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (changedDevice != null && device.getAddress() != null && device.getAddress().equalsIgnoreCase(changedDevice.getAddress())) {
                        // A missing extra defaults to BOND_NONE, so it counts as a failed
                        // bond. BOND_BONDING matches neither branch and the gate keeps
                        // waiting.
                        int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                        Log.i("NativeBleClient.Bond", "bond state=" + bondState);
                        if (bondState == BluetoothDevice.BOND_BONDED) {
                            // Bonded: the follow-up step waits the gate's settle delay, like the
                            // already-bonded path in BleClient.tryBondFallback.
                            gate.handler.postDelayed(new DelayedRunnable(0, this), gate.settleDelayMs);
                        } else if (bondState == BluetoothDevice.BOND_NONE) {
                            gate.finish(false);
                        }
                    }
                }
                return;
            }
            case 1: {
                // Stores the permission flag in payload[0] under the session lock and wakes every
                // thread waiting on that lock; a missing extra counts as denied.
                synchronized(((UpgradeSession) this.owner).lock) {
                    ((boolean[])this.payload)[0] = intent.getBooleanExtra("permission", false);
                    Logger2.log("KtMicro1213OtaLib", "USB permission broadcast: " + ((boolean[])this.payload)[0]);
                    ((UpgradeSession) this.owner).lock.notifyAll();
                }
                break;
            }
            default: {
                // Only scan-results broadcasts are handled; the parsed list is sent as onWifiScan
                // with no result callback.
                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                    MethodChannel channel = (MethodChannel)this.payload;
                    WifiManager wifiManager = (WifiManager)this.owner;
                    ArrayList results;
                    // If getScanResults throws SecurityException, nothing is sent to the channel.
                    try {
                        results = WifiScanParser.parseScanResults(wifiManager.getScanResults());
                    } catch (SecurityException ex) {
                        return;
                    }

                    channel.invokeMethod("onWifiScan", results, null);
                }
            }
        }

    }
}
