package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageUnderstandingBinding;

/**
 * Keeps the binding; its root becomes itemView.
 */
public final class ImageUnderstandingHolder extends RecyclerView.ViewHolder {

    public final ImageUnderstandingBinding binding;

    public ImageUnderstandingHolder(ImageUnderstandingBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

}
