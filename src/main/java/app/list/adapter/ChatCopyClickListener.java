/*
 * Click handler for a chat row's stop control: when the adapter has a listener, it posts null to
 * AudioStateHolder.routeState.
 */
package app.list.adapter;

import android.view.View;

import app.state.AudioStateHolder;

import com.selviro.ai.data.ChatListItem;

public final class ChatCopyClickListener implements View.OnClickListener {
    public final int mode;
    public final ChatAdapter adapter;

    public ChatCopyClickListener(ChatAdapter adapter, ChatListItem item, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 and every other mode act identically here.
        switch (mode) {
            case 0:
                // The listener is checked at click time; without one the click is ignored.
                if (this.adapter.listener != null) {
                    AudioStateHolder.routeState.post(null);
                }
                break;
            default:
                if (this.adapter.listener != null) {
                    AudioStateHolder.routeState.post(null);
                }
                break;
        }
    }
}
