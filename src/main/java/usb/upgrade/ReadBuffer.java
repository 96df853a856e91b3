package usb.upgrade;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Bytes read from the serial port while a reply is awaited. The serial listener queues every byte
 * in pending and sets complete (waking waiters on lock) at the first delimiter or on an error.
 */
public final class ReadBuffer {
    public final Object lock = new Object();
    public final ConcurrentLinkedQueue<Byte> pending = new ConcurrentLinkedQueue<>();
    public final byte delimiter;
    public boolean complete;

    public ReadBuffer(byte delimiter) {
        this.delimiter = delimiter;
    }

    /** Waits up to timeoutMs for complete, then drains pending up to (not including) the delimiter. */
    public byte[] await(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (lock) {
            while (!complete) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                lock.wait(left);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        Byte b;
        while ((b = pending.poll()) != null && b != delimiter) {
            out.write(b);
        }
        return out.toByteArray();
    }
}
