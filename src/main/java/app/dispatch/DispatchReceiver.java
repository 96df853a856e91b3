package app.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import app.bridge.UsbOtaController;
import app.log.Logger2;
import app.ota2.UsbOtaUpgrader;

import holders.MenuHolder;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import executor.BackgroundExecutor;

import media.decoder.DispatchTask;

import usb.hid.UsbDeviceHandle;
import usb.hid.UsbHidPlugin;
import usb.upgrade.SerialUpgrader;

/**
 * A broadcast receiver whose kind picks the owner it reports to. 1: the Bluetrum USB OTA's
 * permission answer wakes its waiting worker and a detach of its device fails the update; 8: a Sprint USB OTA permission answer counts down
 * the waiting latch (the worker then checks hasPermission itself); 7: the QCC USB upgrader's
 * permission and attach/detach broadcasts; 10: the USB HID plugin's; 11: connectivity changes
 * for a network type observer; 12: the Sprint USB OTA's device attaching (its attach worker); 13: the KtMicro serial update's
 * permission answer and detach.
 * Each caller's area adds its own kind here.
 */
public final class DispatchReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public DispatchReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        switch (kind) {
            case 1: {
                UsbOtaController controller = (UsbOtaController) owner;
                if ("com.telrizo.control.USB_PERMISSION".equals(action)) {
                    // The worker waits on permissionLock and checks hasPermission once woken.
                    synchronized (controller.permissionLock) {
                        controller.permissionLock.notifyAll();
                    }
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action) && device != null && device.equals(controller.device)) {
                    Logger2.warn("BluetrumUsbOtaLib", "usb device detached");
                    controller.fail();
                }
                break;
            }
            case 7: {
                UsbOtaUpgrader upgrader = (UsbOtaUpgrader) owner;
                if ("com.telrizo.control.USB_PERMISSION".equals(action)) {
                    // checkPermission opens the device and goes on once permission is held.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        upgrader.checkPermission();
                    }
                } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                    if (upgrader.findSingleDevice()) {
                        upgrader.checkPermission();
                    }
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                    upgrader.closeConnection();
                }
                break;
            }
            case 10: {
                UsbHidPlugin plugin = (UsbHidPlugin) owner;
                String deviceName = device == null ? null : device.getDeviceName();
                if ("com.example.flutter_usb_hid.USB_PERMISSION".equals(action)) {
                    boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    // Only the reply to the request waiting for this device is answered.
                    MethodChannel.Result pending = plugin.pendingResult;
                    if (pending != null && deviceName != null && deviceName.equals(plugin.pendingDeviceName)) {
                        plugin.pendingResult = null;
                        plugin.pendingDeviceName = null;
                        pending.success(granted);
                    }
                    if (deviceName != null) {
                        plugin.sendPermissionChanged(deviceName, granted);
                    }
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action) && deviceName != null) {
                    // The device's sessions are closed and each reports disconnected.
                    MenuHolder registry = plugin.sessionRegistry;
                    if (registry == null) {
                        break;
                    }
                    for (UsbDeviceHandle session : new ArrayList<>(registry.store.values())) {
                        if (session.deviceId.equals(deviceName) && registry.store.remove(session.sessionId) != null) {
                            MenuHolder.releaseSession(session);
                            plugin.sendSessionStateChanged(deviceName, session.sessionId, "disconnected");
                        }
                    }
                } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                    plugin.logMessage("info", "usb device attached: " + deviceName);
                }
                break;
            }
            case 8:
                ((CountDownLatch) owner).countDown();
                break;
            case 13: {
                // The KtMicro serial update: the permission answer wakes its waiting worker; a
                // detach of its device fails it.
                SerialUpgrader upgrader = (SerialUpgrader) owner;
                if (SerialUpgrader.ACTION_USB_PERMISSION.equals(action)) {
                    synchronized (upgrader.lock) {
                        upgrader.lock.notifyAll();
                    }
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action) && upgrader.device.equals(device)) {
                    SerialUpgrader.report("failed", null);
                    upgrader.release();
                }
                break;
            }
            case 12:
                // The Sprint update's device coming back in its flashing mode: the attach worker
                // asks permission and starts the handshake.
                if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action) && device != null) {
                    BackgroundExecutor.execute(new MultiTaskRunnable(this, device, context, 18));
                }
                break;
            case 11:
                new DispatchTask(this, 10, context).run();
                break;
            default:
                throw new IllegalStateException("DispatchReceiver kind " + kind + " is not written yet");
        }
    }
}
