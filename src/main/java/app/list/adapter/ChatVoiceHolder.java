/*
 * Wraps an AudioRecordBinding, passes its root to RecyclerView as the item view, and keeps the
 * binding.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AudioRecordBinding;

public final class ChatVoiceHolder extends RecyclerView.ViewHolder {

    public final AudioRecordBinding binding;

    public ChatVoiceHolder(AudioRecordBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

}
