/*
 * Wraps an AiChatItemBinding as a RecyclerView holder, with the binding's root view serving as
 * itemView.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AiChatItemBinding;

public final class AiChatItemHolder extends RecyclerView.ViewHolder {
    public final AiChatItemBinding binding;

    public AiChatItemHolder(AiChatItemBinding aiChatItemBinding) {
        super(aiChatItemBinding.root);
        this.binding = aiChatItemBinding;
    }
}
