/*
 * Drives a live interpretation screen. It builds the view binding and restores the source
 * language, target language and accumulated record time from shared preferences. It then connects
 * LiveData from SimulInterpViewModel to the message list, the error toasts and the time label.
 * Changing or swapping languages and going back without a prompt are refused while viewModel.repo
 * reports that it is recording. Every language change is written back under "si_lang_in" and
 * "si_lang_out". initListener must run after createBinding and before any click, because the click
 * handlers read both binding and viewModel; the view model cache is restored in initListener and
 * persisted in onStop.
 */
package com.selviro.ai.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.daasuu.bl.BubbleLayout;
import com.selviro.ai.R;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.ui.base.BaseActivity;

import app.list.adapter.LanguageAdapter;
import app.list.adapter.SimulInterpAdapter;
import app.ui.binding.ChatPageBinding;
import com.daasuu.bl.ArrowDirection;
import app.voice.dialog.CommonDialogFragment;
import androidx.lifecycle.ViewModelProvider;
import language.LanguageType;
import language.LanguageUtil;
import app.ui.listener.SimulInterpClickListener;
import app.ui.listener.SimulInterpObserver;
import app.ui.listener.SimulInterpRunnable;
import popup.PopupHolder;
import app.connectivity.PreferenceStore;
import app.ai.RecorderControl;
import app.ai.RtasrRecorder;
import app.state.AudioStateHolder;
import app.state.ServiceHolder;
import app.log.ToastUtils;
import app.util.DateFormatUtil;
import app.util.PopupFactory;
import app.viewmodel.LiveDataResultRelay;
import app.viewmodel.SimulInterpViewModel;
import viewutil.ViewFinder;

import java.util.List;
import java.util.stream.Collectors;

public class SimulInterpActivity extends BaseActivity<ChatPageBinding> {
    public SimulInterpAdapter adapter;
    public SimulInterpViewModel viewModel;

    /**
     * Fallback codes, used only until initListener replaces them with the stored pair; the same
     * codes are the preference defaults there.
     */
    public String srcLang = "cn";  // 默认
    public String outLang = "en";  // 默认


    /**
     * Copied from ServiceHolder in initListener, then pushed into the view model and, for an
     * RtasrRecorder, into both of its TTS flags.
     */
    public boolean speakerOn;
    public long recordStartTime;

    /**
     * A single dialog instance is reused for the exit confirmation; onBackClick checks isAdded so
     * the same fragment is not shown twice at once.
     */
    public final CommonDialogFragment dialog = new CommonDialogFragment();


    @Override
    public final ChatPageBinding createBinding() {
        // The view is inflated without a parent, and the root must be a ConstraintLayout, because
        // the binding constructor below casts it.
        View view = getLayoutInflater().inflate(R.layout.activity_simul_interp, null, false);
        // 逐个查找必需的子视图，缺失时抛出异常
        int id = R.id.cl_title_bar;
        // id always holds the view currently being looked up, so breaking out of this block lets
        // the code after it name exactly the view that was absent.
        missingId:
        {
            // The title bar, ll_record_msg and tv_title are only checked for presence; they are
            // not handed to the binding.
            if ((ConstraintLayout) ViewFinder.findChildView(view, id) == null) {
                break missingId;
            }
            id = R.id.iv_auto_play;
            ImageView ivAutoPlay = (ImageView) ViewFinder.findChildView(view, id);
            if (ivAutoPlay == null) {
                break missingId;
            }
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewFinder.findChildView(view, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.iv_change;
            ImageView ivChange = (ImageView) ViewFinder.findChildView(view, id);
            if (ivChange == null) {
                break missingId;
            }
            id = R.id.iv_list;
            TextView ivList = (TextView) ViewFinder.findChildView(view, id);
            if (ivList == null) {
                break missingId;
            }
            id = R.id.iv_record_start;
            ImageView ivRecordStart = (ImageView) ViewFinder.findChildView(view, id);
            if (ivRecordStart == null) {
                break missingId;
            }
            id = R.id.iv_save;
            ImageView ivSave = (ImageView) ViewFinder.findChildView(view, id);
            if (ivSave == null) {
                break missingId;
            }
            id = R.id.lav_record_end;
            LottieAnimationView lavRecordEnd = (LottieAnimationView) ViewFinder.findChildView(view, id);
            if (lavRecordEnd == null) {
                break missingId;
            }
            id = R.id.ll_language_in;
            LinearLayout llLanguageIn = (LinearLayout) ViewFinder.findChildView(view, id);
            if (llLanguageIn == null) {
                break missingId;
            }
            id = R.id.ll_language_out;
            LinearLayout llLanguageOut = (LinearLayout) ViewFinder.findChildView(view, id);
            if (llLanguageOut == null) {
                break missingId;
            }
            id = R.id.ll_language_select;
            LinearLayout llLanguageSelect = (LinearLayout) ViewFinder.findChildView(view, id);
            if (llLanguageSelect == null) {
                break missingId;
            }
            id = R.id.ll_record_msg;
            if ((LinearLayout) ViewFinder.findChildView(view, id) == null) {
                break missingId;
            }
            id = R.id.rv_content;
            RecyclerView rvContent = (RecyclerView) ViewFinder.findChildView(view, id);
            if (rvContent == null) {
                break missingId;
            }
            id = R.id.tv_language_in;
            TextView tvLanguageIn = (TextView) ViewFinder.findChildView(view, id);
            if (tvLanguageIn == null) {
                break missingId;
            }
            id = R.id.tv_language_out;
            TextView tvLanguageOut = (TextView) ViewFinder.findChildView(view, id);
            if (tvLanguageOut == null) {
                break missingId;
            }
            id = R.id.tv_record_msg;
            TextView tvRecordMsg = (TextView) ViewFinder.findChildView(view, id);
            if (tvRecordMsg == null) {
                break missingId;
            }
            id = R.id.tv_record_time;
            TextView tvRecordTime = (TextView) ViewFinder.findChildView(view, id);
            if (tvRecordTime == null) {
                break missingId;
            }
            id = R.id.tv_tip;
            TextView tvTip = (TextView) ViewFinder.findChildView(view, id);
            if (tvTip == null) {
                break missingId;
            }
            id = R.id.tv_title;
            if ((TextView) ViewFinder.findChildView(view, id) == null) {
                break missingId;
            }
            // Reached only when every lookup above succeeded; the arguments must stay in the order
            // the ChatPageBinding constructor expects.
            return new ChatPageBinding((ConstraintLayout) view,
                    ivAutoPlay, ivBack, ivChange, ivList, ivRecordStart,
                    ivSave, lavRecordEnd, llLanguageIn, llLanguageOut, llLanguageSelect,
                    rvContent, tvLanguageIn, tvLanguageOut, tvRecordMsg, tvRecordTime,
                    tvTip);
        }
        // getResourceName yields the qualified resource name of the id that failed, so the
        // exception message names the layout entry that is absent.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        // Keeps the display awake for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        adapter = new SimulInterpAdapter();
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContent.setAdapter(adapter);
        // Without an item animator, list updates appear without the default insert and change
        // animations.
        binding.rvContent.setItemAnimator(null);
    }

    @Override
    public final void initListener() {
        // The same keys are written by onLanguageSelected and onSwapClick, so the last chosen pair
        // survives restarts; the defaults match the field values.
        srcLang = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("si_lang_in", "cn");
        outLang = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("si_lang_out", "en");

        binding.tvLanguageIn.setText(LanguageUtil.getLanguageName(this, srcLang));
        binding.tvLanguageOut.setText(LanguageUtil.getLanguageName(this, outLang));

        // The speaker state comes from the shared ServiceHolder rather than this screen's
        // preferences, and it picks which icon is drawn.
        speakerOn = ServiceHolder.instance.speakerEnabled;
        binding.ivAutoPlay.setImageResource(speakerOn ?
                R.drawable.ai_ic_speaker_selected :
                R.drawable.ai_ic_speaker_mute);


        // ViewModelProvider returns the same SimulInterpViewModel across configuration changes, so
        // state kept there outlives recreation of the activity.
        viewModel = new ViewModelProvider(this).get(SimulInterpViewModel.class);
        viewModel.speakerOn = speakerOn;
        RecorderControl recorder = viewModel.repo;
        // Only an RtasrRecorder receives the speaker state, and it sets both TTS flags; other
        // RecorderControl types are left as they are.
        if (recorder instanceof RtasrRecorder) {
            RtasrRecorder rtasrRecorder = (RtasrRecorder) recorder;
            rtasrRecorder.ttsEnabledFlag = speakerOn;
            rtasrRecorder.ttsEnabled = speakerOn;
        }
        // The integer passed to SimulInterpObserver differs per stream: 2 for the items here, 0
        // for errors and 1 for the record time below. Each observer is tied to this activity's
        // lifecycle.
        viewModel.getItemsLiveData().observe(this, new SimulInterpObserver(this, 2));
        // The error LiveData and its state listener are created once per view model. A recreated
        // activity reuses the existing relay and only attaches a new observer.
        if (viewModel.errorLiveData == null) {
            MutableLiveData errorLiveData = viewModel.errorLiveData = new androidx.lifecycle.MutableLiveData<>();
            viewModel.repo.setStateListener(new LiveDataResultRelay(errorLiveData, 0));
        }
        viewModel.errorLiveData.observe(this, new SimulInterpObserver(this, 0));
        viewModel.getRecordTimeLiveData().observe(this, new SimulInterpObserver(this, 1));
        // Paired with persistCache in onStop.
        viewModel.restoreCache();
        // 恢复已保存的录音时长
        viewModel.recordTime = Long.parseLong(((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("si_record_time", "0"));
        // Setting the parsed value makes the time observer draw it immediately; the "0" default
        // gives 0 on first launch, and parseLong above throws NumberFormatException if the stored
        // text is not a number.
        viewModel.getRecordTimeLiveData().setValue(viewModel.recordTime);
    }

    @Override
    public final void initData() {
        // 监听返回按钮
        getOnBackPressedDispatcher().addCallback(this, this.backCallback);


        // Each of these views gets its own SimulInterpClickListener, with a distinct selector from
        // 0 through 4.
        binding.ivBack.setOnClickListener(new SimulInterpClickListener(this, 0));

        binding.ivChange.setOnClickListener(new SimulInterpClickListener(this, 1));
        binding.llLanguageIn.setOnClickListener(new SimulInterpClickListener(this, 2));
        binding.llLanguageOut.setOnClickListener(new SimulInterpClickListener(this, 3));

        binding.ivList.setOnClickListener(new SimulInterpClickListener(this, 4));
        // One toggle instance serves both the start icon and the end animation, so starting and
        // stopping go through the same handler object.
        SimulInterpToggleAction toggleAction = new SimulInterpToggleAction(this);
        binding.ivRecordStart.setOnClickListener(toggleAction);
        binding.lavRecordEnd.setOnClickListener(toggleAction);
        binding.ivSave.setOnClickListener(new SimulInterpSaveAction(this));
        binding.ivAutoPlay.setOnClickListener(new SimulInterpSpeakerAction(this));
    }

    /**
     * This field is initialised at construction, before initData runs, so the callback registered
     * there is never null.
     */
    public final SimulInterpBackPressCallback backCallback = new SimulInterpBackPressCallback(this);

    /**
     * 显示语言选择弹窗
     */
    public final void showLanguagePopup(View anchor, LanguageType type) {
        // The view is inflated with no parent, and its root is a BubbleLayout, which both the
        // popup factory and the arrow setup below cast to.
        View inflate = LayoutInflater.from(this).inflate(R.layout.popup_select, null);
        PopupWindow window = PopupFactory.create(this, (BubbleLayout) inflate);
        RecyclerView recyclerView = inflate.findViewById(R.id.rv_content);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        LanguageAdapter languageAdapter = new LanguageAdapter();
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(languageAdapter);

        List<LanguageListItem> languageList = LanguageUtil.getLanguageList();
        // When ServiceHolder restricts languages, entries rejected by isSelectableLanguage are
        // dropped before display.
        boolean restricted = ServiceHolder.instance.restrictLanguages;
        if (restricted) {
            languageList = languageList.stream()
                    .filter(item -> isSelectableLanguage(item))
                    .collect(Collectors.toList());
        }

        //显示弹窗 选中的语言
        String selectedLanguage = (type == LanguageType.SRC) ? srcLang : outLang;
        // Only entries whose code equals the current choice for this side are marked. If the
        // current language was filtered out, nothing appears selected.
        for (LanguageListItem languageListItem : languageList) {
            if (languageListItem.getLang().equals(selectedLanguage)) {
                languageListItem.setIsSelect(true);
            } else {
                languageListItem.setIsSelect(false);
            }
        }

        languageAdapter.submitList(languageList);
        languageAdapter.listener = new PopupHolder(this, window, type, 7);

        int[] location = new int[2];
        // The location is in window coordinates, which matches showAtLocation; with gravity 0 that
        // call positions the popup relative to the window's top-left corner.
        anchor.getLocationInWindow(location);
        BubbleLayout p = (BubbleLayout) inflate;
        p.setArrowDirection(ArrowDirection.TOP);
        // The arrow offset is converted from dp to pixels by multiplying by density, then 0.5 is
        // added before truncation to round. At density 2.0 the target-side arrow sits at 130 px
        // (65*2+0.5=130.5) and the source-side arrow at 24 px (12*2+0.5=24.5).
        p.setArrowPosition((int) (0.5f + (type == LanguageType.OUT ? 65.0f : 12.0f) * getResources().getDisplayMetrics().density));
        // Adding the anchor's height to its top y places the popup's top edge directly under the
        // anchor.
        window.showAtLocation(anchor, 0, location[0], location[1] + anchor.getHeight());
    }


    /**
     * Returns false only for the two listed codes. Every other code passes, and so does a null
     * code, because equals on a literal returns false for null.
     */
    public static boolean isSelectableLanguage(LanguageListItem item) {
        String lang = item.getLang();
        return !"cn_cantonese".equals(lang) && !"sw".equals(lang);
    }

    /**
     * 语言选择回调
     */
    public final void onLanguageSelected(PopupWindow window, LanguageType type, LanguageListItem item) {
        // The popup is closed first. Only the side that matches type changes, yet both keys are
        // rewritten, so storage always holds the full current pair.
        window.dismiss();
        String lang = item.getLang();

        if (type == LanguageType.SRC) {
            srcLang = lang;
            binding.tvLanguageIn.setText(LanguageUtil.getLanguageName(this, lang));
        } else {
            outLang = lang;
            binding.tvLanguageOut.setText(LanguageUtil.getLanguageName(this, lang));
        }

        PreferenceStore.getInstance().putString("si_lang_in", srcLang);
        PreferenceStore.getInstance().putString("si_lang_out", outLang);

    }

    /**
     * Opens the saved-records list; the view argument is not read.
     */
    public final void openListPage(View view) {
        startActivity(new Intent(SimulInterpActivity.this, SimulInterpListActivity.class));
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the shared audio route state when this screen is torn down, after the base class
        // has done its own teardown.
        AudioStateHolder.routeState.stop(null);
    }

    /**
     * Null and empty lists are treated alike: the save icon becomes INVISIBLE, which keeps its
     * layout space, and the empty-state tip is shown.
     */
    public final void showMessages(List items) {
        if (items == null || items.isEmpty()) {
            binding.ivSave.setVisibility(View.INVISIBLE);
            binding.tvTip.setVisibility(View.VISIBLE);
        } else {
            binding.ivSave.setVisibility(View.VISIBLE);
            binding.tvTip.setVisibility(View.GONE);
        }

        adapter.submitList(items);

        if (items != null) {
            // Scrolls toward the newest entry. The target is the item count, one past the last
            // index (with 5 items, position 5), and the scroll is skipped when the list is null.
            binding.rvContent.smoothScrollToPosition(items.size());
        }
    }

    public final void showRecordTime(Long t) {
        binding.tvRecordTime.setText(DateFormatUtil.formatTime(t));
    }

    public final void showError(ErrorMsg errMsg) {
        // The error is shown as a toast using its toString text.
        ToastUtils.showToast(this, errMsg.toString());
    }


    @Override
    public final void onStop() {
        super.onStop();
        // Saves the view model cache each time the screen stops, mirroring the restoreCache call
        // in initListener.
        viewModel.persistCache();
    }


    /**
     * Swapping is refused while recording. Otherwise the two codes trade places, are persisted,
     * and both labels are redrawn.
     */
    public final void onSwapClick(View view) {
        if (viewModel.repo.isRecording()) {
            ToastUtils.showToast(this, getString(R.string.ysai_please_stop_record));
            return;
        } else {
            String temp = srcLang;
            srcLang = outLang;
            outLang = temp;
        }

        PreferenceStore.getInstance().putString("si_lang_in", srcLang);
        PreferenceStore.getInstance().putString("si_lang_out", outLang);

        binding.tvLanguageIn.setText(LanguageUtil.getLanguageName(this, srcLang));
        binding.tvLanguageOut.setText(LanguageUtil.getLanguageName(this, outLang));
    }

    /**
     * Both language pickers refuse to open while the recorder is active and ask the user to stop
     * first.
     */
    public final void onInLanguageClick(View v) {
        if (viewModel.repo.isRecording()) {
            ToastUtils.showToast(this, getString(R.string.ysai_please_stop_record));
        } else {
            showLanguagePopup(v, LanguageType.SRC);
        }
    }

    public final void onOutLanguageClick(View v) {
        if (viewModel.repo.isRecording()) {
            ToastUtils.showToast(this, getString(R.string.ysai_please_stop_record));
        } else {
            showLanguagePopup(v, LanguageType.OUT);
        }
    }

    /**
     * Restores the idle look: full opacity, the language rows, swap and list controls enabled, the
     * stop animation hidden and the idle prompts shown. disableControls is its exact mirror.
     */
    public final void enableControls() {
        binding.llLanguageSelect.setAlpha(1);
        binding.llLanguageIn.setEnabled(true);
        binding.llLanguageOut.setEnabled(true);
        binding.ivChange.setEnabled(true);

        binding.ivList.setAlpha(1);
        binding.ivList.setEnabled(true);

        binding.lavRecordEnd.setVisibility(View.GONE);
        binding.tvRecordMsg.setText(R.string.ysai_click_start_record);
        binding.tvTip.setText(R.string.ysai_please_start_recording);
    }

    /**
     * The recording look: the language area and list button are dimmed to 35% opacity and
     * disabled, and the stop animation and recording prompts are shown.
     */
    public final void disableControls() {
        binding.llLanguageSelect.setAlpha(0.35f);
        binding.llLanguageIn.setEnabled(false);
        binding.llLanguageOut.setEnabled(false);
        binding.ivChange.setEnabled(false);

        binding.ivList.setAlpha(0.35f);
        binding.ivList.setEnabled(false);

        binding.lavRecordEnd.setVisibility(View.VISIBLE);
        binding.tvRecordMsg.setText(R.string.ysai_click_end_record);
        binding.tvTip.setText(R.string.ysai_recording_recognition);
    }

    /**
     * runOnUiThread runs the work at once when already on the main thread and posts it otherwise,
     * so these two methods can be called from any thread.
     */
    public final void onRecordStarted() {
        //回到主线程
        runOnUiThread(new SimulInterpRunnable(this, 0));
    }

    public final void onRecordStopped() {
        //回到主线程
        runOnUiThread(new SimulInterpRunnable(this, 1));
    }

    /**
     * 点击返回 存在录音是弹出 友好提示
     */
    public final void onBackClick(View view) {
        // While recording, leaving requires confirmation. isAdded stops a second show of the same
        // fragment, which FragmentManager would reject because it is already added.
        if (viewModel.repo.isRecording()) {
            if (dialog.isAdded()) return;
            dialog.title = getString(R.string.ysai_tip);
            dialog.message = getString(R.string.ysai_record_tip);
            dialog.listener = new SimulInterpConfirmListener(this);
            // Title, message and listener are set on the shared dialog before each show; tag comes
            // from BaseActivity.
            dialog.show(getSupportFragmentManager(), tag);
        } else {
            // When not recording, the screen closes without a prompt.
            finish();
        }
    }
}
