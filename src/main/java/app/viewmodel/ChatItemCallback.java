/*
 * Forwards TTS playback start and end for one chat item to its view model. Mode 0 updates a
 * VoiceTransViewModel and any other mode a ConvTransViewModel2, marking the item as playing or not
 * by its id.
 */
package app.viewmodel;

import com.selviro.ai.data.ChatListItem;

import androidx.lifecycle.ViewModel;
import app.state.AudioStateHolder;
import app.state.TtsCallback;
import app.state.TtsManager;

public final class ChatItemCallback implements TtsCallback {

    public final ViewModel owner;
    public final ChatListItem item;
    public final int mode;

    public ChatItemCallback(ViewModel owner, ChatListItem item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onPlayStart(String ttsEntity) {
        switch (mode) {
            case 0: {
                ((VoiceTransViewModel) owner).setPlaying(item.getId(), true);
                break;
            }
            default: {
                ((ConvTransViewModel2) owner).updatePlaying(item.getId(), true);
                break;
            }
        }
    }

    @Override
    public final void onPlayEnd(String ttsEntity) {
        switch (mode) {
            case 0: {
                // On playback end the callback removes itself from the shared manager's listeners
                // while synchronized on the manager, so each instance serves a single playback.
                TtsManager manager = AudioStateHolder.routeState;
                synchronized (manager) {
                    manager.listeners.remove(this);
                }
                ((VoiceTransViewModel) owner).setPlaying(item.getId(), false);
                break;
            }
            default: {
                // Same self-removal as mode 0 before the playing flag is cleared.
                TtsManager manager = AudioStateHolder.routeState;
                synchronized (manager) {
                    manager.listeners.remove(this);
                }
                ((ConvTransViewModel2) owner).updatePlaying(item.getId(), false);
                break;
            }
        }
    }
}
