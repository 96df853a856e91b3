package com.selviro.ai.ui;

import app.log.DebouncedClickListener;
import app.util.TextUtils2;

import app.voice.dialog.TemplateSelectionDialog;

public final class CardRecordSummaryClickListener extends DebouncedClickListener {

    public final CardRecordSummaryActivity activity;

    public CardRecordSummaryClickListener(CardRecordSummaryActivity instance) {
        super();
        this.activity = instance;
    }

    /**
     * The tab switches first, so every early return still leaves it selected.
     */
    @Override
    public final void onDebouncedClick() {
        activity.setCurrentTab(2);
        // Order matters: a finished summary does nothing, and an existing task id resumes polling.
        // Without audio nothing happens; otherwise the picker opens, at most once.
        if (activity.viewModel.translating) {
            return;
        }
        if (!TextUtils2.isBlank(activity.viewModel.summaryTaskId)) {
            activity.viewModel.startTransPolling();
            return;
        }
        if (activity.viewModel.translationStatus == null || TextUtils2.isBlank((String) activity.viewModel.translationStatus.getValue())) {
            return;
        }
        boolean show = !activity.pickerDialog.isAdded();
        if (!show) {
            return;
        }
        TemplateSelectionDialog dialog = activity.pickerDialog;
        dialog.listener = new TemplateSummaryListener(activity);
        dialog.show(activity.getSupportFragmentManager(), "CardRecordSummaryActivity");
    }
}
