/*
 * Wraps a SimulInterpBinding for one RecyclerView row so the row's views are reached through
 * binding when data is bound.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SimulInterpBinding;

/**
 * Keeps the binding; its root becomes itemView.
 */
public final class SimulInterpHolder extends RecyclerView.ViewHolder {
    public final SimulInterpBinding binding;

    public SimulInterpHolder(SimulInterpBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
