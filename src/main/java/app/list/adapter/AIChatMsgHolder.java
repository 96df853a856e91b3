/*
 * Keeps the TitleBinding of one AI chat row. Its root is the item view, and the adapter fills its
 * label.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TitleBinding;

/**
 * Ai 对话列表 Holder
 */
public final class AIChatMsgHolder extends RecyclerView.ViewHolder {

    public final TitleBinding binding;

    public AIChatMsgHolder(TitleBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

}
