package h3;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.telrizo.controlmoduel.bluetooth.service.FiiODeviceCommService;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import event.EventHub;
import state.DeviceState;

/**
 * The app's one link manager. A Bluetooth connection runs in FiiODeviceCommService (the RFCOMM
 * link); this class starts and binds it, watches its state notifier and tells its listener (the
 * current screen's view model) when a device connected, failed or went away.
 */
public final class ConnectionManager implements Observer {
    private static ConnectionManager instance;

    public interface Listener {
        void onDeviceConnected(BluetoothDevice device, int deviceType);

        void onDeviceDisconnected(BluetoothDevice device, boolean failed);

        /** Devices the A2DP/headset profile reports as connected. */
        void onProfileDevices(List<BluetoothDevice> devices);

        void onUsbState(UsbDevice device, boolean attached);
    }

    public final Context context;
    public final BluetoothAdapter bluetoothAdapter;
    public FiiODeviceCommService service;
    public Listener listener;
    public DeviceState state;
    public long lastDisconnectTime;
    public boolean bound;
    public final ArrayList<BluetoothDevice> connectedDevices = new ArrayList<>();
    public final ArrayList<BluetoothDevice> pendingDevices = new ArrayList<>();
    public final ArrayList<Object> cachedDevices = new ArrayList<>();
    public BluetoothDevice pendingDevice;
    /** The handler of the screen in front (DeviceStartTask), which sends the keep-alive pings. */
    public Handler screenHandler;
    /**
     * Link events of the comm service: once the socket is up (131074) the screen sends the
     * device's ping (262145), whose first reply marks the device connected.
     */
    public final Handler linkHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 131074 && screenHandler != null) {
            screenHandler.sendEmptyMessage(262145);
        }
        return false;
    });

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((FiiODeviceCommService.LocalBinder) binder).getService();
            service.stateNotifier.addObserver(ConnectionManager.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            bound = false;
        }
    };

    private ConnectionManager(Context context) {
        this.context = context.getApplicationContext();
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        EventHub.getInstance().addHandler(linkHandler);
    }

    /** One manager per application. */
    public static synchronized ConnectionManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ConnectionManager(context);
        }
        return instance;
    }

    public static ConnectionManager create(Context context) {
        return getInstance(context);
    }

    public static ConnectionManager getInstance() {
        return instance;
    }

    /**
     * Opens the RFCOMM link to a device of the given type (-1: unknown, the service asks the
     * device for its type).
     */
    @SuppressLint("MissingPermission")
    public void connect(BluetoothDevice device, int deviceType, String name) {
        pendingDevice = device;
        if (!pendingDevices.contains(device)) {
            pendingDevices.add(device);
        }
        Intent intent = new Intent(context, FiiODeviceCommService.class);
        intent.putExtra("name", name);
        intent.putExtra("device", device);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("unknown", deviceType == -1);
        context.startService(intent);
        if (!bound) {
            bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /** Called with the service's notifier: no argument means a state change, 0 a disconnect. */
    @Override
    public void update(Observable observable, Object arg) {
        FiiODeviceCommService.ConnectionNotifier notifier = (FiiODeviceCommService.ConnectionNotifier) observable;
        BluetoothDevice device = service != null && service.device != null ? service.device : pendingDevice;
        if (device != null) {
            pendingDevices.remove(device);
        }
        if (notifier.connected) {
            if (device != null && !connectedDevices.contains(device)) {
                connectedDevices.add(device);
            }
            if (listener != null) {
                listener.onDeviceConnected(device, service.deviceType);
            }
        } else {
            boolean failed = device == null || !connectedDevices.remove(device);
            lastDisconnectTime = System.currentTimeMillis();
            if (listener != null) {
                listener.onDeviceDisconnected(device, failed);
            }
        }
    }

    public void onProfileDevices(List<BluetoothDevice> devices) {
        if (listener != null) {
            listener.onProfileDevices(devices);
        }
    }

    public void onUsbState(UsbDevice device, boolean attached) {
        if (attached) {
            if (!cachedDevices.contains(device)) {
                cachedDevices.add(device);
            }
        } else {
            cachedDevices.remove(device);
        }
        if (listener != null) {
            listener.onUsbState(device, attached);
        }
    }
}
