/*
 * Speaks the current machine translation output in the target language, or shows a toast
 * explaining why it cannot. The checks run in order: empty output, a target language with no name,
 * then busy playback. Only when all of them pass is a SpeakerIconListener registered and playback
 * started.
 */
package com.selviro.ai.ui;

import android.content.Context;

import com.selviro.ai.R;

import app.ui.binding.MachineTranslationBinding;
import app.log.DebouncedClickListener;
import app.log.ToastUtils;
import language.LanguageUtil;
import app.state.AudioStateHolder;
import app.state.TtsManager;
import app.util.TextUtils2;

public final class MachineTranslationSendAction extends DebouncedClickListener {

    public final MachineTranslationActivity activity;

    public MachineTranslationSendAction(MachineTranslationActivity a) {
        this.activity = a;
    }

    @Override
    public void onDebouncedClick() {
        MachineTranslationActivity a = this.activity;
        a.binding.etInputText.clearFocus();
        String translationText = a.binding.tvOutput.getText().toString();
        if (TextUtils2.isBlank(translationText)) {
            MachineTranslationActivity a2 = this.activity;
            ToastUtils.showToast((Context) a2, a2.getString(R.string.ysai_please_translate_first));
        } else if (TextUtils2.isBlank(LanguageUtil.getLanguageName(this.activity.targetLang))) {
            MachineTranslationActivity a3 = this.activity;
            ToastUtils.showToast((Context) a3, a3.getString(R.string.ysai_not_tts_tip));
        } else if (AudioStateHolder.routeState.busy) {
            // A second tap while speaking stops the playback
            AudioStateHolder.routeState.stop(null);
        } else {
            SpeakerIconListener callback = new SpeakerIconListener(this);
            TtsManager ttsManager = AudioStateHolder.routeState;
            // The listener list is changed under the TtsManager's own lock, and the listener is in
            // place before playNow is called.
            synchronized (ttsManager) {
                ttsManager.listeners.add(callback);
            }
            MachineTranslationActivity a4 = this.activity;
            AudioStateHolder.routeState.playNow(a4.tag, translationText, a4.targetLang);
        }
    }
}
