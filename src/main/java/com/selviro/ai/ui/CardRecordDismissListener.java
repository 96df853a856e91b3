/*
 * Dialog callback that finishes the card record screen when the user confirms; cancelling leaves
 * the screen open.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

public final class CardRecordDismissListener implements DialogCallback2 {

    public final CardRecordActivity cardActivity;

    public CardRecordDismissListener(CardRecordActivity activity) {
        this.cardActivity = activity;
    }

    @Override
    public final void onConfirm() {
        cardActivity.finish();
    }

    @Override
    public final void onCancel() {

    }
}
