/*
 * A debounced send button for image questions. Non-empty input is sent through the activity after
 * the speech-input UI is stopped. Empty input shows a prompt toast instead.
 */
package com.selviro.ai.ui;

import android.text.Editable;

import com.selviro.ai.R;

import app.ui.binding.ChatInputBinding;
import app.util.TextUtils2;
import app.log.DebouncedClickListener;
import app.log.ToastUtils;

public final class ImageQuestionSendCallback extends DebouncedClickListener {
    public final AIImageUnderstandingActivity activity;
    public ImageQuestionSendCallback(AIImageUnderstandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick() {
        final Editable text = activity.binding.etInput.getText();
        // Null input and input that TextUtils2 counts as empty both take the toast branch, and
        // nothing is sent.
        if (text != null && !TextUtils2.isEmpty(text.toString())) {
            ((com.iflytek.sparkchain.core.LLM) activity.viewModel.llmHolder.primary).clearHistory();
            activity.stopASRUI();
            activity.sendText(text.toString());
        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.ysai_please_enter_question_tip));
        }
    }
}
