/*
 * Drives a live recording screen that shows transcript parts, elapsed time and input level
 * produced by a recorder held in RealtimeRecordViewModel. initListener creates each LiveData and
 * its recorder listener only while that LiveData is null, then attaches this activity's observers.
 * From then on, recorder events reach updateList, updateDuration, updateVoiceLevel, showError and
 * showLoading. Leaving while recording asks for confirmation. onDestroy saves a non-empty
 * transcript or deletes an empty stored record before stopping the recorder, and it restores the
 * mute flag that initView remembered on the shared ServerSettings.
 */
package com.selviro.ai.ui;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.list.adapter.RecordPartAdapter;
import viewutil.ViewFinder;
import app.ui.binding.ListPageBinding;
import app.usb.window.DelegateAdapter;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.CommonEditDialog;
import app.voice.dialog.LoadingDialogFragment;
import androidx.lifecycle.ViewModelProvider;
import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.state.ServerSettings;
import app.state.ServiceHolder;
import app.log.Logger2;
import app.log.ToastUtils;
import app.util.DateFormatUtil;
import androidx.viewbinding.ViewBinding;
import app.viewmodel.LiveDataResultRelay;
import app.viewmodel.RealtimeRecordViewModel;
import app.viewmodel.RecordResultHandler;

import com.selviro.ai.R;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.ai.ui.customview.CustomRecyclerView;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class RecordActivity extends BaseActivity<ListPageBinding> {

    /**
     * Assigned in initListener. onDestroy checks it for null before use.
     */
    public RealtimeRecordViewModel viewModel;
    public final CommonDialogFragment tipDialog = new CommonDialogFragment();
    public final CommonEditDialog nameDialog = new CommonEditDialog();
    public final LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
    /**
     * When true, onDestroy skips its save-or-delete step and does not stop the recorder.
     */
    public boolean saving = false;
    public RecordPartAdapter partAdapter;
    public static final int INITIAL_STATE = 0;
    public String language;
    /**
     * Registered with the back-press dispatcher in initData.
     */
    public final RecordBackHandler backHandler = new RecordBackHandler(this);
    /**
     * Mute flag as it was when the screen opened, written back to ServiceHolder.instance in
     * onDestroy.
     */
    public boolean wasMuted;
    /**
     * When true, onDestroy skips saving, deleting and stopping, just as with saving.
     */
    public boolean isDiscarded = false;

    @Override
    public final ListPageBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_record, null, false);
        // id holds the view currently being checked, so a failed check names that view. For
        // example, a missing iv_control throws with the resource name of R.id.iv_control.
        int id = R.id.cl_title_bar;
        // The title bar, iv_save, ll_bottom_bar, ll_record_msg and tv_save are only checked for
        // presence and are not passed to the binding.
        if ((ConstraintLayout) ViewFinder.find(view, id) != null) {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewFinder.find(view, id);
            if (ivBack != null) {
                id = R.id.iv_control;
                ImageView ivControl = (ImageView) ViewFinder.find(view, id);
                if (ivControl != null) {
                    id = R.id.iv_save;
                    if ((ImageView) ViewFinder.find(view, id) != null) {
                        id = R.id.iv_voice_level;
                        ImageView ivVoiceLevel = (ImageView) ViewFinder.find(view, id);
                        if (ivVoiceLevel != null) {
                            id = R.id.ll_bottom_bar;
                            if ((LinearLayout) ViewFinder.find(view, id) != null) {
                                id = R.id.ll_control;
                                LinearLayout llControl = (LinearLayout) ViewFinder.find(view, id);
                                if (llControl != null) {
                                    id = R.id.ll_no_record;
                                    LinearLayout llNoRecord = (LinearLayout) ViewFinder.find(view, id);
                                    if (llNoRecord != null) {
                                        id = R.id.ll_record_msg;
                                        if ((LinearLayout) ViewFinder.find(view, id) != null) {
                                            id = R.id.ll_save;
                                            LinearLayout llSave = (LinearLayout) ViewFinder.find(view, id);
                                            if (llSave != null) {
                                                id = R.id.rv_content;
                                                CustomRecyclerView rvContent = (CustomRecyclerView) ViewFinder.find(view, id);
                                                if (rvContent != null) {
                                                    id = R.id.tv_control;
                                                    TextView tvControl = (TextView) ViewFinder.find(view, id);
                                                    if (tvControl != null) {
                                                        id = R.id.tv_record_msg;
                                                        TextView tvRecordMsg = (TextView) ViewFinder.find(view, id);
                                                        if (tvRecordMsg != null) {
                                                            id = R.id.tv_record_time;
                                                            TextView tvRecordTime = (TextView) ViewFinder.find(view, id);
                                                            if (tvRecordTime != null) {
                                                                id = R.id.tv_save;
                                                                if ((TextView) ViewFinder.find(view, id) != null) {
                                                                    id = R.id.tv_title;
                                                                    TextView tvTitle = (TextView) ViewFinder.find(view, id);
                                                                    if (tvTitle != null) {
                                                                        // Reached only when all sixteen looked-up views
                                                                        // exist.
                                                                        return new ListPageBinding((ConstraintLayout) view,
                                                                                ivBack, ivControl, ivVoiceLevel, llControl, llNoRecord,
                                                                                llSave, rvContent, tvControl, tvRecordMsg, tvRecordTime,
                                                                                tvTitle);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name is looked up only on this failure path.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListener() {
        String lang = getIntent().getStringExtra("lang");
        Logger2.debug(tag, "lang:" + lang);
        language = lang;
        // ViewModelProvider returns the same instance across activity recreation, so the recorder
        // and any LiveData already created carry over.
        viewModel = new ViewModelProvider(this).get(RealtimeRecordViewModel.class);
        viewModel.recorder.init();
        RealtimeRecordViewModel model = viewModel;
        // Each LiveData is created together with its recorder listener only when it is null. A
        // recreated activity therefore reuses both and only adds a new observer bound to its own
        // lifecycle.
        if (model.resultData == null) {
            model.resultData = new MutableLiveData();
            model.recorder.setResultListener(new DelegateAdapter(7, model));
        }
        model.resultData.observe(this, this::updateList);
        if (model.durationData == null) {
            model.durationData = new MutableLiveData();
            model.recorder.setDurationListener(new RecordResultHandler(model, 2));
        }
        model.durationData.observe(this, this::updateDuration);
        if (model.volumeData == null) {
            model.volumeData = new MutableLiveData();
            model.recorder.setVolumeListener(new RecordResultHandler(model, 3));
        }
        model.volumeData.observe(this, this::updateVoiceLevel);
        if (model.errorData == null) {
            model.errorData = new MutableLiveData();
            model.recorder.setStateListener(new LiveDataResultRelay(model.errorData, 0));
        }
        model.errorData.observe(this, this::showError);
        if (model.playData == null) {
            // playData starts as FALSE, so the first showLoading call shows nothing. onDestroy
            // sets it to true while saving.
            model.playData = new MutableLiveData(Boolean.FALSE);
        }
        model.playData.observe(this, this::showLoading);
    }

    @Override
    public final void initData() {
        // Tied to this activity's lifecycle, so the callback goes away when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, backHandler);
        binding.ivBack.setOnClickListener(v -> onBackClick(v));
        binding.ivControl.setOnClickListener(new RecordToggleAction(this));
        binding.llSave.setOnClickListener(new RecordPauseAction(this));
    }

    @Override
    public final void initView() {
        // Keeps the display awake for the whole recording session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        partAdapter = new RecordPartAdapter();
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContent.setAdapter(partAdapter);
        binding.rvContent.setHasFixedSize(true);
        // With no item animator, frequent list updates redraw without change animations.
        binding.rvContent.setItemAnimator(null);

        ServerSettings s = ServiceHolder.instance;
        // A locked setting swaps in the meeting-minutes title.
        if (s.locked) binding.tvTitle.setText(R.string.ysai_meeting_minutes_summary);
        // Saved before any change so that onDestroy can restore it.
        wasMuted = s.muted;
        // When finished is set, muting is turned off for the time this screen is open.
        if (s.finished) s.muted = false;
    }

    // 点击返回
    public final void onBackClick(View v) {
        // Only an active recording needs confirmation. Otherwise the screen closes at once.
        if (viewModel.recorder.isRecording()) {
            // Skips a second dialog on repeated taps.
            if (tipDialog.isAdded()) return;
            tipDialog.title = getString(R.string.ysai_tip);
            tipDialog.message = getString(R.string.ysai_record_tip);
            tipDialog.listener = new RecordExitListener(this);
            tipDialog.show(getSupportFragmentManager(), tag);
        } else {
            finish();
        }
    }

    public final void updateList(List parts) {
        // A null or empty list hides the list and shows the no-record placeholder instead.
        if (parts != null && !parts.isEmpty()) {
            binding.rvContent.setVisibility(View.VISIBLE);
            binding.llNoRecord.setVisibility(View.INVISIBLE);
        } else {
            binding.rvContent.setVisibility(View.INVISIBLE);
            binding.llNoRecord.setVisibility(View.VISIBLE);
        }
        partAdapter.submitList(parts);
        // Follows the newest part unless the user is touching the list, so reading earlier parts
        // is not interrupted. The target is parts.size(), for example 5 for five parts.
        if (parts != null && !binding.rvContent.isUserInteracting) binding.rvContent.smoothScrollToPosition(parts.size());
    }

    public final void updateDuration(Long d) {
        Logger2.log(tag, "duration:" + d);
        binding.tvRecordTime.setText(DateFormatUtil.formatDuration(d));
    }

    public final void updateVoiceLevel(Double d) {
        // While the recorder is paused, the meter stays at level 0 whatever value arrives.
        if (viewModel.recorder.isPaused()) {
            binding.ivVoiceLevel.setImageResource(R.drawable.image_voice_level_0);
            return;
        }
        // Bands of ten start at 50. For example, 45 gives level 0, 55 gives level 1, 65 gives
        // level 2, and 70 or more gives level 3.
        if (d < 50) {
            binding.ivVoiceLevel.setImageResource(R.drawable.image_voice_level_0);
        } else if (d < 60) {
            binding.ivVoiceLevel.setImageResource(R.drawable.image_voice_level_1);
        } else if (d < 70) {
            binding.ivVoiceLevel.setImageResource(R.drawable.image_voice_level_2);
        } else {
            binding.ivVoiceLevel.setImageResource(R.drawable.image_voice_level_3);
        }
    }

    public final void showError(ErrorMsg e) {
        ToastUtils.showToast(this, e.toString());
    }

    public final void showLoading(Boolean show) {
        // A null value is ignored and leaves the dialog as it is.
        if (show == null) return;
        if (show) {
            if (!loadingDialog.isAdded()) {
                // Not cancelable, so the user cannot dismiss it while work is pending.
                loadingDialog.setCancelable(false);
                loadingDialog.show(getSupportFragmentManager(), tag);
            }
        } else {
            // dismissAllowingStateLoss avoids an exception when the activity state has already
            // been saved, as it can be during teardown.
            if (loadingDialog.isAdded()) loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public final void onDestroy() {
        // 如果正在录音, 直接退出，保存录音
        if (!saving && !isDiscarded && viewModel != null && viewModel.recorder.isRecording()) {
            // Existing transcript parts are saved under the ViewModel's title and audio path,
            // after the loading flag is raised.
            if (!viewModel.partItems.values().isEmpty()) { //数据不为空, 立即保存
                String title = viewModel.title;
                // Created here if absent, so that postValue has a target.
                if (viewModel.playData == null) {
                    viewModel.playData = new MutableLiveData(Boolean.FALSE);
                }
                // postValue queues the update for the main thread, so the loading dialog appears
                // on a later frame rather than at once.
                viewModel.playData.postValue(true);
                viewModel.saveAudioFile(title, viewModel.audioPath, null);
            } else if (viewModel.recordId != -1) { // 转写数据为空, 但是记录不为空, 删除旧的
                ExecutorService executor = DatabaseHolder.executor;
                FeatureRepository.instance.deleteRecord(viewModel.recordId, new RecordResultHandler(viewModel, 0));
            }
            // 停止录音
            viewModel.recorder.stop();
        }
        // Restores the mute flag whichever branch ran above, including when nothing was recording.
        ServiceHolder.instance.muted = wasMuted;
        super.onDestroy();
    }
}
