/*
 * Speaks one chat item's translated text. It registers a new ChatTranslationListener on the shared
 * TtsManager, then plays the translation in its language under the activity's tag.
 */
package com.selviro.ai.ui;

import app.state.AudioStateHolder;
import app.state.TtsManager;
import com.selviro.ai.data.ChatListItem;

public final class ChatTranslationTask implements Runnable {

    public final ConvTranslationItemClickListener host;
    public final ChatListItem item;

    public ChatTranslationTask(ConvTranslationItemClickListener host, ChatListItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final void run() {
        TtsManager routeState = AudioStateHolder.routeState;

        ChatTranslationListener ttsCallback = new ChatTranslationListener(this);
        synchronized (routeState) {
            // Registering before playNow puts the listener in place before play starts. Adding
            // under the manager's lock matches the removal in the listener.
            routeState.listeners.add(ttsCallback);
        }

        String tag = host.activity.tag;
        String trans = item.getTrans();
        String transLang = item.getTransLang();
        routeState.playNow(tag, trans, transLang);
    }
}
