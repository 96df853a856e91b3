/*
 * A background writer: send enqueues a frame without blocking, and run writes the queued frames
 * one at a time to the link's bulk OUT endpoint, logging each result. The loop wakes at least
 * every 100 ms, so it notices stopRequested even when nothing is queued.
 */
package app.usb.programmer;

import com.telrizo.controlmoduel.model.utwsControl.HexUtils;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Writes the programmer frames queued by send to the bulk OUT endpoint, in order.
 */
public final class UsbOutputThread extends StoppableThread {
    /**
     * Unbounded, so offer in send does not block.
     */
    public final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
    private final GaiaClient link;

    public UsbOutputThread(GaiaClient gaiaClient) {
        super("XwOutputThread");
        link = gaiaClient;
    }

    public void send(byte[] frame) {
        queue.offer(frame);
    }

    @Override
    public final void run() {
        try {
            while (!stopRequested && !Thread.currentThread().isInterrupted()) {
                // The timed poll keeps the stop check live; null means the wait ran out with
                // nothing queued.
                byte[] frame = queue.poll(100, TimeUnit.MILLISECONDS);
                if (frame == null) {
                    continue;
                }
                // The connection and endpoint are read from the link for each frame.
                UsbDeviceConnection connection = (UsbDeviceConnection) link.connection;
                // Blocks for up to 1000 ms; a negative byte count means failure, which is only
                // logged.
                int sent = connection.bulkTransfer((UsbEndpoint) link.outEndpoint, frame, frame.length, 1000);
                GaiaClient.log("output " + sent + " " + HexUtils.toHex(frame));
            }
        } catch (InterruptedException e) {
            // stop() interrupts the wait
        }
    }
}
