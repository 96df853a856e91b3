package com.selviro.ai.ui;

/**
 * 持有 CardRecordSummaryActivity 引用的辅助类
 */
public final class CardSummaryHelperThree {
    public final CardRecordSummaryActivity activity;

    public CardSummaryHelperThree(CardRecordSummaryActivity activity) {
        this.activity = activity;
    }
}
