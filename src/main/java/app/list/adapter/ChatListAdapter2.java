/*
 * Shows a chat list in which each row holds source text, translated text and a play control. Items
 * with role B use the ChatItemBBinding layout, and all others use the ChatPlayItemBinding layout.
 * onCreateViewHolder picks the layout by view type, and onBindViewHolder fills either layout in
 * the same way. The play button and the playing animation swap visibility with the item's playing
 * flag, and both forward clicks with code 21 for the bound item.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ChatItemBBinding;
import app.ui.binding.ChatPlayItemBinding;

import com.selviro.ai.data.ChatListItem;

/**
 * 对话列表 Adapter
 */
public final class ChatListAdapter2 extends ListAdapter<ChatListItem, RecyclerView.ViewHolder> {

    public ChatListAdapter2() {
        // Callers pass no diff callback; this adapter always uses ItemDiffCallback(2).
        super(new ItemDiffCallback(2));
    }

    @Override
    public final int getItemViewType(int position) {
        // Role B gives view type 2, and every other role gives 1. A null role makes the switch
        // throw NullPointerException.
        return switch (getItem(position).getRole()) {
            case B -> 2;
            default -> 1;
        };
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The role icon is hidden only here, at creation. A recycled holder keeps that state,
        // and bind never shows it again.
        if (viewType == 2) {
            ChatItemBBinding binding = ChatItemBBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent
            );
            binding.roleIcon.setVisibility(View.GONE);
            return new ChatItemBBindingHolder(binding);
        } else {
            ChatPlayItemBinding binding = ChatPlayItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent
            );
            binding.roleIcon.setVisibility(View.GONE);
            return new ChatListItemHolder(binding);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        ChatListItem item = getItem(position);

        // The view type and the holder class both follow from getItemViewType, so the cast in each
        // branch matches.
        if (viewType == 2) {
            ChatItemBBindingHolder h = (ChatItemBBindingHolder) holder;
            ChatItemBBinding binding = h.binding;
            TextView tvSrc = binding.sourceText;
            TextView tvTrans = binding.transText;
            View tvPlayed = binding.playingAnimation;
            ImageView play = binding.playButton;
            tvSrc.setText(item.getSrc());
            tvTrans.setText(item.getTrans());
            // Exactly one of the animation and the play button is visible. INVISIBLE rather than
            // GONE keeps each view's space, so the row layout stays the same whether playback is
            // on or off.
            tvPlayed.setVisibility(item.isPlaying() ? View.VISIBLE : View.INVISIBLE);
            play.setVisibility(item.isPlaying() ? View.INVISIBLE : View.VISIBLE);
            // Both views get new listeners on every bind, so a recycled row acts on its current
            // item.
            play.setOnClickListener(new app.ui.listener.ViewClickAction(this, item, 21));
            tvPlayed.setOnClickListener(new app.ui.listener.ViewClickAction(this, item, 21));
        } else {
            ChatListItemHolder h = (ChatListItemHolder) holder;
            ChatPlayItemBinding binding = h.binding;
            TextView tvSrc = binding.sourceText;
            TextView tvTrans = binding.transText;
            View tvPlayed = binding.playingAnimation;
            ImageView play = binding.playButton;
            tvSrc.setText(item.getSrc());
            tvTrans.setText(item.getTrans());
            tvPlayed.setVisibility(item.isPlaying() ? View.VISIBLE : View.INVISIBLE);
            play.setVisibility(item.isPlaying() ? View.INVISIBLE : View.VISIBLE);
            play.setOnClickListener(new app.ui.listener.ViewClickAction(this, item, 21));
            tvPlayed.setOnClickListener(new app.ui.listener.ViewClickAction(this, item, 21));
        }
    }

}
