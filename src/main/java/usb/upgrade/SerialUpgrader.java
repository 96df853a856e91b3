package usb.upgrade;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import app.dispatch.DispatchReceiver;

import app.bluetooth2.PluginEventSender;
import app.bridge.MultiTypeAdapter;
import app.camera.bridge.DispatchRunnable;
import app.usbota.UsbOtaCallback;
import executor.BackgroundExecutor;
import serial.SerialReader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * KtMicro firmware update over the device's USB serial (CDC) port. state is the step whose reply
 * the serial listener awaits; offset and packetIndex track the file transfer. Status goes to Dart
 * as status/progress/canStop events.
 */
public class SerialUpgrader implements UsbOtaCallback {
    public static final String ACTION_USB_PERMISSION = "usb.upgrade.USB_PERMISSION";

    public final Context context;
    public final UsbManager usbManager;
    public final UsbDevice device;
    public final String filePath;
    public final int fileSize;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Object lock = new Object();
    public SerialReader.Listener serialListener;
    public UsbDeviceConnection connection;
    public UsbInterface dataInterface;
    public UsbEndpoint endpoint;
    public UsbEndpoint inEndpoint;
    public UsbSerialPort port;
    public SerialReader reader;
    public volatile int state;
    public volatile boolean active = true;
    public int offset;
    public int packetIndex;
    public int ackCount;
    public int sentBytes;
    public int sentPackets;

    public SerialUpgrader(Context context, UsbDevice device, String filePath) {
        this.context = context;
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        this.device = device;
        this.filePath = filePath;
        this.fileSize = filePath == null ? 0 : (int) new File(filePath).length();
    }

    /** Sends a status event (progress left out when null; canStop is always false). */
    public static void report(String status, Float progress) {
        HashMap<String, Object> event = new HashMap<>();
        event.put("status", status);
        if (progress != null) {
            event.put("progress", progress);
        }
        event.put("canStop", Boolean.FALSE);
        PluginEventSender.send(event);
    }

    public static void notifyStatus(String status, Float progress) {
        report(status, progress);
    }

    /**
     * One data packet (layout inferred from the callers, not documented in the code): type, the
     * 4-byte little-endian file offset, the 2-byte little-endian length, then length data bytes.
     */
    public static byte[] buildPacket(int type, int length, int offset, byte[] data) {
        int n = Math.max(0, length);
        byte[] packet = new byte[7 + n];
        packet[0] = (byte) type;
        packet[1] = (byte) offset;
        packet[2] = (byte) (offset >> 8);
        packet[3] = (byte) (offset >> 16);
        packet[4] = (byte) (offset >> 24);
        packet[5] = (byte) n;
        packet[6] = (byte) (n >> 8);
        System.arraycopy(data, 0, packet, 7, n);
        return packet;
    }

    public void requestPermission(UsbDevice usbDevice) {
        PendingIntent intent = PendingIntent.getBroadcast(context, 0,
                new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        usbManager.requestPermission(usbDevice, intent);
    }

    /** Opens the device's CDC data interface (bulk IN and OUT); null when the device has none. */
    public UsbSerialPort openPort() {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            UsbEndpoint out = null;
            UsbEndpoint in = null;
            for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
                UsbEndpoint ep = usbInterface.getEndpoint(e);
                if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    continue;
                }
                if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    out = ep;
                } else {
                    in = ep;
                }
            }
            if (out == null || in == null) {
                continue;
            }
            UsbDeviceConnection conn = usbManager.openDevice(device);
            if (conn == null || !conn.claimInterface(usbInterface, true)) {
                if (conn != null) {
                    conn.close();
                }
                return null;
            }
            connection = conn;
            dataInterface = usbInterface;
            endpoint = out;
            inEndpoint = in;
            final UsbDeviceConnection c = conn;
            final UsbEndpoint bulkOut = out;
            final UsbEndpoint bulkIn = in;
            return new UsbSerialPort() {
                @Override
                public void write(byte[] src, int timeout) throws IOException {
                    if (c.bulkTransfer(bulkOut, src, src.length, timeout) < 0) {
                        throw new IOException("bulk write failed");
                    }
                }

                @Override
                public int read(byte[] dest, int timeout) throws IOException {
                    if (!active) {
                        throw new IOException("port closed");
                    }
                    return Math.max(0, c.bulkTransfer(bulkIn, dest, dest.length, timeout));
                }
            };
        }
        return null;
    }

    /**
     * The host's startOta: replies go to the serial state machine (MultiTypeAdapter.d); the
     * permission worker (DispatchRunnable 7) waits for the answer the receiver (DispatchReceiver kind 13) wakes
     * it with, then opens the port and starts the handshake.
     */
    @Override
    public void start() {
        serialListener = new MultiTypeAdapter(1, this);
        DispatchReceiver receiver = new DispatchReceiver(13, this);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        BackgroundExecutor.execute(new DispatchRunnable(receiver, 7, device));
    }

    @Override
    public void cancel() {
        release();
    }

    /** A serial update cannot resume: a resume fails it. */
    @Override
    public void resume() {
        report("failed", null);
        release();
    }

    /** Stops the reader and closes the connection; safe to call more than once. */
    @Override
    public void release() {
        active = false;
        if (reader != null) {
            reader.stop();
            reader = null;
        }
        if (connection != null) {
            if (dataInterface != null) {
                connection.releaseInterface(dataInterface);
            }
            connection.close();
            connection = null;
        }
        port = null;
    }
}
