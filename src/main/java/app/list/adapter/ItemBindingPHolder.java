/*
 * Row holder that keeps an ItemBindingP and gives its root view to RecyclerView as the item view.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemBindingP;

public final class ItemBindingPHolder extends RecyclerView.ViewHolder {
    public final ItemBindingP binding;

    public ItemBindingPHolder(ItemBindingP binding) {
        super(binding.root);
        this.binding = binding;
    }
}
