/*
 * Wraps a LinearLabelBinding for one RecyclerView row so the row's views are reached through
 * binding when data is bound.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LinearLabelBinding;

/**
 * Keeps the binding; its root becomes itemView.
 */
public final class LinearLabelHolder extends RecyclerView.ViewHolder {
    public final LinearLabelBinding binding;

    public LinearLabelHolder(LinearLabelBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
