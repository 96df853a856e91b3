/*
 * Wraps a DualTextBinding, passes its root to RecyclerView as the item view, and keeps the
 * binding.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DualTextBinding;

public final class ChatItemZHolder extends RecyclerView.ViewHolder {

    public final DualTextBinding binding;

    public ChatItemZHolder(DualTextBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

}
