/*
 * Keeps a ChatItemBBinding with a RecyclerView row, whose itemView is the binding's root view.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ChatItemBBinding;

public final class ChatItemBHolder extends RecyclerView.ViewHolder {
    public final ChatItemBBinding binding;

    public ChatItemBHolder(ChatItemBBinding chatItemBBinding) {
        super(chatItemBBinding.root);
        this.binding = chatItemBBinding;
    }
}
