/*
 * Runs one of two deferred jobs chosen by mode, with the four generic fields holding different
 * types for each job. Mode 0 passes the fields straight to RcspAuth.d. Every other mode reads a
 * device name over USB: it finds the device, gets permission (waiting up to 30 seconds), opens it
 * and handshakes, then tries each address until a non-empty string comes back. The outcome goes to
 * the f_2 held by the dispatcher, as d with the name or c with an error, and the USB client is
 * released on every path before reporting.
 */
package bluetooth.events;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Build;

import com.jieli.jl_bt_ota.impl.RcspAuth;

import dev.flutter.packages.file_selector_android.f_2;

import app.log.Logger2;

import ota.worker.UsbOtaClient;

import app.bluetooth.spp.MultiTypeDispatcher;

import java.util.Arrays;

/**
 * The fields are untyped so one Runnable can carry either job; their real types depend on mode,
 * and a mismatch fails with a ClassCastException inside run.
 */
public final class RescueNameReader implements Runnable {
    public final int mode;
    public final Object target;
    public final Object input;
    /**
     * count is the int argument in mode 0 and the length passed to each read in the other modes.
     */
    public final int count;
    public final Object payload;

    public RescueNameReader(Object target, Object input, int count, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.input = input;
        this.count = count;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                // Mode 0 expects an RcspAuth target, a BluetoothDevice input and a String payload.
                RcspAuth.d((RcspAuth) target, (BluetoothDevice) input, count, (String) payload);
                return;
            // Any mode other than 0 is the USB name read: target is the UsbOtaClient, input the
            // int array of addresses, count the read length, and payload a MultiTypeDispatcher
            // whose target is the f_2 callback.
            default: {
                UsbOtaClient usbOtaClient = (UsbOtaClient) target;
                int[] addresses = (int[]) input;
                int length = count;
                MultiTypeDispatcher multiTypeDispatcher = (MultiTypeDispatcher) payload;
                // These are declared outside the try so they are definitely assigned after it; the
                // catch always returns, so the code below runs only when the whole sequence
                // succeeded.
                Throwable releaseError;
                String name;
                try {
                    Logger2.info("SprintOtaLib", "[DIAG][SPRINT-RESCUE] readRescueDeviceName enter addresses=" + Arrays.toString(addresses) + " length=" + length);
                    // findDevice runs only when no device is cached, so an already cached device
                    // is reused without a lookup.
                    if (usbOtaClient.usbDevice == null && !usbOtaClient.findDevice()) {
                        throw new IllegalStateException("DEVICE_NOT_FOUND");
                    }
                    Logger2.info("SprintOtaLib", "[DIAG][SPRINT-RESCUE] mUsbDevice=" + usbOtaClient.usbDevice.getDeviceName()
                            + " product=" + usbOtaClient.usbDevice.getProductName()
                            + " vid=0x" + Integer.toHexString(usbOtaClient.usbDevice.getVendorId())
                            + " pid=0x" + Integer.toHexString(usbOtaClient.usbDevice.getProductId())
                            + " hasPermission=" + usbOtaClient.usbManager.hasPermission(usbOtaClient.usbDevice));
                    usbOtaClient.prepare();
                    // Permission is requested only when it is missing.
                    if (!usbOtaClient.usbManager.hasPermission(usbOtaClient.usbDevice)) {
                        UsbDevice usbDevice = usbOtaClient.usbDevice;
                        Activity activity = usbOtaClient.activity;
                        Intent intent = new Intent("com.telrizo.control.USB_PERMISSION");
                        // From Android 12 on, a PendingIntent must state its mutability, so
                        // FLAG_IMMUTABLE is used there; older versions get FLAG_ONE_SHOT.
                        PendingIntent permissionIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                ? PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                                : PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                        usbOtaClient.usbManager.requestPermission(usbDevice, permissionIntent);
                        Logger2.info("SprintOtaLib", "[DIAG][SPRINT-RESCUE] requestPermission called, locker.wait(30s) begin");
                        UsbOtaClient.dumpDiagnostics(usbOtaClient.activity, "[DIAG][SPRINT-RESCUE] post-requestPermission");
                        // Wait up to 30 s for the permission result to wake the lock
                        synchronized (usbOtaClient.lock) {
                            usbOtaClient.lock.wait(30000L);
                        }
                        Logger2.info("SprintOtaLib", "[DIAG][SPRINT-RESCUE] locker.wait returned hasPermission=" + usbOtaClient.usbManager.hasPermission(usbOtaClient.usbDevice));
                    }
                    // The wait can end early or time out, so permission is checked again here
                    // rather than inferred from the wake-up.
                    if (!usbOtaClient.usbManager.hasPermission(usbOtaClient.usbDevice)) {
                        throw new IllegalStateException("USB_PERMISSION_DENIED");
                    }
                    // openDevice reports failure only through a null connection, which is checked
                    // next.
                    usbOtaClient.openDevice(usbOtaClient.usbDevice);
                    if (usbOtaClient.connection == null) {
                        throw new IllegalStateException("OPEN_DEVICE_FAILED");
                    }
                    // A false handshake aborts before any address is read.
                    if (!usbOtaClient.handshake()) {
                        throw new IllegalStateException("HANDSHARE_FAILED");
                    }
                    releaseError = null;
                    name = null;
                    // Try each address until one yields a non-empty name
                    for (int address : addresses) {
                        try {
                            // A read that throws is logged and counts as no result, so the next
                            // address is tried, and an empty string also moves on. For example,
                            // addresses {a, b} where a throws and b returns "" end with name ""
                            // and take the READ_NAME_FAILED path. An empty address array leaves
                            // name null.
                            name = usbOtaClient.readString(address, length);
                        } catch (Throwable th) {
                            Logger2.error("SprintOtaLib", "[SPRINT-RESCUE] read at address=0x" + Integer.toHexString(address) + " failed", th);
                            name = null;
                        }
                        if (name != null && !name.isEmpty()) {
                            break;
                        }
                    }
                } catch (Throwable th2) {
                    // Any failure from lookup through the reads lands here. Release errors are
                    // swallowed so that the original error is the one passed to c.
                    try {
                        usbOtaClient.release();
                    } catch (Throwable ignored) {
                    }
                    Logger2.error("SprintOtaLib", "[SPRINT-RESCUE] read name failed", th2);
                    Logger2.error("ScUsbOtaHostAdapter", "[SPRINT-RESCUE] error", th2);
                    ((f_2) multiTypeDispatcher.target).c(th2);
                    return;
                }
                // On the success path a release error is kept and reported in place of the name,
                // even if a name was read.
                try {
                    usbOtaClient.release();
                } catch (Throwable th3) {
                    releaseError = th3;
                }
                if (releaseError != null) {
                    Logger2.error("SprintOtaLib", "[SPRINT-RESCUE] read name failed", releaseError);
                    Logger2.error("ScUsbOtaHostAdapter", "[SPRINT-RESCUE] error", releaseError);
                    ((f_2) multiTypeDispatcher.target).c(releaseError);
                } else {
                    Logger2.info("SprintOtaLib", "[SPRINT-RESCUE] original name: " + name);
                    f_2 result = (f_2) multiTypeDispatcher.target;
                    // A name that is null or empty after all addresses means no read succeeded,
                    // and it is reported as READ_NAME_FAILED.
                    if (name != null && !name.isEmpty()) {
                        Logger2.info("ScUsbOtaHostAdapter", "[SPRINT-RESCUE] original name: ".concat(name));
                        result.d(name);
                    } else {
                        Logger2.warn("ScUsbOtaHostAdapter", "[SPRINT-RESCUE] failed to read device name");
                        result.c(new IllegalStateException("READ_NAME_FAILED"));
                    }
                }
                return;
            }
        }
    }
}
