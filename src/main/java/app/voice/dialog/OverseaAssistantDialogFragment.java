/*
 * Dialog shown at the bottom of the screen that records speech for recognition and plays spoken
 * prompts. Each resume may speak the greeting, then queues recognizer setup on asrExecutor. It
 * also restarts a 60 second dismissal timeout on a work thread made per creation. Destroying the
 * view cancels the timeout and queues the stop job, and destroy quits the thread. Audio reaches
 * the recognizer through writeAudio only while it is started, not paused, and the audio route is
 * not busy.
 */
package app.voice.dialog;

import androidx.core.view.WindowInsetsControllerCompat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.dialog.SafeDialogFragment;
import app.log.AudioRecorder;
import app.menu.MenuHolder;
import app.state.AudioStateHolder;
import app.ui.binding.VoiceAssistantDialogBinding;

import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.sparkchain.audio.AudioEncoder;
import com.sparkchain.audio.AudioFormat;
import com.selviro.ai.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 海外语音助手选择弹窗：
 * 在弹窗状态下进行语音转文字和语音播报。
 */
public class OverseaAssistantDialogFragment extends SafeDialogFragment {

    public VoiceAssistantDialogBinding binding;
    public TaskSelectListener listener;
    public boolean showWelcome;
    /**
     * Volatile because the asrExecutor thread writes these flags while other threads read them in
     * writeAudio and the greeting job.
     */
    public volatile boolean asrInitialized = false;   // ASR初始化状态
    public volatile boolean asrReady = false;         // ASR是否可用
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so setup and stop jobs run one at a time in the order they are submitted.
     */
    public final ExecutorService asrExecutor = Executors.newSingleThreadExecutor();
    public Handler workHandler;
    /**
     * writeAudio drops audio while this is true, and the stop job sets it back to false.
     */
    public boolean paused = false;
    /** Set once this session has sent its one chat request. */
    public volatile boolean sessionFinished;
    /**
     * When false, the setup job does not start the recorder and the stop job leaves the recorder's
     * recording flag untouched.
     */
    public boolean speechEnabled = true;
    /**
     * Dismisses the dialog when run: onResume posts it after 60000 ms on workHandler, and
     * finishSession posts it at once on the main thread.
     */
    public final AsrTask timeoutTask = new AsrTask(this, 2);
    /**
     * Speaks the greeting and, if the recognizer is not ready, queues another setup job.
     */
    public final AsrTask welcomeTask = new AsrTask(this, 3);

    /** Ends the session at once (voice task code 5): the timeout task dismisses the dialog. */
    public final void finishSession() {
        mainHandler.post(timeoutTask);
    }

    // 讯飞ASR相关
    public RTASR rtasr;
    public final AudioRecorder audioRecorder;
    public final AudioEncoder audioEncoder;

    public OverseaAssistantDialogFragment() {
        // 初始化录音器
        audioRecorder = new AudioRecorder();
        audioRecorder.callback = new MenuHolder(2, this);

        // 初始化音频编码器
        audioEncoder = new AudioEncoder(AudioFormat.SPEEX_WB, 16000, 7);
    }

    /**
     * Each showing starts its own work thread for the dismissal timeout; onDestroy quits it. The
     * callers keep one instance and show it again, so the thread is made here, not once.
     */
    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 创建工作线程
        HandlerThread thread = new HandlerThread("VoiceAssistantOverseaDialogFragment");
        thread.start();
        workHandler = new Handler(thread.getLooper());
    }

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        binding = VoiceAssistantDialogBinding.inflate(requireActivity().getLayoutInflater());
        builder.setView(binding.root);

        binding.textTwo.setOnClickListener(new OptionClickListener(this, 0));
        binding.textThree.setOnClickListener(new OptionClickListener(this, 1));
        binding.textFour.setOnClickListener(new OptionClickListener(this, 2));

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.4f);

        return dialog;
    }

    // 写入音频数据到讯飞ASR
    public final void writeAudio(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }

        // 初始化状态检查
        if (rtasr == null || !asrReady || paused || AudioStateHolder.routeState.busy) {
            return;
        }

        // 编码 + 1280分包写入
        int offset = 0;
        int totalLen = data.length;

        // The buffer is cut into 1280-byte blocks with a shorter last block. For 3000 bytes the
        // blocks are 1280, 1280 and 440, each encoded and written on its own.
        while (offset < totalLen) {
            int blockLen = Math.min(1280, totalLen - offset);
            byte[] block = new byte[blockLen];
            System.arraycopy(data, offset, block, 0, blockLen);

            byte[] encoded = audioEncoder.encode(block, false);
            // A null encoder result writes nothing for that block, and the loop moves on to the
            // next offset.
            if (encoded != null) {
                rtasr.write(encoded.clone());
            }

            offset += blockLen;
        }
    }

    @Override
    public final void onDestroyView( ) {
        super.onDestroyView();
        // With the listener cleared, an onDismiss arriving after this point reports nothing.
        listener = null;
        // The next showing speaks the greeting only if a caller sets this flag again.
        showWelcome = false;
        // 取消待处理的任务
        workHandler.removeCallbacks(timeoutTask);
        // 停止ASR
        asrExecutor.execute(new AsrTask(this, 1));

        audioEncoder.finish();
    }

    @Override
    public final void onDestroy( ) {
        super.onDestroy();
        // 退出工作线程
        workHandler.removeCallbacks(timeoutTask);
        // quitSafely still runs messages already due and drops later ones. The timeout was removed
        // first, so it is not among them.
        workHandler.getLooper().quitSafely();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public final void onResume( ) {
        super.onResume();

        // The greeting goes through the shared audio route with a delay of 50, and only when
        // showWelcome is set.
        if (showWelcome) {
            // 播报欢迎语
            AudioStateHolder.routeState.speakDelayed(50, "VoiceAssistantOverseaDialogFragment",
                    getString(R.string.ysai_ivw_welcome_word), "cn");
        }

        // 异步初始化ASR
        asrExecutor.execute(new AsrTask(this, 0));

        // Removing before posting restarts the full 60000 ms window on each resume instead of
        // stacking timeouts.
        workHandler.removeCallbacks(timeoutTask);
        workHandler.postDelayed(timeoutTask, 60000);
    }

    @Override
    public final void onStart( ) {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();

            if (window != null) {
                // 窗口背景
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // 获取屏幕尺寸
                DisplayMetrics metrics = new DisplayMetrics();
                requireActivity().getWindowManager()
                        .getDefaultDisplay()
                        .getMetrics(metrics);

                // 设置窗口布局
                WindowManager.LayoutParams params = window.getAttributes();
                // Anchors the window to the bottom edge at full screen width and content height.
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                params.x = 0;
                params.y = 0;
                params.width = WindowManager.LayoutParams.MATCH_PARENT; // 占满宽
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);

                // 处理 边到边 Insets
                new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightNavigationBars(true);
            }
        }
    }
}
