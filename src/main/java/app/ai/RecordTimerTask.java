package app.ai;

import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.selviro.ai.service.AudioRecordService;

import java.util.concurrent.ExecutorService;

/**
 * kind 0 is a timer tick. Any other kind stops recording and resets the timer.
 */
public final class RecordTimerTask implements Runnable {
    public final int kind;
    public final RecordModelImpl owner;

    public RecordTimerTask(RecordModelImpl recordModelImpl, int kind) {
        this.kind = kind;
        this.owner = recordModelImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                // adds the time since the last tick to the recorded duration
                RecordModelImpl model = this.owner;
                long now = System.currentTimeMillis();
                // Adds the wall-clock time since the last tick. For example, startTime 1000, now
                // 1250 and duration 500 give 750.
                long elapsed = model.duration = now - model.startTime + model.duration;
                model.startTime = now;
                ResultCallback listener = model.startListener;
                if (listener != null) {
                    listener.onResult(elapsed);
                }
                return;
            }
            default: {
                RecordModelImpl model = this.owner;
                ExecutorService executor = model.timer;
                // The executor is shut down only while it is still running, so repeated stops skip
                // it.
                if (executor != null && !executor.isShutdown()) {
                    model.timer.shutdown();
                }
                // The listener hears 0 so the shown duration resets; the duration itself is kept
                // for the save and restarts from 0 with the next recognition (startRecognition).
                ResultCallback listener = model.startListener;
                if (listener != null) {
                    listener.onResult(0L);
                }
                // The service is stopped only when recording went through it.
                if (model.connected) {
                    AudioRecordService service = model.recordService;
                    if (service != null) {
                        service.stopRecording();
                    }
                }
                RTASR rtasr = model.rtasr;
                if (rtasr != null) {
                    rtasr.stop();
                }
                model.running = false;
                return;
            }
        }
    }
}
