// Stand-in for the Qualcomm GAIA client library (not served by any registry): its RFCOMM Communicator,
// built as kind 12 by media/decoder/DispatchTask: first is the ReceivingThread, second the SendingThread,
// third the BluetoothSocket they run on. Also the Dart host's OTA host API that app/pigeon/BesHostApiHandler
// serves (the generated Pigeon interface is not here): startOta starts the USB update engine the request's
// otaType names and keeps it in usbOtaHolder; startTargetOta runs the BES Bluetooth engine on the device
// selectDevice/connectByAddress chose, kept in btOtaHolder.child.value (btOtaHolder.value is the plugin
// binding its status goes out on); activeQuery is the running version query.
package app.bluetooth3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import app.activity.ActivityTracker;
import app.bes.ota.BesBtOtaEngine;
import app.bridge.UsbOtaController;
import app.bridge2.DispatchAdapter;
import app.ota2.UsbOtaUpgrader;
import app.pigeon.DeviceConfig;
import app.pigeon.OtaRequest;
import app.pigeon.OtaTarget;
import app.scan.FolderScanTask;
import app.session.CallbackAdapter;
import app.usb.window.DelegateAdapter;
import app.usbota.UsbOtaCallback;
import app.util.AppContext;
import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils.DeviceProtocol;
import ota.worker.UsbOtaClient;
import session.model.SessionConfig;
import usb.upgrade.SerialUpgrader;
import bluetooth.events.OtaMessageHandler;
import usbota.TagAnnotation;

public final class BesHostApi {
    public static final BesHostApi DEFAULT = new BesHostApi(0, false);
    public final int kind;
    public Object first;
    public Object second;
    public Object third;

    public final DelegateAdapter usbOtaHolder = new DelegateAdapter(0, null);
    public final FolderScanTask btOtaHolder = new FolderScanTask();
    public Object activeQuery;

    public BesHostApi(int kind, boolean unused) {
        this.kind = kind;
        btOtaHolder.child = new FolderScanTask();
    }

    /** USB update from a local file: Bluetrum HID ("BLUETRUM_USB"), BES CDC ("BES_USB"), Sprint bulk ("SPRINT_USB"), KtMicro serial ("KTMICRO_USB") or QCC HID ("QCC_USB"; names ours). */
    public void startOta(OtaRequest request) {
        UsbOtaCallback previous = (UsbOtaCallback) usbOtaHolder.target;
        if (previous != null) previous.release();
        String type = request.otaType.toUpperCase();
        UsbOtaCallback engine;
        if (type.contains("BLUETRUM")) {
            engine = new UsbOtaController(request.otaPath);
        } else if (type.contains("BES")) {
            // The worker's done (2, 4) and failed (3) messages go to the code's own TagAnnotation callback,
            // which reports them to the host.
            TagAnnotation[] bes = new TagAnnotation[1];
            engine = bes[0] = new TagAnnotation(ActivityTracker.current, request.otaPath, new Handler(Looper.getMainLooper(),
                    m -> new OtaMessageHandler(5, bes[0]).handleMessage(m)));
        } else if (type.contains("SPRINT")) {
            UsbOtaClient client = new UsbOtaClient(ActivityTracker.current);
            client.filePath = request.otaPath;
            engine = client;
        } else if (type.contains("KT")) {
            Collection<UsbDevice> devices = ((UsbManager) AppContext.get().getSystemService(Context.USB_SERVICE))
                    .getDeviceList().values();
            if (devices.size() != 1) throw new IllegalStateException("expect exactly one USB device");
            engine = new SerialUpgrader(AppContext.get(), devices.iterator().next(), request.otaPath);
        } else if (type.contains("QCC")) {
            UsbOtaUpgrader upgrader = new UsbOtaUpgrader(request.otaPath);
            upgrader.adapter = new DispatchAdapter(0, usbOtaHolder);
            engine = upgrader;
        } else {
            throw new IllegalArgumentException("unsupported otaType " + request.otaType);
        }
        usbOtaHolder.target = engine;
        engine.start();
    }

    public BluetoothDevice selected;

    public Object connect(DeviceConfig config) {
        throw new UnsupportedOperationException("BES connect by config is not available");
    }

    public void disconnect() {
        selected = null;
    }

    /** Picks the bonded device of that name for the next update. */
    public void selectDevice(String name) {
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            if (device.getName() != null && device.getName().equals(name)) selected = device;
        }
    }

    /** Picks the device at address for the next update (the engine connects when it starts). */
    public Object connectByAddress(Long connectMode, String address) {
        if (!BluetoothAdapter.checkBluetoothAddress(address)) return Boolean.FALSE;
        selected = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        return Boolean.TRUE;
    }

    /** BES update over Bluetooth (otaType BES_BT_2, or BES_BT_TOTA_2 for TOTA v2) from a local file. */
    public void startTargetOta(OtaTarget target) {
        SessionConfig config = new SessionConfig();
        config.header = DeviceProtocol.PROTOCOL_SPP;
        config.enabled = "BES_BT_TOTA_2".equalsIgnoreCase(target.otaType);
        BesBtOtaEngine engine = new BesBtOtaEngine(selected, Uri.fromFile(new File(target.otaPath)), config);
        engine.setCallback(new CallbackAdapter(0, btOtaHolder));
        ((FolderScanTask) btOtaHolder.child).value = engine;
        engine.start();
    }

    /** Stops both threads and closes the socket. */
    public void close() {
        if (first != null) {
            ((Thread) first).interrupt();
        }
        if (second != null) {
            ((Thread) second).interrupt();
        }
        if (third != null) {
            try {
                ((BluetoothSocket) third).close();
            } catch (IOException e) {
                // the socket is gone either way
            }
        }
    }
}
