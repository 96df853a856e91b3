/*
 * Runs two scans at once and merges their results into one list for DiscoveryActivity: classic
 * discovery, fed through a broadcast receiver, and the BleController scan, fed through
 * onDiscovery. connect stops both scans and then takes one of three paths by device type.
 * stateData follows each step, and a successful connection registers the device as a DeviceInfo.
 * The connection manager reports back through onDeviceConnected and onDeviceDisconnected, which
 * override the base class and then add state of their own.
 */
package viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.telrizo.controlmoduel.bean.TransportType;
import com.telrizo.controlmoduel.bluetooth.utils.FiiOBtUtils;
import com.telrizo.controlmoduel.model.utwsControl.BleController;

import java.util.ArrayList;
import java.util.List;

import q3.DeviceInfo;
import r3.DeviceRegistry;

/**
 * DiscoveryActivity's model: scans for Bluetooth devices the app supports (UTWS earbuds, told by
 * their BLE advertisement, by a BLE scan), connects the one the user picks and registers it
 * (saved in the device list) once its link is up.
 */
@SuppressLint("MissingPermission")
public class DiscoveryViewModel extends BaseDeviceViewModel implements BleController.BleDiscoveryCallback {
    /**
     * stateData's steps: startScan sets SCANNING, and the end of discovery sets IDLE again.
     * connect sets CONNECTING only on the path that opens a link here; onDeviceConnected sets
     * CONNECTED, and a failed disconnect sets FAILED.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_SCANNING = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_FAILED = 4;

    /** Supported devices found by the running or last scan. */
    public final MutableLiveData<List<BluetoothDevice>> scanData = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<Integer> stateData = new MutableLiveData<>(STATE_IDLE);
    /** The device that connected and its type, for the screen to open. */
    public BluetoothDevice connectedDevice;
    public int connectedType = -1;
    /**
     * Set on the first startScan so the receiver is registered only once; onCleared unregisters it
     * only when this is set.
     */
    private boolean receiverRegistered;
    /** UTWS earbuds (type 7) the BLE scan found. */
    private final List<BluetoothDevice> utwsDevices = new ArrayList<>();

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                List<BluetoothDevice> list = scanData.getValue();
                // A device found by classic discovery is kept only if it has a name and is not
                // listed yet. Its FiiOBtUtils type must also not be -1, or it must count as an
                // unknown FiiO device.
                if (device != null && device.getName() != null && !list.contains(device)
                        && (FiiOBtUtils.getDeviceType(device) != -1 || FiiOBtUtils.isFiiOUnknownDevice(device))) {
                    list.add(device);
                    // The same list object is changed and then set again, so observers get
                    // notified; the receiver runs on the main thread, so setValue is allowed here.
                    scanData.setValue(list);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                // Going back to IDLE only while SCANNING keeps the end of discovery from
                // overwriting CONNECTING, CONNECTED or FAILED.
                if (Integer.valueOf(STATE_SCANNING).equals(stateData.getValue())) {
                    stateData.setValue(STATE_IDLE);
                }
            }
        }
    };

    public DiscoveryViewModel(@NonNull Application application) {
        super(application);
    }

    public void startScan() {
        BluetoothAdapter adapter = connectionManager.bluetoothAdapter;
        // With no adapter or Bluetooth off, nothing is scanned and stateData keeps its value.
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            getApplication().registerReceiver(scanReceiver, filter);
            receiverRegistered = true;
        }
        // A new list for each scan drops the results of the previous one.
        scanData.setValue(new ArrayList<>());
        // A discovery already running is cancelled so that this scan starts over.
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        adapter.startDiscovery();
        BleController.getInstance().initial(getApplication(), null).addDiscoveryCallback(this);
        BleController.getInstance().startScan();
        stateData.setValue(STATE_SCANNING);
    }

    @Override
    public void onDiscovery(BluetoothDevice device, int deviceType, String rssi) {
        List<BluetoothDevice> list = scanData.getValue();
        // BLE results count only when their type is 7. Remembering them in utwsDevices makes
        // connect use type 7 for them whatever FiiOBtUtils.getDeviceType says.
        if (deviceType == 7 && !list.contains(device)) {
            utwsDevices.add(device);
            list.add(device);
            scanData.setValue(list);
        }
    }

    @Override
    public void onDiscoveryFinish() {
    }

    /** The devices tab: shows the saved network devices again. */
    public void refresh() {
        List<DeviceInfo> devices = new ArrayList<>();
        for (Object info : DeviceRegistry.Holder.INSTANCE.devices) {
            // The registry holds plain Objects, so each one is cast; only entries of type 5 are
            // published on dataEvent.
            if (((DeviceInfo) info).type == 5) {
                devices.add((DeviceInfo) info);
            }
        }
        dataEvent.setValue(devices);
    }

    public void connect(BluetoothDevice device) {
        BluetoothAdapter adapter = connectionManager.bluetoothAdapter;
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        BleController.getInstance().stopScan();
        // Example: a device found by the BLE scan gets 7 even if its classic lookup gives another
        // type.
        int type = utwsDevices.contains(device) ? 7 : FiiOBtUtils.getDeviceType(device);
        // UTWS earbuds link over BLE as their screen opens (DeviceActivity.openDeviceActivity).
        if (type == 7) {
            onDeviceConnected(device, type);
            return;
        }
        // GAIA-type devices link from their own screen (as on Home, rd.HomeViewModel.connect).
        if (FiiOBtUtils.isBleDevice(type) || type == 21 || type == 27) {
            // The address is stored in the GaiaControlPreferences file for the device's own
            // screen, and the connection is reported at once without opening a link here.
            getApplication().getSharedPreferences("GaiaControlPreferences", Context.MODE_PRIVATE).edit()
                    .putString("Device Bluetooth address", device.getAddress()).apply();
            onDeviceConnected(device, type);
            return;
        }
        // Only this path opens a link; the outcome arrives later in onDeviceConnected or
        // onDeviceDisconnected.
        stateEvent.setValue(true);
        stateData.setValue(STATE_CONNECTING);
        connectionManager.connect(device, type, FiiOBtUtils.getDeviceName(device.getName(), type));
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device, int deviceType) {
        // The base class posts stateEvent false and connected true, and notifies the session.
        super.onDeviceConnected(device, deviceType);
        connectedDevice = device;
        connectedType = deviceType;
        String name = FiiOBtUtils.getDeviceName(device.getName(), deviceType);
        DeviceInfo info = new DeviceInfo(name, deviceType,
                TransportType.getTransportTypeFromDeviceType(deviceType), device.getAddress(), "");
        // Home lists it as connected while its RFCOMM link is up, as Home's own refresh counts it.
        info.connected = connectionManager.connectedDevices.contains(device);
        DeviceRegistry.Holder.INSTANCE.connectDevice(info);
        // postValue is used because this runs both from connect on the main thread and from
        // connection-manager callbacks on other threads.
        stateData.postValue(STATE_CONNECTED);
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device, boolean failed) {
        super.onDeviceDisconnected(device, failed);
        // A disconnect that did not fail leaves stateData unchanged.
        if (failed) {
            stateData.postValue(STATE_FAILED);
        }
    }

    @Override
    protected void onCleared() {
        // The base class clears the manager and session hooks only if they still point at this
        // model.
        super.onCleared();
        BleController.getInstance().removeDiscoveryCallback(this);
        if (receiverRegistered) {
            getApplication().unregisterReceiver(scanReceiver);
        }
    }
}
