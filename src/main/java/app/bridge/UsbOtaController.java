/*
 * Drives one USB HID firmware update and owns the state it shares with its worker threads. start
 * reports a preparing status and hands setup to a background worker, which fills in the device,
 * connection, endpoints and report descriptor and then starts an I/O thread. Outgoing frames pass
 * through enqueue into a queue that the I/O thread writes with writeOutput. The I/O thread pulls
 * incoming reports with readInput. fail reports a single failed status and then runs cleanup;
 * cancel and release call cleanup directly, so they end the update without a failed status.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbManager;

import app.dispatch.DispatchReceiver;

import app.bridge3.ActionDispatcher;
import maps.MapBuilder;
import app.activity.ActivityTracker;
import app.bluetooth2.PluginEventSender;

import app.usbota.UsbOtaCallback;
import util.ByteUtil;
import executor.BackgroundExecutor;
import app.log.Logger2;

import usb.hid.HidDescriptor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

public final class UsbOtaController implements UsbOtaCallback {

    private static final String TAG = "BluetrumUsbOtaLib";

    /**
     * Monitor that the setup worker waits on for up to a minute after asking for USB permission.
     */
    public final Object permissionLock = new Object();
    public final String path;
    public final Activity activity;
    public final UsbManager usbManager;
    public final OtaController otaController;
    public final DispatchReceiver usbReceiver = new DispatchReceiver(1, this);

    public UsbDevice device;
    public UsbDeviceConnection connection;
    public UsbEndpoint inEndpoint;
    public UsbEndpoint outEndpoint;
    public HidDescriptor reportDescriptor;

    /**
     * Holds outgoing frames: enqueue adds copies and the I/O thread drains them to the OUT
     * endpoint.
     */
    public final LinkedBlockingQueue inputQueue = new LinkedBlockingQueue<>();
    /**
     * running keeps the I/O loop alive; stopped makes enqueue drop data and ends the loop and
     * setup. These flags are volatile because the setup worker, the I/O thread and callers touch
     * them from different threads.
     */
    public volatile boolean running;
    public volatile boolean failed;
    public volatile boolean stopped;
    public volatile boolean installing;

    /**
     * Counted down by the I/O thread when the GUID acknowledgement arrives; the setup worker waits
     * on it for three seconds.
     */
    public volatile CountDownLatch guidAckLatch;
    public boolean receiverRegistered;

    /**
     * An activity must be current at construction, because the USB service is looked up through
     * it.
     */
    public UsbOtaController(String str) {
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(0, this);
        this.path = str;
        Activity activity = ActivityTracker.current;
        this.activity = activity;
        this.usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        this.otaController = new OtaController(multiTypeAdapter, new ActionDispatcher(9, this));
    }

    // ===== UsbOtaCallback =====

    @Override
    public void start() {
        reportStatus("preparing", null);
        BackgroundExecutor.execute(new UsbOtaWorker(this, 0));
    }

    @Override
    public void cancel() {
        cleanup();
    }

    /** This update cannot resume: a resume fails it. */
    @Override
    public void resume() { fail();
    }

    @Override
    public void release() {
        cleanup();
    }

    // Init/cleanup, IO queues, status report.

    public void fail() {
        // Only the first caller gets past this check, so failures raised by both the setup worker
        // and the I/O thread report and clean up once.
        synchronized (this) {
            if (failed) return;
            failed = true;
            installing = false;
        }
        reportStatus("failed", null);
        cleanup();
    }

    public static void reportStatus(String status, Float progress) {
        HashMap<String, Object> event = MapBuilder.newMap("status", status);
        if (progress != null) {
            event.put("progress", progress);
        }
        // Every event, progress ones included, says the update cannot be stopped;
        // reportStatus("installing", 0.0f) sends status, progress 0.0 and canStop false.
        event.put("canStop", false);
        PluginEventSender.send(event);
    }

    public void cleanup() {
        Context context;
        // These flags are changed before the connection is closed, so the I/O loop exits at its
        // next check and later enqueue calls drop their data.
        this.running = false;
        this.stopped = true;
        this.inputQueue.clear();
        // The registration flag lets cleanup run more than once without unregistering twice; a
        // receiver that is already gone is only logged.
        if (this.receiverRegistered && (context = this.activity) != null) {
            try {
                context.unregisterReceiver(this.usbReceiver);
            } catch (IllegalArgumentException e) {
                Logger2.warn(TAG, "Receiver was not registered: " + e.getMessage());
            }
            this.receiverRegistered = false;
        }
        try {
            UsbDeviceConnection usbDeviceConnection = this.connection;
            if (usbDeviceConnection != null) {
                usbDeviceConnection.close();
            }
        } catch (Exception e) {
            Logger2.warn(TAG, "close connection: " + e.getMessage());
        }
        this.connection = null;
        this.inEndpoint = null;
        this.outEndpoint = null;
        try {
            // Reset failures are logged so that cleanup still returns normally.
            this.otaController.reset();
        } catch (Exception e) {
            Logger2.warn(TAG, "otaManager.release: " + e.getMessage());
        }
    }

    public void writeOutput(byte[] data) {
        UsbDeviceConnection usbDeviceConnection = this.connection;
        if (usbDeviceConnection != null) {
            UsbEndpoint endpoint = this.outEndpoint;
            if (endpoint != null) {
                // One bulk transfer with a one second timeout; the returned count or error is only
                // logged, not acted on.
                int status = usbDeviceConnection.bulkTransfer(endpoint, data, data.length, 1000);
                Logger2.debug(TAG, "setEndpointReport status=" + status + " data=" + ByteUtil.toHex(data));
            }
        }
    }

    public byte[] readInput() {
        UsbDeviceConnection usbDeviceConnection = this.connection;
        if (usbDeviceConnection == null || this.inEndpoint == null) {
            return null;
        }
        // One read of at most one max-size packet with a 200 ms timeout; a timeout or error gives
        // null, and a short read is trimmed to its received length.
        byte[] buffer = new byte[this.inEndpoint.getMaxPacketSize()];
        int received = usbDeviceConnection.bulkTransfer(this.inEndpoint, buffer, buffer.length, 200);
        if (received <= 0) {
            return null;
        }
        return Arrays.copyOf(buffer, received);
    }

    public void enqueue(byte[] data) {
        if (data == null || this.stopped) {
            return;
        }
        try {
            // The copy keeps later changes to the caller's array out of the queued frame; the
            // queue has no capacity bound, so put does not wait.
            this.inputQueue.put(Arrays.copyOf(data, data.length));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Restores the leading 0xAB of a frame that arrived starting with 0x47 0x4D. */
    public static byte[] addFrameHeader(byte[] data) {
        // Example: a 64-byte report starting 0x47 0x4D becomes 64 bytes, 0xAB followed by the
        // first 63 input bytes, so its last byte is dropped; a 10-byte one becomes 11 bytes. Input
        // already starting 0xAB 0x47 0x4D, or shorter than three bytes, comes back unchanged.
        if (data.length >= 3 && !(data[0] == -85 && data[1] == 71 && data[2] == 77) && data[0] == 71 && data[1] == 77) {
            int size = Math.min(data.length + 1, 64);
            byte[] framed = new byte[size];

            framed[0] = (byte) 0xAB;
            System.arraycopy(data, 0, framed, 1, Math.min(data.length, size - 1));
            return framed;
        }
        return data;
    }
}
