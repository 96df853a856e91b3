package scan;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.telrizo.controlmoduel.bluetooth.utils.FiiOBtUtils;

import java.util.ArrayList;

import app.bluetooth.BtDeviceModel;
import app.bluetooth2.ErrorReporter;
import app.bluetooth4.PlatformBridge;
import app.bridge2.DispatchAdapter;
import app.dispatch.DispatchTask;
import app.util.AppContext;

/**
 * The ScDevice host's Bluetooth scan (btStartScan, btStopScan, btAgainScan): each of the maker's
 * devices that discovery finds goes once to the host as an onBtScanDevice frame (DispatchTask 13
 * on ErrorReporter.adapter, the device type in the model's rssi). bridge is the link the host
 * opened; active, pending and generation follow the host's scan-and-connect.
 */
public final class BluetoothScanManager {
    private static final BluetoothScanManager INSTANCE = new BluetoothScanManager();
    public Scanner scanner;
    public PlatformBridge bridge;
    public boolean active;
    public boolean pending;
    public int generation;

    public static BluetoothScanManager getInstance() {
        return INSTANCE;
    }

    public synchronized void ensureInitialized() {
        if (scanner == null) {
            scanner = new Scanner(AppContext.get());
        }
    }

    public void stopScan() {
        if (scanner != null) {
            scanner.stopScan();
        }
    }

    @SuppressLint("MissingPermission")
    public static final class Scanner extends BroadcastReceiver {
        public final Context context;
        /** The maker's devices found since the list was last cleared. */
        public final ArrayList<BtDeviceModel> devices = new ArrayList<>();
        public boolean scanning;

        public Scanner(Context context) {
            this.context = context;
        }

        public void startScan() {
            if (!scanning) {
                context.registerReceiver(this, new IntentFilter(BluetoothDevice.ACTION_FOUND));
                scanning = true;
            }
            BluetoothAdapter.getDefaultAdapter().startDiscovery();
        }

        public void stopScan() {
            if (scanning) {
                scanning = false;
                context.unregisterReceiver(this);
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            int type = device == null ? -1 : FiiOBtUtils.getDeviceType(device);
            if (type == -1) {
                return;
            }
            BtDeviceModel model = new BtDeviceModel(device.getName(), device, 2, type, 9);
            synchronized (devices) {
                for (BtDeviceModel found : devices) {
                    if (found.device.getAddress().equals(device.getAddress())) {
                        return;
                    }
                }
                devices.add(model);
            }
            DispatchAdapter sink = ErrorReporter.adapter;
            if (sink != null) {
                new DispatchTask(sink, 13, model).run();
            }
        }
    }
}
