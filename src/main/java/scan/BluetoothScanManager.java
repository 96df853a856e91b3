package scan;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.telrizo.controlmoduel.bluetooth.utils.FiiOBtUtils;

import java.util.ArrayList;

import app.bes.ota.DeviceStatusTask;
import app.bluetooth.BtDeviceModel;
import app.bluetooth.ConnectionState;
import app.bluetooth.ProductType;
import app.bluetooth2.ErrorReporter;
import app.bluetooth4.PlatformBridge;
import app.bridge2.DispatchAdapter;
import app.dispatch.DispatchTask;
import app.device3.DeviceTask;
import app.spp.SppConnection;
import app.util.AppContext;
import connect.ConnectOwner;
import connect.ConnectRequest;
import connection.ConnectionType;

/**
 * The ScDevice host's Bluetooth scan (btStartScan, btStopScan, btAgainScan): each of the maker's
 * devices that discovery finds goes once to the host as an onBtScanDevice frame (DispatchTask 13
 * on ErrorReporter.adapter, the device type in the model's rssi). bridge is the link the host
 * opened; active, pending and generation follow the host's scan-and-connect. The host's connect
 * (DeviceStatusTask kind 1) links a device by address over bridge: BLE through its SppProfile, SPP
 * through its SppConnection (DeviceTask kind 10 on the sc-spp-io queue), whose reader sends what
 * the device says as onBtData frames.
 */
public final class BluetoothScanManager implements ConnectOwner {
    private static final BluetoothScanManager INSTANCE = new BluetoothScanManager();
    public Scanner scanner;
    public PlatformBridge bridge;
    public boolean active;
    public boolean pending;
    public int generation;
    public boolean connecting;
    public int connectId;
    public boolean dualMode;
    public final Controller controller = new Controller();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The device scanAndConnect waits for, its product type, and what ends the wait unfound. */
    private String target;
    private int targetProduct;
    private final Runnable timeout = () -> {
        if (pending) {
            pending = false;
            stopScan();
            ErrorReporter.report(ConnectionState.CONNECTION_FAILED.getValue());
        }
    };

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

    /**
     * The scanned or bonded device with this address, null if neither; a scanned one is marked
     * bonded when it is.
     */
    public BtDeviceModel findDevice(String address) {
        if (scanner != null) {
            synchronized (scanner.devices) {
                for (BtDeviceModel found : scanner.devices) {
                    if (found.device.getAddress().equals(address)) {
                        found.fromBond = found.device.getBondState() == BluetoothDevice.BOND_BONDED;
                        return found;
                    }
                }
            }
        }
        for (BluetoothDevice bonded : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            if (bonded.getAddress().equals(address)) {
                return new BtDeviceModel(bonded.getName(), bonded, 2, -99, BluetoothDevice.BOND_BONDED);
            }
        }
        return null;
    }

    public void closeCurrent() {
        bridge.stopConnection();
    }

    public void connectBle(int product, int connectId, String address) {
        bridge.connectBle(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address), product);
    }

    public void connectSpp(int product, int connectId, String address) {
        SppConnection connection = (SppConnection) bridge.secondary;
        if (connection == null) {
            bridge.secondary = connection = new SppConnection();
        }
        bridge.tertiary = ConnectionType.SPP;
        connection.protocol = ProductType.fromValue(product);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        SppConnection.postToIoThread(new DeviceTask(connection, device, new ConnectRequest(this, connectId), 10));
    }

    /** A link comes up: only the newest connect call's is initialized. */
    @Override
    public boolean tryInitialize(Object target) {
        connecting = false;
        return target.equals(connectId);
    }

    public void cancelPending() {
        pending = false;
        handler.removeCallbacks(timeout);
    }

    /** Scans for a device not yet known until the deadline; found, it links as a dual-mode one. */
    public void scanAndConnect(int product, String address, long deadline, int connectId) {
        target = address;
        targetProduct = product;
        pending = true;
        ensureInitialized();
        scanner.startScan();
        handler.postDelayed(timeout, deadline - System.currentTimeMillis());
    }

    /** The scan behind scanAndConnect: reset stops it and forgets the devices found. */
    public final class Controller {
        public void reset() {
            stopScan();
            if (scanner != null) {
                scanner.devices.clear();
            }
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
            BluetoothScanManager manager = INSTANCE;
            if (manager.pending && device.getAddress().equals(manager.target)) {
                manager.cancelPending();
                manager.stopScan();
                // 2 is TransportType.DUAL: now scanned, the device links over BLE, or SPP if bonded.
                new DeviceStatusTask(2, device.getAddress(), manager.targetProduct).run();
            }
        }
    }
}
