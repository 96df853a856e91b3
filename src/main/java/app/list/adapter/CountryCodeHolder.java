/*
 * Wraps a CountryCodeBinding for one RecyclerView row so the row's views are reached through
 * binding when data is bound.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CountryCodeBinding;

/**
 * Keeps the binding; its root becomes itemView.
 */
public final class CountryCodeHolder extends RecyclerView.ViewHolder {
    public final CountryCodeBinding binding;

    public CountryCodeHolder(CountryCodeBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
