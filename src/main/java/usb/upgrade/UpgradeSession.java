package usb.upgrade;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import app.log.Logger2;
import app.util.AppContext;
import ble.client.SystemEventReceiver;

/**
 * One KtMicro 1213 USB session of the rescue flow: finds the attached device, asks for USB
 * permission (the receiver answers under lock) and reads the device's name. running is true while
 * a read is under way.
 */
public final class UpgradeSession {
    public static final String ACTION_USB_PERMISSION = "usb.upgrade.KT1213_PERMISSION";

    public final Object listener;
    public final Object lock = new Object();
    public volatile String deviceName;
    public volatile boolean running;
    public SystemEventReceiver receiver;

    public UpgradeSession(Object listener) {
        this.listener = listener;
    }

    public void reportStatus(String status, Float progress) {
        SerialUpgrader.report(status, progress);
    }

    /** The firmware transfer of the 1213 rescue is not in the code; only the name read is. */
    public void startUpgrade() {
        throw new UnsupportedOperationException("KT1213 firmware transfer is not available");
    }

    /** Reads the attached device's USB product name into deviceName (null when none is readable). */
    public void readDeviceNameOnly() throws InterruptedException {
        running = true;
        try {
            Context context = AppContext.get();
            UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            UsbDevice device = null;
            for (UsbDevice d : manager.getDeviceList().values()) {
                device = d;
                break;
            }
            if (device == null) {
                Logger2.warn("KtMicro1213OtaLib", "no USB device attached");
                return;
            }
            if (!manager.hasPermission(device)) {
                boolean[] granted = new boolean[1];
                receiver = new SystemEventReceiver(this, 1, granted);
                context.registerReceiver(receiver, new IntentFilter(ACTION_USB_PERMISSION), Context.RECEIVER_NOT_EXPORTED);
                manager.requestPermission(device, PendingIntent.getBroadcast(context, 0,
                        new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE));
                synchronized (lock) {
                    if (!granted[0]) {
                        lock.wait(60000L);
                    }
                }
                if (!granted[0] && !manager.hasPermission(device)) {
                    Logger2.warn("KtMicro1213OtaLib", "USB permission not granted");
                    return;
                }
            }
            deviceName = device.getProductName();
        } finally {
            running = false;
        }
    }

    public void release() {
        running = false;
        if (receiver != null) {
            try {
                AppContext.get().unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // already unregistered
            }
            receiver = null;
        }
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
