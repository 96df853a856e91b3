/*
 * Back-press handler, enabled from construction, that finishes the call translation activity in
 * place of the default back behaviour.
 */
package com.selviro.ai.ui;

public final class CallTranslationBackCallback extends androidx.activity.OnBackPressedCallback {
    public final CallTranslationActivity activity;

    @Override
    public final void handleOnBackPressed() {
        activity.finish();
    }

    public CallTranslationBackCallback(CallTranslationActivity activity) {
        super(true);
        this.activity = activity;
    }
}
