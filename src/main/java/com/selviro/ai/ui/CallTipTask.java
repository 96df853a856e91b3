/*
 * Debounced click handler on the call-translation screen that shows a one-button tip dialog with
 * the first-call tip text.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;

import app.log.DebouncedClickListener;

public final class CallTipTask extends DebouncedClickListener {

    public final CallTranslationActivity activity;

    public CallTipTask(CallTranslationActivity activity) {
        super(1000);
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick() {
        CallTranslationActivity translationActivity = this.activity;
        String tip = translationActivity.getString(R.string.ysai_call_first_tip);
        // Nothing is shown while the activity's tipDialog is already attached.
        if (translationActivity.tipDialog.isAdded()) {
            return;
        } else {
            // Every field is reset before each show because the dialog instance keeps the values
            // set on it earlier. The settings are no icon, no cancel button, and a null listener,
            // so closing the dialog triggers nothing.
            translationActivity.tipDialog.iconRes = 0;
            translationActivity.tipDialog.showCancel = false;
            translationActivity.tipDialog.title = translationActivity.getString(R.string.ysai_tip);
            translationActivity.tipDialog.message = tip;
            translationActivity.tipDialog.listener = null;
            translationActivity.tipDialog.show(translationActivity.getSupportFragmentManager(), translationActivity.tag);
        }
    }
}
