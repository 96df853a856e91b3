/*
 * Holds a CardRecordItemBinding for one RecyclerView row; the binding's root is given to the base
 * holder as itemView.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CardRecordItemBinding;

public final class InfoHolder extends RecyclerView.ViewHolder {
    public final CardRecordItemBinding binding;

    public InfoHolder(CardRecordItemBinding cardRecordItemBinding) {
        super(cardRecordItemBinding.root);
        this.binding = cardRecordItemBinding;
    }
}
