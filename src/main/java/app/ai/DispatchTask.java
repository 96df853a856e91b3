/*
 * Runs one small job chosen by an integer kind against a single target object. run switches on the
 * kind, casts the target to the type that kind expects and acts on it, for example polling a
 * transcription result, releasing a wake or Wi-Fi lock, delivering a player message or running a
 * full audio capture loop. Some constructors fix the kind (6, 18, 19) and the others take it from
 * the caller. A kind must therefore be paired with a target of the matching type, or the cast in
 * run throws ClassCastException. Kinds with no case of their own fall to the default branch, which
 * expects a DispatchAdapter.
 */
package app.ai;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.iflytek.sparkchain.core.raasr.RAASR;

import app.audio.PlayerState;
import app.audio.PlayerTimer;
import app.bandwidth.MonitorState;
import app.bandwidth.NetworkMonitor;
import app.bandwidth.SampleBuffer;
import app.bluetooth4.IndexedAction;
import app.bridge.MultiTypeAdapter;
import app.bridge2.DispatchAdapter;
import app.camera2.CameraSession;
import app.connection.ConnectionImpl;
import app.connection.ConnectionWorker;
import app.connection.ref.ConnectionRef;
import app.connectivity.WifiNetworkCallback;
import media.decoder.ScreenSyncDecoder;
import app.log.AsrListener;
import app.log.AudioRecorder;
import app.log.RecordConfig;
import app.media.StateReceiver;
import app.output.TrackWriteTask;
import player.ExoPlayerImpl;
import app.player.core.PlaybackException;
import app.player.core.PlayerCore;
import player.PlayerListenerHolder;
import app.player.core.PlayerMessage;
import app.player.watch.ConnectRetryTask;
import app.player.watch.RetryHandler;
import app.player.watch.NetworkTypeTask;
import app.player.watch.ResponseCallbackWrapper;
import app.player.watch.StateUpdateTask;
import app.scan.FolderScanTask;
import app.session.EventQueue;
import app.session.KeepAliveHandler;
import app.state.AudioSourceManager;
import app.state.AudioStateHolder;
import app.state.ServiceHolder;
import app.state.ServiceHolder3;
import executor.BackgroundExecutor;
import app.log.Logger2;
import app.task.CompletionTask;
import app.util.AudioConverter;
import com.google.common.base.Ascii;
import app.util.TextUtils2;
import app.video.FrameCounter;
import app.video.FrameHost;
import app.video.VsyncCallback;
import app.wifi.NetworkStateReceiver;
import app.wifi.WifiConnector;
import bluetooth.device.ConnectionError;
import bluetooth.device.ConnectionState;
import usb.upgrade.UpgradeSession;
import usb.upgrade.UpgradeTask;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.Future;

public final class DispatchTask implements Runnable {
    /**
     * Cast in run to the type its kind expects; it is never null-checked before the cast.
     */
    public final Object target;
    /**
     * Selects the branch in run; kinds 5, 24 and 25 do nothing.
     */
    public final int kind;

    /**
     * Kind 6 clears the receiver's connector connecting flag and reports TRUE to its callback.
     */
    public DispatchTask(NetworkStateReceiver networkStateReceiver, String wifiSsid) {
        this.kind = 6;
        this.target = networkStateReceiver;
    }

    /**
     * The message, not the player, becomes the target, because kind 19 only needs the message to
     * deliver it.
     */
    public DispatchTask(PlayerCore playerImpl, PlayerMessage playerMessage) {
        this.kind = 19;
        this.target = playerMessage;
    }

    /**
     * The kind is always 18 here, whatever value is passed; kind 18 sends an event through this
     * player's event queue.
     */
    public DispatchTask(PlayerCore playerImpl, int kind) {
        this.kind = 18;
        this.target = playerImpl;
    }

    public DispatchTask(Thread thread, long time, int kind) {
        this.kind = kind;
        this.target = thread;
    }

    public DispatchTask(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Opens a capture, preferring a Bluetooth SCO route, and streams 16 kHz mono 16-bit PCM to the
     * listener until recording (or running) is cleared.
     */
    private void runRecording() {
        // Only kind 27 reaches here, so the target must be an AudioRecorder.
        AudioRecorder audioRecorder = (AudioRecorder) this.target;
        AudioSourceManager audioSourceManager = ServiceHolder3.defaultInstance;
        // Becomes true only once the Bluetooth SCO route is ready; later steps use it to choose
        // SCO capture and to decide whether SCO must be released.
        boolean flag = false;
        // route capture through a Bluetooth SCO headset when it becomes ready in time
        scoSetup:
        if (ServiceHolder.instance.muted && audioSourceManager.audioManager != null && audioSourceManager.refreshBluetoothState()) {
            synchronized (audioSourceManager.lock) {
                // The mode and speakerphone state are saved once, so a second user cannot
                // overwrite them with values this code has already changed.
                if (!audioSourceManager.stateSaved) {
                    AudioManager audioManager = audioSourceManager.audioManager;
                    if (audioManager != null) {
                        audioSourceManager.audioMode = audioManager.getMode();
                        audioSourceManager.savedSpeakerphone = audioSourceManager.audioManager.isSpeakerphoneOn();
                        audioSourceManager.stateSaved = true;
                    }
                }
                // scoRefCount counts SCO users, and retries are reset only when the first user
                // arrives.
                int users = audioSourceManager.scoRefCount;
                if (users == 0) {
                    audioSourceManager.scoRetries = 0;
                }
                audioSourceManager.scoRefCount = users + 1;
                audioSourceManager.scoRecording = true;
            }
            // Waits up to 4000 ms, polling every 80 ms. After 1200 ms the start is retried once
            // with true. The wait ends early if scoRecording is cleared or SCO becomes unusable.
            audioSourceManager.startSco(false);
            long startTime = SystemClock.elapsedRealtime();
            boolean retried = false;
            while (SystemClock.elapsedRealtime() - startTime < 4000L && audioSourceManager.scoRecording && audioSourceManager.refreshBluetoothState()) {
                // The route counts as ready only when SCO is active and an SCO input device is
                // found; either alone keeps the loop polling.
                if (audioSourceManager.isScoActive() && audioSourceManager.findScoInputDevice() != null) {
                    audioSourceManager.scoConnected = true;
                    if (audioSourceManager.audioManager != null && audioSourceManager.scoRecording) {
                        // The speaker is turned off so audio uses the headset.
                        audioSourceManager.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        audioSourceManager.audioManager.setSpeakerphoneOn(false);
                        AudioStateHolder.routeState.audioPlayer.busy = true;
                    }
                    // keeps a call output running so the SCO link stays two-way
                    callOutput:
                    {
                        AudioTrack track;
                        int outputBufferSize;
                        synchronized (audioSourceManager.lock) {
                            // Both checks run under the lock, so at most one call output track is
                            // created even if several recordings reach this point.
                            if (audioSourceManager.duplexPlaying || audioSourceManager.audioTrack != null) {
                                break callOutput;
                            }
                            int minBufferSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                            if (minBufferSize <= 0) {
                                Logger2.error("AudioSourceManager",
                                        "\u65e0\u6cd5\u521b\u5efa SCO \u901a\u8bdd\u8f93\u51fa\uff0c\u7f13\u51b2\u533a\u5927\u5c0f="
                                        + minBufferSize);
                                break callOutput;
                            }
                            // 6400 bytes is 200 ms of 16 kHz mono 16-bit audio (16000 samples × 2
                            // bytes = 32000 bytes per second); a larger platform minimum wins.
                            outputBufferSize = Math.max(minBufferSize, 6400);
                            track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, 16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, outputBufferSize, AudioTrack.MODE_STREAM);
                            // A track that failed to initialise is released at once and never
                            // stored.
                            if (track.getState() != AudioTrack.STATE_INITIALIZED) {
                                track.release();
                                Logger2.error("AudioSourceManager",
                                        "SCO \u901a\u8bdd\u8f93\u51fa\u521d\u59cb\u5316\u5931\u8d25");
                                break callOutput;
                            }
                            // The track and duplexPlaying are stored before play, still under the
                            // lock, so the check above sees them on any later call.
                            audioSourceManager.audioTrack = track;
                            audioSourceManager.duplexPlaying = true;
                        }
                        try {
                            track.play();
                            // The playing track is handed to a TrackWriteTask on the manager's
                            // executor, so this thread can go on to open the capture.
                            audioSourceManager.executor.execute(new TrackWriteTask(audioSourceManager, track, outputBufferSize, 1));
                            Logger2.info("AudioSourceManager",
                                    "SCO \u53cc\u5411\u901a\u8bdd\u4fdd\u6301\u8f93\u51fa\u5df2\u542f\u52a8");
                        } catch (RuntimeException e) {
                            Logger2.error("AudioSourceManager",
                                    "\u542f\u52a8 SCO \u901a\u8bdd\u8f93\u51fa\u5931\u8d25: " + e.getMessage());
                            // If play or the executor throws, the duplex track state is undone
                            // through stopDuplexTrack.
                            audioSourceManager.stopDuplexTrack();
                        }
                    }
                    Logger2.info("AudioSourceManager", "SCO recording route ready");
                    flag = true;
                    // Leaving the labelled block here skips both the timeout log and releaseSco,
                    // keeping the SCO route for capture.
                    break scoSetup;
                }
                // The single retry happens on the first poll at or after 1200 ms; for example,
                // with polls every 80 ms that is about the sixteenth.
                if (!retried && SystemClock.elapsedRealtime() - startTime >= 1200L) {
                    audioSourceManager.startSco(true);
                    retried = true;
                }
                SystemClock.sleep(80L);
            }
            // Reached on timeout, and also when scoRecording is cleared or SCO becomes unusable.
            // Capture then uses the phone microphone.
            Logger2.error("AudioSourceManager", "SCO route timeout, falling back to phone microphone");
            // This releases the SCO use counted above before falling back.
            audioSourceManager.releaseSco();
        }
        // If recording was stopped during SCO setup, nothing is opened and a ready SCO route is
        // given back.
        if (!audioRecorder.recording) {
            if (flag) {
                ServiceHolder3.defaultInstance.releaseSco();
                return;
            }
            return;
        }
        // Any AudioRecord already held is released before the SCO capture is opened in its place.
        if (flag) {
            AudioRecord audioRecord = audioRecorder.record;
            if (audioRecord != null) {
                AudioRecorder.releaseRecord(audioRecord);
                audioRecorder.record = null;
            }
        }
        RecordConfig recordConfig;
        if (flag) {
            // The first SCO attempt does not pin the input device; the pinned retry happens only
            // if recording is still wanted.
            recordConfig = audioRecorder.openScoRecord(false);
            if (recordConfig == null && audioRecorder.recording) {
                Logger2.error("AudioRecordUtil", "SCO capture was not routed to headset, retry with pinned input device");
                recordConfig = audioRecorder.openScoRecord(true);
            }
        } else {
            recordConfig = audioRecorder.openRecord();
        }
        // If SCO capture cannot be opened, SCO is released and flag is cleared, so the finally
        // block does not release it a second time.
        if (recordConfig == null && flag) {
            ServiceHolder3.defaultInstance.releaseSco();
            recordConfig = audioRecorder.openRecord();
            flag = false;
        }
        // When no capture can be opened, the listener gets onStop without having had onStart.
        if (recordConfig == null) {
            audioRecorder.recording = false;
            if (flag) {
                ServiceHolder3.defaultInstance.releaseSco();
            }
            AsrListener asrListener = audioRecorder.listener;
            if (asrListener != null) {
                asrListener.onStop();
            }
            return;
        }
        // bufferSize is in bytes, halved to 16-bit samples; for example, 3200 bytes gives 1600
        // shorts, and a value of 0 or 1 still gives 1.
        int audioBufferSize = Math.max(1, recordConfig.bufferSize / 2);
        short[] record = new short[audioBufferSize];
        short[] monoBuffer = null;
        if (recordConfig.stereo) {
            // Stereo frames are folded into a buffer half the size; for example, 1600 interleaved
            // samples become 800 mono samples.
            monoBuffer = new short[Math.max(1, audioBufferSize / 2)];
        }
        short[] inputBuffer = monoBuffer == null ? record : monoBuffer;
        // output is resampled to 16 kHz
        short[] targetBuffer = recordConfig.sampleRate == 16000 ? null : new short[Math.max(1, ((inputBuffer.length > 0 && recordConfig.sampleRate > 0) ? (int) Math.ceil((double) inputBuffer.length * 16000 / recordConfig.sampleRate) : 0) + 2)];
        try {
            AsrListener asrListener = audioRecorder.listener;
            if (asrListener != null) {
                asrListener.onStart();
            }
            // Either clearing recording or clearing running ends the loop; the check is made once
            // per read.
            while (audioRecorder.recording && audioRecorder.running) {
                AudioRecord activeRecord = audioRecorder.record;
                if (activeRecord == null) {
                    break;
                }
                int n = activeRecord.read(record, 0, audioBufferSize);
                // A failed read is logged. An error code ends the loop; an empty read reads again.
                if (n <= 0) {
                    String str = "AudioRecord read failed: " + n;
                    Logger2.error("AudioRecordUtil", str);
                    if (n < 0) {
                        break;
                    }
                } else {
                    short[] sourceBuffer;
                    if (recordConfig.stereo) {
                        n = AudioConverter.toMono(record, n, monoBuffer);
                        sourceBuffer = monoBuffer;
                    } else {
                        sourceBuffer = record;
                    }
                    if (recordConfig.sampleRate != 16000) {
                        n = AudioConverter.resample(sourceBuffer, n, recordConfig.sampleRate, targetBuffer);
                        sourceBuffer = targetBuffer;
                    }
                    // Skipping empty blocks also avoids dividing by zero in the level calculation
                    // below.
                    if (n == 0) {
                        continue;
                    }
                    // The level is 10·log10 of the mean squared sample; for example, every sample
                    // at 100 gives a mean square of 10000, which is 40 dB, and an all-zero block
                    // gives negative infinity.
                    long sum = 0L;
                    for (int i = 0; i < n; ++i) {
                        long sample = sourceBuffer[i];
                        sum += sample * sample;
                    }
                    double decibels = Math.log10((double) sum / n) * 10.0;
                    // The listener is read again on each block, so clearing it mid-recording stops
                    // delivery without stopping capture.
                    asrListener = audioRecorder.listener;
                    if (asrListener == null) {
                        continue;
                    }
                    // The count is clamped to the buffer length so the byte copy cannot run past
                    // the source array.
                    int n2 = Math.max(0, Math.min(n, sourceBuffer.length));
                    byte[] bytes = new byte[n2 * 2];
                    for (int i = 0; i < n2; ++i) {
                        // Samples are written little-endian, low byte first; for example, 0x1234
                        // becomes 0x34 followed by 0x12.
                        bytes[i * 2] = (byte) (sourceBuffer[i] & 255);
                        bytes[i * 2 + 1] = (byte) (sourceBuffer[i] >> 8);
                    }
                    asrListener.onAudioData(bytes, n * 2);
                    // The volume goes out after the data for the same block.
                    audioRecorder.listener.onVolume(decibels);
                }
            }
        }
        catch (RuntimeException exc) {
            String str2 = "Recording loop failed: " + exc.getMessage();
            Logger2.error("AudioRecordUtil", str2);
        }
        finally {
            // This cleanup always runs, whether the loop ended by stop, by read error or by
            // exception: recording is cleared, the record is stopped and released, SCO is released
            // if used, and the listener gets onStop.
            audioRecorder.recording = false;
            try {
                AudioRecord activeRecord = audioRecorder.record;
                if (activeRecord != null) {
                    activeRecord.stop();
                    audioRecorder.record.release();
                }
            }
            catch (IllegalStateException exc2) {
                Logger2.debug("AudioRecordUtil", "release error");
            }
            audioRecorder.record = null;
            if (flag) {
                ServiceHolder3.defaultInstance.releaseSco();
            }
            AsrListener asrListener = audioRecorder.listener;
            if (asrListener != null) {
                asrListener.onStop();
            }
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (this.kind) {
            // Every kind without its own case, not only a single value, lands here and needs a
            // DispatchAdapter target.
            default:
                ((DispatchAdapter) this.target).buildTrackGroups();
                return;
            // Polls a transcription result, at most once per run, while a task id and a RAASR
            // instance exist.
            case 0: {
                RaasrModelImpl transcribeModel = (RaasrModelImpl) ((PlatformChannelHandler) this.target).secondary;
                String orderId = transcribeModel.taskId;
                if (!TextUtils2.isEmpty(orderId)) {
                    RAASR raasr = transcribeModel.raasr;
                    if (raasr != null) {
                        int fetchCount = transcribeModel.attempts;
                        // Attempts 0 through 6 each trigger one fetch, so after 7 fetches the next
                        // run reports MAX_GET_RESULT_TIMES and cancels the timeout future.
                        if (fetchCount > 6) {
                            RecognitionListener transcribeCallback = transcribeModel.listener;
                            if (transcribeCallback != null) {
                                transcribeCallback.onFail("MAX_GET_RESULT_TIMES");
                            }
                            Future<?> pollFuture = transcribeModel.timeoutFuture;
                            if (pollFuture != null) {
                                pollFuture.cancel(true);
                                transcribeModel.timeoutFuture = null;
                            }
                        } else {
                            transcribeModel.attempts = fetchCount + 1;
                            // The fetch is asynchronous; its result arrives elsewhere, not in this
                            // run.
                            raasr.getResultOnceAsync(orderId, "FETCH");
                        }
                    }
                }
                return;
            }
            case 1:
                ((ScreenSyncDecoder) this.target).reportError("Decoder input queue overflow");
                return;
            case 4: {
                // The connection is held weakly; if it has already been collected, this does
                // nothing.
                ConnectionImpl connectionImpl = (ConnectionImpl) ((ConnectionRef) this.target).ref.get();
                if (connectionImpl != null) {
                    ConnectionWorker connectionWorker = connectionImpl.worker;
                    Thread runningThread = connectionWorker.thread;
                    if (runningThread != null) {
                        runningThread.interrupt();
                    }
                    // The thread reference is cleared after the interrupt, so the worker is marked
                    // DISCONNECTED before the listener hears CONNECTION_FAILED.
                    connectionWorker.thread = null;
                    connectionWorker.setState(ConnectionState.DISCONNECTED);
                    connectionImpl.listener.reportError(ConnectionError.CONNECTION_FAILED);
                    return;
                }
                return;
            }
            case 3: {
                StateReceiver stateReceiver = (StateReceiver) this.target;
                // The state update is sent only while the manager is still registered, so a late
                // run after unregistering changes nothing.
                if (stateReceiver.manager.registered) {
                    ((PlayerListenerHolder) stateReceiver.holder).owner.updateState(3, false);
                    return;
                }
                return;
            }
            case 2: {
                StateReceiver.Manager connectionManager = (StateReceiver.Manager) this.target;
                // Android's unregisterReceiver throws IllegalArgumentException when the receiver
                // is not registered.
                connectionManager.context.unregisterReceiver(connectionManager.receiver);
                return;
            }
            case 5:
                // nothing to run
                return;
            case 6: {
                WifiConnector wifiConnector = ((NetworkStateReceiver) this.target).connector;
                // connecting is cleared before the callback, so the callback already sees the
                // connector as idle.
                wifiConnector.connecting = false;
                MultiTypeAdapter multiTypeAdapter = wifiConnector.callback;
                if (multiTypeAdapter != null) {
                    ((ResultCallback) multiTypeAdapter.target).onResult(Boolean.TRUE);
                }
                return;
            }
            case 7: {
                // Unlike kind 6, this reports success without clearing the connector's connecting
                // flag.
                MultiTypeAdapter multiTypeAdapter2 = ((WifiConnector) ((WifiNetworkCallback) this.target).target).callback;
                if (multiTypeAdapter2 != null) {
                    ((ResultCallback) multiTypeAdapter2.target).onResult(Boolean.TRUE);
                    return;
                }
                return;
            }
            case 8: {
                NetworkTypeTask networkTypeTask = (NetworkTypeTask) this.target;
                NetworkMonitor networkMonitor = (NetworkMonitor) networkTypeTask.monitorRef.get();
                if (networkMonitor != null) {
                    int networkType = networkTypeTask.provider.getNetworkType();
                    MonitorState monitorState = networkMonitor.state;
                    synchronized (monitorState) {
                        int lastType = monitorState.lastType;
                        // The type is updated when no type is known yet or an update is forced,
                        // and only when the type changed or the country code is still missing.
                        if ((lastType == 0 || monitorState.forceUpdate) && (lastType != networkType || monitorState.countryCode == null)) {
                            monitorState.lastType = networkType;
                            // Types 0, 1 and 8 are stored as lastType but skip country lookup,
                            // reporting and the counter reset.
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                if (monitorState.countryCode == null) {
                                    Context monitorContext = monitorState.context;
                                    String countryCode;
                                    TelephonyManager telephonyManager;
                                    String networkCountryIso;
                                    // The network's country ISO from TelephonyManager is used
                                    // first, and the default locale's country is the fallback;
                                    // both are upper-cased.
                                    if (monitorContext != null
                                            && (telephonyManager = (TelephonyManager) monitorContext.getSystemService(Context.TELEPHONY_SERVICE)) != null
                                            && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                        countryCode = Ascii.toUpperCase(networkCountryIso);
                                    } else {
                                        countryCode = Ascii.toUpperCase(Locale.getDefault().getCountry());
                                    }
                                    monitorState.countryCode = countryCode;
                                }
                                monitorState.detected = monitorState.mapNetworkType(networkType);
                                long realtime = SystemClock.elapsedRealtime();
                                // The delta is the time since the previous event, or 0 before any
                                // event; for example, a last event at 5000 ms and now 8000 ms
                                // gives 3000.
                                int timeDelta = monitorState.eventCount > 0 ? (int) (realtime - monitorState.lastEventTime) : 0;
                                monitorState.report(timeDelta, monitorState.accumulatedCount, monitorState.detected);
                                monitorState.lastEventTime = realtime;
                                // After reporting, the counters are zeroed and the sample buffer
                                // is emptied with index -1, so measuring starts fresh for the new
                                // type.
                                monitorState.accumulatedCount = 0L;
                                monitorState.sessionCount = 0L;
                                monitorState.totalCount = 0L;
                                SampleBuffer sampleBuffer = monitorState.buffer;
                                sampleBuffer.samples.clear();
                                sampleBuffer.index = -1;
                                sampleBuffer.count = 0;
                                sampleBuffer.total = 0;
                            }
                        }
                    }
                }
                return;
            }
            case 9: {
                ResponseCallbackWrapper responseCallbackWrapper = (ResponseCallbackWrapper) this.target;
                // The lock is read and released under the wrapper's monitor.
                synchronized (responseCallbackWrapper) {
                    PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) responseCallbackWrapper.lock;
                    if (wakeLock != null) {
                        wakeLock.release();
                    }
                    return;
                }
            }
            case 10: {
                ResponseCallbackWrapper responseCallbackWrapper2 = (ResponseCallbackWrapper) this.target;
                synchronized (responseCallbackWrapper2) {
                    // Same as kind 9, but the stored lock is a Wi-Fi lock.
                    WifiManager.WifiLock wakeLock2 = (WifiManager.WifiLock) responseCallbackWrapper2.lock;
                    if (wakeLock2 != null) {
                        wakeLock2.release();
                    }
                    return;
                }
            }
            case 11:
                ((CompletionTask) this.target).onPlayerError();
                return;
            case 12:
                ((FrameHost) this.target).renderer.flush();
                return;
            case 13:
                ((FrameCounter) this.target).pendingFrames--;
                return;
            case 14: {
                VsyncCallback vsyncCallback = (VsyncCallback) this.target;
                // The callback posts itself again, so it runs once per vsync frame until something
                // stops posting it.
                vsyncCallback.choreographer.postVsyncCallback(vsyncCallback);
                return;
            }
            case 15:
                ((Runnable) this.target).run();
                return;
            case 16:
                ((CameraSession) this.target).running = false;
                return;
            case 17: {
                ExoPlayerImpl context = (ExoPlayerImpl) this.target;
                com.google.android.material.datepicker.c_2 pickerState = context.own;
                Context appContext = context.context;
                int generatedId = ((AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE)).generateAudioSessionId();
                // AudioManager.generateAudioSessionId returns -1 (AudioManager.ERROR) on failure,
                // which is mapped to 0 before being stored and passed on.
                Integer session = (Integer) (pickerState.f = generatedId == -1 ? 0 : generatedId);
                StateUpdateTask sessionIdTask = new StateUpdateTask(pickerState, session, 0);
                RetryHandler handlerWrapper = (RetryHandler) pickerState.c;
                // The update is posted only if the handler's looper thread is still alive, so it
                // is not posted to a handler whose thread has ended.
                if (handlerWrapper.handler.getLooper().getThread().isAlive()) {
                    handlerWrapper.post(sessionIdTask);
                }
                return;
            }
            case 18: {
                EventQueue playerEventListeners = ((PlayerCore) this.target).eventQueue;
                playerEventListeners.sendEvent(playerEventListeners.currentEventTime(), 1034, new IndexedAction(16));
                return;
            }
            case 19: {
                PlayerMessage playerMessage = (PlayerMessage) this.target;
                try {
                    // acquire and release the message's lock before delivering
                    synchronized (playerMessage) {
                    }
                    try {
                        playerMessage.target.deliver(playerMessage.type, playerMessage.payload);
                    }
                    finally {
                        // The message is marked delivered even when deliver throws.
                        playerMessage.markDelivered(true);
                    }
                    return;
                }
                catch (PlaybackException exceptionPlayer) {
                    Logger2.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", exceptionPlayer);
                    // A PlaybackException from delivery is logged and rethrown unchecked, so it
                    // escapes run.
                    throw new RuntimeException(exceptionPlayer);
                }
            }
            case 20: {
                EventQueue playerEventListeners2 = (EventQueue) this.target;
                playerEventListeners2.sendEvent(playerEventListeners2.currentEventTime(), 1028, new IndexedAction(25));
                // Flushing right after sending makes the queued event go out during this run.
                playerEventListeners2.dispatcher.flush();
                return;
            }
            case 21:
                ((CarouselLayoutManager) this.target).b1();
                return;
            case 22:
                ((ConnectRetryTask) this.target).schedule(-1, new KeepAliveHandler(21));
                return;
            case 23: {
                PlayerTimer playerTimer = (PlayerTimer) this.target;
                // The limit is 300000 ms, which is 5 minutes; at or past it the state is flagged
                // and the timer restarts from 0.
                if (playerTimer.durationMs >= 300000L) {
                    ((PlayerState) playerTimer.holder.target).durationExceeded = true;
                    playerTimer.durationMs = 0L;
                    return;
                }
                return;
            }
            case 24:
                // nothing to run
                return;
            case 25:
                // nothing to run
                return;
            case 26: {
                dev.flutter.packages.file_selector_android.f_2 pickResult = (dev.flutter.packages.file_selector_android.f_2) this.target;
                UpgradeSession upgradeSession = new UpgradeSession(null);
                try {
                    // The upgrade session runs on the background executor while this thread waits
                    // for it to produce a device name.
                    BackgroundExecutor.execute(new UpgradeTask(upgradeSession, 1));
                    long currentTimeMillis = System.currentTimeMillis();

                    String deviceName = null;
                    // The wait polls every 200 ms for up to 30000 ms, about 150 polls, and stops
                    // early once the session is no longer running without a name.
                    while (deviceName == null && System.currentTimeMillis() - currentTimeMillis < 30000L) {
                        Thread.sleep(200L);
                        deviceName = upgradeSession.deviceName;
                        if (!upgradeSession.running && deviceName == null) {
                            break;
                        }
                    }

                    // An empty name counts as a failure, the same as no name.
                    if (deviceName != null && !deviceName.isEmpty()) {
                        Logger2.info(
                                "ScUsbOtaHostAdapter", "[KT1213-RESCUE] original name: " + deviceName
                        );
                        upgradeSession.release();
                        pickResult.d(deviceName);
                    } else {
                        Logger2.warn("ScUsbOtaHostAdapter", "[KT1213-RESCUE] failed to read device name");
                        upgradeSession.release();
                        pickResult.c(new IllegalStateException("READ_NAME_FAILED"));
                    }
                } catch (Exception e) {
                    Logger2.error("ScUsbOtaHostAdapter", "[KT1213-RESCUE] error", e);
                    upgradeSession.release();
                    pickResult.c(e);
                }

                return;
            }
            case 27:
                // The whole capture runs on this thread, so this run blocks until recording ends.
                runRecording();
                return;
            case 28: {
                Toast toast = (Toast) ((FolderScanTask) this.target).toast;
                // The toast is shown only if the scan task holds one.
                if (toast != null) {
                    toast.show();
                }
                return;
            }
        }
    }
}
