/*
 * Runs a hold-to-talk translation screen. Pressing the talk area starts recognition on the view
 * model's client with the current source and target language codes, and releasing it stops
 * recognition. Results, volume and record state come back through three LiveData fields that
 * initListener creates and observes. The language pair is kept in srcLang/dstLang, read from
 * "vt_lang_in"/"vt_lang_out" at start and written back on every change. The playback route follows
 * "vt_play_type". The conversation cache is loaded once the observers exist and is saved in
 * onStop.
 */
package com.selviro.ai.ui;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.selviro.ai.R;
import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.ui.base.BaseActivity;

import app.list.adapter.ChatAdapter;
import app.list.adapter.ItemDiffCallback;
import app.list.adapter.LanguageAdapter;
import androidx.viewbinding.ViewBinding;
import popup.PopupHolder;
import databinding.VoiceTranslationBinding;
import app.voice.dialog.CommonDialogFragment;
import language.LanguageType;
import language.LanguageUtil;
import app.model.PlayType;
import listener.ActivityClickListener;
import listener.ActivityObserver;
import listener.ActivityRunnable;
import app.util.PopupFactory;
import app.connectivity.PreferenceStore;
import androidx.lifecycle.ViewModelProvider;
import app.state.AudioStateHolder;
import app.state.ServiceHolder;
import app.state.ServiceHolder3;
import ble.client.DelayedRunnable;
import app.log.CommonHolder;
import app.log.Logger2;
import app.log.ToastUtils;
import app.viewmodel.LiveDataResultRelay;
import app.viewmodel.RtasrCallback;
import app.viewmodel.VoiceTransViewModel;
import androidx.viewbinding.ViewBindings;

import java.util.List;

/**
 * 语音翻译
 */
public class VoiceTranslationActivity extends BaseActivity<VoiceTranslationBinding> {

    /**
     * Source language code. The "cn" default is replaced in initListener by the stored value.
     * selectLanguage and onSwapClick change it, and it is passed to startRecognition.
     */
    public String srcLang = "cn";
    public String dstLang = "en";
    /**
     * Set by startTalking and cleared by stopTalking. showVoiceLevel reveals the level icon only
     * while it is true.
     */
    public boolean talking;
    public Role role = Role.A; // 当前说话角色
    /**
     * Created in initListener through ViewModelProvider, so it is retained across configuration
     * changes. onStop and stopTalking dereference it, so initListener must have run first.
     */
    public VoiceTransViewModel viewModel;
    public ChatAdapter conversationAdapter;
    /**
     * Size of the last non-empty list that was shown. A change from 3 to 4 items scrolls the list,
     * but a second update that stays at 4 does not.
     */
    public int lastSize;

    /**
     * One dialog instance is reused for every clear request, which lets onClearClick test isAdded
     * to avoid showing it twice.
     */
    public final CommonDialogFragment exitDialog = new CommonDialogFragment();

    // 系统返回键
    public final VoiceTranslationBackHandler backHandler = new VoiceTranslationBackHandler(this);

    public static final int NONE = 0;

    // ── BaseActivity 生命周期 ──────────────────────────────────────────────────

    @Override
    public final void initData() {
        // Passing this activity as the lifecycle owner ties the back callback to the activity's
        // lifecycle.
        getOnBackPressedDispatcher().addCallback(this, backHandler);
        binding.ivBack.setOnClickListener(new ActivityClickListener(this, 0));
        // onTalkTouch returns true for every event, so the view keeps receiving the whole gesture,
        // up to the release or cancel.
        binding.llTalk.setOnTouchListener(this::onTalkTouch);
        binding.ivChange.setOnClickListener(new ActivityClickListener(this, 1));
        binding.llLanguageIn.setOnClickListener(new ActivityClickListener(this, 2));
        binding.llLanguageOut.setOnClickListener(new ActivityClickListener(this, 3));
        binding.ivClear.setOnClickListener(new ActivityClickListener(this, 4));
        // conversationAdapter is created in initView, so it must already exist here or this line
        // throws NullPointerException.
        conversationAdapter.listener = new VoiceTranslationHolder(this);
        binding.ivPlayType.setOnClickListener(new PlayTypeToggle(this));
    }

    /**
     * Restores the language pair and the play route, then connects client callbacks to LiveData.
     * The null checks mean listeners are registered only once per view model instance. After the
     * activity is recreated, the retained view model keeps its LiveData and client listeners, and
     * only new observers are attached.
     */
    @Override
    public final void initListener() {
        // The stored codes are read with the same defaults as the field initialisers, so a fresh
        // install shows "cn" to "en".
        srcLang = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("vt_lang_in", "cn");
        dstLang = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("vt_lang_out", "en");
        binding.tvLanguageIn.setText(LanguageUtil.getDisplayName(this, srcLang));
        binding.tvLanguageOut.setText(LanguageUtil.getDisplayName(this, dstLang));
        // updatePlayButton switches the audio route as well as the icon, so the stored play type
        // takes effect as soon as the screen opens.
        updatePlayButton();
        viewModel = new ViewModelProvider(this).get(VoiceTransViewModel.class);

        VoiceTransViewModel vm = viewModel;
        if (vm.transList == null) {
            vm.transList = new androidx.lifecycle.MutableLiveData();
            vm.client.setResultListener(new RtasrCallback(vm, 0));
        }
        // Observing with this activity as owner stops delivery once the activity is destroyed, so
        // a retained view model never calls into a dead screen.
        vm.transList.observe(this, new ActivityObserver(this, 0));

        vm = viewModel;
        if (vm.progress == null) {
            vm.progress = new androidx.lifecycle.MutableLiveData();
            vm.client.setVolumeListener(new RtasrCallback(vm, 1));
        }
        vm.progress.observe(this, new ActivityObserver(this, 1));

        vm = viewModel;
        if (vm.recordState == null) {
            // The state listener writes straight into the new LiveData through
            // LiveDataResultRelay, while the result and volume listeners take the view model
            // itself.
            MutableLiveData liveData = vm.recordState = new androidx.lifecycle.MutableLiveData();
            vm.client.setStateListener(new LiveDataResultRelay(liveData, 0));
        }
        vm.recordState.observe(this, new ActivityObserver(this, 2));
        // Called only after all three LiveData fields exist and have observers. saveCache in
        // onStop is its counterpart.
        viewModel.loadCache();
    }

    /**
     * Inflates the layout without a parent and checks each required child in a fixed order. At
     * each step id holds the view being checked, so when a lookup returns null, the break leaves
     * the labelled block and the exception names that view. The title bar, content frame, talk
     * icon, tip text and title are only checked for presence; they are not passed to the binding.
     */
    @Override
    public final VoiceTranslationBinding createBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_voice_translation, null, false);
        // 依次查找必需的子视图，缺少任何一个则抛出异常
        int id = R.id.cl_title_bar;
        lookup:
        {
            if ((ConstraintLayout) ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.fl_content;
            if ((FrameLayout) ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivBack == null) break lookup;
            id = R.id.iv_change;
            ImageView ivChange = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivChange == null) break lookup;
            id = R.id.iv_clear;
            ImageView ivClear = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivClear == null) break lookup;
            id = R.id.iv_play_type;
            ImageView ivPlayType = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivPlayType == null) break lookup;
            id = R.id.iv_talk;
            if ((ImageView) ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.iv_voice_level;
            ImageView ivVoiceLevel = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivVoiceLevel == null) break lookup;
            id = R.id.ll_language_in;
            LinearLayout llLanguageIn = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llLanguageIn == null) break lookup;
            id = R.id.ll_language_out;
            LinearLayout llLanguageOut = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llLanguageOut == null) break lookup;
            id = R.id.ll_language_select;
            LinearLayout llLanguageSelect = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llLanguageSelect == null) break lookup;
            id = R.id.ll_no_record;
            LinearLayout llNoRecord = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llNoRecord == null) break lookup;
            id = R.id.ll_talk;
            LinearLayout llTalk = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llTalk == null) break lookup;
            id = R.id.pb_loading;
            ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(root, id);
            if (pbLoading == null) break lookup;
            id = R.id.rv_conv;
            RecyclerView rvConv = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (rvConv == null) break lookup;
            id = R.id.tv_language_in;
            TextView tvLanguageIn = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvLanguageIn == null) break lookup;
            id = R.id.tv_language_out;
            TextView tvLanguageOut = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvLanguageOut == null) break lookup;
            id = R.id.tv_talk_tip;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) break lookup;
            id = R.id.tv_title;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) break lookup;
            return new VoiceTranslationBinding((ConstraintLayout) root, ivBack, ivChange, ivClear, ivPlayType,
                    ivVoiceLevel, llLanguageIn, llLanguageOut, llLanguageSelect, llNoRecord, llTalk, pbLoading,
                    rvConv, tvLanguageIn, tvLanguageOut);
        }
        // If iv_clear were absent, this would produce a message ending with iv_clear's full
        // resource name.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * 主线程运行代码
     */
    public final void runOnMainThread(Runnable r) {
        // runOnUiThread runs the wrapper at once when already on the UI thread, and otherwise
        // posts it to the main looper.
        this.runOnUiThread(new ActivityRunnable(this, r, 0));
    }

    /**
     * 显示对话
     */
    public final void showConversation(List conversation) {
        // An empty list shows the placeholder and returns before submitList. The adapter keeps its
        // old items and lastSize is not reset.
        if (conversation.isEmpty()) {
            binding.llNoRecord.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the list's layout space while the placeholder
            // shows.
            binding.rvConv.setVisibility(View.INVISIBLE);
            return;
        }
        binding.llNoRecord.setVisibility(View.INVISIBLE);
        binding.rvConv.setVisibility(View.VISIBLE);

        // The adapter was built with an AsyncDifferConfig, so the new list is diffed against the
        // old one off the main thread before it is displayed.
        conversationAdapter.submitList(conversation);
        int currSize = conversation.size();
        if (lastSize != currSize) {
            lastSize = currSize;
            binding.rvConv.smoothScrollToPosition(currSize);
        }
    }

    /**
     * 更新音量图标
     */
    public final void updateVoiceLevel(Double dB) {
        // dB is unboxed here, so a null value throws NullPointerException. Thresholds are
        // lower-inclusive: 49.9 gives level 0, 55 gives level 1, 60 gives level 2, and 70 or more
        // gives level 3.
        if (dB < 50) {
            binding.ivVoiceLevel.setImageResource(R.drawable.image_voice_level_0);
        } else if (dB < 60) {
            binding.ivVoiceLevel.setImageResource(R.drawable.image_voice_level_1);
        } else if (dB < 70) {
            binding.ivVoiceLevel.setImageResource(R.drawable.image_voice_level_2);
        } else {
            binding.ivVoiceLevel.setImageResource(R.drawable.image_voice_level_3);
        }
    }

    /**
     * 显示错误
     */
    public final void showError(ErrorMsg msg) {
        ToastUtils.showToast(this, msg.toString());
    }

    /**
     * 说话点击
     */
    public final boolean onTalkTouch(View v, MotionEvent e) {
        int action = e.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            long downTime = System.currentTimeMillis();
            startTalking();
        } else if (action == MotionEvent.ACTION_UP) {
            long upTime = System.currentTimeMillis();
            stopTalking();
        } else if (action == MotionEvent.ACTION_MOVE) {} else if (action == MotionEvent.ACTION_CANCEL) {
            // A gesture taken over by a parent arrives as cancel rather than up. Stopping here
            // keeps recognition from running on after the finger is gone.
            stopTalking();
        }
        return true;
    }
    
    /**
     * 显示语言列表弹窗
     */
    public final void showLanguagePopup(View anchor, LanguageType type) {
        final BubbleLayout typeLayout = (BubbleLayout) LayoutInflater.from(this).inflate(R.layout.popup_select, null);
        final PopupWindow popup = PopupFactory.create(this, typeLayout);

        // 初始化RecyclerView
        RecyclerView rvLang = (RecyclerView) typeLayout.findViewById(R.id.rv_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        LanguageAdapter languageAdapter = new LanguageAdapter();
        rvLang.setLayoutManager(layoutManager);
        rvLang.setAdapter(languageAdapter);

        // 设置选中语言 语言Id
        List<LanguageListItem> languages = LanguageUtil.getLanguages();
        // SRC reads srcLang; any other type, such as OUT, reads dstLang.
        String currentLang = type == LanguageType.SRC ? srcLang : dstLang;
        // Every item gets an explicit flag, and only items whose code equals the current one are
        // marked selected.
        for (LanguageListItem lang : languages) {
            if (lang.getLang().equals(currentLang)) {
                lang.setIsSelect(true);
            } else {
                lang.setIsSelect(false);
            }
        }
        languageAdapter.submitList(languages);
        languageAdapter.listener = new PopupHolder(this, popup, type, 8);

        // 显示弹窗
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        typeLayout.setArrowDirection(ArrowDirection.TOP);
        // Converts dp to pixels and rounds to nearest. At density 2.0, OUT gives 65*2+0.5 = 130.5,
        // which becomes 130; other types give 12*2+0.5 = 24.5, which becomes 24.
        typeLayout.setArrowPosition((int) ((type == LanguageType.OUT ? 65 : 12) * getResources().getDisplayMetrics().density + 0.5f));
        // Gravity 0 with window coordinates places the popup's top-left at the anchor's left edge,
        // directly under its bottom.
        popup.showAtLocation(anchor, 0, location[0], location[1] + anchor.getHeight());
    }

    /**
     * 选择语言
     */
    public final void selectLanguage(PopupWindow popupWindow, LanguageType type, LanguageListItem item) {
        // Dismisses the popup first, then updates the chosen side. Both keys are written so the
        // stored pair always matches the two fields.
        popupWindow.dismiss();

        String language = item.getLang();
        if (type == LanguageType.SRC) {
            srcLang = language;
            binding.tvLanguageIn.setText(LanguageUtil.getDisplayName(this, language));
        } else {
            dstLang = language;
            binding.tvLanguageOut.setText(LanguageUtil.getDisplayName(this, language));
        }
        PreferenceStore.getInstance().putString("vt_lang_in", srcLang);
        PreferenceStore.getInstance().putString("vt_lang_out", dstLang);
    }

    /**
     * 显示加载中，并延迟执行回调
     */
    public final void showLoadingWithDelay(long ms, Runnable callback2) {
        binding.pbLoading.setVisibility(View.VISIBLE);
        if (ms > 0) {
            CommonHolder.mainHandler.handler.postDelayed(new ActivityRunnable(this, callback2, 1), ms);
        }
    }

    /**
     * 隐藏加载中
     */
    public final void hideLoading(Runnable callback) {
        // The callback runs synchronously on the caller's thread, and a null callback is allowed.
        binding.pbLoading.setVisibility(View.GONE);
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * 开始说话
     */
    public final void startTalking() {
        runOnMainThread(new DelayedRunnable(11, this));

        binding.llLanguageSelect.setAlpha(0.35f);
        binding.llLanguageIn.setEnabled(false);
        binding.llLanguageOut.setEnabled(false);
        binding.ivChange.setEnabled(false);
        binding.llTalk.setAlpha(0.35f);
        binding.ivClear.setAlpha(0.35f);
        binding.ivClear.setEnabled(false);
        binding.ivBack.setAlpha(0.35f);
        binding.ivBack.setEnabled(false);
        talking = true;
        role = Role.A;
        ServiceHolder3.INSTANCE.restorePlaybackRoute();
        Logger2.log(tag, "startASR");
        VoiceTransViewModel vm = viewModel;
        // role.name() sends the enum constant's name as a string. The fixed true sits between the
        // source and target codes.
        vm.client.startRecognition(role.name(), srcLang, true, dstLang);
    }

    /**
     * 清除点击
     */
    public final void onClearClick(View v) {
        // Returns while the dialog is already added, so a double tap cannot show the same fragment
        // twice.
        if (exitDialog.isAdded()) {
            return;
        }
        exitDialog.title = getString(R.string.ysai_tip);
        exitDialog.message = getString(R.string.ysai_delete_confirm_tip);
        exitDialog.listener = new ClearCacheListener(this);
        exitDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * 切换播放
     */
    public final void updatePlayButton() {
        // With no stored value the default is PlayType.BLUETOOTH, so Bluetooth is the initial
        // mode.
        PreferenceStore store = PreferenceStore.getInstance();
        int btType = PlayType.BLUETOOTH;
        int result = ((SharedPreferences) store.sharedPreferences).getInt("vt_play_type", btType);
        if (result == btType) {
            binding.ivPlayType.setImageResource(R.drawable.ai_ic_play_bt);
            // Bluetooth mode routes playback back to the headset; any other value to the speaker.
            ServiceHolder3.INSTANCE.restorePlaybackRoute();
        } else {
            binding.ivPlayType.setImageResource(R.drawable.ai_ic_play_speaker);
            ServiceHolder3.INSTANCE.routeToSpeaker();
        }
    }

    /**
     * 初始化RecyclerView
     */
    @Override
    public final void initView() {
        // Creates the conversation adapter and list. initData depends on the adapter already
        // existing.
        conversationAdapter = new ChatAdapter(new androidx.recyclerview.widget.AsyncDifferConfig.Builder(new ItemDiffCallback(0xf)).build());
        binding.rvConv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.rvConv.setAdapter(conversationAdapter);
        // With no item animator, each list replaced through submitList updates without change
        // animations.
        binding.rvConv.setItemAnimator(null);
    }

    // ── 生命周期 ───────────────────────────────────────────────────────────────

    @Override
    public final void onDestroy() {
        // Puts audio back on the restored route and stops the shared route state when the screen
        // is destroyed.
        super.onDestroy();
        ServiceHolder3.INSTANCE.restorePlaybackRoute();
        AudioStateHolder.routeState.stop(null);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Runs each time the activity leaves the foreground, not only on exit, so the conversation
        // is saved whenever the app is backgrounded.
        viewModel.saveCache();
    }

    // ── 点击事件 ───────────────────────────────────────────────────────────────

    /** 源语言选择 */
    public final void onSrcLangClick(View v) {
        showLanguagePopup(v, LanguageType.SRC);
    }

    /** 交换语言 */
    public final void onSwapClick(View v) {
        // Swaps through a temporary, then persists both codes and refreshes both labels.
        String tmp = srcLang;
        srcLang    = dstLang;
        dstLang    = tmp;
        PreferenceStore.getInstance().putString("vt_lang_in", srcLang);
        PreferenceStore.getInstance().putString("vt_lang_out", dstLang);
        binding.tvLanguageIn.setText(LanguageUtil.getDisplayName(this, srcLang));
        binding.tvLanguageOut.setText(LanguageUtil.getDisplayName(this, dstLang));
    }

    /** 目标语言选择 */
    public final void onDstLangClick(View v) {
        showLanguagePopup(v, LanguageType.OUT);
    }

    /** 说话时显示音量图标 */
    public final void showVoiceLevel() {
        // A volume update arriving after stopTalking leaves the icon hidden, because talking is
        // already false.
        if (talking) {
            binding.ivVoiceLevel.setVisibility(View.VISIBLE);
        }
    }

    /** 结束录音 */
    public final void stopTalking() {
        binding.ivVoiceLevel.setVisibility(View.INVISIBLE);
        binding.llLanguageSelect.setAlpha(1.0f);
        binding.llLanguageIn.setEnabled(true);
        binding.llLanguageOut.setEnabled(true);
        binding.ivChange.setEnabled(true);
        binding.llTalk.setAlpha(1f);
        binding.ivClear.setAlpha(1f);
        binding.ivClear.setEnabled(true);
        binding.ivBack.setAlpha(1.0f);
        binding.ivBack.setEnabled(true);
        talking = false;
        viewModel.client.stop();
        if (ServiceHolder.instance.autoPlay) {
            updatePlayButton();
        }
    }

}
