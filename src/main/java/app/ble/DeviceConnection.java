/*
 * Holds per-device state in six untyped fields whose meaning depends on the constructor used. The
 * BluetoothDevice constructor builds a GATT link: it stores the device and its BleGattQueue,
 * starts two HandlerThreads with a Handler for each, and creates the GattCallbacks that
 * connectGatt receives. The int constructor with mode 5 turns the same fields into atomic download
 * counters and a queue, which resetDownloading clears and toString prints. Callers cast each field
 * to the type their mode put there.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import app.gatt.GattCallbacks;

// The Object fields hold different values depending on the mode the instance was created with.
public final class DeviceConnection {
    /**
     * Mode values used by the shown constructors: 0 is a GATT link and 5 a download state. The int
     * constructors can set any other value.
     */
    public final int mode;
    public Object device;
    public Object callback;
    public Object application;
    public Object handler;
    public Object handlerThread;
    public Object operations;

    /**
     * Leaves every Object field null; only the mode is set.
     */
    public DeviceConnection(int mode, boolean unused) {
        this.mode = mode;
    }

    public DeviceConnection(BluetoothDevice device, BleGattQueue callback) {
        this.mode = 0;
        this.device = device;
        this.callback = callback;
        String address = device.getAddress();
        // The "-ble" thread's Handler goes into handlerThread and the other thread's into handler,
        // so connectGatt callbacks and pre-33 writes run on the "-ble" looper.
        HandlerThread bleThread = new HandlerThread(DeviceConnection.class.getSimpleName() + "-ble");
        HandlerThread mainThread = new HandlerThread(DeviceConnection.class.getSimpleName());
        mainThread.start();
        bleThread.start();
        handler = new Handler(mainThread.getLooper());
        handlerThread = new Handler(bleThread.getLooper());
        operations = new GattCallbacks(3, this);
    }

    public DeviceConnection(int mode) {
        this.mode = mode;
        switch (mode) {
            case 5:
                this.device = new AtomicBoolean(false);
                this.callback = new AtomicInteger(0);
                this.application = new AtomicLong(0);
                this.handler = new AtomicLong(0);
                // In download mode handlerThread starts at 14, and resetDownloading leaves it
                // unchanged.
                this.handlerThread = new AtomicInteger(14);
                this.operations = new ConcurrentLinkedQueue();
                return;
            default:
                this.device = new AtomicBoolean(false);
                this.callback = new AtomicBoolean(false);
                this.application = new AtomicBoolean(false);
                this.handler = new AtomicInteger(0);
                this.handlerThread = new AtomicBoolean(false);
                this.operations = new AtomicBoolean(false);
                return;
        }
    }

    /**
     * Requires a mode 5 instance, because the casts fail on the other field layouts. Returns
     * whether a download was in progress: the first call after isDownloading was set returns true,
     * and a second call returns false.
     */
    public boolean resetDownloading() {
        boolean wasDownloading = ((AtomicBoolean) this.device).getAndSet(false);
        ((AtomicInteger) this.callback).set(0);
        ((AtomicLong) this.application).set(0);
        ((AtomicLong) this.handler).set(0);
        ((ConcurrentLinkedQueue) this.operations).clear();
        return wasDownloading;
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 5:
                return "DownloadingState{isDownloading=" + ((AtomicBoolean) this.device) + ", session=" + ((AtomicInteger) this.callback) + ", size=" + ((AtomicLong) this.application) + ", offset=" + ((AtomicLong) this.handler) + "}";
            default:
                return super.toString();
        }
    }

}
