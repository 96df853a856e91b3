/*
 * Holds an AiChatItemBinding for a RecyclerView row, using the binding's root as the holder's
 * itemView.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AiChatItemBinding;

public final class AIChatMessageHolder extends RecyclerView.ViewHolder {
    public final AiChatItemBinding binding;

    public AIChatMessageHolder(AiChatItemBinding aiChatItemBinding) {
        super(aiChatItemBinding.root);
        this.binding = aiChatItemBinding;
    }
}
