/*
 * Drives wake-word detection through the AiHelper engine. init prepares the recorder, the keyword
 * file paths and the engine listener once. startListening then loads the keyword data, opens an
 * engine session and starts recording. reset ends the session and stops the recorder loop, and
 * refresh chains reset with startListening. whenReady runs a callback at once when the static
 * sdkReady flag is set; otherwise it queues the work on a single-thread executor, so queued
 * requests run one at a time.
 */
package app.state;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.aikit.core.AiHandle;
import com.iflytek.aikit.core.AiHelper;
import com.iflytek.aikit.core.AiRequest;
import com.iflytek.aikit.core.LogLvl;
import com.selviro.ai.ui.base.BaseActivity;

import app.bridge3.ActionDispatcher;
import app.adapter.ProxyAdapter;
import app.bluetooth2.Strings;
import app.dispatch.DispatchTask;
import app.log.AudioRecorder;
import app.log.Logger2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SDKInitManager {
    public final AudioRecorder audioRecorder = new AudioRecorder();
    public String keywordBinPath;
    public String keywordTextPath;
    public StatusListener statusListener;
    /**
     * Used as the keyword data-set index for loadData, preProcess and specifyDataSet, and raised
     * by one after each successful start, so every session gets a new index.
     */
    public int sessionCount = 0;
    /**
     * Non-null only while a started session is open; reset and a failed start both set it back to
     * null.
     */
    public AiHandle aiHandle = null;
    /**
     * Set at the end of init even if writing the keyword file failed, so later init calls return
     * at once.
     */
    public boolean initialized = false;
    public ActionDispatcher wakeConfig;
    public final AiResultListener aiListener = new AiResultListener(this);
    public final ProxyAdapter audioCallback = new ProxyAdapter(8, this);
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static volatile boolean sdkReady;

    public final void init(BaseActivity baseActivity) {
        if (this.initialized) {
            return;
        }
        Context applicationContext = baseActivity.getApplicationContext();
        AudioRecorder audioRecorder = this.audioRecorder;
        // Mono capture with a 1000 ms buffer setting, set before startListening can start the
        // recorder.
        audioRecorder.channels = 1;
        audioRecorder.bufferMs = 1000;
        String str = applicationContext.getFilesDir() + File.separator + "iflytek" + File.separator + "ivw";
        this.keywordTextPath = Strings.joinPath(str, "/keyword.txt");
        this.keywordBinPath = Strings.joinPath(str, "/keyword.bin");
        AiHelper inst = AiHelper.getInst();
        // The listener is registered under the same ability id that startListening passes to every
        // engine call.
        inst.registerListener("e867a88f2", this.aiListener);
        AiHelper.getInst().setLogInfo(LogLvl.DEBUG, 1, str);
        this.audioRecorder.listener = this.audioCallback;
        boolean written = false;
        // Rewrite the wake-word keyword file from scratch
        try {
            File file = new File(this.keywordTextPath);
            if (file.exists()) {
                // Both old files are removed first; only keyword.txt is rewritten here, while
                // keyword.bin's path is later handed to preProcess.
                file.delete();
            }
            File file2 = new File(this.keywordBinPath);
            if (file2.exists()) {
                file2.delete();
            }
            // Full-width commas are turned into ASCII commas before splitting, so a keyword list
            // may use either separator; each keyword goes on its own line, ending in a semicolon.
            String[] split = "小星小星".replace("，", ",").split(",");
            if (!file.exists()) {
                file.createNewFile();
            }
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
            for (String str2 : split) {
                bufferedWriter.write(str2);
                bufferedWriter.write(";");
                bufferedWriter.newLine();
            }
            bufferedWriter.close();
            written = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        Logger2.info("SDKInitManager", "keyword2File " + written);
        this.initialized = true;
    }

    public final void startListening() {
        int code;
        // All four conditions must hold; otherwise the call does nothing, including when the
        // recorder is already running.
        if (ServiceHolder.instance.enabled && this.initialized && !this.audioRecorder.running && ServiceHolder.instance.debugMode) {
            AiRequest.Builder builder = AiRequest.builder();
            builder.customText("key_word", this.keywordTextPath, this.sessionCount);
            int loadData = AiHelper.getInst().loadData("e867a88f2", builder.build());
            if (loadData != 0) {
                Logger2.logWithValue("loadData 失败：", loadData, "SDKInitManager");
            } else {
                Logger2.info("SDKInitManager", "loadData 成功: " + loadData);
                AiRequest.Builder builder2 = AiRequest.builder();
                builder2.customText("key_word", this.keywordBinPath, this.sessionCount);
                code = AiHelper.getInst().preProcess("e867a88f2", builder2.build());
                if (code != 0) {
                    Logger2.logWithValue("preProcess 失败：", code, "SDKInitManager");
                } else {
                    Logger2.logWithValue("preProcess 成功: ", code, "SDKInitManager");
                }
            }
            code = AiHelper.getInst().specifyDataSet("e867a88f2", "key_word", new int[]{this.sessionCount});
            AiRequest.Builder builder3 = AiRequest.builder();
            builder3.param("wdec_param_nCmThreshold", "0 0:800");
            builder3.param("gramLoad", true);
            AiHandle start = AiHelper.getInst().start("e867a88f2", builder3.build(), null);
            this.aiHandle = start;
            // On a failed start the handle is dropped and sessionCount is left unchanged, so the
            // next attempt reuses the same index.
            if (start.getCode() != 0) {
                Logger2.info("SDKInitManager", "start失败：" + this.aiHandle.getCode());
                this.aiHandle = null;
                return;
            }
            Logger2.logWithValue("start success code: ", code, "SDKInitManager");
            this.sessionCount++;
            this.audioRecorder.start();
            Logger2.info("audioRecord", "开始录音");
        }
    }

    public final void whenReady(SuccessCallback successCallback) {
        if (successCallback == null) {
            Logger2.error("SDKInitManager", "callback is null");
        } else if (sdkReady) {
            successCallback.onSuccess();
        } else {
            this.executor.execute(new DispatchTask(this, 6, successCallback));
        }
    }

    /** Stops wake-word listening: the recorder's loop ends and the engine session is closed. */
    public final void reset() {
        audioRecorder.recording = false;
        if (aiHandle != null) {
            AiHelper.getInst().end(aiHandle);
            aiHandle = null;
        }
    }

    /** Arms wake-word listening afresh (startListening's conditions still apply). */
    public final void refresh() {
        reset();
        startListening();
    }
}
