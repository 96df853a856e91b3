package viewmodel;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import h3.ConnectionManager;
import m3.DeviceSession;
import state.DeviceState;

/**
 * Base view model of the device screens (DeviceActivity): holds the screen's handler, the
 * connection manager and the device session, and turns connection callbacks into LiveData.
 * The callbacks come from service threads, so values are posted.
 */
public class BaseDeviceViewModel extends AndroidViewModel implements DeviceState, ConnectionManager.Listener,
        DeviceSession.Callback {
    public Handler handler;
    public ConnectionManager connectionManager;
    public final DeviceSession deviceSession = DeviceSession.getInstance();
    public DeviceSession.Callback sessionCallback;
    /** Data a screen shows (a scan result list, a device to open ...). */
    public final MutableLiveData<Object> dataEvent = new MutableLiveData<>();
    /** True while a connection is being made. */
    public final MutableLiveData<Boolean> stateEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> connected = new MutableLiveData<>(false);

    public BaseDeviceViewModel(@NonNull Application application) {
        super(application);
        connectionManager = ConnectionManager.getInstance(application);
        connectionManager.listener = this;
        connectionManager.state = this;
        sessionCallback = this;
        deviceSession.callback = this;
    }

    public Context getContext() {
        return getApplication();
    }

    @Override
    public MutableLiveData<Boolean> connectedData() {
        return connected;
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device, int deviceType) {
        stateEvent.postValue(false);
        connected.postValue(true);
        deviceSession.notifyChanged(deviceType, true);
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device, boolean failed) {
        stateEvent.postValue(false);
        connected.postValue(false);
        deviceSession.notifyChanged(-1, false);
    }

    @Override
    public void onProfileDevices(List<BluetoothDevice> devices) {
    }

    @Override
    public void onUsbState(UsbDevice device, boolean attached) {
    }

    @Override
    public void onSessionChanged(int deviceType, boolean connected) {
    }

    @Override
    protected void onCleared() {
        if (connectionManager.listener == this) {
            connectionManager.listener = null;
        }
        if (connectionManager.state == this) {
            connectionManager.state = null;
        }
        if (deviceSession.callback == this) {
            deviceSession.callback = null;
        }
    }
}
