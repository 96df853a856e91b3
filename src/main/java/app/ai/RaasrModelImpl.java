/*
 * Starts a transcription of an audio file with the RAASR SDK. onFileSelected queues a
 * MultiTaskRunnable with the URI and language on a single-thread scheduler. onError, going by its
 * body, starts the upload: it builds a RAASR client with a key chosen by locale, registers a
 * PlatformChannelHandler holding this model and the task id, picks the channel for the language
 * and uploads asynchronously. It reports onStart or onFail to the RecognitionListener.
 */
package app.ai;

import android.net.Uri;

import com.iflytek.sparkchain.core.raasr.RAASR;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.LanguageListItem;

import app.bluetooth2.Strings;
import language.LanguageUtil;
import app.dispatch.MultiTaskRunnable;
import app.log.Logger2;
import app.state.Presets;
import app.state.ServiceHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class RaasrModelImpl implements AudioFileCallback {
    public RecognitionListener listener;
    public int attempts;
    public final ScheduledExecutorService scheduler;
    public ScheduledFuture timeoutFuture;
    public RAASR raasr;
    public RaasrDataListener callback;
    public volatile boolean running;
    public String taskId;

    public RaasrModelImpl() {
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.attempts = 0;
    }

    @Override
    public final void onUploaded(RecognitionListener recognitionListener) {
        this.listener = recognitionListener;
    }

    @Override
    public final void onProgress(RaasrDataListener raasrDataListener) {
        this.callback = raasrDataListener;
    }

    @Override
    public final void onFileSelected(Uri uri, String language) {
        // A null URI is logged and ignored, and nothing is queued.
        if (uri == null) {
            Logger2.warn("RAASRModelImplIf", "uri is null");
            return;
        }
        MultiTaskRunnable multiTaskRunnable = new MultiTaskRunnable(this, uri, language, 20);
        this.scheduler.execute(multiTaskRunnable);
    }

    @Override
    public final void onCancel() {
        // After shutdown, the scheduler rejects any later onFileSelected.
        this.scheduler.shutdown();
    }

    @Override
    public final void onError(String taskId, String language) {
        // One upload at a time: a call while running returns at once. This method clears running
        // again only when uploadAsync fails.
        if (this.running) {
            return;
        }
        this.running = true;
        this.attempts = 0;
        int marker = Key.dog;
        // When chineseLocale is true, the oversea preset is decrypted; otherwise the default one
        // is.
        boolean useOversea = ServiceHolder.instance.chineseLocale;
        String key = Presets.INSTANCE.decrypt(useOversea ? "ifly_raasr_key_oversea" : "ifly_raasr_key");
        this.raasr = new RAASR(key);
        this.raasr.registerCallbacks(new PlatformChannelHandler(this, 4, taskId));
        ArrayList languages = LanguageUtil.getLanguageList();
        String channel;
        Iterator<LanguageListItem> langIterator = languages.iterator();
        // Takes the first item whose language equals the argument. With no match, the channel
        // falls back to iflyrec_voice_cn_10m_ed. language must be non-null, or equals throws
        // NullPointerException.
        while (true) {
            if (!langIterator.hasNext()) {
                channel = "iflyrec_voice_cn_10m_ed";
                break;
            }
            LanguageListItem item = langIterator.next();
            if (language.equals(item.getLanguage())) {
                channel = item.getRaasrChannel();
                break;
            }
        }
        this.raasr.OstTaskType(channel);
        this.raasr.OstNunum(1);
        // The upload name is "transfer_" plus the current time in milliseconds, which differs for
        // uploads started in different milliseconds.
        int result = this.raasr.uploadAsync(taskId, "transfer_" + System.currentTimeMillis(), "UPLOAD");
        Logger2.logWithValue("raasr.aRun ret:", result, "RAASRModelImplIf");
        // A nonzero return resets running so a retry can start, and the listener gets onFail. A
        // return of 0 sends onStart.
        if (0 != result) {
            this.running = false;
            RecognitionListener rl = this.listener;
            if (rl != null) {
                rl.onFail("转写服务启动失败");
            }
            String errorMsg = Strings.concat(result, "run error:");
            new ErrorMsg("RAASRModelImplIf", 0, errorMsg);
        } else {
            RecognitionListener rl = this.listener;
            if (rl != null) {
                rl.onStart();
            }
        }
    }
}
