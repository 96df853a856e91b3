/*
 * Drives a real-time AST speech session with elapsed-time tracking. start requests audio focus,
 * starts the PCM player on the recorder's audio session, saves its arguments for resume and queues
 * a RecognitionStarter on the single-thread recognitionExecutor. stop queues a RecordTimerTask2 of
 * kind 1 on the same executor, so start and stop work runs in call order. A scheduled timer adds
 * elapsed time every second, and pause and resume halt and restart it.
 */
package app.ai;

import android.content.Context;
import android.content.Intent;
import android.media.AudioRecord;

import com.iflytek.sparkchain.core.ast.AST;
import com.sparkchain.audio.AudioEncoder;
import com.sparkchain.audio.AudioFormat;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.service.AudioRecordService;

import app.log.AudioFocusHelper;
import app.log.AudioRecorder;
import app.util.AppContext;

import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class RtasrRecorder implements RecorderControl {

    public AST ast;
    public final TranslateModel translateModel = new TranslateModel(0);
    public boolean bound = false;
    public final Context context = AppContext.context;
    public volatile boolean cancelled;
    public final AudioEncoder audioEncoder = new AudioEncoder(AudioFormat.OPUS_WB, 16000, 8);
    public final app.state.PcmPlayer audioBuffer = new app.state.PcmPlayer((byte) 0, 2);
    /**
     * True from the moment start queues the session until a failed start or the stop task clears
     * it; start returns early while it is set.
     */
    public volatile boolean recognizing;
    public FileOutputStream pcmStream;

    public final ExecutorService stopExecutor = Executors.newSingleThreadExecutor();
    public boolean ttsEnabled = true;
    public boolean ttsEnabledFlag = true;
    /**
     * Running total in milliseconds, grown by each timer tick and zeroed by the stop task.
     */
    public long elapsedMs;
    /**
     * The four last* fields hold start's arguments so resume can reopen the same session.
     */
    public String lastTranLang;
    public String lastText;
    public boolean lastEnableTrans;
    public String lastSrcLang;
    /**
     * Wall-clock time of the latest tick, reset by a successful start and by resume so that paused
     * time is not counted.
     */
    public long lastTick;
    public ScheduledExecutorService timer;
    public final AstServiceConnection serviceConnection = new AstServiceConnection(this);
    public AudioRecordService audioService;
    public ResultCallback resultListener;
    public ResultCallback transListener;
    public RTASRData rtasrData;

    public final ExecutorService recognitionExecutor = Executors.newSingleThreadExecutor();

    public ResultCallback errorListener;
    public ResultCallback stateListener;

    /**
     * Any earlier timer is shut down first so only one tick task runs. The new one ticks at once,
     * then one second after each tick ends.
     */
    public final void startTimer() {
        ExecutorService executorService = this.timer;
        if (executorService != null && !executorService.isShutdown()) {
            this.timer.shutdown();
        }
        ScheduledExecutorService newScheduledThreadPool = Executors.newScheduledThreadPool(1);
        this.timer = newScheduledThreadPool;
        newScheduledThreadPool.scheduleWithFixedDelay(new RecordTimerTask2(this, 0), 0L, 1L, TimeUnit.SECONDS);
    }

    @Override
    public final boolean isRecording() {
        if (this.bound) {
            AudioRecordService audioRecordService = this.audioService;
            if (audioRecordService != null) {
                AudioRecorder recorder = audioRecordService.recorder;
                if (recorder != null && recorder.recording) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Pausing keeps the AST session and audio capture running; only the ticks stop, and elapsedMs
     * keeps its value.
     */
    public final void pause() {
        this.cancelled = true;
        ExecutorService executorService = this.timer;
        if (executorService != null && !executorService.isShutdown()) {
            this.timer.shutdown();
        }
    }

    @Override
    public final boolean isRunning() {
        return this.recognizing;
    }

    @Override
    public final void release() {
        // stop only queues the stop task, and shutdown still runs queued tasks, so calling stop
        // before shutting the executor down lets the session close. In the reverse order the task
        // would be rejected.
        stop();
        ExecutorService executorService = this.timer;
        if (executorService != null && !executorService.isShutdown()) {
            this.timer.shutdown();
        }
        this.recognitionExecutor.shutdown();
        this.stopExecutor.shutdown();
        this.resultListener = null;
        AudioFocusHelper.abandonFocus(AppContext.context);
        this.audioEncoder.finish();
        this.audioBuffer.stop();
        if (this.bound) {
            this.context.unbindService(this.serviceConnection);
            this.bound = false;
        }

        Context context = this.context;
        context.stopService(new Intent(context, AudioRecordService.class));
    }

    /**
     * Being synchronized, together with the recognizing check, keeps two concurrent calls from
     * both queueing a session.
     */
    public final synchronized void start(String tag, String language, boolean enableTrans, String tranLanguage) {
        if (this.recognizing) {
            return;
        }

        AudioFocusHelper.requestFocusAndPlaySilence(AppContext.context);

        app.state.PcmPlayer audioBuffer = this.audioBuffer;
        // The player joins the recorder's audio session; the id stays 0 when no service, recorder
        // or AudioRecord is available.
        audioBuffer.joinRecorderSession = true;

        if (bound) {
            AudioRecordService audioService = this.audioService;
            if (audioService != null) {
                AudioRecorder audioRecorder = audioService.recorder;
                int sessionId = 0;

                if (audioRecorder != null) {
                    AudioRecord audioRecord = audioRecorder.audioRecord;
                    if (audioRecord != null) {
                        sessionId = audioRecord.getAudioSessionId();
                    }
                }

                audioBuffer.recorderSessionId = sessionId;
            }
        }

        audioBuffer.start();
        this.lastSrcLang = language;
        this.lastTranLang = tranLanguage;
        this.lastEnableTrans = enableTrans;
        this.lastText = tag;
        // recognizing is set before the worker runs, so repeated calls return early while the
        // session is still opening.
        this.recognizing = true;
        this.cancelled = false;
        this.recognitionExecutor.execute(new RecognitionStarter(this, tag, language, tranLanguage, enableTrans));
    }

    public final void setErrorListener(ResultCallback resultCallback) {
        this.errorListener = resultCallback;
    }

    public final void setTransListener(ResultCallback resultCallback) {
        this.transListener = resultCallback;
    }

    public final void resume() {
        cancelled = false;
        // Resetting lastTick means the next tick adds only the time since resume: paused at 5000
        // ms for a minute, the total goes on from about 5000.
        lastTick = System.currentTimeMillis();

        // If the session ended or failed to start, resume opens a new one with the saved arguments
        // instead.
        if (recognizing) {
            startTimer();
        } else {
            start(lastText, this.lastSrcLang, lastEnableTrans, lastTranLang);
        }
    }

    public final void reset() {
    }

    public final void startRecognition(String language) {
        start("RecordViewModel", language, false, "");
    }

    @Override
    public final void setResultListener(ResultCallback resultCallback) {
        this.resultListener = resultCallback;
    }

    public final void setOption(String value) {
    }

    public final void setStateListener(ResultCallback resultCallback) {
        this.stateListener = resultCallback;
    }

    public final boolean isPaused() {
        return this.cancelled;
    }

    public final void stop() {
        // The stop runs later on recognitionExecutor, so recognizing stays true until it does, and
        // a start called right after stop returns without effect.
        this.recognitionExecutor.execute(new RecordTimerTask2(this, 1));
    }

    /** The timer reports elapsed time through errorListener. */
    @Override
    public final void setDurationListener(ResultCallback listener) {
        setErrorListener(listener);
    }

    /** The AST audio callback reports the input level through transListener. */
    @Override
    public final void setVolumeListener(ResultCallback listener) {
        setTransListener(listener);
    }

    @Override
    public final void init() {
        reset();
    }

    @Override
    public final void setOutputFile(String path) {
        setOption(path);
    }

    @Override
    public final void start(String language) {
        startRecognition(language);
    }

    @Override
    public final void startRecognition(String tag, String language, boolean enableTrans, String tranLanguage) {
        start(tag, language, enableTrans, tranLanguage);
    }

    @Override
    public final long getDuration() {
        return getElapsedTime();
    }

    public final long getElapsedTime() {
        return this.elapsedMs;
    }
}
