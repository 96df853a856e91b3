/*
 * Row holder that keeps the device authorization binding and gives its root view to RecyclerView
 * as the item view.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AuthDeviceItemBinding;

public final class AuthDeviceViewHolder extends RecyclerView.ViewHolder {
    /**
     * 绑定
     */
    public final AuthDeviceItemBinding binding;

    public AuthDeviceViewHolder(AuthDeviceItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
