/*
 * Holds a RecordPartBinding for one RecyclerView row, with the binding's root as the row's
 * itemView.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RecordPartBinding;

public final class ChatMessageHolder extends RecyclerView.ViewHolder {
    public final RecordPartBinding binding;

    public ChatMessageHolder(RecordPartBinding recordPartBinding) {
        super(recordPartBinding.root);
        this.binding = recordPartBinding;
    }
}
