/*
 * Holds what one open HID session needs after setup: its connection, the chosen interface and its
 * IN and OUT endpoints, input and output report sizes with per-report length maps, and the
 * interfaces it claimed. It also holds the state of its auto-read thread. stopAutoRead clears the
 * running flag and the thread handle under this object's monitor, then interrupts the thread and
 * waits briefly for it outside that monitor.
 */
package usb.hid;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.util.List;
import java.util.Map;

/** One open HID session: its connection, primary interface and endpoints, report sizes and readers. */
public final class UsbDeviceHandle {
    public final String sessionId;
    public final String deviceId;
    public final UsbDeviceConnection connection;
    public final UsbInterface usbInterface;
    public final UsbEndpoint inEndpoint;
    public final UsbEndpoint outEndpoint;
    public final int interfaceIndex;
    public final int inputReportSize;
    public final int outputReportSize;
    public final Map<Integer, Integer> outputReportLengths;
    public final Map<Integer, Integer> reportSizes;
    public final List<UsbInterface> claimedInterfaces;
    public final InPollerState pendingInPollers = new InPollerState();
    /**
     * Neither field is volatile; stopAutoRead reads and writes both inside synchronized(this).
     */
    public boolean autoReadRunning;
    public Thread autoReadThread;

    public UsbDeviceHandle(String sessionId, String deviceId, UsbDeviceConnection connection,
            UsbInterface usbInterface, UsbEndpoint inEndpoint, UsbEndpoint outEndpoint, int interfaceIndex,
            int inputReportSize, int outputReportSize, Map<Integer, Integer> outputReportLengths,
            Map<Integer, Integer> reportSizes, List<UsbInterface> claimedInterfaces) {
        this.sessionId = sessionId;
        this.deviceId = deviceId;
        this.connection = connection;
        this.usbInterface = usbInterface;
        this.inEndpoint = inEndpoint;
        this.outEndpoint = outEndpoint;
        this.interfaceIndex = interfaceIndex;
        this.inputReportSize = inputReportSize;
        this.outputReportSize = outputReportSize;
        this.outputReportLengths = outputReportLengths;
        this.reportSizes = reportSizes;
        this.claimedInterfaces = claimedInterfaces;
    }

    /** Stops the auto-read thread and waits up to 500 ms for it to end. */
    public void stopAutoRead() {
        Thread thread;
        // The thread is taken and the field nulled in one step, so a second call finds no thread
        // to interrupt or join.
        synchronized (this) {
            autoReadRunning = false;
            thread = autoReadThread;
            autoReadThread = null;
        }
        // When the auto-read thread calls this itself, it skips interrupting and joining its own
        // thread.
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
            try {
                // This may return after 500 ms with the thread still running, and the caller is
                // not told.
                thread.join(500L);
            } catch (InterruptedException e) {
                // Catching the exception cleared the interrupt status, so it is set again here for
                // the caller to see.
                Thread.currentThread().interrupt();
            }
        }
    }
}
