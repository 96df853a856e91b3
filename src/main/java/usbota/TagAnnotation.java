package usbota;

import android.app.Activity;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import app.bluetooth2.PluginEventSender;
import app.ota.bes.BesOtaDriver;
import app.usb.window.DelegateAdapter;
import app.usbota.UsbOtaCallback;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * One BES firmware update over USB: the device and its permission, the claimed interface, the
 * driver and the download thread (OtaWorkerThread posts its result to handler). Status events go
 * to the Dart side. The host's startOta starts it (DelegateAdapter.acceptBlocking runs the start
 * sequence off the main thread).
 */
public final class TagAnnotation implements UsbOtaCallback {
    public final Activity activity;
    public final UsbManager usbManager;
    public final String path;
    public final Handler handler;
    public UsbDevice usbDevice;
    public UsbInterface usbInterface;
    public BesOtaDriver driver;
    public Thread otaThread;
    public volatile boolean isUpgrading;
    public volatile boolean ready;

    public TagAnnotation(Activity activity, String path, Handler handler) {
        this.activity = activity;
        this.usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        this.path = path;
        this.handler = handler;
        refreshDevice();
    }

    /** Takes the attached USB device when exactly one is attached; true when there is one. */
    public boolean refreshDevice() {
        HashMap<String, UsbDevice> devices = usbManager == null ? null : usbManager.getDeviceList();
        usbDevice = devices != null && devices.size() == 1 ? devices.values().iterator().next() : null;
        return usbDevice != null;
    }

    /** Sends a status event (canStop is always false). */
    public static void showStatus(String status) {
        HashMap<String, Object> event = new HashMap<>();
        event.put("status", status);
        event.put("canStop", Boolean.FALSE);
        PluginEventSender.send(event);
    }

    public static void showOTAStatus(String status) {
        showStatus(status);
    }

    /** Stops the download thread and releases the driver; safe to call more than once. */
    public void release() {
        isUpgrading = false;
        ready = false;
        if (otaThread != null) {
            otaThread.interrupt();
            otaThread = null;
        }
        if (driver != null) {
            driver.release();
            driver = null;
        }
    }

    public void stop() {
        release();
    }

    @Override
    public void start() {
        isUpgrading = true;
        Observable.create(new DelegateAdapter(0, this)::acceptBlocking).subscribeOn(Schedulers.io())
                .subscribe(ignored -> { }, error -> showStatus("failed"));
    }

    @Override
    public void cancel() {
        stop();
    }

    /** A BES USB download cannot resume: a resume fails it. */
    @Override
    public void resume() {
        showStatus("failed");
        release();
    }
}
