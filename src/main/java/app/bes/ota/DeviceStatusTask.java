/*
 * Runnable whose kind 1 opens a Bluetooth link to an address through the BluetoothScanManager
 * singleton, while any other kind makes run() return at once. run() sets the manager's connecting
 * flag and bumps connectId. It creates a PlatformBridge if the manager holds none. It then reads
 * first as a TransportType to choose BLE, SPP or scan-then-connect, passing second and the new id
 * along.
 */
package app.bes.ota;

import app.bluetooth4.PlatformBridge;

import connection.ConnectionType;

import app.bluetooth.BtDeviceModel;
import app.bluetooth.TransportType;

import app.log.Logger2;

import scan.BluetoothScanManager;

import app.bluetooth2.ErrorReporter;

/**
 * Kind 1 starts a connection to an address (the OTA status relay and PairState roles nothing
 * constructs are cut).
 */
public final class DeviceStatusTask implements Runnable {

    public final int kind;

    public final Object target;

    public final int first;

    public final int second;

    /**
     * Kind is fixed at 1. first is a TransportType value, and second is passed unchanged to
     * whichever connect call run() picks.
     */
    public DeviceStatusTask(int first, String address, int second) {
        this.kind = 1;
        this.first = first;
        this.target = address;
        this.second = second;
    }

    public DeviceStatusTask(Object target, int first, int second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int first = this.first;
        int second = this.second;
        Object target = this.target;
        switch (this.kind) {
            case 1: {
                String address = (String) target;
                BluetoothScanManager manager = BluetoothScanManager.getInstance();
                // A null or empty address logs and returns before any manager field changes, so no
                // connection id is used up.
                if (address == null || address.isEmpty()) {
                    Logger2.log("d", "数据为空");
                    return;
                }
                manager.connecting = true;
                // Each attempt gets the next id, for example 4 becomes 5, and that id goes to the
                // connect or scan call.
                int connectId = manager.connectId + 1;
                manager.connectId = connectId;
                if (manager.bridge == null) {
                    PlatformBridge platformBridge = new PlatformBridge();
                    platformBridge.tertiary = ConnectionType.NONE;
                    manager.bridge = platformBridge;
                }
                // A value matching none of BLE, DUAL or SPP leaves connecting set and the id
                // bumped but starts nothing.
                TransportType transportType = TransportType.fromValue(first);
                manager.dualMode = transportType == TransportType.DUAL;
                if (transportType == TransportType.BLE) {
                    manager.closeCurrent();
                    ErrorReporter.report(1);
                    manager.connectBle(second, connectId, address);
                } else if (transportType == TransportType.DUAL) {
                    BtDeviceModel device = manager.findDevice(address);
                    // A device that was only seen by scanning and is not bonded is connected over
                    // BLE even though dual mode was asked for, so dualMode is cleared.
                    if (device != null && device.fromScan && !device.fromBond) {
                        manager.closeCurrent();
                        manager.dualMode = false;
                        ErrorReporter.report(1);
                        manager.connectBle(second, connectId, address);
                    } else {
                        BtDeviceModel bondedDevice = manager.findDevice(address);
                        if (bondedDevice != null && bondedDevice.fromBond) {
                            manager.closeCurrent();
                            manager.connectSpp(second, connectId, address);
                        } else {
                            manager.cancelPending();
                            manager.cancelPending();
                            manager.controller.reset();
                            // A device that is neither known from a scan nor bonded is searched
                            // for, with a deadline 10000 ms after now.
                            manager.scanAndConnect(second, address, System.currentTimeMillis() + 10000L, connectId);
                        }
                    }
                } else if (transportType == TransportType.SPP) {
                    manager.closeCurrent();
                    manager.connectSpp(second, connectId, address);
                }
                return;
            }
        }
    }
}
