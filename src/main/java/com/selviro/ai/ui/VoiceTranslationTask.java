/*
 * Speaks a chat item's translation in its translation language. It first registers a
 * VoiceTranslationTaskCallback with the shared TtsManager under the manager's lock, so the item's
 * playing flag follows the playback.
 */
package com.selviro.ai.ui;

import com.selviro.ai.data.ChatListItem;

import app.state.AudioStateHolder;
import app.state.TtsCallback;
import app.state.TtsManager;

public final class VoiceTranslationTask implements Runnable {

    public final VoiceTranslationHolder owner;
    public final ChatListItem item;

    public VoiceTranslationTask(VoiceTranslationHolder h, ChatListItem i) {
        this.owner = h;
        this.item = i;
    }

    @Override
    public void run() {
        TtsManager ttsManager = AudioStateHolder.routeState;
        TtsCallback callback = new VoiceTranslationTaskCallback(this);
        synchronized (ttsManager) {
            ttsManager.listeners.add(callback);
        }
        AudioStateHolder.routeState.playNow(this.owner.activity.tag, this.item.getTrans(), this.item.getTransLang());
    }
}
