/*
 * Speaks a chat item's translation. It registers a FreeTalkStreamCallback with the shared TTS
 * manager and then asks the manager to play the item's translated text in its language, so the
 * callback is in place before playback can start.
 */
package com.selviro.ai.ui;

import com.selviro.ai.data.ChatListItem;

import app.state.AudioStateHolder;
import app.state.TtsManager;

public final class FreeTalkSendTask implements Runnable {
    public final ChatItemClickListener holder;
    public final ChatListItem item;

    @Override
    public final void run() {
        TtsManager ttsManager = AudioStateHolder.routeState;
        FreeTalkStreamCallback streamCallback = new FreeTalkStreamCallback(this);
        // The listener list is changed under the manager's lock, the same lock
        // FreeTalkStreamCallback takes to remove itself.
        synchronized (ttsManager) {
            ttsManager.listeners.add(streamCallback);
        }
        ttsManager.playNow(holder.activity.tag, item.getTrans(), item.getTransLang());
    }

    public FreeTalkSendTask(ChatItemClickListener holder, ChatListItem item) {
        this.holder = holder;
        this.item = item;
    }
}
