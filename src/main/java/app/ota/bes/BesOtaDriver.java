/*
 * Drives a USB firmware transfer and tracks its state through one lazily created shared instance.
 * readVersionInfo parses a firmware image for its version string, chip model, boot slot and flash
 * base address. reportProgress rearms a 15-second no-progress timeout on timeoutHandler, and sends
 * a progress map through PluginEventSender when a listener is set. notifyState and the teardown
 * path both call notifyAll on lock, waking a thread that waits for state changes. release runs
 * finalize, which resets the transfer fields and then stops the USB read and write threads and
 * releases the claimed interface.
 */
package app.ota.bes;

import com.telrizo.controlmoduel.model.utwsControl.HexUtils;

import android.app.Activity;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import mc.ResultSink;
import channel.ChannelSetup;
import app.bluetooth2.PluginEventSender;
import app.handlers.TaggedHandler;
import app.usb.programmer.GaiaClient;
import app.usb.programmer.UsbInputThread;
import app.usb.programmer.UsbOutputThread;
import util.LogFormatter;

import java.util.HashMap;
import java.util.Map;

public final class BesOtaDriver {

    public String version;
    public String filePath;
    public byte[] firmware;

    public int retryTimeout = 15;
    public int blockSize = 28;

    public GaiaClient cdcDriver;
    public Object storage;
    public TaggedHandler transferSession;
    public ChannelSetup protocol;

    public UsbDevice mDevice;
    public UsbDeviceConnection mConnection;
    public Activity mActivity;
    public ResultSink listener;

    public int state = 0;
    public String fwVersion = "";
    /** The device's firmware version as read over USB. */
    public String typeCVersion;
    /** The download's result code when it ends in a failure state. */
    public int result;

    /**
     * Static, so the chip model and flash base found by readVersionInfo are shared by every
     * instance and survive reset.
     */
    public static String chipModel = "";
    public static int flashBaseAddr;

    public static BesOtaDriver instance; // singleton
    /**
     * Monitor for state hand-offs: notifyState and finalize call notifyAll on it, so a thread
     * waiting on lock wakes and rechecks state.
     */
    public final Object lock = new Object();

    /**
     * readVersionInfo sets this from the SW_VER value: true when the value ends in a, false
     * otherwise. It is left unchanged when no SW_VER line is found.
     */
    public boolean isBootA = true;

    public final OtaHandler timeoutHandler = new OtaHandler(this, Looper.getMainLooper(), 0);

    public final OtaHandler resultHandler = new OtaHandler(this, Looper.getMainLooper(), 1);

    @Override
    public final void finalize() {
        // reset runs first, so firmware and version are dropped and the pending timeout message is
        // removed before the USB parts are torn down.
        reset();
        GaiaClient driver = this.cdcDriver;
        if (driver != null) {
            GaiaClient.log("BesCdcDriver release()");
            UsbInputThread readThread = (UsbInputThread) driver.readThread;
            if (readThread != null) {
                // Each worker thread gets its stop flag set and is then interrupted, so a thread
                // in an interruptible wait wakes and can see the flag. The reference is then
                // nulled so that a second release skips it.
                readThread.stopRequested = true;
                readThread.interrupt();
                driver.readThread = null;
            }
            UsbOutputThread writeThread = (UsbOutputThread) driver.writeThread;
            if (writeThread != null) {
                writeThread.stopRequested = true;
                writeThread.interrupt();
                driver.writeThread = null;
            }
            UsbDeviceConnection connection = (UsbDeviceConnection) driver.connection;
            // The interface is released only when both a connection and a claimed interface are
            // present.
            if (connection != null) {
                UsbInterface usbInterface = (UsbInterface) driver.usbInterface;
                if (usbInterface != null) {
                    connection.releaseInterface(usbInterface);
                    driver.usbInterface = null;
                }
            }
            this.cdcDriver = null;
        }
        if (transferSession != null) {
            transferSession = null;
        }
        try {
            synchronized (lock) {
                lock.notifyAll();
            }
        } catch (Exception exception) {
            log(exception.getMessage());
        }
    }

    /** Moves to newState and wakes the download thread waiting on lock. */
    public final void notifyState(int newState) {
        synchronized (lock) {
            state = newState;
            lock.notifyAll();
        }
    }

    public final void release() {
        finalize();
    }

    public final void log(String msg) {
        if (msg != null) {
            Log.d("BESCdcOtaImpl", "LOG: " + msg);
        }
    }

    public static synchronized BesOtaDriver getInstance() {
        if (instance == null) {
            instance = new BesOtaDriver();
        }
        return instance;
    }

    public BesOtaDriver() {
        log("BESImplVersion: BES lib V2.2BESImplTimeStamp\uff1a20191031");
    }


    public final void readVersionInfo(byte[] data) {
        // Bytes 12 to 15 of the image hold the build-info address and the last four bytes hold the
        // boot start address, so data needs at least 16 bytes.
        byte[] bOffset = new byte[4];
        System.arraycopy(data, 12, bOffset, 0, 4);
        byte[] bBuildAddr = new byte[4];
        System.arraycopy(data, data.length - 4, bBuildAddr, 0, 4);

        String addBuildInfo = HexUtils.toHex(bOffset);
        String addrStartBoot = HexUtils.toHex(bBuildAddr);

        Log.i("BESCdcOtaImpl", "FWdata:-------- " + HexUtils.toHex(data));
        log("buildInfoAddr = " + addBuildInfo + " bootStartAddrInt " + addrStartBoot);

        String msg;

        // Assembles both addresses little-endian, so bytes {0x00, 0x10, 0x00, 0x3C} give
        // 0x3C001000. With a boot start of 0x3C000000, flashBaseAddr becomes 0x3C000000 and start
        // below is 0x1000 = 4096.
        int buildInfoAddrInt = (bOffset[0] & 0xFF)
                + ((bOffset[1] & 0xFF) << 8)
                + ((bOffset[2] & 0xFF) << 16)
                + ((bOffset[3] & 0xFF) << 24);
        int bootStartAddrInt = (bBuildAddr[0] & 0xFF)
                + ((bBuildAddr[1] & 0xFF) << 8)
                + ((bBuildAddr[2] & 0xFF) << 16)
                + ((bBuildAddr[3] & 0xFF) << 24);

        flashBaseAddr = bootStartAddrInt & 0xFF000000;
        log("readOtafileVersion FLASH_BASE_ADDR :" + flashBaseAddr);

        // A build-info address that is not above the boot start would give a zero or negative
        // offset, so the image is reported as an error instead.
        if (buildInfoAddrInt <= bootStartAddrInt) {
            fwVersion = "F/w error";
            return;
        }

        int start = buildInfoAddrInt - bootStartAddrInt;
        log("8 buildInfoAddrInt = " + buildInfoAddrInt + " -  " + bootStartAddrInt + " = " + start);

        byte[] versionStartBytes = new byte[64];
        // Copies 64 bytes from start, so data must hold at least start + 64 bytes or arraycopy
        // throws.
        System.arraycopy(data, start, versionStartBytes, 0, 64);

        String versionMsg = new String(versionStartBytes, java.nio.charset.StandardCharsets.US_ASCII);
        log(versionMsg + "\n");

        boolean ok = versionMsg.contains("SW_VER") && versionMsg.contains("\n");
        if (ok) {
            String[] info = versionMsg.split("\n");
            for (int i = 0; i < info.length; i++) {
                String m = info[i];
                // A CHIP= line sets chipModel to 3005 or 3001 when it contains that text, and
                // otherwise leaves chipModel as it was. Such a line is never checked for SW_VER=.
                if (m != null && m.contains("CHIP=")) {
                    if (info[i].trim().contains("3005")) {
                        log("3005");
                        chipModel = "3005";
                    } else if (info[i].trim().contains("3001")) {
                        log("3001");
                        chipModel = "3001";
                    }
                } else {
                    String mm = info[i];
                    if (mm != null && mm.contains("SW_VER=")) {
                        // A trailing a selects boot A: SW_VER=1.2.3a yields fwVersion 1.2.3a and
                        // isBootA true, while 1.2.3b yields isBootA false.
                        msg = (info[i].replace("SW_VER=", "")).trim();
                        info[i] = msg;
                        if (msg != null && msg.endsWith("a")) {
                            log("check result is a boot ");
                            isBootA = true;
                        } else {
                            log("check result is b boot ");
                            isBootA = false;
                        }
                        log("info[i] " + info[i]);
                        fwVersion = info[i];
                        // The first SW_VER= line ends parsing, so later lines, including any later
                        // CHIP= line, are not read.
                        return;
                    } else {
                        log(" NOT versionMsg.startsWith(\"SW_VER\") && versionMsg.contains(\"\\n\")");
                    }
                }
            }
        }
        fwVersion = "F/w error";
    }

    public final void reportProgress(int progress) {
        Handler handler = this.timeoutHandler;
        // Each call clears the pending timeout message and, below 100, arms a new one 15000 ms
        // out. The timeout therefore fires only after 15 seconds without a progress report.
        handler.removeMessages(1);
        if (progress != 100) {
            handler.sendEmptyMessageDelayed((byte) 1, 15000);
        }
        if (listener != null) {
            LogFormatter.logProgress(progress, "onProgress: ", "BesOtaLib");
            // Converts a percentage to a fraction, so 45 becomes 0.45f.
            float v = progress / 100.0f;
            boolean canStop = false;
            Map<String, Object> map = new HashMap<>();
            map.put("status", "installing");
            map.put("progress", v);
            map.put("canStop", canStop);
            PluginEventSender.send(map);
        }
    }

    /**
     * filePath and fwVersion are left unchanged; state returns to idle (28), the state
     * OtaWorkerThread downloads from.
     */
    public final void reset() {
        version = null;
        firmware = null;
        blockSize = 28;
        state = 28;
        timeoutHandler.removeMessages((byte) 1);
    }
}
