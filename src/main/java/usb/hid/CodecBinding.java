package usb.hid;

import android.hardware.usb.UsbEndpoint;

/** The auto-read loop of a session: reads its IN endpoint while auto-read runs and hands on each report. */
public final class CodecBinding implements Runnable {
    private final UsbHidPlugin plugin;
    private final int maxLength;
    private final UsbDeviceHandle session;
    private final UsbEndpoint endpoint;
    private final int timeoutMs;

    public CodecBinding(UsbHidPlugin plugin, int maxLength, UsbDeviceHandle session, UsbEndpoint endpoint, int timeoutMs) {
        this.plugin = plugin;
        this.maxLength = maxLength;
        this.session = session;
        this.endpoint = endpoint;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[maxLength];
        // A timeout gives a negative count and the loop simply reads again.
        while (session.autoReadRunning) {
            int read = session.connection.bulkTransfer(endpoint, buffer, maxLength, timeoutMs);
            if (read > 0) {
                UsbHidPlugin.handleInputReport(plugin, session, endpoint, read, buffer, session.usbInterface.getId());
            }
        }
    }
}
