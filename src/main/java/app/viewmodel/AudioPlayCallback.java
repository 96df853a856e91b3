/*
 * Links one chat message to text-to-speech playback and mirrors the playback state back to the
 * view model that owns the message. Kind 0 serves an AIChatViewModel and finds the message through
 * its chat session; kind 1 serves an AiImageChatViewModel and finds it in its items map. startPlay
 * registers this callback with the shared TtsManager and asks it to play the message text.
 * onPlayStart and onPlayEnd, called by the manager, flip the item's playing flag and post it, and
 * onPlayEnd also unregisters the callback.
 */
package app.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.selviro.ai.data.AIChatImageUnderstandingListItem;
import com.selviro.ai.data.AIChatListItem;

import app.ai.ChatSession;
import app.log.Logger2;
import app.state.AudioStateHolder;
import app.state.TtsCallback;
import app.state.TtsManager;

import java.lang.ref.WeakReference;

public final class AudioPlayCallback implements TtsCallback {
    /**
     * Weak, so a playback still running does not keep the view model alive. If the owner has been
     * collected, every method skips its item update and leaves the state as it is.
     */
    public final WeakReference ref;
    /**
     * 0 for the chat view model, 1 for the image chat view model. Each constructor sets it to
     * match its owner type, and the casts below rely on that pairing.
     */
    public final int kind;
    public final String messageId;

    public AudioPlayCallback(AiImageChatViewModel aiImageChatViewModel, String str) {
        this.kind = 1;
        this.ref = new WeakReference(aiImageChatViewModel);
        this.messageId = str;
    }

    public AudioPlayCallback(AIChatViewModel aIChatViewModel, String str) {
        this.kind = 0;
        this.ref = new WeakReference(aIChatViewModel);
        this.messageId = str;
    }

    /**
     * Posts only when the item is found and its flag actually changes, so repeated events for the
     * same state post nothing. For example, a second onPlayStart for an item already marked
     * playing leaves it unchanged and posts nothing.
     */
    public final void notifyPlayStateChanged(boolean playing) {
        switch (this.kind) {
            case 0: {
                String str = this.messageId;
                Logger2.i("AIChatViewModel", "notifyPlayStateChanged isPlaying = " + playing + " --->" + str);
                MutableLiveData liveData = null;
                AIChatViewModel aIChatViewModel = (AIChatViewModel) this.ref.get();

                ChatSession chatSession = aIChatViewModel == null ? null : aIChatViewModel.repository;
                if (aIChatViewModel != null) {
                    liveData = aIChatViewModel.playState;
                }

                AIChatListItem findItem = chatSession == null ? null : chatSession.findMessage(str);
                if (liveData != null && findItem != null && findItem.isPlaying() != playing) {
                    findItem.setPlaying(playing);
                    liveData.postValue(findItem);
                }
                return;
            }
            default: {
                String str2 = this.messageId;
                Logger2.i("fox", "notifyPlayStateChanged isPlaying = " + playing + " --->" + str2);
                AiImageChatViewModel aiImageChatViewModel = (AiImageChatViewModel) this.ref.get();

                MutableLiveData liveData;
                AIChatImageUnderstandingListItem findItem2 = null;
                if (aiImageChatViewModel == null) {
                    liveData = null;
                } else {
                    liveData = aiImageChatViewModel.loadingLiveData;
                }
                // An empty message id skips the items map lookup, so such a callback never changes
                // any item.
                if (aiImageChatViewModel != null && !TextUtils.isEmpty(str2)) {
                    findItem2 = aiImageChatViewModel.items.get(str2);
                }
                if (liveData != null && findItem2 != null && findItem2.isPlaying() != playing) {
                    findItem2.setPlaying(playing);
                    liveData.postValue(findItem2);
                }
                return;
            }
        }
    }

    @Override
    public void onPlayEnd(String str) {
        switch (this.kind) {
            case 0: {

                Logger2.i("AIChatViewModel", "onPlayEnd--->" + this.messageId);
                TtsManager manager = AudioStateHolder.routeState;
                synchronized (manager) {
                    manager.listeners.remove(this);
                }
                notifyPlayStateChanged(false);
                return;
            }
            default: {
                Logger2.i("fox", "onPlayEnd--->" + this.messageId);
                TtsManager manager = AudioStateHolder.routeState;
                synchronized (manager) {
                    manager.listeners.remove(this);
                }
                notifyPlayStateChanged(false);
                return;
            }
        }
    }

    @Override
    public void onPlayStart(String str) {
        switch (this.kind) {
            case 0: {

                Logger2.i("AIChatViewModel", "onPlayStart--->" + this.messageId);
                notifyPlayStateChanged(true);
                return;
            }
            default: {

                Logger2.i("fox", "onPlayStart--->" + this.messageId);
                notifyPlayStateChanged(true);
                return;
            }
        }
    }

    /**
     * Does nothing when the owner is gone or the message is not found. Otherwise it adds itself to
     * the manager's listeners under the manager's lock before calling playNow, so it is registered
     * by the time playback starts. The text is sent with the language code cn.
     */
    public final void startPlay() {
        switch (this.kind) {
            case 0: {

                Logger2.i("AIChatViewModel", "startPlay--->" + this.messageId);
                AIChatViewModel aIChatViewModel = (AIChatViewModel) this.ref.get();

                AIChatListItem findItem = null;
                ChatSession chatSession = aIChatViewModel == null ? null : aIChatViewModel.repository;
                if (chatSession != null) {
                    findItem = chatSession.findMessage(this.messageId);
                }
                if (findItem != null) {
                    TtsManager manager = AudioStateHolder.routeState;
                    synchronized (manager) {
                        manager.listeners.add(this);
                    }
                    manager.playNow("AIChatViewModel", findItem.getMsg(), "cn");
                    return;
                }
                return;
            }
            default: {

                Logger2.i("fox", "startPlay--->" + this.messageId);
                AIChatImageUnderstandingListItem aIChatImageUnderstandingListItem = null;
                AiImageChatViewModel aiImageChatViewModel = (AiImageChatViewModel) this.ref.get();
                if (aiImageChatViewModel != null && !TextUtils.isEmpty(this.messageId)) {
                    aIChatImageUnderstandingListItem = aiImageChatViewModel.items.get(this.messageId);
                }
                if (aIChatImageUnderstandingListItem != null) {
                    TtsManager manager = AudioStateHolder.routeState;
                    synchronized (manager) {
                        manager.listeners.add(this);
                    }
                    manager.playNow("fox", aIChatImageUnderstandingListItem.getMsg(), "cn");
                    return;
                }
                return;
            }
        }
    }
}
