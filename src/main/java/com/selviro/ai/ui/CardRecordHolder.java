/*
 * Holds the card record summary activity so that helpers such as HideViewsRunnable can reach its
 * views.
 */
package com.selviro.ai.ui;

public final class CardRecordHolder {
    public final CardRecordSummaryActivity activity;

    public CardRecordHolder(CardRecordSummaryActivity activity) {
        this.activity = activity;
    }

}
