/*
 * Free-talk model that runs one query at a time on a single worker thread. onReplyReceived()
 * records the session details and, unless a session is already running, hands a MultiTaskRunnable
 * to the worker. endRecognition() clears isRunning so the next reply is accepted. It binds
 * AudioRecordService through AudioServiceConnection, reports recording state from that service's
 * recorder and forwards RTASRData to resultListener. onStop() queues a CloseTask, shuts down both
 * executors, unbinds and stops the service.
 */
package app.ai;

import android.content.Context;
import android.content.Intent;

import app.dispatch.MultiTaskRunnable;
import app.log.AudioRecorder;
import app.log.Logger2;
import app.util.AppContext;
import app.viewmodel.LiveDataResultRelay;
import app.viewmodel.RtasrDispatcher;

import com.iflytek.sparkchain.core.asr.ASR;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.service.AudioRecordService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class FreeTalkModel implements ChatViewCallback {
    public final Context context;
    public ASR asr;
    public AudioRecordService audioService;
    public boolean isBound =false;
    public RtasrDispatcher resultListener;
    public RtasrDispatcher stateListener;
    public RtasrDispatcher textListener;
    public LiveDataResultRelay textListener2;

    public volatile boolean isRunning = false;

    public final TranslateModel lock;
    public final AudioServiceConnection serviceConnection;
    /**
     * May be null; onStop shuts it down only when it is set and still running.
     */
    public ScheduledExecutorService scheduler;
    public final ExecutorService worker;
    public int frameCount;
    public String query;
    public boolean isFinal;
    public String sessionId;
    public String sessionTag;
    // ASR state of the running session, kept by its callbacks (SharedAdapter): whether it is
    // recognising, and how many transcriptions have been emitted as rows.
    public volatile boolean recognizing;
    public int processedCount;
    public FreeTalkModel(){
        isBound = false;
        serviceConnection = new AudioServiceConnection(this);
        context = AppContext.context;
        lock = new TranslateModel(0);
        // A single-thread executor runs sessions and CloseTask one at a time, in submission order.
        worker = Executors.newSingleThreadExecutor();
    }

    @Override
    public boolean isBusy() {
        // True only when bound, the service and its recorder exist, and the recorder is recording.
        boolean isRecording = false;
        if (isBound) {
            AudioRecordService service = audioService;
            if (service != null) {
                AudioRecorder recorder = service.recorder;
                if (recorder != null) {
                    isRecording = recorder.recording;
                }
            }
        }
        return isRecording;
    }

    @Override
    public synchronized void onReplyReceived(String sessionId, String query, boolean isFinal, String sessionTag) {
        // Checked under the method lock, so two replies cannot both start a session. A reply
        // arriving while one runs is dropped, not queued.
        if (isRunning) return;
        this.query = query;
        this.sessionTag = sessionTag;
        this.isFinal = isFinal;
        this.sessionId = sessionId;
        isRunning = true;
        // The frame counter restarts at 0 for each new session.
        frameCount = 0;
        worker.execute(new MultiTaskRunnable(this, query, sessionTag, 21));
    }



    @Override
    public void onStop() {
        // CloseTask is queued before worker.shutdown(). Shutdown still runs already-submitted
        // tasks, so the close happens. Any later onClear or onReplyReceived is rejected by the
        // executor with RejectedExecutionException.
        onClear();
        ScheduledExecutorService pool = scheduler;
        if (pool != null && !pool.isShutdown()) {
            pool.shutdown();
        }
        worker.shutdown();
        lock.getClass();

        // Guarded because unbinding a connection that is not bound throws
        // IllegalArgumentException.
        if (isBound) {
            context.unbindService(serviceConnection);
            isBound = false;
        }

        Intent intent = new Intent(context, AudioRecordService.class);
        context.stopService(intent);
    }
    /**
     * These four setters map by position, not by name: onMessageAdded sets stateListener,
     * onMessageRemoved sets textListener, onMessageUpdated sets resultListener and onStateChanged
     * sets textListener2.
     */
    @Override
    public void onMessageAdded(RtasrDispatcher listener) {
        this.stateListener = listener;
    }

    @Override
    public void onMessageRemoved(RtasrDispatcher listener) {
        this.textListener = listener;

    }

    @Override
    public void onMessageUpdated(RtasrDispatcher listener) {
        this.resultListener = listener;

    }

    @Override
    public void onStateChanged(LiveDataResultRelay listener) {
        this.textListener2 = listener;
    }

    public void notifyRtasrData(RTASRData rtasrData) {
        Logger2.info("FreeTalkModelImplIf", "notifyRTASRData " + rtasrData);
        RtasrDispatcher dispatcher = resultListener;
        if (dispatcher!= null) {
            dispatcher.handle(rtasrData);
        }
    }

    @Override
    public void onClear() {
        CloseTask closeWork = new CloseTask(this, 0);
        worker.execute(closeWork);
    }

    /** The ASR session ended (final result or error): the next reply may start a new one. */
    public void endRecognition() {
        processedCount = 0;
        isRunning = false;
    }
}
