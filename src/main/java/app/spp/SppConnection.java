/*
 * Owns one Bluetooth SPP link: bonding, RFCOMM socket connection with a channel 1 fallback, the
 * reader thread, and teardown. A connect attempt publishes its socket in connectingSocket under
 * socketLock, so abort() on another thread can close it and unblock connect(). abort() then
 * schedules disconnect() on the sc-spp-io queue. disconnect() uses closing and stateLock so that
 * concurrent callers wait for one teardown instead of running two. startReader picks a splitter
 * from protocol and starts a SocketReader, whose unexpected end posts abort() back through
 * mainHandler.
 */
package app.spp;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.bluetooth.ProductType;
import app.device3.DeviceTask;
import app.bond.BondStateReceiver;
import executor.BackgroundExecutor;
import app.log.Logger2;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class SppConnection {
    /**
     * Standard Bluetooth Serial Port Profile service UUID, used for the insecure RFCOMM socket.
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * True while a disconnect() is tearing down; read and written under stateLock, and other
     * disconnect() callers wait on stateLock until it clears.
     */
    public boolean closing;
    public volatile long lastDisconnectTime;
    public volatile String address;
    public Runnable pendingTimeout;
    public boolean stopping;
    /**
     * readerSocket, connectingSocket and outputStream are read and cleared under socketLock.
     */
    public BluetoothSocket readerSocket;
    public BluetoothSocket connectingSocket;
    public OutputStream outputStream;
    public volatile SocketReader readerThread;
    public volatile boolean wasConnected;
    /**
     * Set by abort() and disconnect(); polled by ensureBonded, connectSocket and SocketReader to
     * stop work in progress.
     */
    public final AtomicBoolean abortRequested = new AtomicBoolean(false);
    public final Object socketLock = new Object();
    public final Object stateLock = new Object();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * While true, SocketReader forwards received data; disconnect() clears it first so that late
     * bytes are dropped.
     */
    public volatile boolean softHold = true;
    /**
     * Read once by startReader to choose the frame splitter.
     */
    public volatile ProductType protocol = ProductType.ORDER;

    /**
     * Ignores null and swallows IOException, so teardown can close several sockets in a row
     * without stopping.
     */
    public static void closeQuietly(BluetoothSocket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException ex) {
        }
    }

    // Hidden API, opens RFCOMM channel 1 directly
    public static BluetoothSocket createFallbackSocket(BluetoothDevice device) {
        // Any failure, whether a missing method or an exception thrown inside it, is logged and
        // yields null, the same result as an unavailable socket.
        try {
            Method method = device.getClass().getMethod("createRfcommSocket", Integer.TYPE);
            return (BluetoothSocket) method.invoke(device, 1);
        } catch (Exception ex) {
            Logger2.exception("e", "createRfcommSocket(1) failed", ex);
            return null;
        }
    }

    public static void postToIoThread(Runnable task) {
        // On the sc-spp-io queue itself the task runs inline rather than being queued; elsewhere,
        // a refused offer drops the task with an error log and no retry.
        if ("sc-spp-io".equals(BackgroundExecutor.currentQueue.get())) {
            task.run();
        } else if (!BackgroundExecutor.offer("sc-spp-io", task)) {
            Logger2.error("e", "sc-spp-io queue full, drop task");
        }
    }

    // Must be called while holding stateLock
    public final void awaitClosed() {
        // A single deadline means wake-ups from notifyAll or spurious wake-ups do not stretch the
        // total 1 s wait; each pass waits only for the time left.
        long deadline = System.currentTimeMillis() + 1000;
        while (this.closing) {
            long remaining = deadline - System.currentTimeMillis();
            // On timeout or interrupt it returns with closing possibly still true, and
            // disconnect() then returns without tearing down itself.
            if (remaining <= 0) {
                Logger2.error("e", "await close timeout");
                return;
            }
            try {
                // wait releases stateLock, so the running disconnect() can enter its finally block
                // and call notifyAll; Object.wait without holding the monitor throws
                // IllegalMonitorStateException.
                this.stateLock.wait(remaining);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public final void cancelPendingTimeout() {
        Runnable pending;
        // The runnable is taken and cleared under stateLock, and removeCallbacks runs after the
        // lock is released; stateLock is reentrant, so disconnect() can call this while holding
        // it.
        synchronized (this.stateLock) {
            pending = this.pendingTimeout;
            this.pendingTimeout = null;
        }
        if (pending != null) {
            this.mainHandler.removeCallbacks(pending);
        }
    }

    public final void abort() {
        // The flag is set before the socket is taken, so connectSocket's checks after connect()
        // see the abort and discard a socket that connected anyway.
        this.abortRequested.set(true);
        BluetoothSocket socketToClose;
        synchronized (this.socketLock) {
            socketToClose = this.connectingSocket;
            this.connectingSocket = null;
        }
        // Closing a BluetoothSocket makes a connect() blocked on another thread fail with
        // IOException, which ends connectSocket's wait.
        closeQuietly(socketToClose);
        // Full teardown runs on the sc-spp-io queue as disconnect(), through ActionTask mode 0.
        postToIoThread(new ActionTask(this, 0));
    }

    public final void disconnect() {
        boolean pendingClose;
        SocketReader reader;
        BluetoothSocket readerSock;
        BluetoothSocket connectSock;
        synchronized (this.stateLock) {
            cancelPendingTimeout();
            // Cleared first so SocketReader stops forwarding bytes before the socket is closed.
            this.softHold = false;
            // A second caller waits up to 1 s for the running teardown and returns without
            // touching the sockets.
            if (this.closing) {
                awaitClosed();
                return;
            } else {
                pendingClose = true;
                this.closing = true;
            }
        }
        try {
            try {
                // Set before the sockets close, so the reader's IOException and any connect or
                // bond wait in progress see a requested stop.
                this.abortRequested.set(true);
                this.wasConnected = false;
                reader = this.readerThread;
                this.readerThread = null;
                if (reader != null) {
                    // running is cleared before the interrupt and the close, so the reader exits
                    // without logging and without posting abort().
                    reader.running = false;
                    reader.interrupt();
                }
                synchronized (this.socketLock) {
                    readerSock = this.readerSocket;
                    this.readerSocket = null;
                    this.outputStream = null;
                    connectSock = this.connectingSocket;
                    this.connectingSocket = null;
                }
            } catch (Throwable t) {
                // A failure before the sockets were taken records no disconnect time
                pendingClose = false;
                throw t;
            }
            // With nothing to close, pendingClose is cleared and lastDisconnectTime and address
            // stay as they were; e.g. a disconnect() before any connect leaves them unchanged.
            if (reader == null && readerSock == null && connectSock == null) {
                pendingClose = false;
            }
            // Closing the reader socket makes its blocked read throw, which lets the join below
            // finish.
            closeQuietly(readerSock);
            closeQuietly(connectSock);
            if (reader != null) {
                try {
                    // Waits at most 1 s; a reader still running after that is not waited for
                    // again.
                    reader.join(1000L);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        } finally {
            // Runs on every path, so closing is reset and awaitClosed waiters are woken even if
            // the teardown threw.
            synchronized (this.stateLock) {
                if (pendingClose) {
                    this.lastDisconnectTime = System.currentTimeMillis();
                    this.address = null;
                }
                this.stopping = false;
                this.closing = false;
                this.stateLock.notifyAll();
            }
        }
    }

    public final void clearConnectingSocket(BluetoothSocket socket) {
        synchronized (this.socketLock) {
            // Identity check, so only the caller's own socket is cleared; if abort() already took
            // it or another attempt replaced it, the field is left alone.
            if (this.connectingSocket == socket) {
                this.connectingSocket = null;
            }
        }
    }

    /**
     * The receiver is registered before createBond so that a fast broadcast is not missed.
     */
    public final boolean ensureBonded(Application context, BluetoothDevice device) {
        // An already bonded device returns at once without registering a receiver.
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            return true;
        }
        CountDownLatch bondLatch = new CountDownLatch(1);
        // Seeded with the current state; BondStateReceiver is given it and the latch, and the loop
        // below reads it only after the latch is signalled.
        AtomicInteger finalBondState = new AtomicInteger(device.getBondState());
        BondStateReceiver listener = new BondStateReceiver(device, finalBondState, bondLatch);
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        try {
            // From API 33 (TIRAMISU), the not-exported flag limits this dynamically registered
            // receiver to broadcasts from the system and this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(listener, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(listener, filter);
            }
            // When bonding is already under way, createBond is skipped and the wait below follows
            // that bond.
            if (device.getBondState() != BluetoothDevice.BOND_BONDING) {
                boolean started = device.createBond();
                Logger2.info("e", "createBond started=" + started + " mac=" + device.getAddress());
                // createBond returning false ends with false unless the device became bonded in
                // the meantime.
                if (!started && device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    return false;
                }
            }
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                return true;
            }
            // Waits up to 20 s in slices of at most 300 ms (e.g. with 150 ms left, it waits 150
            // ms); abortRequested ends the wait early and falls through to the final check.
            long deadline = System.currentTimeMillis() + 20000;
            while (!this.abortRequested.get()) {
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    Logger2.info("e", "ensureBonded: bonded via poll mac=" + device.getAddress());
                    return true;
                }
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0) {
                    break;
                }
                long waitMs = Math.min(remaining, 300L);
                // A latch signal with BOND_BONDED returns true and one with BOND_NONE returns
                // false; any other value keeps looping until the deadline.
                boolean signalled = bondLatch.await(waitMs, TimeUnit.MILLISECONDS);
                if (signalled && finalBondState.get() == BluetoothDevice.BOND_BONDED) {
                    return true;
                }
                if (signalled) {
                    int latest = finalBondState.get();
                    if (latest == BluetoothDevice.BOND_NONE) {
                        return false;
                    }
                }
            }
            // A last direct check catches a bond that finished without a matching signal.
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                Logger2.info("e", "ensureBonded: bonded after await (broadcast missed) mac=" + device.getAddress());
                return true;
            }
            return false;
        } catch (Exception ex) {
            Logger2.exception("e", "ensureBonded", ex);
            return false;
        } finally {
            try {
                // Unregistered on every path, including the early returns; a failure to unregister
                // is ignored.
                context.unregisterReceiver(listener);
            } catch (Exception e) {
            }
        }
    }

    public final BluetoothSocket connectSocket(BluetoothDevice device) {
        BluetoothSocket socket;
        AtomicBoolean abort = this.abortRequested;
        try {
            // An exception or a null result falls back to channel 1 through reflection.
            socket = device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
        } catch (Exception ex) {
            Logger2.exception("e", "createInsecureRfcommSocket failed", ex);
            socket = null;
        }
        if (socket == null) {
            socket = createFallbackSocket(device);
        }
        if (socket == null) {
            return null;
        }
        // Abort check before the blocking connect; the socket is closed here because it was never
        // published in connectingSocket.
        if (abort.get()) {
            closeQuietly(socket);
            return null;
        }
        // done and the socket are handed to DeviceTask on its own thread; done is set and that
        // thread interrupted once the first connect() returns or throws.
        AtomicBoolean done = new AtomicBoolean(false);
        Thread watchdog = new Thread(new DeviceTask(this, done, device, socket), "sc-spp-watchdog");
        watchdog.start();
        // Published only after the watchdog thread starts; from here abort() can take and close
        // it.
        synchronized (this.socketLock) {
            this.connectingSocket = socket;
        }
        try {
            BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
            // An ongoing discovery slows RFCOMM connection, so it is cancelled before connect().
            if (bt != null && bt.isDiscovering()) {
                bt.cancelDiscovery();
            }
            socket.connect();
            done.set(true);
            watchdog.interrupt();
            clearConnectingSocket(socket);
            // connect() may succeed while abort() runs; this second check discards such a socket
            // instead of returning it.
            if (abort.get()) {
                closeQuietly(socket);
                return null;
            }
            return socket;
        } catch (IOException ex) {
            done.set(true);
            watchdog.interrupt();
            clearConnectingSocket(socket);
            Logger2.warn("e", "socket connect failed, try channel 1: " + ex.getMessage());
            // The failed socket is closed before a single retry on channel 1, and that retry runs
            // without a watchdog thread.
            closeQuietly(socket);
            if (abort.get()) {
                return null;
            }
            BluetoothSocket fallback = createFallbackSocket(device);
            if (fallback == null) {
                return null;
            }
            if (abort.get()) {
                closeQuietly(fallback);
                return null;
            }
            // The fallback is published the same way, so abort() can also cancel the retry.
            synchronized (this.socketLock) {
                this.connectingSocket = fallback;
            }
            try {
                fallback.connect();
                clearConnectingSocket(fallback);
                if (abort.get()) {
                    closeQuietly(fallback);
                    return null;
                }
                // The caller owns the returned socket; every failure or abort path closes what it
                // opened and returns null.
                return fallback;
            } catch (IOException ex2) {
                clearConnectingSocket(fallback);
                if (!abort.get()) {
                    Logger2.warn("e", "fallback socket connect failed: " + ex2.getMessage());
                } else {
                    Logger2.info("e", "fallback socket aborted by cancel");
                }
                closeQuietly(fallback);
                return null;
            }
        }
    }

    public final void startReader(BluetoothSocket socket) {
        // Read once into a local, so the switch sees one value even if protocol changes meanwhile.
        ProductType protocol = this.protocol;
        FrameSplitter splitter;
        // A null or unlisted protocol leaves splitter null, which makes SocketReader forward each
        // read as raw hex.
        if (protocol != null) {
            switch (protocol) {
                case BT_Q5:
                    splitter = new Q5Utws3Splitter(0);
                    break;
                case BT_UTWS3:
                    splitter = new Q5Utws3Splitter(1);
                    break;
                case BT_UNIVERSAL_1:
                    splitter = new UniversalSplitter();
                    break;
                case BT_GAIA_V1_1:
                case BT_GAIA_V1_2:
                case BT_GAIA_V1_4:
                    splitter = new GaiaSplitter(GaiaSplitter.v1Framing);
                    break;
                case BT_GAIA_V3_1:
                case BT_GAIA_V3_2:
                case BT_GAIA_V3_4:
                    splitter = new GaiaSplitter(GaiaSplitter.v3Framing);
                    break;
                default:
                    splitter = null;
                    break;
            }
        } else {
            splitter = null;
        }
        // The new reader is stored in readerThread before start() is called on it, so disconnect()
        // can find and stop it.
        Logger2.info("e", "spp reader start, protocol=" + this.protocol + ", splitter=" + (splitter == null ? "raw" : splitter.getClass().getSimpleName()));
        (this.readerThread = new SocketReader(this, socket, splitter)).start();
    }
}
