/*
 * Wraps an AiImageItemBinding, passes its root to RecyclerView as the item view, and keeps the
 * binding.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AiImageItemBinding;

public final class ChatItemHHolder extends RecyclerView.ViewHolder {

    public final AiImageItemBinding binding;

    public ChatItemHHolder(AiImageItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

}
