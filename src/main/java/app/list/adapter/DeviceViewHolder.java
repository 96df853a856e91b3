/*
 * Holds a DeviceItemBinding for a device row; the binding's root becomes itemView, and
 * MultiTypeAdapter binds through the binding field.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DeviceItemBinding;

public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public final DeviceItemBinding binding;

    public DeviceViewHolder(DeviceItemBinding deviceItemBinding) {
        super(deviceItemBinding.root);
        this.binding = deviceItemBinding;
    }
}
