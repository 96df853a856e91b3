/*
 * Keeps the binding of one call translation record row. Its root is the item view, and the adapter
 * fills its three text views.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CallTransRecordBinding;

/**
 * 通话记录 Holder
 */
public final class CallTransRecordHolder extends RecyclerView.ViewHolder {

    public final CallTransRecordBinding binding;

    public CallTransRecordHolder(CallTransRecordBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

}
