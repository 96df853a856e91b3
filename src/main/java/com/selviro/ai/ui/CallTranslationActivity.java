/*
 * Runs a live call-translation screen that shows translated chat messages, lets the user pick a
 * source and target language, and shows the measured delay. initListener restores the two language
 * codes from preferences, copies them into the AudioViewModel and registers observers on that view
 * model's LiveData. selectLanguage writes a new pick to the fields, the view model and preferences
 * together. onMessagesUpdated feeds the chat adapter and coalesces auto-scroll posts on a shared
 * handler. initView must run before initListener and initData, because those depend on the binding
 * and adapter it sets up.
 */
package com.selviro.ai.ui;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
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
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.ai.ui.customview.CustomRecyclerView;

import app.list.adapter.ChatListAdapter2;
import app.list.adapter.LanguageAdapter;
import app.ui.binding.CallTranslationBinding;
import com.daasuu.bl.ArrowDirection;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.CommonEditDialog;
import app.voice.dialog.LoadingDialogFragment;
import app.shared.SharedDelegate;
import language.LanguageType;
import language.LanguageUtil;
import app.model.PlayType;
import listener.CallTranslationClickListener;
import listener.CallTranslationObserver;
import listener.CallTranslationRunnable;
import app.log.CommonHolder;
import app.log.Logger2;
import popup.PopupHolder;
import app.connectivity.PreferenceStore;
import androidx.lifecycle.ViewModelProvider;
import app.task.CallTransModel;
import app.util.PopupFactory;
import app.viewmodel.AudioViewModel;
import app.viewmodel.ViewModelValueCallback;
import viewutil.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class CallTranslationActivity
        extends BaseActivity<CallTranslationBinding> {

    /**
     * Both codes default to the same values as the preference fallbacks in initListener, so an
     * empty preference store and a fresh instance agree.
     */
    public String sourceLang = "cn";
    public String targetLang = "en";

    public final LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
    public final CommonDialogFragment tipDialog = new CommonDialogFragment();
    public final CommonEditDialog recordNameDialog = new CommonEditDialog();

    public ChatListAdapter2 adapter;

    /**
     * Registered in initData on the back-pressed dispatcher, so system back goes through this
     * callback rather than the default finish.
     */
    public final CallTranslationBackCallback backCallback = new CallTranslationBackCallback(this);
    public AudioViewModel translationViewModel;
    /**
     * Kept as one instance so onMessagesUpdated can remove a pending post of it before posting
     * again.
     */
    public final Runnable scrollRunnable = new CallTranslationRunnable(this, 1);
    /**
     * Index of the last row scrolled to; scrollToLatest compares against it to skip repeated
     * scrolls to the same row.
     */
    public int lastScrollPosition = 0;
    public static final int START_POSITION = 0;

    // Binds the required views; fails with the id of the first one that is missing.
    @Override
    public final CallTranslationBinding createBinding() {
        View root = getLayoutInflater().inflate(R.layout.ai_activity_call_translation, null, false);
        int id = R.id.cl_title_bar;
        // A break leaves this block before the return, so id then holds the resource id of the
        // first view that was not found.
        missingView:
        {
            // Some views, such as this title bar, are only checked for presence and are not passed
            // into the binding.
            if ((ConstraintLayout) ViewFinder.findById(root, id) == null) break missingView;
            id = R.id.fl_content;
            if ((FrameLayout) ViewFinder.findById(root, id) == null) break missingView;
            id = R.id.iv_auto_play;
            ImageView ivAutoPlay = (ImageView) ViewFinder.findById(root, id);
            if (ivAutoPlay == null) break missingView;
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewFinder.findById(root, id);
            if (ivBack == null) break missingView;
            id = R.id.iv_float_window;
            ImageView ivFloatWindow = (ImageView) ViewFinder.findById(root, id);
            if (ivFloatWindow == null) break missingView;
            id = R.id.iv_list;
            ImageView ivList = (ImageView) ViewFinder.findById(root, id);
            if (ivList == null) break missingView;
            id = R.id.iv_record_ready;
            ImageView ivRecordReady = (ImageView) ViewFinder.findById(root, id);
            if (ivRecordReady == null) break missingView;
            id = R.id.iv_record_start;
            ImageView ivRecordStart = (ImageView) ViewFinder.findById(root, id);
            if (ivRecordStart == null) break missingView;
            id = R.id.iv_unmute_or_mute;
            ImageView ivUnmuteOrMute = (ImageView) ViewFinder.findById(root, id);
            if (ivUnmuteOrMute == null) break missingView;
            id = R.id.lav_record_end;
            LottieAnimationView lavRecordEnd = (LottieAnimationView) ViewFinder.findById(root, id);
            if (lavRecordEnd == null) break missingView;
            id = R.id.ll_bottom_bar;
            if ((LinearLayout) ViewFinder.findById(root, id) == null) break missingView;
            id = R.id.ll_language_in;
            LinearLayout llLanguageIn = (LinearLayout) ViewFinder.findById(root, id);
            if (llLanguageIn == null) break missingView;
            id = R.id.ll_language_out;
            LinearLayout llLanguageOut = (LinearLayout) ViewFinder.findById(root, id);
            if (llLanguageOut == null) break missingView;
            id = R.id.ll_record_msg;
            if ((LinearLayout) ViewFinder.findById(root, id) == null) break missingView;
            id = R.id.ll_record_ready;
            LinearLayout llRecordReady = (LinearLayout) ViewFinder.findById(root, id);
            if (llRecordReady == null) break missingView;
            id = R.id.rv_content;
            CustomRecyclerView rvContent = (CustomRecyclerView) ViewFinder.findById(root, id);
            if (rvContent == null) break missingView;
            id = R.id.tv_delay;
            TextView tvDelay = (TextView) ViewFinder.findById(root, id);
            if (tvDelay == null) break missingView;
            id = R.id.tv_language_in;
            TextView tvLanguageIn = (TextView) ViewFinder.findById(root, id);
            if (tvLanguageIn == null) break missingView;
            id = R.id.tv_language_out;
            TextView tvLanguageOut = (TextView) ViewFinder.findById(root, id);
            if (tvLanguageOut == null) break missingView;
            id = R.id.tv_record_msg;
            TextView tvRecordMsg = (TextView) ViewFinder.findById(root, id);
            if (tvRecordMsg == null) break missingView;
            id = R.id.tv_record_time;
            TextView tvRecordTime = (TextView) ViewFinder.findById(root, id);
            if (tvRecordTime == null) break missingView;
            id = R.id.tv_title;
            if ((TextView) ViewFinder.findById(root, id) == null) break missingView;
            return new CallTranslationBinding((ConstraintLayout) root,
                    ivAutoPlay, ivBack, ivFloatWindow, ivList, ivRecordReady,
                    ivRecordStart, ivUnmuteOrMute, lavRecordEnd, llLanguageIn, llLanguageOut,
                    llRecordReady, rvContent, tvDelay, tvLanguageIn, tvLanguageOut,
                    tvRecordMsg, tvRecordTime);
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        // Keeps the display on while this window is visible, so the screen does not sleep during a
        // call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        adapter = new ChatListAdapter2();
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContent.setAdapter(adapter);
        // The list's own size does not depend on its content, so adapter changes need no relayout
        // of the RecyclerView itself.
        binding.rvContent.setHasFixedSize(true);
        // With no item animator, a resubmitted list changes rows without animation.
        binding.rvContent.setItemAnimator(null);

        // PlayType.type 0 selects ai_ic_call_trans_2, and any other value selects
        // ai_ic_call_trans.
        binding.ivAutoPlay.setImageResource(PlayType.type == 0
                ? R.drawable.ai_ic_call_trans_2
                : R.drawable.ai_ic_call_trans);
    }

    @Override
    public final void initListener() {
        translationViewModel = new ViewModelProvider(this).get(AudioViewModel.class);

        // Restore saved languages
        sourceLang = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("cat_lang_in", "cn");
        // Keys cat_lang_in and cat_lang_out are the same keys that selectLanguage writes, so a
        // pick survives restarts.
        targetLang = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("cat_lang_out", "en");
        binding.tvLanguageIn.setText(LanguageUtil.getLanguageName(this, sourceLang));
        binding.tvLanguageOut.setText(LanguageUtil.getLanguageName(this, targetLang));

        // selectLanguage hands a new pick on to these view model fields too.
        translationViewModel.inLanguage = sourceLang;
        translationViewModel.outLanguage = targetLang;

        // Observe the view model's state, creating each LiveData on first use
        if (translationViewModel.loadingState == null) {
            translationViewModel.loadingState = new androidx.lifecycle.MutableLiveData<>();
        }
        // Observers bound to this activity as lifecycle owner receive values only while it is
        // started and are removed when it is destroyed.
        translationViewModel.loadingState.observe(this, new CallTranslationObserver(this, 0));
        // The codec's duration callback is attached only when callDuration is first created, which
        // keeps one callback per view model instance.
        if (translationViewModel.callDuration == null) {
            translationViewModel.callDuration = new androidx.lifecycle.MutableLiveData<>();
            translationViewModel.codec.durationCallback = new ViewModelValueCallback(translationViewModel, 2);
        }
        translationViewModel.callDuration.observe(this, new CallDurationObserver(this));
        translationViewModel.getSpeakerState().observe(this, new SpeakerStateObserver(this));
        translationViewModel.getCallState().observe(this, new CallTranslationSelectedObserver(this));
        if (translationViewModel.errorState == null) {
            translationViewModel.errorState = new androidx.lifecycle.MutableLiveData<>();
        }
        translationViewModel.errorState.observe(this, new CallTranslationObserver(this, 1));
        if (translationViewModel.translationState == null) {
            translationViewModel.translationState = new androidx.lifecycle.MutableLiveData<>();
        }
        translationViewModel.translationState.observe(this, new CallTranslationStateObserver(this));
        if (translationViewModel.resultLive == null) {
            translationViewModel.resultLive = new androidx.lifecycle.MutableLiveData<>();
        }
        translationViewModel.resultLive.observe(this, new CallTranslationObserver(this, 2));

        // Push the codec's current values to its callbacks
        CallTransModel codec = translationViewModel.codec;
        ViewModelValueCallback valueCallback = (ViewModelValueCallback) codec.valueCallback;
        if (valueCallback != null) {
            valueCallback.dispatch(codec.value);
        }
        ViewModelValueCallback readyCallback = (ViewModelValueCallback) translationViewModel.codec.readyCallback;
        if (readyCallback != null) {
            readyCallback.dispatch(Boolean.TRUE);
        }
    }

    //region 回调

    public final void onBackClick(View v) {
        finish();
    }

    public final void onSourceLangClick(View v) {
        showLanguagePicker(v, LanguageType.SRC);
    }

    public final void onTargetLangClick(View v) {
        showLanguagePicker(v, LanguageType.OUT);
    }

    //endregion

    //region 对话框

    public final void showLanguagePicker(View anchor, LanguageType type) {
        BubbleLayout layout = (BubbleLayout) LayoutInflater.from(this)
                .inflate(R.layout.popup_select, null);

        final PopupWindow popup = PopupFactory.create(this, layout);

        RecyclerView rv = layout.findViewById(R.id.rv_content);

        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        LanguageAdapter adapter = new LanguageAdapter();

        rv.setLayoutManager(lm);
        rv.setAdapter(adapter);

        ArrayList<LanguageListItem> items = LanguageUtil.getLanguages();
        // SRC compares against sourceLang and any other type against targetLang, so exactly the
        // items whose code equals that string are marked selected.
        String selectedCode = (type == LanguageType.SRC) ? sourceLang : targetLang;
        for (LanguageListItem item : items) {
            item.setIsSelect(item.getLang().equals(selectedCode));
        }
        adapter.submitList(items);

        // The holder receives this popup and type, so a pick is tied to the side the picker was
        // opened for.
        PopupHolder popupHolder = new PopupHolder(this, popup, type, 2);
        adapter.listener = popupHolder;

        int[] loc = new int[2];
        // Window coordinates of the anchor's top-left corner, used as the popup origin.
        anchor.getLocationInWindow(loc);

        layout.setArrowDirection(ArrowDirection.TOP);
        // Converts 65 dp to pixels, rounded to nearest: at density 2.0, 65 × 2.0 + 0.5 = 130.5,
        // which truncates to 130 px.
        int offset = (int) (65.0f * getResources().getDisplayMetrics().density + 0.5f);
        layout.setArrowPosition(offset);

        // Gravity 0 places the popup at the raw x and y, here the anchor's left edge and its
        // bottom edge (top y plus height).
        popup.showAtLocation(anchor, 0, loc[0], loc[1] + anchor.getHeight());

    }

    /**
     * Only the side named by type changes, but both codes are then pushed to the view model and
     * saved, so all three stay in step.
     */
    public final void selectLanguage(PopupWindow popup, LanguageType type, LanguageListItem item) {
        popup.dismiss();
        String lang = item.getLang();
        if (type == LanguageType.SRC) {
            sourceLang = lang;
            binding.tvLanguageIn.setText(LanguageUtil.getLanguageName(this, lang));
        } else {
            targetLang = lang;
            binding.tvLanguageOut.setText(LanguageUtil.getLanguageName(this, lang));
        }
        translationViewModel.inLanguage = sourceLang;
        translationViewModel.outLanguage = targetLang;
        // Persist language choice
        PreferenceStore.getInstance().putString("cat_lang_in", sourceLang);
        PreferenceStore.getInstance().putString("cat_lang_out", targetLang);
    }

    //endregion

    //region 扩展

    public final void showLoadingDialog() {
        // An already added dialog is not shown again. Non-cancelable means back or an outside tap
        // will not dismiss it.
        if (loadingDialog.isAdded()) return;
        loadingDialog.setCancelable(false);
        // The show step is posted to the UI thread so this method can be called from any thread.
        runOnUiThread(new CallTranslationRunnable(this, 0));
    }

    public final void showDialog() {
        loadingDialog.show(getSupportFragmentManager(), tag);
    }


    public final void dismissLoadingDialog() {
        // A failure while dismissing is logged under this activity's tag and not rethrown.
        try {
            loadingDialog.dismissSafely();
        } catch (Exception e) {
            Logger2.error(tag, e.getMessage());
        }
    }

    //endregion

    @Override
    public final void initData() {
        // Bound to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(
                this, backCallback
        );

        // Listener variants 0, 1 and 2 of the same class are bound to back, source language and
        // target language.
        binding.ivBack.setOnClickListener(new CallTranslationClickListener(this, 0));

        binding.llLanguageIn.setOnClickListener(new CallTranslationClickListener(this, 1));

        binding.llLanguageOut.setOnClickListener(new CallTranslationClickListener(this, 2));

        binding.ivFloatWindow.setOnClickListener(new FloatWindowToggleTask(this));

        binding.ivList.setOnClickListener(new CallTipTask(this));

        binding.lavRecordEnd.setOnClickListener(new CallTransStopTimer(this));

        binding.ivRecordStart.setOnClickListener(new CallTransToggleTask(this));

        binding.ivUnmuteOrMute.setOnClickListener(new CallTranslationToggleTask(this));

        binding.ivRecordReady.setOnClickListener(new CallTranslationInfoOpener(this));
    }

    //region 翻译回调

    public final void onCallStarted() {
        // Posted through runOnUiThread so call events from a worker thread update views safely.
        runOnUiThread(new CallTranslationRunnable(this, 2));
    }

    public final void onCallEnded() {
        runOnUiThread(new CallTranslationRunnable(this, 3));
    }

    /**
     * The list is always submitted. Auto-scroll is skipped while the user is touching the list, so
     * it does not pull them away from older messages.
     */
    public final void onMessagesUpdated(List messages) {
        adapter.submitList(messages);
        if (binding.rvContent.isUserInteracting) return;
        SharedDelegate holder = CommonHolder.instance;
        // Removing a pending post first means a burst of updates within 100 ms leaves just one
        // scroll scheduled.
        holder.handler.removeCallbacks(scrollRunnable);
        holder.handler.postDelayed(scrollRunnable, 100);
    }

    public final void scrollToLatest() {
        // Guards against a post that arrives after the binding is gone.
        if (binding == null) return;
        int last = adapter.getItemCount() - 1;
        // With 5 items, last is 4; if lastScrollPosition is already 4, the scroll is skipped.
        if (lastScrollPosition == last) return;
        lastScrollPosition = last;
        binding.rvContent.scrollToPosition(last);
    }

    //endregion

    //region 翻译 UI

    public final void showDelay(Long delayMs) {
        // Delay bands: below 100 ms is green, 100 to 119 ms is yellow, and 120 ms or more is red,
        // so 110 shows as yellow (colors are ARGB).
        if (delayMs == null) return;
        binding.tvDelay.setText(delayMs + "ms");
        if (delayMs < 100) {
            binding.tvDelay.setTextColor(0xFF00FF00);
        } else if (delayMs < 120) {
            binding.tvDelay.setTextColor(0xFFFFFF00);
        } else {
            binding.tvDelay.setTextColor(0xFFFF0000);
        }
    }

    //endregion
}
