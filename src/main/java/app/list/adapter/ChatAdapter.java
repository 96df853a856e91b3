/*
 * Shows chat entries in a RecyclerView, choosing one of two row layouts from each item's role and
 * wiring play and stop controls on every row. getItemViewType turns the role into a number,
 * onCreateViewHolder builds the holder for that number, and onBindViewHolder casts back to the
 * same holder class, so the three must stay in step. The public listener is read only when a
 * control is clicked, so it can be set after binding; while it is null, both controls do nothing.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.R;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.ui.VoiceTranslationHolder;

import app.ui.binding.ChatItemBBinding;
import app.ui.binding.ChatPlayItemBinding;

public final class ChatAdapter extends ListAdapter<ChatListItem, RecyclerView.ViewHolder> {
    /**
     * Null until assigned; ChatPlayClickListener and ChatCopyClickListener both check it at click
     * time.
     */
    public VoiceTranslationHolder listener;

    @Override
    public final int getItemViewType(int i) {
        ChatListItem item = getItem(i);
        // Role B gets view type 2; every other role gets 1.
        switch (item.getRole()) {
            case B: return 2;
            default: return 1;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        int viewType = getItemViewType(i);
        ChatListItem item = getItem(i);

        // Both branches fill their binding the same way; they differ only in binding class and in
        // the mode (0 here, 1 below) handed to the click listeners.
        if (viewType == 2) {
            ChatItemBBinding binding = ((ChatItemBHolder) vh).binding;
            binding.roleIcon.setImageResource(R.drawable.image_ai_anime);
            binding.sourceText.setText(item.getSrc());
            binding.transText.setText(item.getTrans());
            View stopButton = binding.playingAnimation;
            // Exactly one of stop and play shows,
            // and the hidden one keeps its layout space.
            stopButton.setVisibility(item.isPlaying() ? View.VISIBLE : View.INVISIBLE);
            ImageView playButton = binding.playButton;
            playButton.setVisibility(item.isPlaying() ? View.INVISIBLE : View.VISIBLE);
            // The play control queues a VoiceTranslationTask for this item, and the stop control
            // posts null to the shared TTS state.
            playButton.setOnClickListener(new ChatPlayClickListener(this, item, 0));
            stopButton.setOnClickListener(new ChatCopyClickListener(this, item, 0));
        } else {
            ChatPlayItemBinding binding = ((ChatItemAltHolder) vh).binding;
            binding.roleIcon.setImageResource(R.drawable.image_ai_anime);
            binding.sourceText.setText(item.getSrc());
            binding.transText.setText(item.getTrans());
            View stopButton = binding.playingAnimation;
            stopButton.setVisibility(item.isPlaying() ? View.VISIBLE : View.INVISIBLE);
            ImageView playButton = binding.playButton;
            playButton.setVisibility(item.isPlaying() ? View.INVISIBLE : View.VISIBLE);
            playButton.setOnClickListener(new ChatPlayClickListener(this, item, 1));
            stopButton.setOnClickListener(new ChatCopyClickListener(this, item, 1));
        }
      }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
       // Any type other than 2 gets the alternate layout, matching the default branch of
       // getItemViewType.
       if (i == 2) {
           ChatItemBBinding binding = ChatItemBBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
          return new ChatItemBHolder(binding);
       }
       ChatPlayItemBinding binding = ChatPlayItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
       return new ChatItemAltHolder(binding);
    }

    public ChatAdapter(AsyncDifferConfig<ChatListItem> config) {
        super(config);
    }
}
