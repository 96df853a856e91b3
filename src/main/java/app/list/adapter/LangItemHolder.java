/*
 * Wraps a LangItemBinding for one RecyclerView row so the row's views are reached through binding
 * when data is bound.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LangItemBinding;

/**
 * Keeps the binding; its root becomes itemView.
 */
public final class LangItemHolder extends RecyclerView.ViewHolder {
    public final LangItemBinding binding;

    public LangItemHolder(LangItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
