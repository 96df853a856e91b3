/*
 * Keeps one chat row's ChatPlayItemBinding so binding can reach its text views and play controls.
 * Its root is the item view.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ChatPlayItemBinding;

/**
 * 对话列表 Holder
 */
public final class ChatListItemHolder extends RecyclerView.ViewHolder {

    public final ChatPlayItemBinding binding;

    public ChatListItemHolder(ChatPlayItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

}
