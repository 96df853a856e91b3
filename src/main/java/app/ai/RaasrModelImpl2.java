/*
 * Transcribes a recorded audio file through the RAASR service and polls for its result.
 * onFileSelected queues work for a chosen file on a single-thread executor. onError starts the
 * upload for a path when no job is running. pollResult then fetches the task result repeatedly, up
 * to a fixed limit. The progress listener and the start and failure listener are supplied through
 * onProgress and onUploaded.
 */
package app.ai;

import android.net.Uri;

import com.iflytek.sparkchain.core.raasr.RAASR;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.ErrorMsg;

import app.bluetooth2.Strings;
import app.dispatch.MultiTaskRunnable;
import app.log.Logger2;
import app.state.LogHelper;
import app.state.Presets;
import app.state.ServiceHolder;
import app.util.TextUtils2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

@SuppressWarnings("ALL")
public final class RaasrModelImpl2 implements AudioFileCallback {

    public volatile boolean running;
    // 线程池
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture pollTask;
    public int pollCount = 0;
    public RecognitionListener listener;
    public RAASR raasr;
    public String taskId;
    public RaasrDataListener resultListener;

    @Override
    public void onError(String path, String language) {
        // The running flag turns repeated calls during an active job into no-ops; pollCount
        // restarts at zero for each new job.
        if (!running) {
            running = true;
            pollCount = 0;
            int ret = Key.dog;

            boolean overseas = ServiceHolder.instance.chineseLocale;

            String s = Presets.INSTANCE.decrypt(overseas ? "ifly_raasr_key_oversea" : "ifly_raasr_key");
            raasr = new RAASR(s);
            PlatformChannelHandler upload = new PlatformChannelHandler(this, 3, path);
            raasr.registerCallbacks(upload);
            raasr.language(language);
            raasr.roleType(0);
            // The upload is named with the current time in milliseconds and tagged UPLOAD, while
            // polling uses the FETCH tag.
            ret = raasr.uploadAsync(path, "transfer_" + System.currentTimeMillis(), "UPLOAD");
            Logger2.logValue("raasr.aRun ret:", ret ,"RAASRModelImplIf");
            if (ret != 0) {
                running = false;
                if (this.listener != null)
                    this.listener.onFail("转写服务启动失败");
                String message = Strings.formatError(ret, "run error:");
                new ErrorMsg("RAASRModelImplIf", 0, message);
                return;

            }
            if (this.listener != null) this.listener.onStart();
        }
    }

    @Override
    public void onCancel() {
        // After shutdown the executor rejects further work, so onFileSelected throws
        // RejectedExecutionException from then on.
        executor.shutdown();
    }

    @Override
    public void onProgress(RaasrDataListener callback2) {
          this.resultListener = callback2;
    }

    @Override
    public void onUploaded(RecognitionListener listener) {
        this.listener = listener;
    }

    public void pollResult(String orderId){
        if(!TextUtils2.isBlank(orderId)) {
            if (raasr != null) {
                // Fetches continue while pollCount is at most 180, so 181 requests are made. The
                // next call reports failure and cancels pollTask without resetting pollCount or
                // running, so any later call fails again.
                if (pollCount > 180) {
                    if (listener != null) listener.onFail("MAX_GET_RESULT_TIMES");
                    // cancel future
                    if (pollTask != null) {
                        pollTask.cancel(true);
                        pollTask = null;
                    }
                } else {
                    pollCount++;
                    LogHelper.logLine("getTaskResult:",orderId, "RAASRModelImplIf");
                    raasr.getResultOnceAsync(orderId, "FETCH");
                }
            }
        }
    }

    @Override
    public void onFileSelected(Uri uri, String language) {
        if (uri == null) {
            Logger2.info("RAASRModelImplIf", "uri is null");
        } else {
            Runnable r = new MultiTaskRunnable(this,uri,language,23);
            this.executor.execute(r);
        }
    }
}
