/*
 * Holds only a reference to the summary activity and has no behaviour of its own.
 */
package com.selviro.ai.ui;

/**
 * 持有 CardRecordSummaryActivity 引用的辅助类
 */
public final class CardSummaryHelperTwo {
    public final CardRecordSummaryActivity activity;

    public CardSummaryHelperTwo(CardRecordSummaryActivity activity) {
        this.activity = activity;
    }
}
