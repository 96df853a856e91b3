/*
 * Wraps a ChatPlayItemBinding, passes its root to RecyclerView as the item view, and keeps the
 * binding for later binds.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ChatPlayItemBinding;

public final class ChatItemAltHolder extends RecyclerView.ViewHolder {

    public final ChatPlayItemBinding binding;

    public ChatItemAltHolder(ChatPlayItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

}
