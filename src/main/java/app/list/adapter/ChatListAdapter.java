/*
 * Shows a chat transcript of source text and translation, with a play control on each row. Items
 * whose role is B use one layout and all other roles use the other; both are bound the same way
 * and show either the play button or the playing animation depending on isPlaying. Clicks on the
 * play button go to ChatItemClickListener and clicks on the animation go to
 * ChatPlayClickListener2. Both receive this adapter so they can reach the public player field at
 * click time.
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

public final class ChatListAdapter extends ListAdapter<ChatListItem, RecyclerView.ViewHolder> {
    /**
     * Receives stop requests from the playing animation; while it is null, those clicks are
     * ignored.
     */
    public ChatActionListener player;

    public ChatListAdapter() {
        // Diffing is fixed in the constructor, so callers cannot supply their own
        // AsyncDifferConfig.
        super(new ItemDiffCallback(5));
    }

    @Override
    public int getItemViewType(final int n) {
        final ChatListItem list = this.getItem(n);
        int n2;
        // Role B maps to view type 2 and every other role maps to 1; onCreateViewHolder and
        // onBindViewHolder branch on these same two values.
        switch (list.getRole()) {
            default: {
                n2 = 1;
                break;
            }
            case B: {
                n2 = 2;
                break;
            }
        }
        return n2;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int n) {
        final int itemViewType = this.getItemViewType(n);
        final ChatListItem list = this.getItem(n);
        if (itemViewType == 2) {
            // The cast relies on onCreateViewHolder having built a ChatItemBHolder for type 2.
            final ChatItemBBinding binding = ((ChatItemBHolder)viewHolder).binding;
            final TextView srcText = binding.sourceText;
            final ImageView playButton = binding.playButton;
            srcText.setText(list.getSrc());
            binding.transText.setText(list.getTrans());
            final View stopView = binding.playingAnimation;
            int visibility;
            // The animation and the play button always get opposite visibility: while playing, the
            // animation shows and the button hides, and otherwise the reverse. INVISIBLE rather
            // than GONE keeps both views' space, so the row does not shift when playback toggles.
            if (list.isPlaying()) {
                visibility = View.VISIBLE;
            }
            else {
                visibility = View.INVISIBLE;
            }
            stopView.setVisibility(visibility);
            int visibility2;
            if (list.isPlaying()) {
                visibility2 = View.INVISIBLE;
            }
            else {
                visibility2 = View.VISIBLE;
            }
            playButton.setVisibility(visibility2);
            // Variant 0 marks the type-2 row; the other branch passes 1 to the same two listener
            // classes.
            playButton.setOnClickListener(new ChatItemClickListener(this, list, 0));
            stopView.setOnClickListener(new ChatPlayClickListener2(this, list, 0));
        }
        else {
            // Every type other than 2 arrives here and is cast to ChatListItemHolder, which
            // matches the fallback branch of onCreateViewHolder.
            final ChatPlayItemBinding binding2 = ((ChatListItemHolder)viewHolder).binding;
            final TextView srcText2 = binding2.sourceText;
            final ImageView playButton2 = binding2.playButton;
            srcText2.setText(list.getSrc());
            binding2.transText.setText(list.getTrans());
            final View stopView2 = binding2.playingAnimation;
            int visibility3;
            if (list.isPlaying()) {
                visibility3 = View.VISIBLE;
            }
            else {
                visibility3 = View.INVISIBLE;
            }
            stopView2.setVisibility(visibility3);
            int visibility4;
            if (list.isPlaying()) {
                visibility4 = View.INVISIBLE;
            }
            else {
                visibility4 = View.VISIBLE;
            }
            playButton2.setVisibility(visibility4);
            playButton2.setOnClickListener(new ChatItemClickListener(this, list, 1));
            stopView2.setOnClickListener(new ChatPlayClickListener2(this, list, 1));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int n) {
        // Type 2 gets the ChatItemBBinding layout; any other value falls through to
        // ChatPlayItemBinding.
        if (n == 2) {
            return new ChatItemBHolder(ChatItemBBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
        }
        return new ChatListItemHolder(ChatPlayItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
    }
}
