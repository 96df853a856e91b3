/*
 * Runnable with two jobs on an RtasrRecorder. Kind 0 is the fixed-delay tick that startTimer
 * schedules every second to add wall-clock time to elapsedMs. Kind 1 is the stop sequence that
 * stop queues on recognitionExecutor.
 */
package app.ai;

import com.iflytek.sparkchain.core.ast.AST;
import com.selviro.ai.service.AudioRecordService;

import java.util.concurrent.ExecutorService;

public final class RecordTimerTask2 implements Runnable {
    public final int kind;
    public final RtasrRecorder owner;

    public RecordTimerTask2(RtasrRecorder rtasrRecorder, int kind) {
        this.kind = kind;
        this.owner = rtasrRecorder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Accumulate the time passed since the last tick
                RtasrRecorder rtasrRecorder = this.owner;
                rtasrRecorder.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                long previousTick = rtasrRecorder.lastTick;
                // Adds the time since the previous tick: with elapsedMs 3000, lastTick 10000 and
                // now 11000, the new total is 4000 and lastTick becomes 11000.
                long elapsed = rtasrRecorder.elapsedMs + (currentTimeMillis - previousTick);
                rtasrRecorder.elapsedMs = elapsed;
                rtasrRecorder.lastTick = currentTimeMillis;
                // errorListener is the slot setDurationListener fills, so it receives the running
                // total in milliseconds.
                ResultCallback resultCallback = rtasrRecorder.errorListener;
                if (resultCallback != null) {
                    resultCallback.onResult(elapsed);
                    return;
                }
                return;
            }
            default: {
                RtasrRecorder recorder = this.owner;
                ExecutorService executorService = recorder.timer;
                // The timer is shut down before elapsedMs is zeroed and 0 is reported, so no
                // further scheduled tick adds to the zeroed total.
                if (executorService != null && !executorService.isShutdown()) {
                    recorder.timer.shutdown();
                }
                recorder.elapsedMs = 0L;
                ResultCallback resultCallback = recorder.errorListener;
                if (resultCallback != null) {
                    resultCallback.onResult(0L);
                }
                if (recorder.bound) {
                    AudioRecordService audioRecordService = recorder.audioService;
                    if (audioRecordService != null) {
                        audioRecordService.stopRecording();
                    }
                }
                recorder.audioBuffer.stop();
                // Clearing recognizing lets RtasrRecorder.start open a new session; the AST is
                // stopped last, after audio capture and playback.
                recorder.recognizing = false;
                AST ast = recorder.ast;
                if (ast != null) {
                    ast.stop(false);
                    return;
                }
                return;
            }
        }
    }
}
