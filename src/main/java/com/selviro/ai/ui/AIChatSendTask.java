/*
 * Debounced send-button handler for the chat screen. It reads the input field and rejects blank
 * text with a toast; otherwise it stops playback and the speech-recognition UI, then hands the
 * text to the activity's sendMessage.
 */
package com.selviro.ai.ui;

import android.text.Editable;
import android.widget.EditText;

import app.log.DebouncedClickListener;
import app.log.ToastUtils;
import app.ui.binding.ChatInputBinding2;
import app.util.TextUtils2;
import com.selviro.ai.R;

public final class AIChatSendTask extends DebouncedClickListener {
    public final AIChatActivity activity;

    public AIChatSendTask(AIChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        ChatInputBinding2 binding = activity.binding;
        EditText editText = binding.inputField;
        Editable text = editText.getText();
        // Whitespace-only input counts as blank, so nothing is stopped or sent.
        if (text == null || TextUtils2.isBlank(text.toString())) {
            ToastUtils.showToast(activity, activity.getString(R.string.ysai_please_input_chat));
            return;
        }
        // Order is playback stop, then the ASR UI stop, then the send.
        activity.viewModel.playRepository.stop();
        activity.stopAsrUi();
        activity.sendMessage(text.toString());
    }
}
