/*
 * Runs a voice assistant dialog at the bottom of the screen that passes audio buffers to an RTASR
 * instance and talks to a text-generation LLM. Each resume builds a new LLM with a window memory
 * of size 5 and registers llmCallback. It may speak a welcome line, queues VoiceTask 0 on the
 * single-thread executor and restarts the 60-second timeoutTask on the work handler thread.
 * writeAudio passes audio on only while the recording and playback flags allow it. Destroying the
 * view clears the dismiss listener and welcome flag, cancels the timeout and queues VoiceTask 1,
 * and onDestroy quits the handler thread.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.state.AudioStateHolder;

import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.LLMConfig;
import com.iflytek.sparkchain.core.LLMFactory;
import com.iflytek.sparkchain.core.Memory;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.selviro.ai.R;


import app.dialog.SafeDialogFragment;

import app.log.AudioRecorder;
import app.log.Logger2;

import app.ui.binding.VoiceAssistantDialogBinding;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;



public class VoiceAssistantDialogFragment extends SafeDialogFragment {
    /**
     * Called from onDismiss and cleared when the view is destroyed, so set it again before each
     * showing.
     */
    public DialogCallback dismissListener;
    /**
     * Read on resume to speak the welcome line, and reset to false when the view is destroyed.
     */
    public boolean showWelcome;

    public final String language;

    public RTASR rtasr;
    public LLM llm;
    public final AudioRecorder ttsPlayer;
    public Handler workHandler;

    public VoiceAssistantDialogBinding binding;
    public final Handler mainHandler;
    public final ExecutorService executor;
    /**
     * volatile so a write made on one thread is seen at once by another, such as the thread
     * calling writeAudio.
     */
    public volatile boolean isActive = false;
    public volatile boolean isRecording = false;
    public boolean isFirstRun = true;

    public boolean isPlaying = false;
    public final StringBuilder resultBuffer;

    public final VoiceTask timeoutTask;
    public final VoiceLlmCallbacks llmCallback;
    public final VoiceTask stopTask;
    public int status = 0;

    public VoiceAssistantDialogFragment() {
        language = "cn";
        mainHandler = new Handler(Looper.getMainLooper());
        // One worker thread, so queued VoiceTasks run one at a time in order: VoiceTask 0 from
        // onResume finishes before VoiceTask 1 from onDestroyView starts.
        executor = Executors.newSingleThreadExecutor();
        resultBuffer = new StringBuilder();
        // Posted on workHandler, not on the executor, so removeCallbacks can cancel it.
        timeoutTask = new VoiceTask(this, 2);
        llmCallback = new VoiceLlmCallbacks(this);
        stopTask = new VoiceTask(this, 3);
        ttsPlayer = new AudioRecorder();
        // A second VoiceLlmCallbacks instance, separate from llmCallback, receives the player's
        // events.
        ttsPlayer.listener = new VoiceLlmCallbacks(this);
    }

    /**
     * Each showing starts its own handler thread and onDestroy quits it: the callers keep one
     * instance and show it again.
     */
    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HandlerThread handlerThread = new HandlerThread("VoiceAssistantDialogFragment");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels a pending timeout before quitting; quitSafely lets messages already due run but
        // drops delayed ones, and the thread then ends.
        workHandler.removeCallbacks(timeoutTask);
        workHandler.getLooper().quitSafely();
    }

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        binding = VoiceAssistantDialogBinding.inflate(requireActivity().getLayoutInflater());
        builder.setView(binding.root);

        binding.textTwo.setOnClickListener(new VoiceClickListener(this, 0));
        binding.textThree.setOnClickListener(new VoiceClickListener(this, 1));
        binding.textFour.setOnClickListener(new VoiceClickListener(this, 2));

        Dialog dialog = builder.create();
        // A tap outside dismisses the dialog, which runs onDismiss and so the dismiss listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.4f);

        return dialog;
    }

    /**
     * Audio reaches the recogniser only while recording, and never while an answer is pending or
     * speech is playing. Null or empty buffers are dropped.
     */
    public final void writeAudio(byte[] audio) {
        if (audio == null || audio.length == 0) {
            return;
        }

        boolean playing = isPlaying;
        boolean speaking = AudioStateHolder.routeState.busy;
        // Until rtasr is assigned, every buffer is dropped.
        if (rtasr != null && isRecording && !playing && !speaking) {
            rtasr.write(audio);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        dismissListener = null;
        showWelcome = false;

        // The timeout is cancelled first so it cannot fire on the work thread after the view is
        // gone.
        workHandler.removeCallbacks(timeoutTask);

        VoiceTask task = new VoiceTask(this, 1);
        executor.execute(task);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs for every dismissal, whether by a tap outside, back, or dismiss().
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger2.info("VoiceAssistantDialogFragment", "setLLMConfig");

        // 创建LLMConfig
        LLMConfig llmConfig = LLMConfig.builder().domain("generalv3.5").url("ws(s)://spark-api.xf-yun.com/v3.5/chat");
        // A new LLM and memory are made on every resume, replacing the previous llm.
        Memory window_memory = Memory.windowMemory(5);

        this.llm = LLMFactory.textGeneration(llmConfig, window_memory);

        this.llm.registerLLMCallbacks(llmCallback);

        if (showWelcome) {
            int breakStatus = 50;
            // The welcome line goes through the shared route state in language, which is always
            // "cn".
            AudioStateHolder.routeState.speakDelayed(breakStatus, "VoiceAssistantDialogFragment", getString(R.string.ysai_ivw_welcome_word), language);
        }

        VoiceTask task = new VoiceTask(this, 0);
        executor.execute(task);

        // Removed before posting, so repeated resumes keep only one timeout, due 60000 ms after
        // the latest resume.
        workHandler.removeCallbacks(timeoutTask);
        workHandler.postDelayed(timeoutTask, 60000);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                DisplayMetrics dm = new DisplayMetrics();
                requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                WindowManager.LayoutParams wl = window.getAttributes();
                // Bottom-centred, full width and as tall as its content, with no offset.
                wl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                wl.x = 0;
                wl.y = 0;
                wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(wl);

                // Dark navigation bar icons over the light dialog.
                new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightNavigationBars(true);
            }
        }
    }
}
