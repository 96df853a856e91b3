/*
 * Records speech for real-time transcription through AudioRecordService. Volatile flags hold the
 * state, and start and stop work runs in order on a single-thread executor. startRecognition
 * requests audio focus, resets state and queues a DispatchTask (mode 6). stopAsync queues
 * RecordTimerTask mode 1, and startTimer runs RecordTimerTask mode 0 every second on a separate
 * scheduled pool. pause and resume only toggle stopRequested and the timer. release stops, shuts
 * both executors down, abandons focus, unbinds and stops the service. Several RecorderControl
 * methods delegate to setters with other names, so check that mapping before wiring listeners.
 */
package app.ai;

import android.content.Context;
import android.content.Intent;

import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.sparkchain.audio.AudioEncoder;
import com.sparkchain.audio.AudioFormat;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.service.AudioRecordService;

import app.util.AppContext;
import app.log.AudioFocusHelper;
import app.log.AudioRecorder;
import callbacks.DispatchTask;
import app.bluetooth2.Strings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class RecordModelImpl implements RecorderControl {
    /**
     * Volatile because tasks on the executor and timer threads read it alongside callers.
     */
    public volatile boolean running;
    public long duration;
    public AudioRecordService recordService;
    public RTASR rtasr;
    public String language;
    public boolean useTranslation;
    public final RecordServiceConnection2 serviceConnection = new RecordServiceConnection2(this);
    public final Context context;
    public String pcmPath;
    public RTASRData rtasrData;
    public final AudioEncoder encoder;
    public String text;
    public FileOutputStream pcmOutput;
    public final TranslateModel lock;
    public final ExecutorService executor;
    public String title;
    public ResultCallback resultListener;
    public ResultCallback errorListener;
    /**
     * Set by finish(), which init() calls. Nothing in this class clears it.
     */
    public boolean endRequested;
    public ScheduledExecutorService timer;
    public boolean connected;
    public int state;
    public long startTime;
    public ResultCallback startListener;
    /**
     * Set by pause/requestStop and cleared by start and startRecognition. isPaused reports it.
     */
    public volatile boolean stopRequested;
    public ResultCallback stopListener;
    /** Hears each recorded PCM chunk (byte[]) as it is written to pcmPath. */
    public ResultCallback pcmListener;

    public RecordModelImpl() {
        // The default output is temp_record_audio.pcm in the app cache directory. setOutputFile
        // replaces it.
        String path = Strings.appendAll(new StringBuilder().append(AppContext.context.getCacheDir()), File.separator,
                "temp_record_audio.pcm");
        this.pcmPath = path;
        this.connected = false;
        this.state = 0;
        this.context = AppContext.context;
        this.lock = new TranslateModel(1);
        this.executor = Executors.newSingleThreadExecutor();
        this.encoder = new AudioEncoder(AudioFormat.SPEEX_WB, 16000, 7);
    }

    public final void setStartListener(ResultCallback resultCallback) {
        this.startListener = resultCallback;
    }

    public final void setStopListener(ResultCallback resultCallback) {
        this.stopListener = resultCallback;
    }

    @Override
    public final void setResultListener(ResultCallback resultCallback) {
        this.resultListener = resultCallback;
    }

    public final void setErrorListener(ResultCallback resultCallback) {
        this.errorListener = resultCallback;
    }

    public final void logMessage(String logTag) {
        // Starts recognition with the title "RecordViewModel", the argument as text, no
        // translation and an empty language.
        startRecognition("RecordViewModel", logTag, false, "");
    }

    @Override
    public final void release() {
        // stopAsync is queued before executor.shutdown(), so the stop task still runs. Anything
        // queued after release is rejected.
        stopAsync();
        ScheduledExecutorService timer = this.timer;
        if (timer != null && !timer.isShutdown()) {
            this.timer.shutdown();
        }
        this.executor.shutdown();
        TranslateModel model = this.lock;
        model.getClass();
        // With resultListener cleared, no further results reach the caller.
        this.resultListener = null;
        AudioFocusHelper.abandonFocus(AppContext.context);
        this.state = 0;
        this.encoder.finish();
        if (this.connected) {
            this.context.unbindService(this.serviceConnection);
            this.connected = false;
        }
        // AudioRecordService is stopped even when no binding was active.
        this.context.stopService(new Intent(this.context, AudioRecordService.class));
    }

    @Override
    public final boolean isRecording() {
        if (this.connected) {
            AudioRecordService recordService = this.recordService;
            if (recordService != null) {
                AudioRecorder recorder = recordService.recorder;
                if (recorder != null && recorder.recording) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void setDurationListener(ResultCallback listener) {
        // Duration updates are stored in startListener.
        setStartListener(listener);
    }

    /** The record service reports the input level through stopListener. */
    @Override
    public final void setVolumeListener(ResultCallback listener) {
        setStopListener(listener);
    }

    @Override
    public final void setStateListener(ResultCallback listener) {
        // State updates are stored in errorListener.
        setErrorListener(listener);
    }

    @Override
    public final void init() {
        // Only sets endRequested and starts nothing.
        finish();
    }

    @Override
    public final void setOutputFile(String path) {
        setPcmPath(path);
    }

    @Override
    public final void start(String language) {
        // Through logMessage, the argument becomes the recognition text, while the language field
        // stays empty.
        logMessage(language);
    }

    @Override
    public final void pause() {
        // Pausing leaves the session running: only stopRequested rises and the timer stops, so
        // resume goes through start() and restarts the timer without a new recognition.
        requestStop();
    }

    @Override
    public final void resume() {
        start();
    }

    @Override
    public final boolean isPaused() {
        return isStopRequested();
    }

    @Override
    public final void stop() {
        stopAsync();
    }

    public final void setPcmPath(String str) {
        this.pcmPath = str;
    }

    public final void stopAsync() {
        RecordTimerTask recordTimerTask = new RecordTimerTask(this, 1);
        this.executor.execute(recordTimerTask);
    }

    public final void finish() {
        this.endRequested = true;
    }

    public final synchronized void startRecognition(String title, String text, boolean useTranslation, String language) {
        // synchronized, together with the running check, makes concurrent calls start at most one
        // session. running stays true until another class clears it.
        if (this.running) {
            return;
        }
        AudioFocusHelper.requestFocusAndPlaySilence(AppContext.context);
        this.text = text;
        this.language = language;
        this.useTranslation = useTranslation;
        this.title = title;
        this.state = 0;
        this.running = true;
        this.stopRequested = false;
        // Duration is reset to 0 only here, not by pause and resume.
        this.duration = 0L;
        this.executor.execute(new DispatchTask(this, text, language, title, 6));
    }

    public final long getDuration() {
        return this.duration;
    }

    public final boolean isStopRequested() {
        return this.stopRequested;
    }

    @Override
    public final boolean isRunning() {
        return this.running;
    }

    public final void requestStop() {
        this.stopRequested = true;
        // Shutting the timer ends the once-a-second RecordTimerTask. A shut-down pool cannot be
        // reused, so startTimer builds a new one.
        ScheduledExecutorService timer = this.timer;
        if (timer != null && !timer.isShutdown()) {
            this.timer.shutdown();
        }
    }

    public final void startTimer() {
        ScheduledExecutorService timer = this.timer;
        // Any earlier timer is shut down first, so only one RecordTimerTask is scheduled. The
        // first tick runs at once, and each later one starts one second after the previous tick
        // finishes.
        if (timer != null && !timer.isShutdown()) {
            this.timer.shutdown();
        }
        this.timer = Executors.newScheduledThreadPool(1);
        this.timer.scheduleWithFixedDelay(new RecordTimerTask(this, 0), 0L, 1L, TimeUnit.SECONDS);
    }

    public final void start() {
        this.stopRequested = false;
        this.startTime = System.currentTimeMillis();
        // With a running session, only startTime resets and the timer restarts. Otherwise a new
        // recognition starts with the stored title, text, language and translation flag.
        if (this.running) {
            startTimer();
            return;
        }
        String str = this.title;
        String str2 = this.text;
        String str3 = this.language;
        startRecognition(str, str2, this.useTranslation, str3);
    }
}
