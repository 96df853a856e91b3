/*
 * Row holder that keeps an ItemBindingI and gives its root view to RecyclerView as the item view.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemBindingI;

public final class ItemBindingIHolder extends RecyclerView.ViewHolder {
    public final ItemBindingI binding;

    public ItemBindingIHolder(ItemBindingI binding) {
        super(binding.root);
        this.binding = binding;
    }
}
