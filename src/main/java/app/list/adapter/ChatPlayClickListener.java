/*
 * Click handler for a chat row's play control: it wraps the adapter's listener and the row item in
 * a VoiceTranslationTask and posts it on the shared handler from CommonHolder. When the TTS state
 * in AudioStateHolder.routeState reports busy, it first posts null to that state and delays the
 * task by 100 ms; otherwise the task is posted at once. Both mode branches do the same.
 */
package app.list.adapter;

import android.view.View;

import app.log.CommonHolder;
import app.state.AudioStateHolder;
import app.state.TtsManager;

import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.ui.VoiceTranslationHolder;
import com.selviro.ai.ui.VoiceTranslationTask;

public final class ChatPlayClickListener implements View.OnClickListener {
    public final int mode;
    public final ChatAdapter adapter;
    public final ChatListItem item;

    public ChatPlayClickListener(ChatAdapter adapter, ChatListItem item, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ChatAdapter adapter = this.adapter;
                ChatListItem item = this.item;
                // Read at click time; with no listener, no task is created or posted.
                VoiceTranslationHolder listener = adapter.listener;
                if (listener != null) {
                    VoiceTranslationTask task = new VoiceTranslationTask(listener, item);
                    TtsManager ttsManager = AudioStateHolder.routeState;
                    // Example: busy true leads to post(null) on the TTS state, then the task after
                    // 100 ms; busy false skips post(null) and posts the task with no delay.
                    if (ttsManager.busy) {
                        ttsManager.post(null);
                        CommonHolder.instance.handler.postDelayed(task, 100L);
                    } else {
                        CommonHolder.instance.handler.post(task);
                    }
                }

                return;
            }
            default: {
                ChatAdapter adapter = this.adapter;
                ChatListItem item = this.item;
                VoiceTranslationHolder listener = adapter.listener;
                if (listener != null) {
                    VoiceTranslationTask task = new VoiceTranslationTask(listener, item);
                    TtsManager ttsManager = AudioStateHolder.routeState;
                    if (ttsManager.busy) {
                        ttsManager.post(null);
                        CommonHolder.instance.handler.postDelayed(task, 100L);
                    } else {
                        CommonHolder.instance.handler.post(task);
                    }
                }

                return;
            }
        }
    }
}
