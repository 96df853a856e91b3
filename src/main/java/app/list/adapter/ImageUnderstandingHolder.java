/*
 * Wraps a LanguageItemBinding, passes its root to RecyclerView as the item view, and keeps the
 * binding for later binds.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LanguageItemBinding;

public final class ImageUnderstandingHolder extends RecyclerView.ViewHolder {

    public final LanguageItemBinding binding;

    public ImageUnderstandingHolder(LanguageItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

}
