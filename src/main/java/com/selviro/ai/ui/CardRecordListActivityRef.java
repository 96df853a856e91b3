/*
 * Holds one final reference to the card record list activity and has no behaviour of its own.
 */
package com.selviro.ai.ui;

public final class CardRecordListActivityRef {
    public final CardRecordListActivity cardListActivity;

    public CardRecordListActivityRef(CardRecordListActivity activity) {
        this.cardListActivity = activity;
    }
}
