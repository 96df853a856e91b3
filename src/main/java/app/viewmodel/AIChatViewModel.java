/*
 * Holds the chat screen's state as LiveData fields, and picks a chat session and a recognizer by
 * the locale flag in ServiceHolder. Playback is tracked one message at a time in currentPlayer,
 * which stopPlay clears under lock. onCleared stops the session first and then any playback.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selviro.ai.data.AIChatListItem;

import app.ai.AsrEngine;
import app.ai.AsrRecognizer;
import app.ai.ChatHistoryStore;
import app.ai.ChatSession;
import app.ai.Recognizer;
import app.ai.RtasrChatModel;
import app.log.Logger2;
import app.state.AudioStateHolder;
import app.state.ServiceHolder;

import java.util.List;

public class AIChatViewModel extends ViewModel {
    public androidx.lifecycle.MutableLiveData<List<AIChatListItem>> chatItems;
    public androidx.lifecycle.MutableLiveData<String> replyText;
    public androidx.lifecycle.MutableLiveData<AIChatListItem> playState;
    public androidx.lifecycle.MutableLiveData asrResult;
    public androidx.lifecycle.MutableLiveData<String> errorData;
    /**
     * The callback of the message now playing, or null. It is read and replaced inside lock in
     * stopPlay.
     */
    public volatile AudioPlayCallback currentPlayer = null;
    public final Object lock = new Object();
    public final ChatSession repository;
    public final Recognizer playRepository;

    public AIChatViewModel() {
        if (ServiceHolder.instance.chineseLocale) {
            this.repository = new ChatHistoryStore();
            this.playRepository = new AsrRecognizer();
        } else {
            this.repository = new RtasrChatModel();
            this.playRepository = new AsrEngine();
        }
    }

    @Override
    public final void onCleared() {
        this.repository.stop();
        stopPlay(null);
    }

    /**
     * With a player active, this ends it, hands runnable to the route state's post and clears the
     * player. With no player, it runs runnable at once on the calling thread, and a null runnable
     * then does nothing.
     */
    public final void stopPlay(Runnable runnable) {
        synchronized (this.lock) {
            if (this.currentPlayer != null) {
                AudioPlayCallback playCallback = this.currentPlayer;
                Logger2.i("AIChatViewModel", "stopPlay--->" + playCallback.messageId);
                playCallback.onPlayEnd("AIChatViewModel");
                AudioStateHolder.routeState.post(runnable);
                this.currentPlayer = null;
            } else if (runnable != null) {
                runnable.run();
            }
        }
    }
}
