/*
 * Keeps a DualTextBinding with a RecyclerView row, whose itemView is the binding's root view.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DualTextBinding;

public final class DualTextHolder extends RecyclerView.ViewHolder {
    public final DualTextBinding binding;

    public DualTextHolder(DualTextBinding dualTextBinding) {
        super(dualTextBinding.root);
        this.binding = dualTextBinding;
    }
}
