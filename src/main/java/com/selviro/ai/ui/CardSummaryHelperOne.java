/*
 * Holds only a reference to the summary activity and has no behaviour of its own.
 */
package com.selviro.ai.ui;

/**
 * 持有 CardRecordSummaryActivity 引用的辅助类
 */
public final class CardSummaryHelperOne {
    public final CardRecordSummaryActivity activity;

    public CardSummaryHelperOne(CardRecordSummaryActivity activity) {
        this.activity = activity;
    }
}
