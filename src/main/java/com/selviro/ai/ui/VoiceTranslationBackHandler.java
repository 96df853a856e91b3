/*
 * Takes over back presses on the voice translation screen.
 */
package com.selviro.ai.ui;

import androidx.activity.OnBackPressedCallback;
import com.selviro.ai.R;

public final class VoiceTranslationBackHandler extends OnBackPressedCallback {
    public final VoiceTranslationActivity voiceActivity;

    public VoiceTranslationBackHandler(VoiceTranslationActivity activity) {
        // Passing true makes the callback enabled from the start, so the back press reaches it
        // instead of the default handling.
        super(true);
        this.voiceActivity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        // When the recognizer is idle, the screen closes at once. Otherwise an exit confirmation
        // is shown, at most once.
        boolean running = voiceActivity.viewModel.client.isRunning();
        if (!running) {
            voiceActivity.finish();
            return;
        }
        if (voiceActivity.exitDialog.isAdded()) {
            return;
        }
        // The activity's exitDialog is reused with a tip title and a recording warning, and its
        // choice goes to VoiceTranslationExitListener.
        voiceActivity.exitDialog.title = voiceActivity.getString(R.string.ysai_tip);
        voiceActivity.exitDialog.message = voiceActivity.getString(R.string.ysai_record_tip);
        voiceActivity.exitDialog.listener = new VoiceTranslationExitListener(voiceActivity);
        voiceActivity.exitDialog.show(voiceActivity.getSupportFragmentManager(), voiceActivity.tag);
    }
}
