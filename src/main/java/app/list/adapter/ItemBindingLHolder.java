/*
 * Row holder that keeps an ItemBindingL and gives its root view to RecyclerView as the item view.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemBindingL;

public final class ItemBindingLHolder extends RecyclerView.ViewHolder {
    public final ItemBindingL binding;

    public ItemBindingLHolder(ItemBindingL binding) {
        super(binding.root);
        this.binding = binding;
    }
}
