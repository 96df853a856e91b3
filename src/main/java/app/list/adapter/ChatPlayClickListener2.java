/*
 * Handles clicks on the playing animation in chat rows by asking the adapter's player to stop.
 * Both the variant 0 branch and the default branch call onStop when a player is set, and do
 * nothing otherwise. The item passed to the constructor is not stored, so the stop request carries
 * no row information.
 */
package app.list.adapter;

import android.view.View;

import com.selviro.ai.data.ChatListItem;

public final class ChatPlayClickListener2 implements View.OnClickListener {
    public final int variant;
    public final ChatListAdapter adapter;

    public ChatPlayClickListener2(final ChatListAdapter adapter, final ChatListItem item, final int variant) {
        this.variant = variant;
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        switch (variant) {
            case 0: {
                final ChatActionListener player = this.adapter.player;
                if (player != null) {
                    player.onStop();
                }
                return;
            }
            default: {
                final ChatActionListener player2 = this.adapter.player;
                if (player2 != null) {
                    player2.onStop();
                }
                return;
            }
        }
    }
}
