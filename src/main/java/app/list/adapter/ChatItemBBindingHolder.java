/*
 * Row holder that keeps a ChatItemBBinding and gives its root view to RecyclerView as the item
 * view.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ChatItemBBinding;

public final class ChatItemBBindingHolder extends RecyclerView.ViewHolder {
    public final ChatItemBBinding binding;

    public ChatItemBBindingHolder(ChatItemBBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
