/*
 * Keeps a SubtitleBinding with a RecyclerView row, whose itemView is the binding's root view.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SubtitleBinding;

public final class SubtitleHolder extends RecyclerView.ViewHolder {
    public final SubtitleBinding binding;

    public SubtitleHolder(SubtitleBinding subtitleBinding) {
        super(subtitleBinding.root);
        this.binding = subtitleBinding;
    }
}
