/*
 * Records an audio card, showing a scrolling 32-bar level meter built from PCM chunks, the elapsed
 * time, and record or pause controls, then saves the recording and opens its summary screen.
 * initListener gets the TaskViewModel, creates any missing LiveData, and subscribes observers plus
 * onPcmData to the PCM stream. onRecordStateChanged switches the controls by RecordStatus. END
 * starts saveRecording, and NEED_LANG opens the language dialog, after which onLanguageSelected
 * starts the task in the chosen language. The visualizer's frozen flag is shared state: while
 * playback freezes it, PCM chunks no longer move the bars.
 */
package com.selviro.ai.ui;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.selviro.ai.R;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.ai.ui.customview.PcmVisualizerView;

import app.ui.binding.CardRecordBinding;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.CommonEditDialog;
import app.voice.dialog.LanguageSelectDialog;
import language.LanguageUtil;
import listener.CardRecordListener;
import listener.CardRecordObserver;
import app.log.ToastUtils;
import androidx.lifecycle.ViewModelProvider;
import app.viewmodel.RecordStatus;
import app.viewmodel.RecordingSaver;
import app.viewmodel.TaskViewModel;
import viewutil.ViewFinder;
import app.ai.VoiceModel;

import java.util.ArrayList;

public class CardRecordActivity
        extends BaseActivity<CardRecordBinding> {

    public TaskViewModel recordViewModel;

    public final CommonDialogFragment exitDialog = new CommonDialogFragment();
    public final CommonEditDialog recordNameDialog = new CommonEditDialog();
    public final LanguageSelectDialog languageDialog = new LanguageSelectDialog();

    /**
     * Registered on the back-pressed dispatcher in initData, so system back uses this handler.
     */
    public final CardRecordBackHandler backCallback = new CardRecordBackHandler(this);

    //region lifecycle

    // Binds the required views; fails with the id of the first one that is missing.
    @Override
    public final CardRecordBinding createBinding() {
        View root = getLayoutInflater().inflate(R.layout.ai_activity_card_record, null, false);
        // A break leaves the block before the return, so id names the first view that could not be
        // found. Title bar and title are only checked, not stored.
        int id = R.id.cl_title_bar;
        missingView:
        {
            if ((ConstraintLayout) ViewFinder.findById(root, id) == null) break missingView;
            id = R.id.fl_play_pause;
            FrameLayout flPlayPause = (FrameLayout) ViewFinder.findById(root, id);
            if (flPlayPause == null) break missingView;
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewFinder.findById(root, id);
            if (ivBack == null) break missingView;
            id = R.id.iv_play;
            ImageView ivPlay = (ImageView) ViewFinder.findById(root, id);
            if (ivPlay == null) break missingView;
            id = R.id.lav_record_end;
            LottieAnimationView lavRecordEnd = (LottieAnimationView) ViewFinder.findById(root, id);
            if (lavRecordEnd == null) break missingView;
            id = R.id.pcm_visualizer;
            PcmVisualizerView pcmVisualizer = (PcmVisualizerView) ViewFinder.findById(root, id);
            if (pcmVisualizer == null) break missingView;
            id = R.id.tv_save;
            TextView tvSave = (TextView) ViewFinder.findById(root, id);
            if (tvSave == null) break missingView;
            id = R.id.tv_time;
            TextView tvTime = (TextView) ViewFinder.findById(root, id);
            if (tvTime == null) break missingView;
            id = R.id.tv_title;
            if ((TextView) ViewFinder.findById(root, id) == null) break missingView;
            return new CardRecordBinding((ConstraintLayout) root, flPlayPause, ivBack, ivPlay, lavRecordEnd,
                    pcmVisualizer, tvSave, tvTime);
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        // Keeps the screen awake while recording is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        binding.pcmVisualizer.setWaveColor(androidx.core.content.ContextCompat.getColor(
                this,
                R.color.ai_primary_color
        ));
    }

    @Override
    public final void initListener() {
        recordViewModel = new ViewModelProvider(this).get(TaskViewModel.class);
        // Missing LiveData get initial values (FALSE, FALSE, 0L), so observers see a defined
        // starting value, except stateLiveData, which starts empty.
        if (recordViewModel.textLiveData == null) {
            recordViewModel.textLiveData = new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);
        }
        recordViewModel.textLiveData.observe(this, new CardRecordObserver(this, 0));
        if (recordViewModel.progressLiveData == null) {
            recordViewModel.progressLiveData = new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);
        }
        recordViewModel.progressLiveData.observe(this, new CardRecordObserver(this, 1));
        if (recordViewModel.resultLiveData == null) {
            recordViewModel.resultLiveData = new androidx.lifecycle.MutableLiveData<>(0L);
        }
        recordViewModel.resultLiveData.observe(this, new CardRecordObserver(this, 2));
        if (recordViewModel.stateLiveData == null) {
            recordViewModel.stateLiveData = new androidx.lifecycle.MutableLiveData<>();
        }
        recordViewModel.stateLiveData.observe(this, new CardRecordObserver(this, 3));
        recordViewModel.getStatus().observe(this, new CardRecordObserver(this, 4));
        recordViewModel.pcmLiveData.observe(this, this::onPcmData);
    }

    @Override
    public final void onDestroy() {
        // After the activity is destroyed, any existing task is flushed.
        super.onDestroy();
        if (recordViewModel != null) {
            VoiceModel task = recordViewModel.task;
            if (task != null) {
                task.flush();
            }
        }
    }

    //endregion

    //region 回调

    public final void onBackClick(View v) {
        // The confirmation dialog appears only when the view model is running and no task is
        // recording; every other case finishes at once.
        if (recordViewModel != null && recordViewModel.isRunning()) {
            VoiceModel task = recordViewModel.task;
            if (task == null || !task.isRecording()) {
                // Prevents a second copy of the dialog when back is pressed again while it is
                // showing.
                if (exitDialog.isAdded()) return;
                exitDialog.title = getString(R.string.ysai_tip);
                exitDialog.message = getString(R.string.ysai_record_tip);
                exitDialog.listener = new CardRecordDismissListener(this);
                exitDialog.show(getSupportFragmentManager(), "CardRecordActivity");
                return;
            }
        }
        finish();
    }

    //endregion

    //region 扩展

    public final void showLanguageDialog() {
        ArrayList<LanguageListItem> items = LanguageUtil.getLanguages();
        CardRecordListener listener = new CardRecordListener(this);
        // Returns without showing when the dialog is already added; the items built above are then
        // unused.
        if (languageDialog.isAdded()) return;
        // The first language is preselected
        if (items != null && !items.isEmpty()) {
            for (LanguageListItem item : items) {
                item.setIsSelect(false);
            }
            items.get(0).setIsSelect(true);
            languageDialog.items = items;
        }
        languageDialog.listener = listener;
        languageDialog.show(getSupportFragmentManager(), "CardRecordActivity");
    }

    //endregion

    @Override
    public final void initData() {
        getOnBackPressedDispatcher().addCallback(
                this, backCallback
        );

        binding.ivBack.setOnClickListener(
                (v) -> this.onBackClick(v)
        );
        binding.flPlayPause.setOnClickListener(
                new CardRecordRecordingCallback(this)
        );
        binding.tvSave.setOnClickListener(new CardRecordSaveCallback(this));
    }

    //region 录音

    public final void setVisualizerActive(Boolean isRecording) {
        // Starting clears all 32 bars to 0 so the meter does not resume from stale levels.
        if (isRecording) {
            for (int i = 0; i < 32; i++) {
                binding.pcmVisualizer.levels[i] = 0.0F;
            }
            binding.pcmVisualizer.frozen = false;
            binding.pcmVisualizer.startAnimation();
        } else {
            binding.pcmVisualizer.frozen = false;
            binding.pcmVisualizer.stopAnimation();
        }
    }

    public final void setPlayingVisual(Boolean isPlaying) {
        // Playback freezes the meter so onPcmData stops moving it. After playback the animation
        // resumes only if the view model is still running.
        if (isPlaying) {
            binding.pcmVisualizer.frozen = true;
            binding.pcmVisualizer.stopAnimation();
        } else {
            if (recordViewModel.isRunning()) {
                binding.pcmVisualizer.frozen = false;
                binding.pcmVisualizer.startAnimation();
            }
        }
    }

    public final void showRecordTime(Long ms) {
        if (ms == null) return;
        // Whole seconds split into minutes and seconds: 125000 ms gives 02:05. Minutes are not
        // capped, so 3725000 ms shows 62:05.
        binding.tvTime.setText(String.format(
                "%02d:%02d",
                ms / 1000 / 60,
                ms / 1000 % 60
        ));
    }

    public final void openSummary(Long id) {
        // A null id or -1 means the save failed: a toast is shown and the activity stays open.
        if (id == null || id == -1) {
            ToastUtils.showToast(this, "保存录音失败");
            return;
        }
        Intent intent = new Intent(this, CardRecordSummaryActivity.class);
        intent.putExtra("id", id.longValue());
        startActivity(intent);
        // Finishing after the start means back from the summary does not return to this recorder.
        finish();
    }

    public final void onPcmData(short[] pcm) {
        // A non-null empty array changes nothing; only null takes the second branch.
        if (pcm != null && pcm.length > 0) {
            PcmVisualizerView visualizer = binding.pcmVisualizer;
            int length = pcm.length;
            if (length > 0 && !visualizer.frozen) {
                // RMS of the chunk, scaled and compressed into a bar level
                long sumOfSquares = 0L;
                for (int i = 0; i < length; i++) {
                    long sample = pcm[i];
                    sumOfSquares += sample * sample;
                }
                // Level is RMS / 32768 × 2, capped at 1, raised to 0.8 and floored at 0.05. A
                // chunk of all 8192 gives 0.25 × 2 = 0.5, then 0.5^0.8 ≈ 0.574; silence gives the
                // floor 0.05; RMS of 16384 or more gives 1.0.
                float level = Math.max((float) Math.pow(Math.min(1.0F,
                        (float) Math.sqrt((double) sumOfSquares / length) / 32768.0F * 2.0F), 0.8), 0.05F);
                float[] levels = visualizer.levels;
                // Shifts the history one slot left and puts the newest level at index 31, so the
                // 32 bars scroll with time.
                System.arraycopy(levels, 1, levels, 0, 31);
                visualizer.levels[31] = level;
                visualizer.startAnimation();
            }
        } else if (pcm == null) {
            // A null chunk while the task is recording sets every unfrozen bar to the 0.05 floor.
            VoiceModel task = recordViewModel.task;
            if (task != null && task.isRecording()) {
                PcmVisualizerView visualizer = binding.pcmVisualizer;
                if (!visualizer.frozen) {
                    for (int i = 0; i < 32; i++) {
                        visualizer.levels[i] = 0.05F;
                    }
                    visualizer.startAnimation();
                }
            }
        }
    }

    public final void onRecordStateChanged(RecordStatus state) {
        if (state == null) return;
        switch (state) {
            case IDLE:
                // IDLE also resets the time text to 00:00, while PAUSED keeps the last time shown.
                binding.ivPlay.setVisibility(View.VISIBLE);
                binding.lavRecordEnd.setVisibility(View.INVISIBLE);
                binding.tvTime.setText("00:00");
                break;

            case RECORDING:
                binding.ivPlay.setVisibility(View.INVISIBLE);
                binding.lavRecordEnd.setVisibility(View.VISIBLE);
                break;

            case PAUSED:
                binding.ivPlay.setVisibility(View.VISIBLE);
                binding.lavRecordEnd.setVisibility(View.INVISIBLE);
                break;

            case END:
                // END starts a save with an empty remark. NEED_LANG then opens the language dialog.
                saveRecording("");
                break;

            case NEED_LANG:
                showLanguageDialog();
                break;
        }
    }

    public final void saveRecording(String remark) {
        if (recordViewModel == null) return;

        CardRecordListener listener = new CardRecordListener(this);

        // -1 is the failure id that openSummary turns into a toast.
        long currentId = -1;
        VoiceModel task = recordViewModel.task;
        if (task == null) {
            openSummary(currentId);
            return;
        }

        long ms = task.getDuration();
        // A zero-length recording is not saved and is reported as a failure.
        if (ms == 0) {
            openSummary(currentId);
            return;
        }

        // The save runs through the task with the remark and duration passed in; the id then comes
        // back through RecordingSaver and the view model.
        task.fetchCardRecording(new RecordingSaver(
                recordViewModel,
                listener,
                remark,
                ms
        ));
    }

    public final void onLanguageSelected(LanguageListItem item) {
        TaskViewModel vm = recordViewModel;
        // The card model records in the chosen language; the meter starts and the state is
        // RECORDING.
        vm.task.start(item.getLang());
        vm.textLiveData.postValue(Boolean.TRUE);
        vm.getStatus().postValue(RecordStatus.RECORDING);
    }

    //endregion
}
