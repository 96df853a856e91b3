/*
 * Runs a text translation screen between two languages held in sourceLang and targetLang, which
 * are loaded from and written back to shared preferences under mt_lang_in and mt_lang_out. The
 * user picks either language from a popup list anchored under its label, can swap the two
 * languages together with their texts, and sends the input text to the view model's
 * TranslateModel. Results and errors come back through LiveData fields on InterpViewModel.
 * initListener creates these fields once and observes them with this activity's lifecycle, feeding
 * showTranslation and showError. The stored play type selects either speaker or default audio
 * routing, and onDestroy stops playback and restores the default route.
 */
package com.selviro.ai.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.selviro.ai.R;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.data.TranslateData;
import com.selviro.ai.ui.base.BaseActivity;

import viewutil.ViewFinder;
import app.util.TextUtils2;
import app.util.PopupFactory;
import app.ui.binding.MachineTranslationBinding;
import app.list.adapter.LanguageAdapter;
import popup.PopupHolder;
import language.LanguageType;
import language.LanguageUtil;
import app.model.PlayType;
import app.connectivity.PreferenceStore;
import app.state.AudioStateHolder;
import app.state.ServiceHolder3;
import app.viewmodel.InterpViewModel;
import app.viewmodel.LiveDataResultRelay;
import app.viewmodel.ResultCallback3;
import app.ai.TranslateModel;
import app.log.ToastUtils;

import java.util.ArrayList;

/**
 * 机器翻译
 */
public class MachineTranslationActivity extends BaseActivity<MachineTranslationBinding> {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Language codes for input and output. These defaults match the preference defaults read in
     * initListener, and both onLanguageSelected and swapLanguages persist any change.
     */
    public String sourceLang = "cn";
    public String targetLang = "en";

    /**
     * Assigned in initListener; onSendClick reads its translateModel and the observers read its
     * LiveData fields.
     */
    public InterpViewModel translationViewModel;

    @Override
    public final MachineTranslationBinding createBinding() {
        // Inflated without a parent; the root must be a ConstraintLayout for the cast in the
        // return to succeed.
        View view = getLayoutInflater().inflate(R.layout.activity_machine_translation, null, false);
        // Holds the ID of the view being checked, so after a break it names the first view that is
        // missing.
        int id;
        // Every required view must be present; the first missing one is reported by name
        missingView:
        {
            // The title bar and a few other views are only checked for presence and are not kept
            // in the binding.
            id = R.id.cl_title_bar;
            if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.et_input_text;
            EditText etInputText = (EditText) ViewFinder.findChildViewById(view, id);
            if (etInputText == null) {
                break missingView;
            }
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivBack == null) {
                break missingView;
            }
            id = R.id.iv_change;
            ImageView ivChange = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivChange == null) {
                break missingView;
            }
            id = R.id.iv_clear;
            ImageView ivClear = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivClear == null) {
                break missingView;
            }
            id = R.id.iv_copy;
            ImageView ivCopy = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivCopy == null) {
                break missingView;
            }
            id = R.id.iv_play;
            ImageView ivPlay = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivPlay == null) {
                break missingView;
            }
            id = R.id.iv_play_type;
            ImageView ivPlayType = (ImageView) ViewFinder.findChildViewById(view, id);
            if (ivPlayType == null) {
                break missingView;
            }
            id = R.id.ll_language_in;
            LinearLayout llLanguageIn = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (llLanguageIn == null) {
                break missingView;
            }
            id = R.id.ll_language_out;
            LinearLayout llLanguageOut = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (llLanguageOut == null) {
                break missingView;
            }
            id = R.id.ll_language_select;
            if ((LinearLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.tv_language_in;
            TextView tvLanguageIn = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvLanguageIn == null) {
                break missingView;
            }
            id = R.id.tv_language_out;
            TextView tvLanguageOut = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvLanguageOut == null) {
                break missingView;
            }
            id = R.id.tv_output;
            TextView tvOutput = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvOutput == null) {
                break missingView;
            }
            id = R.id.tv_title;
            if ((TextView) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.tv_translation;
            TextView tvTranslation = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvTranslation == null) {
                break missingView;
            }
            return new MachineTranslationBinding((ConstraintLayout) view, etInputText, ivBack, ivChange, ivClear,
                    ivCopy, ivPlay, ivPlayType, llLanguageIn, llLanguageOut, tvLanguageIn, tvLanguageOut, tvOutput,
                    tvTranslation);
        }
        // Reached only through a break; for example, a missing tv_output leaves id equal to
        // R.id.tv_output, and its resource name goes into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.ivClear.setOnClickListener(this::onClearClick);
        binding.tvTranslation.setOnClickListener(this::onSendClick);
        binding.ivCopy.setOnClickListener(this::onCopyClick);
        // ivPlay and ivPlayType use separate listener objects, each given this activity.
        binding.ivPlay.setOnClickListener(new MachineTranslationSendAction(this));
        binding.ivChange.setOnClickListener(this::swapLanguages);
        binding.llLanguageIn.setOnClickListener(this::onSourceLangClick);
        binding.llLanguageOut.setOnClickListener(this::onTargetLangClick);
        binding.ivPlayType.setOnClickListener(new MachineTranslationPlayToggle(this));
    }

    @Override
    public final void initView() {
        // The translate button starts unselected, and the text watcher that reacts to input edits
        // is attached afterwards.
        binding.tvTranslation.setSelected(false);
        binding.etInputText.addTextChangedListener(new MachineTranslationTextWatcher(this));
    }

    @Override
    public final void initListener() {
        // Falls back to cn and en when nothing has been stored, matching the field defaults.
        sourceLang = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("mt_lang_in", "cn");
        targetLang = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("mt_lang_out", "en");
        binding.tvLanguageIn.setText(LanguageUtil.getLanguageName(this, sourceLang));
        binding.tvLanguageOut.setText(LanguageUtil.getLanguageName(this, targetLang));

        PreferenceStore store = PreferenceStore.getInstance();
        int defaultPlayType = PlayType.DEFAULT;
        // A missing value reads as PlayType.DEFAULT, so when nothing is stored the Bluetooth icon
        // is shown and the default route is restored. Any other stored value switches to the
        // speaker icon and the speaker route.
        if (((SharedPreferences) store.sharedPreferences).getInt("mt_play_type", defaultPlayType) == defaultPlayType) {
            binding.ivPlayType.setImageResource(R.drawable.ai_ic_play_bt);
            ServiceHolder3.INSTANCE.restorePlaybackRoute();
        } else {
            binding.ivPlayType.setImageResource(R.drawable.ai_ic_play_speaker);
            ServiceHolder3.INSTANCE.routeToSpeaker();
        }

        // The provider returns the same InterpViewModel across recreation, so the null checks
        // below create the LiveData fields and model listeners only once.
        InterpViewModel resultViewModel = new androidx.lifecycle.ViewModelProvider(this).get(InterpViewModel.class);
        translationViewModel = resultViewModel;
        if (resultViewModel.translateResult == null) {
            resultViewModel.translateResult = new androidx.lifecycle.MutableLiveData();
            // The result listener is installed only together with a new translateResult, so a
            // recreated activity observes the existing field without replacing the listener.
            resultViewModel.translateModel.listener = new ResultCallback3(6, resultViewModel);
        }
        // Observing with this activity as owner stops delivery once it is destroyed; the cast
        // expects every posted value to be a TranslateData.
        resultViewModel.translateResult.observe(this, data -> showTranslation((TranslateData) data));

        InterpViewModel errorViewModel = translationViewModel;
        if (errorViewModel.errorData == null) {
            androidx.lifecycle.MutableLiveData errorData = errorViewModel.errorData = new androidx.lifecycle.MutableLiveData();
            // The error listener is given the errorData created on the line above, and both are
            // set only while errorData is still null.
            errorViewModel.translateModel.errorListener = new LiveDataResultRelay(errorData, 3);
        }
        errorViewModel.errorData.observe(this, error -> showError((ErrorMsg) error));
    }

    public final void showTranslation(TranslateData translation) {
        // Replaces the output text every time a result is posted, without checking it against the
        // current input.
        binding.tvOutput.setText(translation.getOutText());
    }

    public final void showError(ErrorMsg error) {
        ToastUtils.showToast(this, error.toString());
    }

    public final void showLanguagePopup(View anchor, LanguageType type) {
        // Each call builds a new popup, list and adapter; nothing is reused from one opening to
        // the next.
        BubbleLayout popupView = (BubbleLayout) LayoutInflater.from(this).inflate(R.layout.popup_select, null);
        PopupWindow popupWindow = PopupFactory.create(this, popupView);
        RecyclerView recyclerView = popupView.findViewById(R.id.rv_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        LanguageAdapter adapter = new LanguageAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ArrayList<LanguageListItem> languageList = LanguageUtil.getLanguageList();
        // The current code for the side being opened decides which row is marked as selected.
        String selectedLang = type == LanguageType.SRC ? sourceLang : targetLang;

        // Marks exactly the rows whose lang equals the current code and clears every other row, so
        // a previous selection does not linger.
        for (LanguageListItem item : languageList) {
            boolean isSelected = item.getLang().equals(selectedLang);
            item.setIsSelect(isSelected);
        }

        adapter.submitList(languageList);
        adapter.listener = new PopupHolder(this, popupWindow, type, 6);

        int[] location = new int[2];
        // Gets the anchor's window coordinates. With NO_GRAVITY below, these place the popup's
        // left edge at the anchor's left and its top just under the anchor's bottom.
        anchor.getLocationInWindow(location);
        popupView.setArrowDirection(ArrowDirection.TOP);

        // Converts dp to pixels with rounding. At density 3.0, 65 dp gives 195.5, truncated to 195
        // px, and 12 dp gives 36.5, so 36 px. The output side places the arrow further along the
        // bubble.
        int offset = type == LanguageType.OUT ? (int) (65 * getResources().getDisplayMetrics().density + 0.5f) :
                (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        popupView.setArrowPosition(offset);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());
    }

    public final void onLanguageSelected(PopupWindow popupWindow, LanguageType type, LanguageListItem item) {
        // The popup closes before any field changes.
        popupWindow.dismiss();
        String newLang = item.getLang();

        // A new source language clears both the input and the output, while a new target language
        // clears only the output.
        if (type == LanguageType.SRC) {
            sourceLang = newLang;
            binding.tvLanguageIn.setText(LanguageUtil.getLanguageName(MachineTranslationActivity.this, newLang));
            binding.etInputText.setText("");
            binding.tvOutput.setText("");
        } else {
            targetLang = newLang;
            binding.tvLanguageOut.setText(LanguageUtil.getLanguageName(MachineTranslationActivity.this, newLang));
            binding.tvOutput.setText("");
        }
        // Both codes are written on every pick, whichever side changed.
        PreferenceStore.getInstance().putString("mt_lang_in", sourceLang);
        PreferenceStore.getInstance().putString("mt_lang_out", targetLang);
    }

    public final void onSourceLangClick(View view) {
        showLanguagePopup(view, LanguageType.SRC);
    }

    public final void onTargetLangClick(View view) {
        showLanguagePopup(view, LanguageType.OUT);
    }

    public final void swapLanguages(View view) {
        // Swaps codes, labels and texts together. For example, cn/en with input A and output B
        // becomes en/cn with input B and output A, so the last translation becomes the new source
        // text.
        String tempLang = sourceLang;
        sourceLang = targetLang;
        targetLang = tempLang;

        binding.tvLanguageIn.setText(LanguageUtil.getLanguageName(MachineTranslationActivity.this, sourceLang));
        binding.tvLanguageOut.setText(LanguageUtil.getLanguageName(MachineTranslationActivity.this, targetLang));

        String tempText = binding.etInputText.getText().toString();
        String outputText = binding.tvOutput.getText().toString();

        binding.etInputText.setText(outputText);
        binding.tvOutput.setText(tempText);

        // Persisted so that initListener loads the swapped pair the next time the screen opens.
        PreferenceStore.getInstance().putString("mt_lang_in", sourceLang);
        PreferenceStore.getInstance().putString("mt_lang_out", targetLang);
    }

    public final void onSendClick(View view) {
        binding.etInputText.clearFocus();
        String text = binding.etInputText.getText().toString();

        // Blank input only shows a toast, and no request is made.
        if (TextUtils2.isBlank(text)) {
            ToastUtils.showToast(this, getString(R.string.ysai_please_input_text_tip));
            return;
        }

        TranslateModel model = translationViewModel.translateModel;
        // Both codes are looked up in the language list, and getItsLang on each match gives the
        // value passed to the model.
        LanguageListItem sourceItem = LanguageUtil.findByLang(sourceLang, LanguageUtil.getLanguageList());
        LanguageListItem targetItem = LanguageUtil.findByLang(targetLang, LanguageUtil.getLanguageList());
        // If either code is not found in the list, nothing is sent and no message appears.
        if (sourceItem != null && targetItem != null) {
            // No result is returned here; tvOutput changes only when the translateResult observer
            // calls showTranslation.
            model.translate(tag, sourceItem.getItsLang(), targetItem.getItsLang(), text, null);
        }
    }

    public final void onClearClick(View view) {
        binding.etInputText.setText("");
        binding.tvOutput.setText("");
    }

    public final void onCopyClick(View view) {
        CharSequence text = binding.tvOutput.getText();

        // A blank output only shows a toast, and nothing is placed on the clipboard.
        if (TextUtils2.isBlank(text.toString())) {
            ToastUtils.showToast(this, getString(R.string.ysai_please_input_text));
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clip carries the output text under an empty label.
        ClipData clipData = ClipData.newPlainText("", text);
        clipboard.setPrimaryClip(clipData);
        ToastUtils.showToast(this, getString(R.string.ysai_text_copy_tip));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops current playback and returns audio to the default route, undoing any
        // routeToSpeaker call made in initListener.
        AudioStateHolder.routeState.stop(null);
        ServiceHolder3.INSTANCE.restorePlaybackRoute();
    }
}
