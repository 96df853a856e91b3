package rd;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.utils.DeviceHelper;
import com.telrizo.controlmoduel.bluetooth.utils.FiiOBtUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import q2.FlutterRouter;
import q3.DeviceInfo;
import r3.DeviceRegistry;
import viewmodel.BaseDeviceViewModel;

/**
 * Home's model: the saved devices (DeviceRegistry, loaded from Room), their connection state,
 * and connecting the one the user taps. A device whose link came up is handed to the screen
 * (deviceEvent) to open its control screen.
 */
@SuppressLint("MissingPermission")
public class HomeViewModel extends BaseDeviceViewModel implements DeviceRegistry.Listener {
    public final DeviceRegistry registry = DeviceRegistry.Holder.INSTANCE;
    /** A connected device whose control screen is to open. */
    public final MutableLiveData<DeviceInfo> deviceEvent = new MutableLiveData<>();
    /** True when a connection failed. */
    public final MutableLiveData<Boolean> deviceStateEvent = new MutableLiveData<>();
    /** The device list changed. */
    public final MutableLiveData<List<DeviceInfo>> listEvent = new MutableLiveData<>();
    /** False when a refresh finished. */
    public final MutableLiveData<Boolean> listStateEvent = new MutableLiveData<>();
    /** A message for the user (string resource). */
    public final MutableLiveData<Integer> resultEvent = new MutableLiveData<>();
    /** The device being connected on the user's request. */
    public DeviceInfo connecting;

    public HomeViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onDevicesChanged() {
        listEvent.postValue(registry.devices);
    }

    private UsbDevice findUsbDevice(DeviceInfo info) {
        UsbManager manager = (UsbManager) getApplication().getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : manager.getDeviceList().values()) {
            if (Objects.equals(device.getProductName(), info.name)) {
                return device;
            }
        }
        return null;
    }

    /** USB devices open at once when attached; Bluetooth ones open once their link is up. */
    public void connect(DeviceInfo info) {
        if (info.type == 4) {
            if (findUsbDevice(info) != null) {
                info.connected = true;
                deviceEvent.setValue(info);
            } else {
                resultEvent.setValue(R.string.home_usb_not_attached);
            }
            return;
        }
        // A network device (type 5, added by QR code or the linker) opens its linker page, as
        // Discovery's devices tab opens it.
        if (info.type == 5) {
            FlutterRouter.FlutterRouterHolder.instance.openDevice(info.address, info.name);
            return;
        }
        BluetoothAdapter adapter = connectionManager.bluetoothAdapter;
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(info.address)) {
            resultEvent.setValue(R.string.bt_connect_failure);
            return;
        }
        // UTWS earbuds (type 7) are linked over BLE by DeviceActivity.openDeviceActivity as their
        // screen opens.
        if (info.code == 7) {
            deviceEvent.setValue(info);
            return;
        }
        // GAIA-type devices are linked by their own screen through the GAIA service, which reads
        // the address stored here (as BluetoothAdapterModel does); no RFCOMM link is opened.
        if (FiiOBtUtils.isBleDevice(info.code) || info.code == 21 || info.code == 27) {
            getApplication().getSharedPreferences("GaiaControlPreferences", Context.MODE_PRIVATE).edit()
                    .putString("Device Bluetooth address", info.address).apply();
            deviceEvent.setValue(info);
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(info.address);
        connecting = info;
        if (connectionManager.connectedDevices.contains(device) && connectionManager.service != null
                && connectionManager.service.stateNotifier.connected) {
            onDeviceConnected(device, info.code);
            return;
        }
        stateEvent.setValue(true);
        connectionManager.connect(device, info.code, info.name);
    }

    public void cancelConnect() {
        connecting = null;
        if (connectionManager.service != null) {
            connectionManager.service.stopConnection(false);
        }
    }

    public void deleteDevices(List<DeviceInfo> devices) {
        registry.deleteDevices(new ArrayList<>(devices));
        listEvent.setValue(registry.devices);
    }

    /** Marks which saved devices are connected now (USB attached, Bluetooth link or profile up). */
    public void refreshDevices() {
        UsbManager manager = (UsbManager) getApplication().getSystemService(Context.USB_SERVICE);
        for (DeviceInfo info : registry.devices) {
            if (info.type == 4) {
                info.connected = findUsbDevice(info) != null;
            } else {
                boolean linked = false;
                for (BluetoothDevice device : connectionManager.connectedDevices) {
                    linked |= device.getAddress().equals(info.address);
                }
                info.connected = linked;
            }
        }
        listEvent.setValue(registry.devices);
        listStateEvent.setValue(false);
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device, int deviceType) {
        super.onDeviceConnected(device, deviceType);
        for (DeviceInfo info : registry.devices) {
            if (device != null && device.getAddress().equals(info.address)) {
                info.connected = true;
            }
        }
        listEvent.postValue(registry.devices);
        DeviceInfo info = connecting;
        if (info != null && device != null && device.getAddress().equals(info.address)) {
            connecting = null;
            deviceEvent.postValue(info);
        }
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device, boolean failed) {
        super.onDeviceDisconnected(device, failed);
        for (DeviceInfo info : registry.devices) {
            if (device != null && device.getAddress().equals(info.address)) {
                info.connected = false;
            }
        }
        listEvent.postValue(registry.devices);
        if (failed && connecting != null) {
            connecting = null;
            deviceStateEvent.postValue(true);
        }
    }

    @Override
    public void onProfileDevices(List<BluetoothDevice> devices) {
        for (DeviceInfo info : registry.devices) {
            for (BluetoothDevice device : devices) {
                if (device.getAddress().equals(info.address)) {
                    info.connected = true;
                }
            }
        }
        listEvent.postValue(registry.devices);
    }

    /** A supported USB device that is plugged in joins the saved list (keyed by its product name). */
    @Override
    public void onUsbState(UsbDevice device, boolean attached) {
        if (attached) {
            DeviceInfo info = new DeviceInfo(device.getProductName(), DeviceHelper.deviceTypeOfUsb(device), 4,
                    device.getProductName(), "");
            info.connected = true;
            registry.connectDevice(info);
        }
        listEvent.postValue(registry.devices);
    }
}
