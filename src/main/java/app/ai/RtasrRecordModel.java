/*
 * Records audio through the bound audio-record service and runs real-time recognition, exposing
 * itself through RecorderControl. startRecognition saves the session parameters and hands a
 * RecognitionStarter to a single-thread worker. stopTimerTask queues the stop sequence on that
 * same worker, so starts and stops run in the order they are called. While running, a one-second
 * scheduled timer adds wall-clock time to elapsedMillis; requestStop halts the timer for a pause,
 * and start either resumes it or begins a new session.
 */
package app.ai;

import android.content.Context;
import android.content.Intent;

import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.service.AudioRecordService;

import app.log.AudioFocusHelper;
import app.log.Logger2;
import app.bluetooth2.Strings;
import app.util.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class RtasrRecordModel implements RecorderControl {
    public final AudioServiceConnection2 serviceConnection;
    public final TranslateModel holder;
    public final ExecutorService worker;
    public final Context context;
    public AudioRecordService recordService;
    public ScheduledExecutorService timer;
    /**
     * Accumulated recording time in milliseconds; the timer tick advances it and only
     * startRecognition resets it to 0.
     */
    public long elapsedMillis;
    /**
     * Wall-clock reference for the next tick; start resets it, so the length of a pause is never
     * counted.
     */
    public long lastTickTime;
    /**
     * Set by requestStop for a pause and cleared by start and startRecognition; isPaused reports
     * it.
     */
    public volatile boolean stopRequested;
    /**
     * True from startRecognition until the cycle-0 stop task; while it is true, startRecognition
     * does nothing and start only restarts the timer.
     */
    public volatile boolean running;
    public RTASR rtasr;
    public RTASRData rtasrData;
    public String audioPath;
    public ResultCallback resultListener;
    public ResultCallback statusListener;
    public ResultCallback timeListener;
    public ResultCallback scoreListener;
    public int retries;
    public boolean paused;
    public FileOutputStream pcmStream;
    /**
     * prompt, content, keepPcm and extra hold the last session's parameters, so start can begin a
     * new session with them when nothing is running.
     */
    public String prompt;
    public boolean keepPcm;
    public String content;
    public String extra;
    public String pendingText;
    public boolean bound;
    // Paragraph id and speaker role of the RTASR result being assembled.
    public String pid;
    public int currentRole;


    public RtasrRecordModel() {
        // The PCM path defaults to temp_record_audio.pcm in the cache directory; setPcmPath
        // replaces it.
        this.audioPath = Strings.appendAll(new StringBuilder().append(AppContext.context.getCacheDir()),
                File.separator, "temp_record_audio.pcm");
        this.bound = false;
        this.retries = 0;
        this.serviceConnection = new AudioServiceConnection2(this);
        this.context = AppContext.context;
        this.holder = new TranslateModel(0);
        this.worker = Executors.newSingleThreadExecutor();
    }

    public final void logMessage(String content) {
        this.startRecognition("RecordViewModel", content, false, "");
    }


    @Override
    public final void release() {
        // The stop task is queued before worker.shutdown; shutdown still runs tasks already
        // queued, so the stop sequence completes.
        this.stopTimerTask();
        if (this.timer != null && !this.timer.isShutdown()) {
            this.timer.shutdown();
        }

        this.worker.shutdown();
        this.resultListener = null;
        AudioFocusHelper.abandonFocus(AppContext.context);
        this.retries = 0;
        if (this.bound) {
            this.context.unbindService(this.serviceConnection);
            this.bound = false;
        }

        Context context = this.context;
        context.stopService(new Intent(context, AudioRecordService.class));
    }

    @Override
    public final boolean isRecording() {
        // Recording requires a binding, a service and a recorder that reports recording; if any of
        // these is missing the result is false.
        return bound && recordService != null && recordService.recorder != null && recordService.recorder.recording;
    }

    @Override
    public final void setDurationListener(ResultCallback listener) {
        setTimeListener(listener);
    }

    @Override
    public final void setVolumeListener(ResultCallback listener) {
        setScoreListener(listener);
    }

    @Override
    public final void setStateListener(ResultCallback listener) {
        setStatusListener(listener);
    }

    @Override
    public final void init() {
        // init only sets paused to true, through finish, and starts nothing.
        finish();
    }

    @Override
    public final void setOutputFile(String path) {
        setPcmPath(path);
    }

    @Override
    public final void start(String language) {
        logMessage(language);
    }

    @Override
    public final void pause() {
        // Pausing only sets stopRequested and stops the timer; isPaused then reports true.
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
        stopTimerTask();
    }

    public final void setPcmPath(String path) {
        this.audioPath = path;
    }

    public final long getDuration() {
        return this.elapsedMillis;
    }


    public final void start() {
        this.stopRequested = false;
        // Resetting lastTickTime here keeps the paused span out of elapsedMillis: if paused at 10
        // s and resumed 5 s later, the next tick still counts from about 10 s.
        this.lastTickTime = System.currentTimeMillis();
        // A running session only restarts its timer. Otherwise a new session starts from the saved
        // parameters, which are null or false before the first startRecognition.
        if (this.running) {
            this.startTimer();
        } else {
            this.startRecognition(this.prompt, this.content, this.keepPcm, this.extra);
        }

    }

    public final void finish() {
        this.paused = true;
    }

    public final synchronized void startRecognition(String prompt, String content, boolean keepPcm, String extra) {
        if (!this.running) {
            AudioFocusHelper.requestFocusAndPlaySilence(AppContext.context);
            this.content = content;
            this.extra = extra;
            this.keepPcm = keepPcm;
            this.prompt = prompt;
            // Each new session resets retries and the elapsed time and clears pendingText before
            // the starter runs on the worker.
            this.retries = 0;
            this.elapsedMillis = 0;
            // running is set before the task is queued, so any later call is ignored until the
            // stop task clears the flag.
            this.running = true;
            this.stopRequested = false;
            this.pendingText = null;
            this.worker.execute(new RecognitionStarter(this, content, extra, keepPcm, prompt));
        }

    }

    @Override
    public final boolean isRunning() {
        return this.running;
    }

    public final void requestStop() {
        this.stopRequested = true;
        if (this.timer != null && !this.timer.isShutdown()) {
            this.timer.shutdown();
        }

    }

    public final void setTimeListener(ResultCallback resultCallback) {
        this.timeListener = resultCallback;
    }

    public final void setScoreListener(ResultCallback resultCallback) {
        this.scoreListener = resultCallback;
    }

    public final boolean isStopRequested() {
        return this.stopRequested;
    }

    @Override
    public final void setResultListener(ResultCallback transListener) {
        this.resultListener = transListener;
    }

    public final void setStatusListener(ResultCallback stopListener) {
        this.statusListener = stopListener;
    }


    public final void closePcmStream() {
        if (this.pcmStream != null) {
            try {
                this.pcmStream.close();
                this.pcmStream = null;
                Logger2.info("RTASRModelImplIf", "closePcmOutputStream");
            } catch (IOException e) {
                Logger2.info("RTASRModelImplIf", "closePcmOutputStream error " + e.getMessage());
            }
        }
    }

    public final void startTimer() {
        if (this.timer != null && !this.timer.isShutdown()) {
            this.timer.shutdown();
        }

        // Each restart builds a new one-thread scheduler after shutting down the old one; the
        // first tick runs at once, and each later tick runs one second after the previous one
        // ends.
        this.timer = Executors.newScheduledThreadPool(1);
        this.timer.scheduleWithFixedDelay(new RecordTimerTask3(this, 1), 0L, 1L, TimeUnit.SECONDS);
    }


    public final void stopTimerTask() {
        this.worker.execute(new RecordTimerTask3(this, 0));
    }
}
