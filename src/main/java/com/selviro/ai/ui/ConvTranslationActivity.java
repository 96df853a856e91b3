/*
 * Runs a two-speaker conversation translation screen. Speaker A speaks srcLang and gets dstLang;
 * speaker B uses the same pair reversed. Both languages are read from preferences
 * ("ct_lang_in"/"ct_lang_out") at start and written back on every change. The view model's
 * recognizer feeds three LiveData values (transList, loadingData, resultData), each observed
 * through a ConvTranslationObserver with its own mode. While one side is talking, the language
 * controls, swap button and other talk button are dimmed and disabled, then restored when that
 * side stops. The conversation is loaded from cache in initListener and saved in every onStop. The
 * playback route follows the "ct_play_type" preference and is reset in onDestroy.
 */
package com.selviro.ai.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.ui.base.BaseActivity;

import app.list.adapter.ChatListAdapter;
import app.list.adapter.LanguageAdapter;
import com.daasuu.bl.ArrowDirection;
import popup.PopupHolder;
import app.ui.binding.ConvTranslationBinding;
import app.voice.dialog.CommonDialogFragment;
import language.LanguageType;
import language.LanguageUtil;
import app.model.PlayType;
import app.ui.listener.ConvTranslationClickListener;
import app.ui.listener.ConvTranslationObserver;
import app.ui.listener.ConvTranslationRunnable;
import app.util.PopupFactory;
import app.connectivity.PreferenceStore;
import app.state.AudioStateHolder;
import app.state.ServiceHolder;
import app.state.ServiceHolder3;
import app.log.Logger2;
import app.log.ToastUtils;
import app.viewmodel.ConvTransResultCallback;
import app.viewmodel.ConvTransViewModel2;
import app.viewmodel.LiveDataResultRelay;
import viewutil.ViewFinder;

import java.util.List;

public class ConvTranslationActivity extends BaseActivity<ConvTranslationBinding> {

    /**
     * This is the starting value of lastScrollPosition.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * role is null while nobody is recording; startTalkA/startTalkB set it and
     * stopRecordingA/stopRecordingB clear it.
     */
    public Role role;

    /**
     * These defaults are replaced in initListener by the stored preferences.
     */
    public String srcLang = "cn";//左边语言
    public String dstLang = "en";//右边语言

    /**
     * This is the pair actually passed to the recognizer. With srcLang "cn" and dstLang "en", A
     * runs cn→en and B runs en→cn.
     */
    public String currentSrcLang = "cn";
    public String currentDstLang = "en";

    public ChatListAdapter chatAdapter;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A single runnable instance, posted with a delay by updateList.
     */
    public final Runnable scrollRunnable = new ConvTranslationRunnable(this, 5);
    /**
     * This records the last position scrolled to, so scrollToBottom does not scroll again when the
     * item count has not changed.
     */
    public int lastScrollPosition = DEFAULT_INDEX;

    public ConvTransViewModel2 viewModel;

    /**
     * One dialog is shared by the back confirmation and the clear confirmation; both check isAdded
     * before showing it.
     */
    public final CommonDialogFragment dialog = new CommonDialogFragment();
    /**
     * Registered with the back-press dispatcher in initData.
     */
    public final ConvTranslationBackCallback backPressedCallback =
            new ConvTranslationBackCallback(this);

    // Binds the layout's views, failing on the first required view that is missing.
    @Override
    public final ConvTranslationBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_conv_translation, null, false);
        // Same scheme as the other bindings: id follows each lookup, so the exception names the
        // first missing view. cl_title_bar, ll_talk, tv_test and tv_title are checked but not
        // kept.
        int id = R.id.cl_title_bar;
        if (ViewFinder.find(view, id) != null) {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewFinder.find(view, id);
            if (ivBack != null) {
                id = R.id.iv_change;
                ImageView ivChange = (ImageView) ViewFinder.find(view, id);
                if (ivChange != null) {
                    id = R.id.iv_clear;
                    ImageView ivClear = (ImageView) ViewFinder.find(view, id);
                    if (ivClear != null) {
                        id = R.id.iv_play_type;
                        ImageView ivPlayType = (ImageView) ViewFinder.find(view, id);
                        if (ivPlayType != null) {
                            id = R.id.iv_talk_a;
                            ImageView ivTalkA = (ImageView) ViewFinder.find(view, id);
                            if (ivTalkA != null) {
                                id = R.id.iv_talk_b;
                                ImageView ivTalkB = (ImageView) ViewFinder.find(view, id);
                                if (ivTalkB != null) {
                                    id = R.id.iv_voice_level;
                                    ImageView ivVoiceLevel = (ImageView) ViewFinder.find(view, id);
                                    if (ivVoiceLevel != null) {
                                        id = R.id.lav_talk_a;
                                        LottieAnimationView lavTalkA = (LottieAnimationView) ViewFinder.find(view, id);
                                        if (lavTalkA != null) {
                                            id = R.id.lav_talk_b;
                                            LottieAnimationView lavTalkB = (LottieAnimationView) ViewFinder.find(view, id);
                                            if (lavTalkB != null) {
                                                id = R.id.ll_language_in;
                                                LinearLayout llLanguageIn = (LinearLayout) ViewFinder.find(view, id);
                                                if (llLanguageIn != null) {
                                                    id = R.id.ll_language_out;
                                                    LinearLayout llLanguageOut = (LinearLayout) ViewFinder.find(view, id);
                                                    if (llLanguageOut != null) {
                                                        id = R.id.ll_language_select;
                                                        LinearLayout llLanguageSelect = (LinearLayout) ViewFinder.find(view, id);
                                                        if (llLanguageSelect != null) {
                                                            id = R.id.ll_talk;
                                                            if (ViewFinder.find(view, id) != null) {
                                                                id = R.id.rv_conv;
                                                                RecyclerView rvConv = (RecyclerView) ViewFinder.find(view, id);
                                                                if (rvConv != null) {
                                                                    id = R.id.tv_language_a;
                                                                    TextView tvLanguageA = (TextView) ViewFinder.find(view, id);
                                                                    if (tvLanguageA != null) {
                                                                        id = R.id.tv_language_b;
                                                                        TextView tvLanguageB = (TextView) ViewFinder.find(view, id);
                                                                        if (tvLanguageB != null) {
                                                                            id = R.id.tv_language_in;
                                                                            TextView tvLanguageIn = (TextView) ViewFinder.find(view, id);
                                                                            if (tvLanguageIn != null) {
                                                                                id = R.id.tv_language_out;
                                                                                TextView tvLanguageOut = (TextView) ViewFinder.find(view, id);
                                                                                if (tvLanguageOut != null) {
                                                                                    id = R.id.tv_test;
                                                                                    if (ViewFinder.find(view, id) != null) {
                                                                                        id = R.id.tv_title;
                                                                                        if (ViewFinder.find(view, id) != null) {
                                                                                            return new ConvTranslationBinding((ConstraintLayout) view,
                                                                                                    ivBack, ivChange, ivClear, ivPlayType, ivTalkA,
                                                                                                    ivTalkB, ivVoiceLevel, lavTalkA, lavTalkB, llLanguageIn,
                                                                                                    llLanguageOut, llLanguageSelect, rvConv, tvLanguageA,
                                                                                                    tvLanguageB, tvLanguageIn, tvLanguageOut);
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
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        chatAdapter = new ChatListAdapter();
        binding.rvConv.setLayoutManager(new LinearLayoutManager(this));
        binding.rvConv.setAdapter(chatAdapter);

        // With no item animator, the frequent list updates during a conversation are applied
        // without change animations.
        binding.rvConv.setItemAnimator(null);
    }

    @Override
    public final void initListener() {
        // The stored field is cast to SharedPreferences; the fallbacks "cn" and "en" match the
        // field defaults used on first run.
        String lastLangIn = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("ct_lang_in", "cn");
        String lastLangOut = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("ct_lang_out", "en");
        srcLang = lastLangIn;
        dstLang = lastLangOut;
        // Both the A/In labels show the source name and both the B/Out labels show the target
        // name, because both labels of a side must show the same language.
        binding.tvLanguageA.setText(LanguageUtil.getLanguageName(this, lastLangIn));
        binding.tvLanguageB.setText(LanguageUtil.getLanguageName(this, lastLangOut));
        binding.tvLanguageIn.setText(LanguageUtil.getLanguageName(this, lastLangIn));
        binding.tvLanguageOut.setText(LanguageUtil.getLanguageName(this, lastLangOut));

        // This applies the stored play type's icon and audio route before any talking starts.
        updatePlayTypeUi();

        viewModel = new androidx.lifecycle.ViewModelProvider(this).get(ConvTransViewModel2.class);

        // The LiveData and its recognizer listener are created together only once per view model,
        // so a recreated activity registers only a new observer and not another listener. Mode 0
        // handles results and mode 1 (below) handles volume.
        if (viewModel.transList == null) {
            viewModel.transList = new androidx.lifecycle.MutableLiveData<>();
            viewModel.recognizer.setResultListener(new ConvTransResultCallback(viewModel, 0));
        }
        viewModel.transList.observe(this, new ConvTranslationObserver(this, 0));

        if (viewModel.loadingData == null) {
            viewModel.loadingData = new androidx.lifecycle.MutableLiveData<>();
            viewModel.recognizer.setVolumeListener(new ConvTransResultCallback(viewModel, 1));
        }
        viewModel.loadingData.observe(this, new ConvTranslationObserver(this, 1));

        if (viewModel.resultData == null) {
            viewModel.resultData = new androidx.lifecycle.MutableLiveData<>();
            // LiveDataResultRelay forwards the recognizer's state events straight into resultData.
            viewModel.recognizer.setStateListener(new LiveDataResultRelay(viewModel.resultData, 0));
        }
        viewModel.resultData.observe(this, new ConvTranslationObserver(this, 2));

        // This is paired with saveCache in onStop, so a conversation saved when the screen stopped
        // is restored the next time it opens.
        viewModel.loadCache();
    }

    @Override
    public final void initData() {
        // Registering with this activity as lifecycle owner removes the callback automatically
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        binding.ivBack.setOnClickListener(new ConvTranslationClickListener(this, 0));
        binding.ivTalkA.setOnClickListener(new ConvTranslationRoleCallback(this));
        binding.ivTalkB.setOnClickListener(new ConvTranslationRoleAction(this));
        binding.ivChange.setOnClickListener(new ConvTranslationClickListener(this, 1));

        binding.llLanguageIn.setOnClickListener(new ConvTranslationClickListener(this, 2));
        binding.llLanguageOut.setOnClickListener(new ConvTranslationClickListener(this, 3));

        binding.ivClear.setOnClickListener(new ConvTranslationClickListener(this, 4));

        // Item clicks in the chat list go to ConvTranslationItemClickListener.
        chatAdapter.player = new ConvTranslationItemClickListener(this);

        binding.ivPlayType.setOnClickListener(new ConvTranslationPlayTypeToggle(this));
    }

    @Override
    public final void onStop() {
        super.onStop();

        // The cache is saved on every stop, including when the app is sent to the background, not
        // only when the screen closes.
        viewModel.saveCache();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Both the route state and the playback route are reset, which undoes any routeToSpeaker
        // left by updatePlayTypeUi.
        AudioStateHolder.routeState.stop(null);
        ServiceHolder3.INSTANCE.restorePlaybackRoute();
    }

    public final void handleBackClick(View view) {
        // While recognition is running, back asks for confirmation instead of finishing;
        // ConvFinishListener handles the answer.
        if (viewModel.recognizer.isRunning()) {
            // Showing a fragment that is already added would fail, so a second back press while
            // the dialog is open does nothing.
            if (dialog.isAdded()) {
                return;
            }
            dialog.title = getString(R.string.ysai_tip);

            dialog.message = getString(R.string.ysai_record_tip);
            dialog.listener = new ConvFinishListener(this);

            dialog.show(getSupportFragmentManager(), tag);
            return;
        }
        finish();
    }

    public final void startTalkA() {
        // runOnUiThread runs the UI change at once when already on the main thread, and posts it
        // otherwise.
        runOnUiThread(new ConvTranslationRunnable(this, 4));

        // role must be set before the call below, because role.name() supplies the "A" speaker
        // label.
        role = Role.A;
        //通话说话
        currentSrcLang = srcLang;
        currentDstLang = dstLang;

        Logger2.info(tag,"startASR");
        //开始翻译
        viewModel.recognizer.startRecognition(role.name(), currentSrcLang, true, currentDstLang);
    }

    public final void stopRecordingA() {
        runOnUiThread(new ConvTranslationRunnable(this, 0));

        // role is cleared before stopping so it no longer shows an active speaker.
        role = null;
        Logger2.info(tag,"stopASR");
        viewModel.recognizer.stop();

        // Only when ServiceHolder reports active playback is the stored play type's route applied
        // again.
        if (ServiceHolder.instance.playbackActive) {
            updatePlayTypeUi();
        }
    }

    public final void showTalkAPressed() {
        binding.lavTalkA.setVisibility(View.VISIBLE);
        binding.ivTalkA.setImageResource(R.drawable.ai_ic_talk_pressed);
        // 0.35 alpha together with setEnabled(false) marks every control that must not change
        // while A talks; hideTalkAPressed reverses each one.
        binding.llLanguageSelect.setAlpha(0.35f);
        binding.llLanguageIn.setEnabled(false);
        binding.llLanguageOut.setEnabled(false);
        binding.ivChange.setEnabled(false);
        binding.ivTalkB.setEnabled(false);
        binding.ivTalkB.setAlpha(0.35f);
        binding.tvLanguageB.setAlpha(0.35f);
        binding.ivClear.setAlpha(0.35f);
        binding.ivClear.setEnabled(false);
    }

    public final void hideTalkAPressed() {
        binding.lavTalkA.setVisibility(View.GONE);
        binding.ivTalkA.setImageResource(R.drawable.ai_ic_talk_normal);
        // Every property set in showTalkAPressed is reset here; a control added there must also be
        // restored here, or it stays disabled.
        binding.llLanguageSelect.setAlpha(1f);
        binding.llLanguageIn.setEnabled(true);
        binding.llLanguageOut.setEnabled(true);
        binding.ivChange.setEnabled(true);
        binding.ivTalkB.setEnabled(true);
        binding.ivTalkB.setAlpha(1f);
        binding.tvLanguageB.setAlpha(1f);
        binding.ivClear.setAlpha(1f);
        binding.ivClear.setEnabled(true);
    }

    public final void startTalkB() {
        runOnUiThread(new ConvTranslationRunnable(this, 1));

        role = Role.B;
        //通话说话
        currentSrcLang = dstLang;
        currentDstLang = srcLang;

        Logger2.info(tag,"startASR");
        //开始翻译
        viewModel.recognizer.startRecognition(role.name(), currentSrcLang, true, currentDstLang);
    }

    public final void stopRecordingB() {
        runOnUiThread(new ConvTranslationRunnable(this, 2));

        role = null;
        Logger2.info(tag,"stopASR");
        viewModel.recognizer.stop();

        if (ServiceHolder.instance.playbackActive) {
            updatePlayTypeUi();
        }
    }

    public final void showTalkBPressed() {
        binding.lavTalkB.setVisibility(View.VISIBLE);
        binding.ivTalkB.setImageResource(R.drawable.ai_ic_talk_pressed);
        binding.llLanguageSelect.setAlpha(0.35f);
        binding.llLanguageIn.setEnabled(false);
        binding.llLanguageOut.setEnabled(false);
        binding.ivChange.setEnabled(false);
        binding.ivTalkA.setEnabled(false);
        binding.ivTalkA.setAlpha(0.35f);
        binding.tvLanguageA.setAlpha(0.35f);
    }

    public final void hideTalkBPressed() {
        // This restores the same controls that showTalkBPressed dimmed and disabled.
        binding.lavTalkB.setVisibility(View.GONE);
        binding.ivTalkB.setImageResource(R.drawable.ai_ic_talk_normal);
        binding.llLanguageSelect.setAlpha(1f);
        binding.llLanguageIn.setEnabled(true);
        binding.llLanguageOut.setEnabled(true);
        binding.ivChange.setEnabled(true);
        binding.ivTalkA.setEnabled(true);
        binding.ivTalkA.setAlpha(1f);
        binding.tvLanguageA.setAlpha(1f);
    }

    public final void refreshTalkUi() {
        // Mode 3 of ConvTranslationRunnable is sent to the main thread, like the other talk UI
        // changes.
        runOnUiThread(new ConvTranslationRunnable(this, 3));
    }

    /**
     * Builds a fresh popup on every call. It lists every language from LanguageUtil, flags the
     * current one, and shows the popup just below the anchor with its arrow pointing up.
     */
    public final void showLanguagePopup(View anchor, LanguageType from) {
        final BubbleLayout container = (BubbleLayout) LayoutInflater.from(this)
                .inflate(R.layout.popup_select, null);
        final PopupWindow popupWindow = PopupFactory.create(this, container);

        final RecyclerView recyclerView = container.findViewById(R.id.rv_content);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        final LanguageAdapter adapter = new LanguageAdapter();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        List<LanguageListItem> languageItems = LanguageUtil.getLanguages();

        // mark selected
        String selLang = from == LanguageType.SRC ? srcLang : dstLang;
        for (LanguageListItem item : languageItems) {
            item.setIsSelect(item.getLang().equals(selLang));
        }

        adapter.submitList(languageItems);

        // PopupHolder in mode 3 receives the chosen item together with this popup and type.
        adapter.listener = new PopupHolder(this, popupWindow, from, 3);

        int[] location = new int[2];
        // This fills location with the anchor's x and y in window pixels.
        anchor.getLocationInWindow(location);
        container.setArrowDirection(ArrowDirection.TOP);
        if (from == LanguageType.OUT) {
            // The arrow offset is converted from dp to pixels and rounded by adding 0.5. At
            // density 2.0, 65 dp gives 130.5, which becomes 130 px; the 12 dp offset gives 24 px.
            container.setArrowPosition((int) (65 * getResources().getDisplayMetrics().density + 0.5f));
        } else {
            container.setArrowPosition((int) (12 * getResources().getDisplayMetrics().density + 0.5f));
        }
        // Adding the anchor's height places the popup's top edge at the anchor's bottom edge.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());
    }

    public final void onLanguageSelected(PopupWindow popupWindow, LanguageType type, LanguageListItem item) {
        // The popup is dismissed first, so it closes even when the chosen language is the current
        // one.
        popupWindow.dismiss();

        String selectedLang = item.getLang();
        if (type == LanguageType.SRC) {
            //左边语言
            srcLang = selectedLang;
            binding.tvLanguageA.setText(LanguageUtil.getLanguageName(this, selectedLang));
            binding.tvLanguageIn.setText(LanguageUtil.getLanguageName(this, srcLang));
        } else {
            //右边语言
            dstLang = selectedLang;
            binding.tvLanguageB.setText(LanguageUtil.getLanguageName(this, selectedLang));
            binding.tvLanguageOut.setText(LanguageUtil.getLanguageName(this, dstLang));
        }
        // The current pair is reset to A's direction, whichever side spoke last.
        currentSrcLang = srcLang;
        currentDstLang = dstLang;

        // Both keys are written on each change, so the stored pair always matches the fields.
        PreferenceStore.getInstance().putString("ct_lang_in", srcLang);
        PreferenceStore.getInstance().putString("ct_lang_out", dstLang);
    }

    public final void updateList(List list) {
        chatAdapter.submitList(list);

        // Waiting 100 ms gives the submitted list time to be applied before scrolling.
        mainHandler.postDelayed(scrollRunnable, 100);
    }

    public final void scrollToBottom() {
        if (binding != null) {
            // last is the index of the final item. With 5 items it is 4: the first call scrolls
            // there, and later calls with the same count do nothing.
            int last = chatAdapter.getItemCount() - 1;
            if (lastScrollPosition != last) {
                lastScrollPosition = last;
                binding.rvConv.scrollToPosition(last);
            }
        }
    }

    /**
     * The Double is auto-unboxed, so null throws. The levels are: below 50 gives 0, 50–59.x gives
     * 1, 60–69.x gives 2, and 70 or more gives 3. For example, 65 shows level 2.
     */
    public final void updateVoiceLevel(Double volume) {
        if (volume < 50) {
            binding.ivVoiceLevel.setImageResource(R.drawable.image_voice_level_0);
        } else if (volume < 60) {
            binding.ivVoiceLevel.setImageResource(R.drawable.image_voice_level_1);
        } else if (volume < 70) {
            binding.ivVoiceLevel.setImageResource(R.drawable.image_voice_level_2);
        } else {
            binding.ivVoiceLevel.setImageResource(R.drawable.image_voice_level_3);
        }
    }

    public final void showError(ErrorMsg string) {
        ToastUtils.showToast(this, string.toString());
    }

    public final void onClearClick(View view) {
        // This check stops the shared dialog from being shown twice; ConvClearListener acts on the
        // confirmation.
        if (dialog.isAdded()) {
            return;
        }
        dialog.title = getString(R.string.ysai_tip);

        dialog.message = getString(R.string.ysai_delete_confirm_tip);
        dialog.listener = new ConvClearListener(this);

        dialog.show(getSupportFragmentManager(), tag);
    }

    public final void onLanguageInClick(View v) {
        showLanguagePopup(v, LanguageType.SRC);
    }

    public final void onLanguageOutClick(View v) {
        showLanguagePopup(v, LanguageType.OUT);
    }

    /**
     * Swaps the two sides. For example, "cn"/"en" becomes "en"/"cn", which is then stored and
     * shown on all four labels.
     */
    public final void onSwapLanguageClick(View v) {
        String left = srcLang;
        String right = dstLang;

        srcLang = right;
        dstLang = left;

        // The current pair follows A's new direction, as in onLanguageSelected.
        currentSrcLang = srcLang;
        currentDstLang = dstLang;

        PreferenceStore.getInstance().putString("ct_lang_in", srcLang);
        PreferenceStore.getInstance().putString("ct_lang_out", dstLang);

        binding.tvLanguageA.setText(LanguageUtil.getLanguageName(this, srcLang));
        binding.tvLanguageB.setText(LanguageUtil.getLanguageName(this, dstLang));
        binding.tvLanguageIn.setText(LanguageUtil.getLanguageName(this, srcLang));
        binding.tvLanguageOut.setText(LanguageUtil.getLanguageName(this, dstLang));
    }

    public final void updatePlayTypeUi() {
        PreferenceStore store = PreferenceStore.getInstance();
        int defaultType = PlayType.DEFAULT;
        // A missing key reads as PlayType.DEFAULT. The default value shows the ai_ic_play_bt icon
        // and restores the playback route; any other stored value shows the speaker icon and
        // routes audio to the speaker.
        if (((SharedPreferences) store.sharedPreferences).getInt("ct_play_type", defaultType) == defaultType) {
            binding.ivPlayType.setImageResource(R.drawable.ai_ic_play_bt);
            ServiceHolder3.INSTANCE.restorePlaybackRoute();
            return;
        }
        binding.ivPlayType.setImageResource(R.drawable.ai_ic_play_speaker);
        ServiceHolder3.INSTANCE.routeToSpeaker();
    }
}
