/*
 * On a debounced click, opens the card record screen from the list with a bare intent that carries
 * no extras.
 */
package com.selviro.ai.ui;

import android.content.Intent;

import app.log.DebouncedClickListener;

public final class CardRecordListOpenAction extends DebouncedClickListener {

    public final CardRecordListActivity activity;

    public CardRecordListOpenAction(CardRecordListActivity a) {
        this.activity = a;
    }

    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(this.activity, CardRecordActivity.class);
        this.activity.startActivity(intent);
    }
}
