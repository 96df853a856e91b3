package app.handlers;

import android.hardware.usb.UsbDeviceConnection;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One class for several small holders, told apart by kind: kind 8 is the recognition-data callback
 * registry (callbacks, keyed by tag, also read as listeners), other kinds hold a target (a listener
 * or a host) or a USB connection.
 */
public final class TaggedHandler {
    public final int kind;
    public Object target;
    public final Object callbacks = new ConcurrentHashMap<>();
    public final Object listeners = callbacks;
    public UsbDeviceConnection connection;

    public TaggedHandler(int kind) {
        this.kind = kind;
    }

    public TaggedHandler(int kind, boolean unused) {
        this.kind = kind;
    }
}
