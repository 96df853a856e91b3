package usb;

import android.hardware.usb.UsbDeviceConnection;

/** The app's one open USB device connection, shared by the USB screens (null when none is open). */
public final class UsbSession {
    public UsbDeviceConnection connection;

    public static final class Holder {
        public static final UsbSession INSTANCE = new UsbSession();
    }
}
