// Stand-in for the Qualcomm GAIA client library (not served by any registry): its RFCOMM Communicator,
// built as kind 12 by media/decoder/DispatchTask: first is the ReceivingThread, second the SendingThread,
// third the BluetoothSocket they run on. Also the Dart host's OTA host API that app/pigeon/BesHostApiHandler
// serves (the generated Pigeon interface is not here): startOta starts the USB update engine the request's
// otaType names and keeps it in usbOtaHolder; btOtaHolder.child.value holds the Bluetooth engine,
// activeQuery the running version query.
package app.bluetooth3;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;

import app.bridge.UsbOtaController;
import app.bridge2.DispatchAdapter;
import app.ota2.UsbOtaUpgrader;
import app.pigeon.DeviceConfig;
import app.pigeon.OtaRequest;
import app.pigeon.OtaTarget;
import app.scan.FolderScanTask;
import app.usb.window.DelegateAdapter;
import app.usbota.UsbOtaCallback;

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

    /** USB update from a local file: Bluetrum HID ("BLUETRUM_USB") or QCC HID ("QCC_USB"; names ours). */
    public void startOta(OtaRequest request) {
        UsbOtaCallback previous = (UsbOtaCallback) usbOtaHolder.target;
        if (previous != null) previous.release();
        String type = request.otaType.toUpperCase();
        UsbOtaCallback engine;
        if (type.contains("BLUETRUM")) {
            engine = new UsbOtaController(request.otaPath);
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

    // The BES Bluetooth connection and target calls: their engine is not in the code.
    public Object connect(DeviceConfig config) {
        throw new UnsupportedOperationException("BES connect is not available");
    }

    public void disconnect() {
    }

    public void selectDevice(String name) {
        throw new UnsupportedOperationException("BES device selection is not available");
    }

    public Object connectByAddress(Long connectMode, String address) {
        throw new UnsupportedOperationException("BES connect is not available");
    }

    public void startTargetOta(OtaTarget target) {
        throw new UnsupportedOperationException("BES target update is not available");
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
