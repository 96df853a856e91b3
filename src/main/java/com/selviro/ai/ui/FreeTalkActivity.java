/*
 * Runs a speech conversation screen. It binds a fixed layout, reads the source and target language
 * codes from PreferenceStore, and attaches observers built with this activity to four LiveData
 * holders of the shared FreeTalkViewModel: chat list, volume, recording state and error.
 * initListener creates the view model and loads the cached conversation, and onStop later saves it
 * through that same view model, so initListener must have run before the first stop. While
 * recording, setRecordingState locks the language bars, swap button and clear button. Language
 * choices from the popup or the swap button are written back to the same two preference keys.
 */
package com.selviro.ai.ui;

import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.adapter.ChatListAdapter;
import app.list.adapter.LanguageAdapter;
import androidx.viewbinding.ViewBinding;
import com.daasuu.bl.ArrowDirection;
import popup.PopupHolder;
import app.log.CommonHolder;
import app.log.Logger2;
import app.log.ToastUtils;
import databinding.ActivityFreeTalkBinding;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.LoadingDialogFragment;
import language.LanguageType;
import language.LanguageUtil;
import app.ui.listener.FreeTalkClickListener;
import app.ui.listener.FreeTalkObserver;
import app.ui.listener.FreeTalkRunnable;
import app.state.AudioStateHolder;
import app.connectivity.PreferenceStore;
import app.shared.SharedDelegate;
import app.util.PopupFactory;
import app.viewmodel.FreeTalkViewModel;
import app.viewmodel.LiveDataResultRelay;
import app.viewmodel.RtasrDispatcher;
import viewutil.ViewFinder;

import com.airbnb.lottie.LottieAnimationView;
import com.daasuu.bl.BubbleLayout;
import com.selviro.ai.R;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.ui.base.BaseActivity;

import java.util.List;

/**
 * 自由对话界面 Activity
 * <p>
 * 支持语音识别与语言切换，通过 LiveData 订阅 FreeTalkViewModel 的数据变化。
 */
public class FreeTalkActivity extends BaseActivity<ActivityFreeTalkBinding> {


    /** ViewModel */
    public FreeTalkViewModel viewModel;
    /**
     * One loading dialog instance serves the whole activity: showLoading checks isAdded before
     * reusing it, and dismissLoading closes it.
     */
    public final LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
    /**
     * Shared by the exit confirmation and the clear confirmation, so each caller rewrites title,
     * message and listener before showing it.
     */
    public final CommonDialogFragment commonDialog = new CommonDialogFragment();

    /** 会话列表适配器 */
    public ChatListAdapter conversationAdapter;

    /** 返回按钮回调 */
    public final FreeTalkBackPressHandler backPressHandler = new FreeTalkBackPressHandler(this);

    /** 延迟执行的滚动任务 */
    public final Runnable scrollRunnable = new FreeTalkRunnable(this,0);
    /** 源语言 */
    public String sourceLang = "cn";
    /** 目标语言 */
    public String targetLang = "en";

    /** 上次滚动位置 */
    public int lastScrollPosition;

    /**
     * Set by setRecordingState when recording starts. Zero means no recording has started yet in
     * this activity.
     */
    public long recordStartTime = 0;

    public static final int NO_FLAGS = 0;


    @Override
    public final ActivityFreeTalkBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_free_talk, null, false);
        // Each required child is looked up in nesting order, and id always holds the id under
        // test, so the exception below names the first view that is missing.
        int id = R.id.cl_title_bar;
        // cl_title_bar, ll_talk and tv_title are only checked for presence. The binding
        // constructor receives the other views.
        if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) != null) {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivBack != null) {
                id = R.id.iv_change;
                ImageView ivChange = (ImageView) ViewFinder.findChildViewById(view, id);
                if (ivChange != null) {
                    id = R.id.iv_clear;
                    ImageView ivClear = (ImageView) ViewFinder.findChildViewById(view, id);
                    if (ivClear != null) {
                        id = R.id.iv_free_talk;
                        ImageView ivFreeTalk = (ImageView) ViewFinder.findChildViewById(view, id);
                        if (ivFreeTalk != null) {
                            id = R.id.iv_voice_level;
                            ImageView ivVoiceLevel = (ImageView) ViewFinder.findChildViewById(view, id);
                            if (ivVoiceLevel != null) {
                                id = R.id.lav_free_talk;
                                LottieAnimationView lavFreeTalk = (LottieAnimationView) ViewFinder.findChildViewById(view, id);
                                if (lavFreeTalk != null) {
                                    id = R.id.ll_language_in;
                                    LinearLayout llLanguageIn = (LinearLayout) ViewFinder.findChildViewById(view, id);
                                    if (llLanguageIn != null) {
                                        id = R.id.ll_language_out;
                                        LinearLayout llLanguageOut = (LinearLayout) ViewFinder.findChildViewById(view, id);
                                        if (llLanguageOut != null) {
                                            id = R.id.ll_language_select;
                                            LinearLayout llLanguageSelect = (LinearLayout) ViewFinder.findChildViewById(view, id);
                                            if (llLanguageSelect != null) {
                                                id = R.id.ll_talk;
                                                if ((LinearLayout) ViewFinder.findChildViewById(view, id) != null) {
                                                    id = R.id.rv_conv;
                                                    RecyclerView rvConv = (RecyclerView) ViewFinder.findChildViewById(view, id);
                                                    if (rvConv != null) {
                                                        id = R.id.tv_language_in;
                                                        TextView tvLanguageIn = (TextView) ViewFinder.findChildViewById(view, id);
                                                        if (tvLanguageIn != null) {
                                                            id = R.id.tv_language_out;
                                                            TextView tvLanguageOut = (TextView) ViewFinder.findChildViewById(view, id);
                                                            if (tvLanguageOut != null) {
                                                                id = R.id.tv_title;
                                                                if ((TextView) ViewFinder.findChildViewById(view, id) != null) {
                                                                    return new ActivityFreeTalkBinding((ConstraintLayout) view, ivBack,
                                                                            ivChange, ivClear, ivFreeTalk, ivVoiceLevel, lavFreeTalk,
                                                                            llLanguageIn, llLanguageOut, llLanguageSelect, rvConv,
                                                                            tvLanguageIn, tvLanguageOut);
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
        // Reached only after a lookup returned null. For example, if iv_clear is absent, id still
        // equals R.id.iv_clear and the message names it.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        conversationAdapter = new ChatListAdapter();


        //设置会话列表的Adapter
        binding.rvConv.setLayoutManager(new LinearLayoutManager(this));
        // New items come only through submitList in updateConversation.
        binding.rvConv.setAdapter(conversationAdapter);

        // 关闭 RecyclerView 的默认 ItemAnimator
        binding.rvConv.setItemAnimator(null);
    }

    @Override
    public final void initListener() {
        // When no value was stored, the codes fall back to cn and en, the same defaults as the
        // field initializers.
        sourceLang = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("ft_lang_in", "cn");
        targetLang = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("ft_lang_out", "en");
        binding.tvLanguageIn.setText(LanguageUtil.getDisplayName(this, sourceLang));
        binding.tvLanguageOut.setText(LanguageUtil.getDisplayName(this, targetLang));

        // 初始化 ViewModel
        viewModel = new androidx.lifecycle.ViewModelProvider(this).get(FreeTalkViewModel.class);

        // 设置会话列表
        if (viewModel.chatList == null) {
            // Each holder is created and wired to chatView only while it is still null. A
            // recreated activity that gets the same view model from ViewModelProvider therefore
            // skips wiring and only adds its own observers.
            viewModel.chatList = new androidx.lifecycle.MutableLiveData<>();
            viewModel.chatView.onMessageUpdated(new RtasrDispatcher(viewModel, 0));
        }
        viewModel.chatList.observe(this, new FreeTalkObserver(this,0));

        // 设置音量大小
        if (viewModel.voiceSize == null) {
            // voiceSize and recordingState are set to the existing progress and completion
            // holders, and the observers below attach to those originals, so both names reach the
            // same LiveData.
            viewModel.voiceSize = viewModel.progress;
            viewModel.chatView.onMessageAdded(new RtasrDispatcher(viewModel, 1));
        }
        viewModel.progress.observe(this, new FreeTalkObserver(this,1));

        // 设置录音状态
        if (viewModel.recordingState == null) {
            viewModel.recordingState = viewModel.completion;
            viewModel.chatView.onMessageRemoved(new RtasrDispatcher(viewModel, 2));
        }
        viewModel.completion.observe(this, new FreeTalkObserver(this,2));

        // 设置错误信息
        if (viewModel.error == null) {
            // The new error holder is handed to LiveDataResultRelay, which is registered with
            // chatView through onStateChanged.
            androidx.lifecycle.MutableLiveData errorData = viewModel.error = new androidx.lifecycle.MutableLiveData();
            viewModel.chatView.onStateChanged(new LiveDataResultRelay(errorData, 2));
        }
        // Each observer is tied to this activity's lifecycle, so LiveData stops delivering to it
        // once the activity is destroyed.
        viewModel.error.observe(this, new FreeTalkObserver(this,3));

        // The cached conversation is loaded only after all four holders and recognizer listeners
        // exist, so recognizer callbacks find their holders already created.
        viewModel.loadCache();
    }

    @Override
    public final void initData() {
        // 返回按钮
        getOnBackPressedDispatcher().addCallback(this, backPressHandler);

        // The integer given to each FreeTalkClickListener distinguishes its view. Back, swap, the
        // two language bars and clear each get their own value.
        binding.ivBack.setOnClickListener(new FreeTalkClickListener(this, 1));
        // 录音按钮
        binding.ivFreeTalk.setOnClickListener(new FreeTalkAsrToggle(this));
        // 切换按钮
        binding.ivChange.setOnClickListener(new FreeTalkClickListener(this, 2));
        // 源语言选择按钮
        binding.llLanguageIn.setOnClickListener(new FreeTalkClickListener(this, 3));
        // 目标语言选择按钮
        binding.llLanguageOut.setOnClickListener(new FreeTalkClickListener(this, 4));
        // 清空会话
        binding.ivClear.setOnClickListener(new FreeTalkClickListener(this, 0));
        // 会话条目点击
        conversationAdapter.player = new ChatItemClickListener(this);
    }

    /**
     * 显示加载对话框
     */
    public final void showRecordDialog() {
        // Unlike showLoading, this shows the dialog with no isAdded check, so it must only be
        // called when the loading dialog is not already added.
        loadingDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * 显示加载对话框
     */
    public final void showLoading() {
        // Returns early when the dialog is already added, so repeated calls while loading keep a
        // single dialog.
        if (loadingDialog.isAdded()) {
            return;
        }
        // autoDismissDelay is set before the UI-thread task is posted, so the value is in place
        // when that task runs.
        loadingDialog.autoDismissDelay = 10000L;
        runOnUiThread(new FreeTalkRunnable(this,1));
    }

    /**
     * 关闭加载对话框
     */
    public final void dismissLoading() {
        // Any exception from the dismissal is logged under tag and not rethrown, so callers never
        // see a failing dismiss.
        try {
            loadingDialog.dismissSafely();
        } catch (Exception e) {
            Logger2.logError(tag, e.getMessage());
        }
    }

    /**
     * 显示错误提示
     */
    public final void showError(ErrorMsg error) {
        // Shows the ErrorMsg's toString text as is. A null error would throw on the toString call.
        ToastUtils.showToast(this, error.toString());
    }

    /**
     * 更新会话列表
     */
    public final void updateConversation(List list) {
        // 提交列表
        conversationAdapter.submitList(list);

        // 延迟 100ms 执行滚动任务
        SharedDelegate mainThread = CommonHolder.mainThread;
        // The same scrollRunnable instance is posted each time. The delayed task reads the item
        // count when it runs, 100 ms after the submit, not when the list was submitted.
        mainThread.handler.postDelayed(scrollRunnable, 100L);
    }

    /**
     * 滚动到底部
     * 计算最后一个 item 的位置并滚动
     */
    public final void scrollToBottom() {
        // Skips the scroll when binding is null.
        if (binding == null) return;
        // With 5 items the position is 4, and an empty list gives -1. If the first update holds 3
        // items, it scrolls to 2. A later update still holding 3 items returns at the next check
        // without scrolling.
        int position = conversationAdapter.getItemCount() - 1;
        if (lastScrollPosition == position) return;
        lastScrollPosition = position;
        // 立即滚动到目标位置，不使用动画
        binding.rvConv.scrollToPosition(position);
    }

    /**
     * 根据音量大小切换音量图标
     */
    public final void updateVoiceLevel(Double level) {
        // The level picks one of four icons: below 50 gives level 0, 50 to under 60 gives level 1,
        // 60 to under 70 gives level 2, and 70 or more gives level 3. For example, 65.0 shows
        // image_voice_level_2. Unboxing a null level throws.
        if (level < 50) {
            binding.ivVoiceLevel.setImageResource(R.drawable.image_voice_level_0);
        }else if (level < 60) {
            binding.ivVoiceLevel.setImageResource(R.drawable.image_voice_level_1);
        } else if (level < 70) {
            binding.ivVoiceLevel.setImageResource(R.drawable.image_voice_level_2);
        } else {
            binding.ivVoiceLevel.setImageResource(R.drawable.image_voice_level_3);
        }
    }

    /**
     * 设置录音状态
     *
     * @param isRecording 是否正在录音
     */
    public final void setRecordingState(Boolean isRecording) {
        // 重置UI
        resetRecordingUi();
        notifyRecordingEnded(); // recording started or failed: the start's spinner closes

        // Unboxing isRecording means a null value throws here.
        if (isRecording) {
            // 显示录音中 Lottie 动画
            binding.lavFreeTalk.setVisibility(View.VISIBLE);
            binding.ivFreeTalk.setImageResource(R.drawable.ai_ic_talk_pressed);
            // 禁用语言选择栏
            binding.llLanguageSelect.setAlpha(0.35F);
            binding.llLanguageIn.setEnabled(false);
            binding.llLanguageOut.setEnabled(false);
            // 禁用切换按钮
            binding.ivChange.setEnabled(false);
            // 禁用清空按钮
            binding.ivClear.setAlpha(0.35F);
            binding.ivClear.setEnabled(false);

            // The time is taken only on the recording branch. The stopped branch reads it only
            // when it is nonzero.
            recordStartTime = System.currentTimeMillis();
        } else {
            // 隐藏录音中 Lottie 动画
            binding.lavFreeTalk.setVisibility(View.GONE);
            binding.ivFreeTalk.setImageResource(R.drawable.ai_ic_talk_normal);
            // 启用语言选择栏
            binding.llLanguageSelect.setAlpha(1.0F);
            binding.llLanguageIn.setEnabled(true);
            binding.llLanguageOut.setEnabled(true);
            // 启用切换按钮
            binding.ivChange.setEnabled(true);
            // 启用清空按钮
            binding.ivClear.setAlpha(1.0F);
            binding.ivClear.setEnabled(true);

            if (recordStartTime != 0) {
                long recordTime = System.currentTimeMillis() - recordStartTime;

            }
        }
    }

    /**
     * 在主线程重置录音 UI
     */
    public final void resetRecordingUi() {
        // runOnUiThread runs the task at once when already on the main thread and queues it
        // otherwise.
        runOnUiThread(new FreeTalkRunnable(this,2));
    }

    /**
     * 在主线程通知录音已结束
     */
    public final void notifyRecordingEnded() {
        runOnUiThread(new FreeTalkRunnable(this,3));
    }

    /**
     * 正在录音时弹出确认框，否则关闭页面
     */
    public final void onRecordClick(View view) {
        // chatView.isBusy decides the path. When busy, the confirmation opens with
        // FreeTalkFinishCallback as its listener. When idle, the activity finishes at once.
        boolean isRecording = viewModel.chatView.isBusy();
        if (isRecording) {
            // 弹出提示框
            if (commonDialog.isAdded()) {
                // Already showing, so the shared dialog is not reconfigured or shown twice.
                return;
            }
            commonDialog.title = getString(R.string.ysai_tip);
            commonDialog.message = getString(R.string.ysai_record_tip);
            commonDialog.listener = new FreeTalkFinishCallback(this);
            commonDialog.show(getSupportFragmentManager(), tag);
        } else {
            finish();
        }
    }

    /**
     * 点击源语言按钮
     */
    public final void onLanguageInClick(View view) {
        showLanguagePopup(view, LanguageType.SRC);
    }

    /**
     * 点击目标语言按钮
     */
    public final void onLanguageOutClick(View view) {
        showLanguagePopup(view, LanguageType.OUT);
    }

    /**
     * 点击语言交换按钮 - 交换源语言和目标语言
     */
    public final void onSwapLanguageClick(View view) {
        // 交换语言设置
        String temp = sourceLang;
        // The swap is written back under both keys, so it survives a restart. For example, cn to
        // en becomes en to cn in the fields, in the preferences and on screen.
        sourceLang = targetLang;
        targetLang = temp;
        PreferenceStore.getInstance().putString("ft_lang_in", sourceLang);
        PreferenceStore.getInstance().putString("ft_lang_out", targetLang);

        // 更新UI
        binding.tvLanguageIn.setText(LanguageUtil.getDisplayName(this, sourceLang));
        binding.tvLanguageOut.setText(LanguageUtil.getDisplayName(this, targetLang));
    }

    /**
     * 显示语言选择弹窗
     *
     * @param anchorView 锚点视图
     * @param type       语言类型
     */
    public final void showLanguagePopup(View anchorView, LanguageType type) {
        // 1. 加载视图
        BubbleLayout popupView = (BubbleLayout) LayoutInflater.from(this).inflate(R.layout.popup_select, null);

        // 2. 创建PopupWindow（使用工具类统一配置）
        PopupWindow popupWindow = PopupFactory.createPopupWindow(this,popupView);

        // 3. 设置RecyclerView
        RecyclerView rv = popupView.findViewById(R.id.rv_content);
        // Each opening builds a new PopupWindow, adapter and layout manager. Nothing is kept
        // between popups.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        LanguageAdapter adapter = new LanguageAdapter();
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        // Selection flags are set on the returned items before they are submitted. Each item whose
        // code equals the current code is marked, and none is marked if the current code is not in
        // the list.
        List<LanguageListItem> languages = LanguageUtil.getLanguages();
        // 确定当前选中的语言
        String currentLang = type == LanguageType.SRC ?
                sourceLang : targetLang;

        // 设置选中状态
        for (LanguageListItem item : languages) {
            item.setIsSelect(item.getLang().equals(currentLang));
        }

        adapter.submitList(languages);

        // 5. 设置点击监听
        adapter.listener = new PopupHolder(this, popupWindow, type, 5);

        // 7. 获取锚点位置
        int[] location = new int[2];
        // getLocationInWindow gives window-relative coordinates. These match showAtLocation with
        // NO_GRAVITY, which places the popup at that x and y.
        anchorView.getLocationInWindow(location);
        int anchorY = location[1];
        int anchorX = location[0];
        int anchorHeight = anchorView.getHeight();

        // 在下方显示，箭头在上方

        popupView.setArrowDirection(ArrowDirection.TOP);

        // Converts dp to px with rounding: 65 dp for target popups and 12 dp for source popups. At
        // density 3.0, 65 dp gives (int)(195 + 0.5) = 195 px and 12 dp gives 36 px.
        int arrowOffset = type == LanguageType.OUT ?
                (int) (65 * getResources().getDisplayMetrics().density + 0.5f) :
                (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        popupView.setArrowPosition(arrowOffset);

        // 8. 显示在锚点下方
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                anchorX, anchorY + anchorHeight);
    }

    public final void onLanguageSelected(PopupWindow popupWindow, LanguageType languageType, LanguageListItem item) {
        // The popup closes first, then only the side matching languageType changes. Both keys are
        // still written, so the unchanged side is rewritten with its current value.
        popupWindow.dismiss();

        String lang = item.getLang();
        // Any type other than SRC updates the target side.
        if (languageType == LanguageType.SRC) {
            sourceLang = lang;
            binding.tvLanguageIn.setText(LanguageUtil.getDisplayName(this, lang));
        } else {
            targetLang = lang;
            binding.tvLanguageOut.setText(LanguageUtil.getDisplayName(this, lang));
        }
        PreferenceStore.getInstance().putString("ft_lang_in", sourceLang);
        PreferenceStore.getInstance().putString("ft_lang_out", targetLang);
    }

    /**
     * 显示清空确认弹窗
     *
     * @param anchorView 被点击的按钮
     */
    public final void showClearConfirm(View anchorView) {
        // Already showing, so it returns without replacing the listener of the dialog that is
        // open.
        if (commonDialog.isAdded()) {
            return;
        }
        commonDialog.title = getString(R.string.ysai_tip);
        commonDialog.message = getString(R.string.ysai_delete_confirm_tip);
        commonDialog.listener = new ClearFreeTalkCallback(this);
        commonDialog.show(getSupportFragmentManager(), tag);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Speech output is stopped when this activity is destroyed.
        AudioStateHolder.routeState.stop(null);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Saves the conversation whenever the activity leaves the foreground. viewModel is assigned
        // in initListener, so that must have run first.
        viewModel.saveCache();
    }


}
