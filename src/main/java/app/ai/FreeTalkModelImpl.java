/*
 * Runs a free-talk recognition session. onReplyReceived stores language, text, translate flag and
 * tag, marks the model running and queues a MultiTaskRunnable on a single-thread executor. onClear
 * queues a ShutdownTask on the same executor, so stop work runs after any start work already
 * queued. The listener setters only store references, which notifyRTASRData and the tasks use.
 * After onStop the executor is shut down, so later starts or clears are rejected by the executor.
 */
package app.ai;

import android.content.Context;
import android.content.Intent;

import com.iflytek.sparkchain.core.asr.ASR;
import com.sparkchain.audio.AudioEncoder;
import com.sparkchain.audio.AudioFormat;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.service.AudioRecordService;

import app.util.AppContext;
import app.log.AudioRecorder;
import app.log.Logger2;
import app.viewmodel.LiveDataResultRelay;
import app.viewmodel.RtasrDispatcher;

import app.dispatch.MultiTaskRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class FreeTalkModelImpl implements ChatViewCallback {

    public final ExecutorService executor;
    public final AudioEncoder encoder;
    public final TranslateModel lock;
    public final Context context;
    public final RecordServiceConnection connection;
    /**
     * Reset to 0 at each start.
     */
    public int counter;
    public String language;
    public RtasrDispatcher errorListener;
    public LiveDataResultRelay statusListener;
    public ScheduledExecutorService scheduler;
    /**
     * Marks an active service binding: isBusy, ShutdownTask and onStop check it before touching
     * the service.
     */
    public boolean recording;
    public boolean translate;
    public RtasrDispatcher volumeListener;
    public String tag;
    public ASR asr;
    public RtasrDispatcher dataListener;
    public String text;
    public AudioRecordService recordService;
    /**
     * Volatile because ShutdownTask clears it on the executor thread while onReplyReceived reads
     * it on the caller's thread.
     */
    public volatile boolean running;

    public FreeTalkModelImpl() {
        this.recording = false;
        this.connection = new RecordServiceConnection(this);
        this.context = AppContext.context;
        this.lock = new TranslateModel(1);
        this.executor = Executors.newSingleThreadExecutor();
        this.encoder = new AudioEncoder(AudioFormat.SPEEX_WB, 16000, 7);
    }

    @Override
    public final synchronized void onReplyReceived(String language, String text, boolean translate, String tag) {
        // A start while running is ignored, so a second reply cannot restart the session until
        // ShutdownTask clears running.
        if (this.running) {
            return;
        }
        this.text = text;
        this.tag = tag;
        this.translate = translate;
        this.language = language;
        this.running = true;
        this.counter = 0;
        this.executor.execute(new MultiTaskRunnable(this, text, tag, 22));
    }

    @Override
    public final void onMessageUpdated(RtasrDispatcher rTASRDataListener) {
        // Stores the listener that notifyRTASRData forwards each result to.
        this.dataListener = rTASRDataListener;
    }

    @Override
    public final void onMessageRemoved(RtasrDispatcher eTASRErrorListener) {
        this.errorListener = eTASRErrorListener;
    }

    @Override
    public final void onStateChanged(LiveDataResultRelay translateListener) {
        this.statusListener = translateListener;
    }

    @Override
    public final void onStop() {
        // onClear queues its ShutdownTask before executor.shutdown(), and shutdown still lets
        // queued tasks finish.
        onClear();
        ScheduledExecutorService scheduledThreadPoolExecutor = this.scheduler;
        if (scheduledThreadPoolExecutor != null && !scheduledThreadPoolExecutor.isShutdown()) {
            this.scheduler.shutdown();
        }
        this.executor.shutdown();
        TranslateModel translateModel = this.lock;
        translateModel.getClass();
        this.encoder.finish();
        // The service is unbound only when recording marks a binding, but AudioRecordService is
        // stopped in every case.
        if (this.recording) {
            this.context.unbindService(this.connection);
            this.recording = false;
        }
        this.context.stopService(new Intent(this.context, AudioRecordService.class));
    }

    @Override
    public final boolean isBusy() {
        // Busy only when bound and the service's recorder reports recording. A null service or
        // recorder counts as not busy.
        if (this.recording) {
            AudioRecordService audioRecordService = this.recordService;
            if (audioRecordService != null) {
                AudioRecorder audioRecorder = audioRecordService.recorder;
                if (audioRecorder != null && audioRecorder.recording) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onMessageAdded(RtasrDispatcher rTASRVolumeListener) {
        this.volumeListener = rTASRVolumeListener;
    }

    @Override
    public final void onClear() {
        ShutdownTask shutdownTask = new ShutdownTask(this, 0);
        this.executor.execute(shutdownTask);
    }

    public final void notifyRTASRData(RTASRData rTASRData) {
        Logger2.info("FreeTalkModelImplIfOversea", "notifyRTASRData " + rTASRData);
        RtasrDispatcher rTASRDataListener = this.dataListener;
        if (rTASRDataListener != null) {
            rTASRDataListener.handle(rTASRData);
        }
    }
}
