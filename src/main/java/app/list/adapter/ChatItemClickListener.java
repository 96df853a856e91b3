/*
 * Click handler that forwards its row's item to the owning ChatListAdapter's player by calling
 * dog; the mode only picks between two identical branches.
 */
package app.list.adapter;

import android.view.View;

import com.selviro.ai.data.ChatListItem;

public final class ChatItemClickListener implements View.OnClickListener {
    public final int mode;
    public final ChatListAdapter listener;
    public final ChatListItem item;

    public ChatItemClickListener(ChatListAdapter listener, ChatListItem item, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch(mode) {
            case 0: {
                // The player is read at click time, not at construction, so a later assignment
                // takes effect; if it is still null, the click does nothing.
                ChatActionListener actionListener = listener.player;
                if (actionListener != null) {
                    actionListener.dog(item);
                }
                return;
            }
            default: {
                ChatActionListener actionListener = listener.player;
                if (actionListener != null) {
                    actionListener.dog(item);
                }
                return;
            }
        }
    }
}
