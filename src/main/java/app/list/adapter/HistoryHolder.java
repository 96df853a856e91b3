/*
 * Holds an AIChatBinding for one RecyclerView row, passing the binding's root to the base holder
 * as itemView.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AIChatBinding;

public final class HistoryHolder extends RecyclerView.ViewHolder {
    public final AIChatBinding binding;

    public HistoryHolder(AIChatBinding aIChatBinding) {
        super(aIChatBinding.root);
        this.binding = aIChatBinding;
    }
}
