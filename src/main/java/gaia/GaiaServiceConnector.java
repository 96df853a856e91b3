package gaia;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.telrizo.controlmoduel.ble.GAIAGATTBLEService;

import app.ContextHolder;
import model.DeviceModel;
import service.BleService;

/**
 * A device link through GAIAGATTBLEService: binds the service, connects it to the device, and
 * hands what the service reports to the handlers of the screens.
 */
public final class GaiaServiceConnector extends DeviceModel.Connector {
    public BleService service;
    public final BluetoothDevice device;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            for (Handler target : handlers) {
                target.sendMessage(Message.obtain(msg));
            }
        }
    };
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((GAIAGATTBLEService.LocalBinder) binder).getService();
            service.addHandler(handler);
            if (service.getDevice() == null || !service.getDevice().equals(device)) {
                service.connectToDevice(device.getAddress());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public GaiaServiceConnector(Context context, BluetoothDevice device) {
        this.device = device;
        Context app = context.getApplicationContext();
        ContextHolder.Holder.INSTANCE.context = app;
        app.bindService(new Intent(app, GAIAGATTBLEService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /** Stops passing on what the device sends; the service stays bound until the screen unbinds. */
    @Override
    public void release() {
        handlers.clear();
    }
}
