/*
 * On confirm, opens the activity's shared template picker with a new TemplateSummaryListener
 * attached. If the picker is already showing, the call does nothing, and cancelling does nothing
 * either.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;
import app.voice.dialog.TemplateSelectionDialog;

public final class CardRecordDialogListener implements DialogCallback2 {
    public final CardRecordSummaryActivity activity;

    @Override
    public final void onConfirm() {
        if (activity.pickerDialog.isAdded()) return;
        TemplateSelectionDialog pickerDialog = activity.pickerDialog;
        pickerDialog.listener = new TemplateSummaryListener(activity);
        pickerDialog.show(activity.getSupportFragmentManager(), "CardRecordSummaryActivity");
    }

    @Override
    public final void onCancel() {

    }

    public CardRecordDialogListener(CardRecordSummaryActivity activity) {
        this.activity = activity;
    }
}
