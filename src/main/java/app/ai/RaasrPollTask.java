package app.ai;

import com.iflytek.sparkchain.core.raasr.RAASR;
import com.iflytek.sparkchain.core.raasr.RAASRCallbacks;

import app.util.TextUtils2;

import java.util.concurrent.Future;

/**
 * cycle chooses the job. A cycle of 0 asks RaasrModelImpl2 to poll its task; other values fetch
 * RaasrModelImpl's result with a retry cap. callbacks must be a PlatformChannelHandler, otherwise
 * the cast throws.
 */
public final class RaasrPollTask implements Runnable {

    public final int cycle;
    public final RAASRCallbacks callbacks;

    @Override
    public final void run() {
        switch(this.cycle) {
            case 0:
                RaasrModelImpl2 raasrModel = (RaasrModelImpl2) ((PlatformChannelHandler) this.callbacks).secondary;
                raasrModel.pollResult(raasrModel.taskId);
                break;
            default:
                RaasrModelImpl raasrOV = (RaasrModelImpl)((PlatformChannelHandler) this.callbacks).secondary;
                String taskId = raasrOV.taskId;
                // A blank task id returns without fetching or counting an attempt.
                if (TextUtils2.isBlank(taskId)) {
                    return;
                }

                RAASR raasr = raasrOV.raasr;
                if (raasr != null) {
                    // Give up after too many result fetches
                    if (raasrOV.attempts > 6) {
                        RecognitionListener listener = raasrOV.listener;
                        if (listener != null) {
                            listener.onFail("MAX_GET_RESULT_TIMES");
                        }

                        // The pending timeout is cancelled with interrupt and then cleared.
                        Future timeoutFuture = raasrOV.timeoutFuture;
                        if (timeoutFuture != null) {
                            timeoutFuture.cancel(true);
                            raasrOV.timeoutFuture = null;
                        }
                    } else {
                        // Starting from 0 attempts, seven fetches are made and the eighth run
                        // reports MAX_GET_RESULT_TIMES. attempts is not reset here, so every later
                        // run fails again.
                        ++raasrOV.attempts;
                        raasr.getResultOnceAsync(taskId, "FETCH");
                    }
                }
        }
    }

    public RaasrPollTask(RAASRCallbacks callbacks, int t) {
        this.cycle = t;
        this.callbacks = callbacks;
    }

}
