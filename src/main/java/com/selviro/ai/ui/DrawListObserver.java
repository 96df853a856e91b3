/*
 * Pushes each new draw chat list into the adapter, then posts the activity's delayed runnable to
 * run 100 ms later on its handler.
 */
package com.selviro.ai.ui;

import java.util.List;

import androidx.lifecycle.Observer;

import com.selviro.ai.data.AIChatListItem;

public final class DrawListObserver implements Observer<List<AIChatListItem>> {

    public final AIDrawActivity activity;

    public DrawListObserver(AIDrawActivity a) {
        this.activity = a;
    }

    @Override
    public void onChanged(List<AIChatListItem> items) {
        this.activity.adapter.submitList(items);
        this.activity.handler.postDelayed(this.activity.delayedRunnable, 100L);
    }
}
