/*
 * Result callback that passes the returned string to the card record screen's saveRecording; a
 * cancel is ignored.
 */
package com.selviro.ai.ui;

import app.voice.dialog.ResultCallback;

public final class CardRecordShareListener implements ResultCallback {

    public final CardRecordActivity cardActivity;

    public CardRecordShareListener(CardRecordActivity activity) {
        this.cardActivity = activity;
    }

    @Override
    public final void onResult(String result) {
        cardActivity.saveRecording(result);
    }

    @Override
    public final void onCancel() {

    }

}
