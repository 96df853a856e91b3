/*
 * Runs one of several unrelated background jobs, chosen by an integer kind fixed at construction,
 * with up to three untyped operands whose roles depend on that kind. Constructors fill the operand
 * slots, and run() casts them back inside a switch. Kinds 0 to 9 cover AI startup, player queue
 * tracking, session message delivery, audio track release, file download, event submission or
 * forwarding, choosing a runnable, running a request with a future callback, and entry processing.
 * Kind 10 opens or resumes an SPP Bluetooth link through startConnect. Every other kind, including
 * 11, runs as a 15-second socket connect watchdog.
 */
package app.device3;

import app.log.Logger2;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.pm.PackageManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;

import com.selviro.ai.FeatureAi;

import app.util.AppContext;
import app.bluetooth2.ErrorReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ai.DispatchTask;

import com.google.common.util.concurrent.FutureCallback;

import app.player.watch.ConnectRetryTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import session.SessionCallbackHolder;

import com.google.common.collect.ImmutableList;

import player.PlayerHandle;
import player.ExoPlayerImpl;

import app.state.Descriptors;


import androidx.core.content.ContextCompat;

import util.EventUtils;

import work.WorkTarget;

import app.session.EventQueue;

import tracking.PeriodQueueTracker;

import app.spp.SppConnection;

public final class DeviceTask implements Runnable {
    /**
     * Selects the branch in run(), and the operand slots are cast to the types that branch
     * expects, so pairing a kind with operands of other types fails with ClassCastException.
     */
    public final int kind;
    /**
     * The roles of the operand slots differ per kind; for kind 4, for example, second is the URL
     * and third is the callbacks.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * General constructor: the caller must supply operands in the order and types the chosen
     * branch casts, such as an SppConnection, a BluetoothDevice and a connect.ConnectRequest for
     * kind 10.
     */
    public DeviceTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Download job (kind 4): the URL goes into second and the callbacks into third, which matches
     * the casts in run().
     */
    public DeviceTask(String fileName, app.ai.AiCallCallbacks callbacks, String url) {
        this.kind = 4;
        this.first = fileName;
        this.third = callbacks;
        this.second = url;
    }

    /**
     * Fits kinds 5 and 6, whose branches cast first to SessionCallbackHolder; the EventUtils
     * argument is not stored, and event and third become the event and the handler.
     */
    public DeviceTask(SessionCallbackHolder holder, EventUtils ignored, Object event, Object third, int kind) {
        this.kind = kind;
        this.first = holder;
        this.second = event;
        this.third = third;
    }

    /**
     * Request job (kind 8): run() passes request to target.executor.perform and reports the
     * outcome to callback.
     */
    public DeviceTask(WorkTarget target, Object request, FutureCallback callback) {
        this.kind = 8;
        Map map = Collections.EMPTY_MAP;
        this.first = target;
        this.second = request;
        this.third = callback;
    }

    /**
     * Watchdog job (kind 11, handled by the default branch): first holds the flag, followed by the
     * device and the socket; the connection argument itself is not stored.
     */
    public DeviceTask(app.spp.SppConnection connection, AtomicBoolean abortRequested, BluetoothDevice device, BluetoothSocket socket) {
        this.kind = 11;
        this.first = abortRequested;
        this.second = device;
        this.third = socket;
    }

    // Resumes a still-live SPP link to the same device, otherwise reconnects from scratch.
    private final void startConnect() {
        // Operands for kind 10 are the connection, the target device, and the request whose owner
        // is initialized and which is failed on errors.
        SppConnection connection = (SppConnection) first;
        BluetoothDevice device = (BluetoothDevice) second;
        connect.ConnectRequest task = (connect.ConnectRequest) third;
        // getClass() here only throws NullPointerException when the connection is null.
        connection.getClass();
        // Any break out of this labelled block abandons resumption and falls through to the full
        // reconnect below, and a device with a null address skips the block entirely.
        resume: {
            if (device.getAddress() != null) {
                // awaitClosed is called while stateLock is held; the lock is then released and
                // taken again for the checks below, so the state can change between the two
                // blocks.
                synchronized (connection.stateLock) {
                    connection.awaitClosed();
                }
                Object lock;
                lock = connection.stateLock;
                synchronized (lock) {
                    // Resumption needs a link that was connected before and is not closing,
                    // aborting, stopping or already held.
                    if (connection.closing || connection.abortRequested.get() || !connection.wasConnected || connection.softHold || connection.stopping) {
                        break resume;
                    }
                    // The stored address must match the requested device's address, compared
                    // without regard to case.
                    if (connection.address == null || !device.getAddress().equalsIgnoreCase(connection.address)) {
                        break resume;
                    }
                    BluetoothSocket readerSocket;
                    Thread readerThread;
                    // socketLock is taken here while stateLock is held, and any code that takes
                    // the two locks in the opposite order could deadlock.
                    synchronized (connection.socketLock) {
                        readerSocket = connection.readerSocket;
                        readerThread = connection.readerThread;
                    }
                    // The reader socket must still be connected and its thread still alive; if
                    // either fails, the link counts as dead and a full reconnect follows.
                    if (readerSocket == null || !readerSocket.isConnected() || readerThread == null || !readerThread.isAlive()) {
                        break resume;
                    }
                    // The link is claimed while stateLock is still held, so the checks and the
                    // softHold update happen as one step.
                    connection.cancelPendingTimeout();
                    connection.softHold = true;
                }
                app.log.Logger2.info("e", "resume spp mac=" + connection.address);
                // When resuming, a false initialize result returns without calling task.fail() and
                // without changing the reported state.
                if (!task.owner.tryInitialize(task.target)) {
                    return;
                }
                ErrorReporter.setErrorCode(0);
                ErrorReporter.setState(app.bluetooth.ConnectionState.INITIALIZED.getValue());
                return;
            }
        }
        // Full reconnect: whatever remains is torn down and its close awaited, then the abort flag
        // and the connected marker are cleared so this attempt starts fresh.
        connection.disconnect();
        synchronized (connection.stateLock) {
            connection.awaitClosed();
        }
        connection.abortRequested.set(false);
        connection.wasConnected = false;
        long disconnectTime = connection.lastDisconnectTime;
        if (disconnectTime > 0L) {
            // Let the previous link settle for up to 3 s after it was closed.
            long deadline = disconnectTime + 3000L;
            // For example, a link closed 1200 ms ago gives waitMs 1800; a lastDisconnectTime of
            // zero or less, or a close more than 3 s ago, skips the wait.
            long waitMs = deadline - System.currentTimeMillis();
            if (waitMs > 0L) {
                app.log.Logger2.info("e", "settle after close waitMs=" + waitMs);
                // Sleeps in slices of at most 200 ms and rechecks abortRequested after each slice,
                // so an abort ends the wait within about 200 ms; a wait of 1800 ms takes nine
                // slices.
                while (!connection.abortRequested.get()) {
                    long remaining = deadline - System.currentTimeMillis();
                    if (remaining <= 0L) {
                        break;
                    }
                    try {
                        Thread.sleep(Math.min(remaining, 200L));
                    } catch (InterruptedException interrupted) {
                        // Restores the interrupt status and stops waiting; the connect still goes
                        // ahead unless an abort was requested.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        }
        // An abort during the settle wait ends the method without failing the task.
        if (!connection.abortRequested.get()) {
            Application application = AppContext.get();
            // On Android 12 (API 31) and later, connecting requires the runtime BLUETOOTH_CONNECT
            // permission; without it the task fails before CONNECTING is reported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(application, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                app.log.Logger2.log("e", "startConnect: no permission");
                task.fail();
            } else {
                ErrorReporter.setState(app.bluetooth.ConnectionState.CONNECTING.getValue());
                try {
                    // Any discovery scan in progress is cancelled first, because discovery slows
                    // down socket connections.
                    BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (defaultAdapter != null && defaultAdapter.isDiscovering()) {
                        defaultAdapter.cancelDiscovery();
                    }
                    // Bonding must succeed before a socket is opened, and abortRequested is
                    // checked again afterwards so an abort raised during bonding skips the socket
                    // connect.
                    if (!connection.ensureBonded(application, device)) {
                        app.log.Logger2.log("e", "bond failed mac=" + device.getAddress());
                        task.fail();
                    } else if (!connection.abortRequested.get()) {
                        BluetoothSocket socket = connection.connectSocket(device);
                        // A null socket, or an abort that arrived during connect, leads to the
                        // else branch, which closes the socket and fails the task only when no
                        // abort was requested.
                        if (socket != null && !connection.abortRequested.get()) {
                            // The socket and its output stream are set together under socketLock,
                            // the same lock the resume check reads them under.
                            synchronized (connection.socketLock) {
                                connection.readerSocket = socket;
                                connection.outputStream = socket.getOutputStream();
                            }
                            // Marks the link as held and connected, so a later kind-10 run can
                            // resume it instead of reconnecting.
                            connection.address = device.getAddress();
                            connection.softHold = true;
                            connection.cancelPendingTimeout();
                            connection.wasConnected = true;
                            // INITIALIZED is reported only when initialization succeeds, but the
                            // reader starts and CONNECTED is reported in either case, so on
                            // success CONNECTED is the last state set.
                            if (task.owner.tryInitialize(task.target)) {
                                ErrorReporter.setErrorCode(0);
                                ErrorReporter.setState(app.bluetooth.ConnectionState.INITIALIZED.getValue());
                            }
                            if (!connection.abortRequested.get()) {
                                connection.startReader(socket);
                                ErrorReporter.setState(app.bluetooth.ConnectionState.CONNECTED.getValue());
                            }
                        } else {
                            SppConnection.closeQuietly(socket);
                            if (!connection.abortRequested.get()) {
                                task.fail();
                            }
                        }
                    }
                } catch (Exception error) {
                    // Any exception, including an IOException from getOutputStream, drops the
                    // link, and a pending abort suppresses the failure callback.
                    app.log.Logger2.error("e", "startConnect error", error);
                    connection.disconnect();
                    if (!connection.abortRequested.get()) {
                        task.fail();
                    }
                }
            }
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // Read only by kind 4, where it lets the download go ahead when the directory already
        // exists.
        boolean ready = true;
        switch (kind) {
            case 0:
                {
                    String deviceId = (String) first;
                    String authLicense = (String) second;
                    dev.flutter.packages.file_selector_android.f_2 result = (dev.flutter.packages.file_selector_android.f_2) third;
                    FeatureAi.getInstance().setDeviceId(deviceId).setAuthLicense(authLicense).startAIHome();
                    ArrayList list = result.b;
                    // Prepends null to list b before it is passed to result.c.reply.
                    list.add(0, null);
                    result.c.reply(list);
                    return;
                }
            case 1:
                {
                    // Kind 1 rebuilds the period queue of the tracker that belongs to the host's
                    // collector.
                    PlayerHandle host = (PlayerHandle) first;
                    ImmutableList.Builder builder = (ImmutableList.Builder) second;
                    Object readingPeriod = third;
                    EventQueue collector = host.collector;
                    ImmutableList queue = builder.build();
                    PeriodQueueTracker tracker = collector.queueTracker;
                    ExoPlayerImpl player = collector.player;
                    // These getClass() calls act only as null checks: a null player or tracker
                    // throws before any tracker field changes.
                    player.getClass();
                    tracker.getClass();
                    // The queue is replaced with an immutable copy, but the playing and reading
                    // periods change only when the new queue is non-empty, so an empty queue
                    // leaves them as they were.
                    tracker.queue = ImmutableList.copyOf(queue);
                    if (!queue.isEmpty()) {
                        tracker.playingPeriod = queue.get(0);
                        readingPeriod.getClass();
                        tracker.readingPeriod = readingPeriod;
                    }
                    // currentPeriod is computed only when unset, so an existing value survives a
                    // queue change.
                    if (tracker.currentPeriod == null) {
                        tracker.currentPeriod = PeriodQueueTracker.findCurrent(player, tracker.queue, tracker.playingPeriod, tracker.period);
                    }
                    tracker.update(player.snapshot());
                    return;
                }
            case 2:
                {
                    session.RemoteSession remoteSession = (session.RemoteSession) first;
                    channel.ChannelState state = (channel.ChannelState) second;
                    bluetooth.events.OtaError message = (bluetooth.events.OtaError) third;
                    remoteSession.getClass();
                    // The watcher, if present, gets the message before the session's message sink
                    // does; the sink receives it whether or not a watcher exists.
                    app.player.watch.WatchListener watcher = state.watcher;
                    if (watcher != null) {
                        watcher.handle(message);
                    }
                    ((connection.ConnectionListener) remoteSession.messageSink).onMessage(message);
                    return;
                }
            case 3:
                {
                    AudioTrack track = (AudioTrack) first;
                    Handler handler = (Handler) second;
                    ConnectRetryTask listener = (ConnectRetryTask) third;
                    try {
                        // The finally block runs even if flush or release throws, so the listener
                        // post and the pending-release count are not skipped.
                        track.flush();
                        track.release();
                    } finally {
                        // Posts only while the handler's looper thread is alive.
                        if (handler.getLooper().getThread().isAlive()) {
                            handler.post(new DispatchTask(22, listener));
                        }
                        // The shared release executor is shut down once no release is pending.
                        synchronized (Descriptors.releaseLock) {
                            // pendingReleases is decremented under releaseLock, and only the call
                            // that brings it to 0 shuts down and clears the executor; with two
                            // pending releases, the count goes to 1 and then 0, and only the
                            // second call shuts it down.
                            if (--Descriptors.pendingReleases == 0) {
                                ExecutorService executor = Descriptors.releaseExecutor;
                                // A null executor here throws NullPointerException before shutdown
                                // is called.
                                executor.getClass();
                                executor.shutdown();
                                Descriptors.releaseExecutor = null;
                            }
                        }
                    }
                    return;
                }
            case 4:
                {
                    String fileName = (String) first;
                    app.ai.AiCallCallbacks callbacks = (app.ai.AiCallCallbacks) third;
                    String url = (String) second;
                    Logger2.debug("DownloadUtil", "saveNetworkFile name = " + fileName);
                    // Files are saved under the app's files directory in images/ai/, with fileName
                    // as the final name.
                    String savePath = AppContext.context.getFilesDir() + "/images/ai/";
                    Logger2.info("DownloadUtil", "Save Path=" + savePath);
                    File dir = new File(savePath);
                    // If the directory exists, !ready is false and the download goes ahead; if it
                    // is missing, the download goes ahead only when mkdirs succeeds.
                    if (!dir.exists() ? !dir.mkdirs() : !ready) {
                        Logger2.info("DownloadUtil", "TargetPath isn't exist");
                    } else {
                        File target = new File(savePath, fileName);
                        Logger2.debug("AIDrawModelImplGpt", "ChatDraw onStart result ");
                        // The download runs asynchronously: enqueue returns at once, and
                        // net.DownloadCallback later receives the response together with the
                        // callbacks, 15 and the target file.
                        new OkHttpClient().newCall(new Request.Builder().url(url).build())
                                .enqueue(new net.DownloadCallback(callbacks, 15, target));
                    }
                    return;
                }
            case 5:
                {
                    SessionCallbackHolder holder = (SessionCallbackHolder) first;
                    Object event = second;
                    Object handler = third;
                    // Kinds 5 and 6 differ only in calling submit rather than forward with the
                    // converted event.
                    holder.submit(EventUtils.convert(event), handler);
                    return;
                }
            case 6:
                {
                    SessionCallbackHolder holder = (SessionCallbackHolder) first;
                    Object event = second;
                    Object handler = third;
                    holder.forward(EventUtils.convert(event), handler);
                    return;
                }
            case 7:
                {
                    WorkTarget target = (WorkTarget) first;
                    Runnable onEnabled = (Runnable) second;
                    Runnable otherwise = (Runnable) third;
                    // Exactly one of the two runnables runs, on whatever thread is executing this
                    // task.
                    if (target.enabled) {
                        onEnabled.run();
                    } else {
                        otherwise.run();
                    }
                    return;
                }
            case 8:
                {
                    WorkTarget target = (WorkTarget) first;
                    Object request = second;
                    Map map = Collections.EMPTY_MAP;
                    FutureCallback callback = (FutureCallback) third;
                    try {
                        // onSuccess is passed null; only RuntimeException is routed to onFailure,
                        // and any other Throwable propagates out of run().
                        target.executor.perform(request);
                        callback.onSuccess(null);
                    } catch (RuntimeException error) {
                        callback.onFailure(error);
                    }
                    return;
                }
            case 9:
                ((store.EntryProcessor) first).process(second, (Map.Entry) third);
                return;
            case 10:
                // Kind 10 is the SPP connect job, built through the general constructor.
                startConnect();
                return;
            default:
                {
                    // Closes the socket if the connection has not completed within 15 s.
                    AtomicBoolean finished = (AtomicBoolean) first;
                    BluetoothDevice device = (BluetoothDevice) second;
                    BluetoothSocket socket = (BluetoothSocket) third;
                    try {
                        // An interrupt ends the watchdog early and leaves the socket untouched.
                        Thread.sleep(15000L);
                    } catch (InterruptedException interrupted) {
                        return;
                    }
                    // If the flag is true at the deadline, the socket is left open.
                    if (!finished.get()) {
                        app.log.Logger2.log("e", "socket connect timeout mac=" + device.getAddress());
                        SppConnection.closeQuietly(socket);
                    }
                    return;
                }
        }
    }
}
