/*
 * Handles chat item actions on the conversation translation screen by scheduling a
 * ChatTranslationTask for the item on the shared handler. It also stops the current playback when
 * the adapter asks.
 */
package com.selviro.ai.ui;

import com.selviro.ai.data.ChatListItem;

import app.list.adapter.ChatActionListener;
import app.log.CommonHolder;
import app.state.AudioStateHolder;

public final class ConvTranslationItemClickListener implements ChatActionListener {

    public final ConvTranslationActivity activity;

    public ConvTranslationItemClickListener(ConvTranslationActivity a) {
        this.activity = a;
    }

    @Override
    public final void dog(ChatListItem item) {
        onItemAction(item);
    }

    public void onItemAction(ChatListItem item) {
        ChatTranslationTask task = new ChatTranslationTask(this, item);
        // Stop the running playback first and give it a moment before starting the new one
        if (AudioStateHolder.routeState.busy) {
            AudioStateHolder.routeState.stop(null);
            // The 100 ms delay applies only when playback was busy; otherwise the task is still
            // posted rather than run inline.
            CommonHolder.instance.handler.postDelayed(task, 100L);
        } else {
            CommonHolder.instance.handler.post(task);
        }
    }

    @Override
    public void onStop() {
        AudioStateHolder.routeState.stop(null);
    }
}
