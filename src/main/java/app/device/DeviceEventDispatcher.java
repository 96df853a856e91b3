/*
 * Routes one captured event to the listener or target handed to accept, with the branch fixed by
 * the type tag given at construction. The first and second slots hold that branch's two arguments,
 * and the accept argument is the receiver. The scan branch records the device in a shared list
 * under a lock, then reports it to the scan session. The other branches forward connection errors
 * and state changes to an observer, store or reset an API version on an envelope's target, or
 * submit a result to an upgrade manager.
 */
package app.device;

import feature.AsrResultListener;

import scanner.ChannelSetup;

import app.bluetooth.BtDeviceModel;

import app.bluetooth3.OpenHelperDelegate;

import app.player.watch.UpgradeManager;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import bluetooth.device.BluetoothDevice2;
import bluetooth.device.ConnectionError;
import bluetooth.device.ConnectionState;

import scan.ScanRequest;
import scan.ScanSession;

import java.util.ArrayList;
import java.util.function.Consumer;

import mc.ResultSink;

import checks.Preconditions;

import gaia.ErrorReason;
import gaia.InfoType;

import observer.ConnectionObserver;
import observer.DeviceInfoObserver;

import envelope.ManagerEnvelope;
import envelope.ResultEnvelope;

public final class DeviceEventDispatcher implements Consumer {
    /**
     * Selects the branch accept runs. The runtime classes of first, second and the accept argument
     * depend on it, and every cast is unchecked, so a mismatched combination only fails with
     * ClassCastException inside accept.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public DeviceEventDispatcher(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object obj) {
        boolean notFound;
        int i = 0;
        switch (this.type) {
            case 0:
                ChannelSetup channelSetup = (ChannelSetup) this.first;
                ScanRequest scanRequest = (ScanRequest) this.second;
                BluetoothDevice bluetoothDevice = (BluetoothDevice) obj;
                // The search and the possible add both happen while holding the channelSetup
                // monitor, so two scan callbacks for the same address that run at once cannot both
                // miss the lookup and add two models.
                synchronized (channelSetup) {
                    String address = bluetoothDevice.getAddress();
                    ArrayList devices = channelSetup.list;
                    int size = devices.size();
                    notFound = true;
                    // Linear search that compares addresses ignoring case, so "aa:bb" matches a
                    // stored "AA:BB". The first match is set to state 9 and ends the loop, and
                    // later duplicates are left unchanged.
                    while (i < size) {
                        BtDeviceModel btDeviceModel = (BtDeviceModel) devices.get(i);
                        i++;
                        if (btDeviceModel.device.getAddress().equalsIgnoreCase(address)) {
                            btDeviceModel.state = 9;
                            notFound = false;
                            break;
                        }
                    }
                    if (notFound) {
                        // The address variable is reused to hold the display name, and a device
                        // with no name gets an empty string instead of null.
                        if (bluetoothDevice.getName() == null) {
                            address = "";
                        } else {
                            address = bluetoothDevice.getName();
                        }
                        channelSetup.addDevice(new BtDeviceModel(address, bluetoothDevice, 2, -1, 9));
                    }
                }
                ScanSession scanSession = scanRequest.session;
                int slot = scanRequest.slot;
                int rssi = scanRequest.rssi;
                // This runs after the monitor is released, so the sink callback never runs while
                // holding channelSetup. prepare is called before accepts is asked about the slot.
                scanSession.prepare();
                // A device whose slot the session rejects is still recorded in the list above but
                // is not reported to the sink.
                if (scanSession.accepts(slot)) {
                    scanSession.sink.onDeviceFound(bluetoothDevice, rssi);
                    return;
                }
                return;
            case 1:
                BluetoothDevice2 bluetoothDevice2 = (BluetoothDevice2) this.first;
                ConnectionError connectionError = (ConnectionError) this.second;
                ConnectionObserver connectionObserver = (ConnectionObserver) obj;
                connectionObserver.onError(bluetoothDevice2, connectionError);
                return;
            case 2:
                BluetoothDevice2 stateDevice = (BluetoothDevice2) this.first;
                ConnectionState connectionState = (ConnectionState) this.second;
                ConnectionObserver connectionObserver2 = (ConnectionObserver) obj;
                connectionObserver2.onStateChanged(stateDevice, connectionState);
                return;
            case 3:
                InfoType infoType = (InfoType) this.first;
                Object update = this.second;
                ResultEnvelope resultEnvelope = (ResultEnvelope) obj;
                // For envelope type 0 the info and update only go through the Preconditions
                // checks. For every other type only a GAIA_VERSION update is used, and it is cast
                // to Integer and stored as the target's API version.
                switch (resultEnvelope.type) {
                    case 0:
                        Preconditions.check("info", infoType);
                        Preconditions.check("update", update);
                        return;
                    default:
                        if (infoType == InfoType.GAIA_VERSION) {
                            OpenHelperDelegate openHelperDelegate = (OpenHelperDelegate) resultEnvelope.target;
                            openHelperDelegate.apiVersion = (Integer) update;
                            return;
                        }
                        return;
                }
            case 4:
                InfoType infoType2 = (InfoType) this.first;
                ErrorReason errorReason = (ErrorReason) this.second;
                ResultEnvelope resultEnvelope2 = (ResultEnvelope) obj;
                switch (resultEnvelope2.type) {
                    case 0:
                        Preconditions.check("info", infoType2);
                        Preconditions.check("reason", errorReason);
                        // For envelope type 0, a failed GAIA_VERSION fetch submits a ResultSink
                        // built with 22 to the UpgradeManager target. Errors for other info types
                        // are dropped.
                        if (infoType2 == InfoType.GAIA_VERSION) {
                            ((UpgradeManager) resultEnvelope2.target).submit(new ResultSink(22));
                            return;
                        }
                        return;
                    default:
                        if (infoType2 == InfoType.GAIA_VERSION) {
                            Log.w("QTILManagerImpl", "[DeviceInformationSubscriber->onError] Not possible to discover API version as fetching " + infoType2 + " resulted in error=" + errorReason);
                            OpenHelperDelegate openHelperDelegate2 = (OpenHelperDelegate) resultEnvelope2.target;
                            // In the non-zero envelope case a failed version fetch still leaves
                            // the delegate with a definite value, 0, instead of whatever it held
                            // before.
                            openHelperDelegate2.apiVersion = 0;
                            return;
                        }
                        return;
                }
            case 5:
                ((DeviceInfoObserver) obj).onInfoError(this.first, (ErrorReason) this.second);
                return;
            default:
                AsrResultListener asrResultListener = (AsrResultListener) this.first;
                ErrorReason errorReason2 = (ErrorReason) this.second;
                UpgradeManager upgradeManager = ((ManagerEnvelope) obj).manager;
                Preconditions.check("feature", asrResultListener);
                Preconditions.check("reason", errorReason2);
                // Only an UPGRADE feature error submits a result, and only while the manager
                // reports an upload in progress.
                if (asrResultListener == AsrResultListener.UPGRADE && upgradeManager.isUploading()) {
                    upgradeManager.submit(new ResultSink(22));
                    return;
                }
                return;
        }
    }
}
