/*
 * Speaks a translation through the shared TtsManager when run, for example after a delay on the
 * main handler. Type 0 tags the request VoiceTransViewModel and any other type tags it
 * ConvTransViewModel. The language is read from the item when the task runs, not when it is
 * created.
 */
package app.viewmodel;

import com.selviro.ai.data.ChatListItem;

import app.state.AudioStateHolder;
import app.state.TtsManager;

public final class TransRunnable implements Runnable {

    public final int type;
    public final String info;
    public final ChatListItem tranInfo;

    public TransRunnable(String info, ChatListItem tranInfo, int i) {
        this.type = i;
        this.info = info;
        this.tranInfo = tranInfo;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                TtsManager ttsManager = AudioStateHolder.routeState;
                String extraInfo = this.tranInfo.getTransLang();
                ttsManager.playNow("VoiceTransViewModel", this.info, extraInfo);
                return;

            default:
                TtsManager ttsManager2 = AudioStateHolder.routeState;
                String transLang = this.tranInfo.getTransLang();
                ttsManager2.playNow("ConvTransViewModel", this.info, transLang);
                return;
        }
    }
}
