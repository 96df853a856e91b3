/*
 * Routes many unrelated callbacks through one Runnable type: each instance carries an integer
 * kind, a target object and a payload, and run() sends the kind to a private handler that casts
 * target and payload to the types that handler expects. The poster picks the kind and usually
 * hands the task to a Handler, so the handler body runs on that handler's thread; for example,
 * ScreenSyncDecoder posts kind 0 with an event map to its main-thread handler. The casts happen
 * only when the task runs, so a kind paired with the wrong target or payload types fails there
 * with a ClassCastException, not at construction.
 */
package media.decoder;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.ParcelUuid;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import app.dispatch.DispatchReceiver;


import app.util.ThreadChecks;

import app.callback.ObserverSource;
import app.callback.RegistryKey;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;


import app.player.watch.RetryHandler;
import app.player.watch.NetworkTelephonyCallback;
import app.player.watch.NetworkTypeObserver;
import app.player.watch.StateUpdateTask;
import app.player.watch.ReadySignal;
import app.player.watch.HttpUtil;
import app.player.watch.ResponseCallbackWrapper;

import app.session.EventQueue;
import app.session.RecordKey;
import app.session.CallbackAdapter;
import app.session.KeepAliveHandler;


import app.bluetooth3.BesHostApi;




import video.SessionHolder;
import app.player.render.VideoRenderer;

import app.camera.CameraSession;
import app.camera.DeferrableSurface;
import app.camera.RegistryOwner;
import app.camera.SessionRegistry;
import app.camera.StateListener;
import app.camera.StateObserver;
import app.camera.StateSource;
import app.camera.StateValue;

import player.ExoPlayerImpl;
import app.player.core.DecoderCounters;
import app.player.core.DecoderStats;
import player.PlayerListenerHolder;
import app.player.core.ReuseEvaluation;
import app.player.core.VideoSizeEvent;

import app.common.EntryRegistry;

import app.communication.CommunicationError;
import app.communication.ReceivingThread;
import app.communication.SendingThread;

import app.connection.CommunicationListener;
import app.connection.ConnectionHandle;
import app.connection.RfcommClient;

import app.scheduling.TaskScheduler;

import logbridge.LogRecord;



import app.audio.DocumentNameResolver;

import app.audioplayer.AudioPlayer;
import app.audioplayer.PlaybackSession;
import app.audioplayer.PlayerEventSink;



import checks.Preconditions;



import thread.dispatch.ThreadDispatcher;



public final class DispatchTask implements Runnable {
    /**
     * Selects the handler in run() and fixes how target and payload are cast, so each poster must
     * pair a kind with the matching object types.
     */
    public final int kind;

    public final Object target;
    public final Object payload;

    public DispatchTask(Object handler, int what, Object msg) {
        this.kind = what;
        this.target = handler;
        this.payload = msg;
    }

    /**
     * Always builds a kind 15 task, which run() routes to updateVideoFormat with the holder as
     * target and the format as payload.
     */
    public DispatchTask(SessionHolder handler, android.media.MediaFormat format, ReuseEvaluation decoderReuseEvaluation) {
        this.kind = 15;
        this.target = handler;
        this.payload = format;
    }

    @Override
    public final void run() {
        // Any other kind, including negative values, falls through to forwardEvent.
        switch (this.kind) {
            case 0 -> this.dispatchDecoderEvent();
            case 1 -> this.deliverResult();
            case 2 -> this.deliverQueuedResult();
            case 3 -> this.notifyCommunicationError();
            case 4 -> this.initAudioManager();
            case 6 -> this.startCommunicator();
            case 8 -> this.applyStateUpdate();
            case 9 -> this.registerConnectivityReceiver();
            case 10 -> this.refreshNetworkType();
            case 11 -> this.acceptDispatcher();
            case 12 -> this.dispatchVideoSize();
            case 13 -> this.notifyDecoderStats();
            case 14 -> this.updateVideoSize();
            case 15 -> this.updateVideoFormat();
            case 16 -> this.disableVideo();
            case 17 -> this.updateKeepScreenOn();
            case 18 -> this.logToGlobalEvents();
            case 19 -> this.logToPlayer();
            case 20 -> this.removeRegistryEntries();
            case 21 -> this.removeCameraStateObserver();
            case 22 -> this.removeStateObserver();
            case 23 -> this.releaseSession();
            case 24 -> this.checkSurfaceTermination();
            case 25 -> this.publishCurrentState();
            case 26 -> this.publishState();
            default -> this.forwardEvent();
        }
    }

    private void dispatchDecoderEvent() {
        var decoder = (ScreenSyncDecoder) this.target;
        var event = (HashMap<String, Object>) this.payload;
        // Events are dropped once the decoder is closed, because close can set the flag after an
        // event was already queued on the main handler.
        if (decoder.closed.get()) return;
        var sink = (VideoDecoderPlugin) decoder.eventSink.target;
        // The event is forwarded only when its textureId equals the id of the sink's current
        // session texture, so events from a decoder whose texture no longer backs the session are
        // discarded; with no stream handler attached, the event is dropped.
        if (sink.session != null && ((Number) event.get("textureId")).longValue() == sink.session.texture.id()) {
            io.flutter.plugin.common.EventChannel.EventSink streamHandler = sink.streamHandler;
            if (streamHandler != null) {
                streamHandler.success(event);
            }
        }
    }

    /**
     * Passes the payload string to the callback; ScreenSyncDecoder uses null for success and a
     * non-null string for the error text.
     */
    private void deliverResult() {
        var callback = (DecoderResultCallback) this.target;
        var error = (String) this.payload;
        callback.onResult(error);
    }

    /**
     * Performs the same delivery as deliverResult, reached through kind 2.
     */
    private void deliverQueuedResult() {
        var callback = (DecoderResultCallback) this.target;
        var error = (String) this.payload;
        callback.onResult(error);
    }

    private void notifyCommunicationError() {
        var receiver = (ReceivingThread) this.target;
        var communicationError = (CommunicationError) this.payload;
        // The listener is held weakly by the receiving thread; if it has already been collected,
        // the error is discarded.
        var listener = receiver.listenerReference.get();
        if (listener != null) listener.onError(communicationError);
    }

    private void initAudioManager() {
        var context = (Context) this.target;
        var signal = (ReadySignal) this.payload;
        // The static audio manager is assigned first and the signal opened only afterwards;
        // reversing the two would let whatever waits on the signal go ahead before the field is
        // set.
        DocumentNameResolver.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        signal.open();
    }

    /**
     * Replaces the client's connection with one built on the payload socket: a pending connect
     * thread is interrupted and any previous communicator is closed before the new one is
     * installed. If the connection handle behind the sender's weak reference has been collected,
     * nothing happens.
     */
    private void startCommunicator() {
        var sender = (SendingThread) this.target;
        var socket = (BluetoothSocket) this.payload;
        var connection = (ConnectionHandle) ((WeakReference) sender.owner).get();
        if (connection != null) {
            RfcommClient client = connection.client;
            var connectThread = client.connectThread;
            if (connectThread != null) {
                connectThread.interrupt();
            }
            client.connectThread = null;
            var previousCommunicator = client.communicator;
            if (previousCommunicator != null) {
                previousCommunicator.close();
            }
            client.communicator = null;
            Object sharedDefault = BesHostApi.DEFAULT;
            ReceivingThread receivingThread = null;
            SendingThread sendingThread = null;
            CommunicationListener eventListener = client.listener;
            TaskScheduler taskScheduler = client.scheduler;
            // The socket goes in the communicator's third slot; first and second later receive the
            // receiving and sending threads.
            var communicator = new BesHostApi(12, false);
            communicator.third = socket;
            try {
                InputStream inputStream = ((BluetoothSocket) communicator.third).getInputStream();
                receivingThread = new ReceivingThread(eventListener, inputStream, taskScheduler);
                OutputStream outputStream = ((BluetoothSocket) communicator.third).getOutputStream();
                sendingThread = new SendingThread(outputStream);
            } catch (Exception e) {
                Log.e("Communicator", "[Communicator] Error during initialisation: ", e);
                eventListener.onError(CommunicationError.INITIALISATION_FAILED);
                communicator.close();
            }
            communicator.first = receivingThread;
            communicator.second = sendingThread;
            // The communicator is installed on the client before the connection check; the threads
            // start only when the socket reports connected, and otherwise the listener receives an
            // initialisation error and neither thread runs.
            client.communicator = communicator;
            if (!((BluetoothSocket) communicator.third).isConnected()) {
                Log.w("Communicator", "[start] BluetoothSocket is not connected.");
                eventListener.onError(CommunicationError.INITIALISATION_FAILED);
            } else {
                // Each thread is null-checked because a failed initialisation can leave one or
                // both unset.
                Thread startedReceiver = (ReceivingThread) communicator.first;
                if (startedReceiver != null) {
                    startedReceiver.start();
                }
                Thread startedSender = (SendingThread) communicator.second;
                if (startedSender != null) {
                    startedSender.start();
                }
            }
        }
    }

    private void applyStateUpdate() {
        com.google.android.material.datepicker.c_2 picker = (com.google.android.material.datepicker.c_2) this.target;
        com.yalantis.ucrop.a_2 transform = (com.yalantis.ucrop.a_2) this.payload;
        // The transformed value is written back to the target before the task is built, so the
        // posted StateUpdateTask carries the same value the target now holds.
        Object state = picker.f = transform.apply_2(picker.f);
        StateUpdateTask updateTask = new StateUpdateTask(
                picker,
                state,
                1
        );
        RetryHandler retryHandler = (RetryHandler) picker.c;
        // The post is skipped when the retry handler's looper thread has ended, since a handler on
        // a dead looper cannot run it.
        if (retryHandler.handler.getLooper().getThread().isAlive()) {
            retryHandler.post(updateTask);
        }
    }

    private void registerConnectivityReceiver() {
        var observer = (NetworkTypeObserver) this.target;
        var ctx = (Context) this.payload;
        var filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is a kind 11 DispatchReceiver wrapping the observer and is registered for
        // connectivity-change broadcasts on the payload context.
        ctx.registerReceiver(new DispatchReceiver(11, observer), filter);
    }

    /**
     * Classifies the current connection into an integer code and hands it to the observer that
     * owns the receiver. Traced cases: no connectivity service or a SecurityException gives 0, no
     * active or unconnected network gives 1, type 1 gives 2, type 9 gives 7, type 6 gives 5.
     */
    private void refreshNetworkType() {
        var receiver = (DispatchReceiver) this.target;
        var ctx = (Context) this.payload;
        var observer = (NetworkTypeObserver) receiver.owner;
        var connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        int networkType = 0;
        if (connectivityManager != null) {
            try {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    networkType = 1;
                } else {
                    int type = activeNetworkInfo.getType();
                    // Types 0, 4 and 5 are classified by subtype: for example, subtype 13 gives 5,
                    // subtype 18 gives 2, subtype 20 gives 9 on Android Q and later but 0 before,
                    // and any unlisted subtype gives 6.
                    if (type == 0 || type == 4 || type == 5) {
                        switch (activeNetworkInfo.getSubtype()) {
                            case 1, 2 -> networkType = 3;
                            case 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> networkType = 4;
                            case 13 -> networkType = 5;
                            case 18 -> networkType = 2;
                            case 20 -> {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    networkType = 9;
                                } else {
                                    networkType = 0;
                                }
                            }
                            default -> networkType = 6;
                        }
                    } else if (type != 1) {
                        if (type == 9) {
                            networkType = 7;
                        } else if (type == 6) {
                            networkType = 5;
                        } else {
                            // connected through a network type not listed above
                            networkType = 8;
                        }
                    } else {
                        networkType = 2;
                    }
                }
            } catch (SecurityException e) {
                networkType = 0;
            }
        }
        // Below Android S, or for any code other than 5, the code is reported directly and the
        // method ends.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || networkType != 5) {
            observer.updateNetworkType(networkType);
            return;
        }
        // On S and later a code of 5 is not reported here; a NetworkTelephonyCallback built on the
        // observer is registered on the observer's executor and then unregistered, and only a
        // RuntimeException from this path makes the method report 5 itself.
        try {
            var telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            var callback = new NetworkTelephonyCallback(observer);
            telephonyManager.registerTelephonyCallback(observer.executor, callback);
            telephonyManager.unregisterTelephonyCallback(callback);
        } catch (RuntimeException e) {
            observer.updateNetworkType(5);
        }
    }

    private void acceptDispatcher() {
        var service = (Consumer<ThreadDispatcher>) this.target;
        var dispatchService = (ThreadDispatcher) this.payload;
        // Hands the dispatcher payload to the consumer target on whatever thread runs this task.
        service.accept(dispatchService);
    }

    private void dispatchVideoSize() {
        var wrapper = (ResponseCallbackWrapper) this.target;
        var videoSize = (VideoSize) this.payload;
        var renderer = (VideoRenderer) wrapper.owner;
        var eventDispatcher = renderer.eventDispatcher;
        // Forwards the new size to the event dispatcher of the renderer that owns the wrapper.
        eventDispatcher.videoSizeChanged(videoSize);
    }

    private void notifyDecoderStats() {
        var holder = (SessionHolder) this.target;
        var stats = (DecoderStats) this.payload;
        var listenerHolder = holder.listener;
        String tag = HttpUtil.TAG;
        // Passes the decoder statistics to the player's stats listeners through
        // ResponseCallbackWrapper.notifyListeners.
        ResponseCallbackWrapper.notifyListeners(listenerHolder.owner.statsListeners, stats);
    }

    private void updateVideoSize() {
        var holder = (SessionHolder) this.target;
        var videoSize = (VideoSize) this.payload;
        PlayerListenerHolder listenerHolder = holder.listener;
        String tag = HttpUtil.TAG;
        ExoPlayerImpl player = listenerHolder.owner;
        // The size is stored on the player before event 25 is sent, so anything that reads the
        // player while the event is delivered sees the new size.
        player.videoSize = videoSize;
        player.listeners.send(25, new VideoSizeEvent(videoSize));
    }

    private void updateVideoFormat() {
        var holder = (SessionHolder) this.target;
        var format = (android.media.MediaFormat) this.payload;
        var listenerHolder = holder.listener;
        String tag = HttpUtil.TAG;
        ExoPlayerImpl player = listenerHolder.owner;
        // The format is stored first, then analytics event 1017 is recorded with the queue's
        // current event time.
        player.videoFormat = format;
        EventQueue analytics = player.eventQueue;
        analytics.sendEvent(analytics.currentEventTime(), 1017, new KeepAliveHandler(3));
    }

    private void disableVideo() {
        var holder = (SessionHolder) this.target;
        var counters = (DecoderCounters) this.payload;
        synchronized (counters) {
        }
        var listenerHolder = holder.listener;
        String tag = HttpUtil.TAG;
        ExoPlayerImpl player = listenerHolder.owner;
        var analytics = player.eventQueue;
        // One event time is taken and used both for the send and inside the adapter; the video
        // format is cleared only after event 1020 has gone out with the counters.
        RecordKey eventTime = analytics.currentEventTime();
        analytics.sendEvent(eventTime, 1020, new CallbackAdapter(eventTime, 0, counters));
        player.videoFormat = null;
    }

    /**
     * Target must be a non-null Boolean, or unboxing throws.
     */
    private void updateKeepScreenOn() {
        if ((Boolean) this.target) {
            ((Activity) this.payload).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            ((Activity) this.payload).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void logToGlobalEvents() {
        var player = (AudioPlayer) this.target;
        var message = (String) this.payload;
        PlayerEventSink eventSink = player.globalEvents;
        // globalEvents must be assigned before any log is routed here; when it is null, control
        // goes to Preconditions.throwUninitialized and nothing is sent.
        if (eventSink == null) {
            Preconditions.throwUninitialized("globalEvents");
            throw null;
        }
        // The audio.onLog event carries a one-entry map with the message under the key value.
        eventSink.sendEvent("audio.onLog", kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("value", message)));
    }

    private void logToPlayer() {
        PlaybackSession session = (PlaybackSession) this.target;
        kotlin.Pair[] pairs = new kotlin.Pair[1];
        String message = (String) this.payload;
        PlayerEventSink events = session.events;
        pairs[0] = new kotlin.Pair<>("value", message);
        // Sends the same audio.onLog event as logToGlobalEvents, but through the session's own
        // event sink.
        events.sendEvent("audio.onLog", kotlin.collections.MapsKt.mapOf(pairs));
    }

    private void removeRegistryEntries() {
        var owner = (RegistryOwner) this.target;
        var keys = (Set<RegistryKey>) this.payload;
        EntryRegistry registry = owner.registry;
        // Runs only on the main thread, since ThreadChecks.ensureMainThread is called before the
        // registry lock is taken.
        ThreadChecks.ensureMainThread();
        synchronized (registry.lock) {
            for (RegistryKey key : keys) {
                // Keys are matched by their id field, not by equality, so one requested key can
                // remove several entries; matches are collected first and removed afterwards,
                // because removing from a HashMap while iterating its key set throws
                // ConcurrentModificationException.
                ArrayList<RegistryKey> matches = new ArrayList<>();
                for (Object entry : ((HashMap) registry.entries).keySet()) {
                    if (((RegistryKey) entry).id.equals(key.id)) {
                        matches.add((RegistryKey) entry);
                    }
                }
                for (RegistryKey match : matches) {
                    ((HashMap) registry.entries).remove(match);
                }
            }
        }
    }

    private void removeCameraStateObserver() {
        var session = (CameraSession) this.target;
        var observer = (androidx.lifecycle.Observer) this.payload;
        // Detaches the observer from the state source reached through the session's info.
        session.getInfo().getState().removeObserver(observer);
    }

    private void removeStateObserver() {
        ObserverSource source = (StateSource) this.target;
        var observer = (StateObserver) this.payload;
        // The target is cast to StateSource and used through its ObserverSource type to reach the
        // observable.
        source.getObservable().removeObserver(observer);
    }

    private void releaseSession() {
        var manager = (SessionRegistry) this.target;
        var session = (CameraSession) this.payload;
        synchronized (manager.lock) {
            manager.sessions.remove(session);
            // When removing this session leaves none, the release future is completed with null
            // and both the completer and the future fields are cleared, all under the registry
            // lock.
            if (manager.sessions.isEmpty()) {
                manager.releaseCompleter.complete(null);
                manager.releaseCompleter = null;
                manager.releaseFuture = null;
            }
        }
    }

    private void checkSurfaceTermination() {
        var surface = (DeferrableSurface) this.target;
        var stackTrace = (String) this.payload;
        try {
            // Blocks until the surface's termination future finishes, so this task must run on a
            // thread that may wait; on normal completion the used-surface count is decremented and
            // logged with the total.
            surface.terminationFuture.get();
            surface.logCounts(DeferrableSurface.USED_COUNT.decrementAndGet(), DeferrableSurface.TOTAL_COUNT.get(), "Surface terminated");
        } catch (Exception e) {
            // Any failure of the future, including an interruption, is logged with the stack trace
            // passed as payload and rethrown as IllegalArgumentException; closed and useCount are
            // read under the surface lock so the message shows a consistent pair.
            Log.e("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace);
            synchronized (surface.lock) {
                throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", new Object[]{surface, surface.closed, Integer.valueOf(surface.useCount)}), e);
            }
        }
    }

    private void publishCurrentState() {
        var holder = (BesHostApi) this.target;
        var listener = (StateListener) this.payload;
        // Reads the current value of the LiveData in the holder's first slot; the listener is
        // notified only if a value has been set.
        var state = (StateValue) ((androidx.lifecycle.MutableLiveData) holder.first).getValue();
        if (state != null) {
            listener.onState(state.value);
        }
    }

    private void publishState() {
        var entry = (Map.Entry) this.target;
        var state = (StateValue) this.payload;
        var listener = (StateListener) entry.getKey();
        // The listener is the entry's key; the entry's value is not read, and the state comes from
        // the payload.
        listener.onState(state.value);
    }


    private void forwardEvent() {
        var sink = (PlayerEventSink) this.target;
        var event = this.payload;
        // Default handler: the payload goes to the Flutter event sink if one is attached and is
        // dropped otherwise.
        io.flutter.plugin.common.EventChannel.EventSink callback = sink.eventSink;
        if (callback != null) {
            callback.success(event);
        }
    }

}
