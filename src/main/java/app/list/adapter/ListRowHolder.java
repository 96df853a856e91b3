/*
 * Keeps a ListRowBinding with a RecyclerView row, whose itemView is the binding's root.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import binding.ListRowBinding;

public final class ListRowHolder extends RecyclerView.ViewHolder {
    public final ListRowBinding binding;

    public ListRowHolder(ListRowBinding listRowBinding) {
        super(listRowBinding.root);
        this.binding = listRowBinding;
    }
}
