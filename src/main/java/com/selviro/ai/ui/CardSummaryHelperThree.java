package com.selviro.ai.ui;

/**
 * 持有 CardRecordSummaryActivity 引用的辅助类
 */
public final class CardSummaryHelperThree {
    public final CardRecordSummaryActivity activity;

    public CardSummaryHelperThree(CardRecordSummaryActivity activity) {
        this.activity = activity;
    }

    /** The language sheet's confirm: the record's audio file is transcribed in the chosen language. */
    public final void onLanguageSelected(com.selviro.ai.data.LanguageListItem item) {
        app.viewmodel.ConvTransViewModel viewModel = activity.viewModel;
        viewModel.language = item.getLang(); // stored with the text
        viewModel.client.onUploaded(new app.usb.window.DelegateAdapter(4, new CardRecordHolder(activity)));
        viewModel.client.onError((String) viewModel.translationStatus.getValue(), viewModel.language);
    }
}
