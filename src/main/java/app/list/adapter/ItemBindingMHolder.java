/*
 * Row holder that keeps an ItemBindingM and gives its root view to RecyclerView as the item view.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemBindingM;

public final class ItemBindingMHolder extends RecyclerView.ViewHolder {
    public final ItemBindingM binding;

    public ItemBindingMHolder(ItemBindingM binding) {
        super(binding.root);
        this.binding = binding;
    }
}
