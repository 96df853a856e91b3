package gaia;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.telrizo.controlmoduel.ble.GAIAGATTBLEService;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

import java.util.Arrays;

import app.ContextHolder;
import model.DeviceModel;
import service.BleService;
import util.ByteUtil;

/**
 * A device link through GAIAGATTBLEService: binds the service, connects it to the device (or,
 * without one, keeps the device the service is linked to), and hands what the service reports to
 * the handlers of the screens. With raw set they get the service's own messages; otherwise the
 * link's messages the tabbed screens take: 144176 ready, 144177 lost, 144178 a reply as the hex of
 * its GAIA frame (FF 01 00 length, then the GATT packet: vendor, command, payload). The frames
 * those screens send (out-box 393217) go to the device as GATT packets, without the frame head.
 */
public final class GaiaServiceConnector extends DeviceModel.Connector {
    public static final int LINK_READY = 144176;
    public static final int LINK_LOST = 144177;
    public static final int LINK_DATA = 144178;
    public BleService service;
    public BluetoothDevice device;
    public boolean raw;
    private static Object lastFrame, lastService;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Message out = raw ? Message.obtain(msg) : translate(msg);
            if (out == null) return;
            for (Handler target : handlers.toArray(new Handler[0])) {
                target.sendMessage(Message.obtain(out));
            }
        }
    };
    /** The frames of the tabbed screens' controllers, written to the device. */
    public final Handler outbox = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // every open screen's connector hears the frame: it goes out once on a link
            if (msg.what == 393217 && msg.obj instanceof byte[] && service != null
                    && (msg.obj != lastFrame || service != lastService)) {
                lastFrame = msg.obj;
                lastService = service;
                byte[] frame = (byte[]) msg.obj;
                if (frame.length >= 4 && (frame[0] & 0xFF) == 0xFF) {
                    service.sendGAIAPacket(Arrays.copyOfRange(frame, 4, 4 + (frame[3] & 0xFF) + 4));
                }
            }
        }
    };
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // only the GAIA service's binder is taken
            if (!(binder instanceof GAIAGATTBLEService.LocalBinder)) return;
            GAIAGATTBLEService gaia = ((GAIAGATTBLEService.LocalBinder) binder).getService();
            service = gaia;
            service.addHandler(handler);
            if (device == null) {
                device = service.getDevice();
            }
            if (gaia.ready && device != null && device.equals(gaia.getDevice())) {
                handler.obtainMessage(GAIAGATTBLEService.MESSAGE_GAIA_READY, device).sendToTarget();
            } else if (device != null) {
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
        CommMSGController.getmInstance().addOutBoxHandler(outbox);
        app.bindService(new Intent(app, GAIAGATTBLEService.class), connection, Context.BIND_AUTO_CREATE);
    }

    private static Message translate(Message msg) {
        switch (msg.what) {
            case GAIAGATTBLEService.MESSAGE_GAIA_READY:
                return Message.obtain(null, LINK_READY);
            case GAIAGATTBLEService.MESSAGE_CONNECTION_STATE:
                return msg.arg1 == BluetoothProfile.STATE_DISCONNECTED ? Message.obtain(null, LINK_LOST) : null;
            case GAIAGATTBLEService.MESSAGE_GAIA_PACKET:
                byte[] packet = (byte[]) msg.obj;
                return Message.obtain(null, LINK_DATA, String.format("FF0100%02X", packet.length - 4) + ByteUtil.toHex(packet));
            default:
                return null;
        }
    }

    /** The screen's frames go out on the link again. */
    @Override
    public void attach(Handler handler) {
        super.attach(handler);
        CommMSGController.getmInstance().addOutBoxHandler(outbox);
    }

    /** Stops passing on what the device sends; the service stays bound until the screen unbinds. */
    @Override
    public void release() {
        handlers.clear();
        CommMSGController.getmInstance().removeOutBoxHandler(outbox);
    }
}
