package app.handlers;

import android.hardware.usb.UsbDeviceConnection;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One class for several small holders, told apart by kind: kind 8 is the recognition-data callback
 * registry (callbacks, keyed by tag, also read as listeners), other kinds hold a target (a listener
 * or a host) or a USB connection, whose version strings the read methods fetch with standard
 * GET_DESCRIPTOR control transfers.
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

    /** bcdDevice of the device descriptor as "major.minor", e.g. 0x0123 gives "1.23"; null if unread. */
    public String readFirmwareVersion() {
        byte[] d = descriptor(1, 0);
        return d == null || d.length < 14 ? null : String.format("%x.%02x", d[13] & 0xff, d[12] & 0xff);
    }

    /** The string descriptor iSerialNumber names; null when the device has none. */
    public String readSerialNumber() {
        byte[] d = descriptor(1, 0);
        byte[] s = d == null || d.length < 17 || d[16] == 0 ? null : descriptor(3, d[16] & 0xff);
        return s == null || s.length < 2 ? null : new String(s, 2, Math.min(s[0] & 0xff, s.length) - 2, StandardCharsets.UTF_16LE);
    }

    /** bcdADC (USB Audio Class version) of the audio control header as "major.minor"; null when absent. */
    public String readProfileVersion() {
        byte[] c = descriptor(2, 0);
        boolean audioControl = false;
        for (int i = 0; c != null && i + 4 < c.length && c[i] > 0; i += c[i] & 0xff) {
            // An interface descriptor (type 4) of class 1 subclass 1 is followed by its
            // class-specific (0x24) HEADER (subtype 1).
            if (c[i + 1] == 4 && i + 6 < c.length) audioControl = c[i + 5] == 1 && c[i + 6] == 1;
            else if (audioControl && c[i + 1] == 0x24 && c[i + 2] == 1)
                return String.format("%x.%02x", c[i + 4] & 0xff, c[i + 3] & 0xff);
        }
        return null;
    }

    /** GET_DESCRIPTOR of the given type and index (strings in US English); null when nothing came back. */
    private byte[] descriptor(int type, int index) {
        byte[] buffer = new byte[4096];
        int read = connection.controlTransfer(0x80, 6, type << 8 | index, type == 3 ? 0x0409 : 0, buffer, buffer.length, 1000);
        return read > 0 ? Arrays.copyOf(buffer, read) : null;
    }
}
