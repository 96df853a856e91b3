/*
 * Displays the image-understanding chat as a ListAdapter. getItemViewType maps each item to one of
 * three holders, onCreateViewHolder builds the matching binding, and onBindViewHolder fills it and
 * attaches ImageUnderstandingClickListener for play presses and taps. Submitted lists are diffed
 * through ItemDiffCallback. After each list change whose size differs from the previous one,
 * onCurrentListChanged rebuilds sidIndexMap.
 */
package chat;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selviro.ai.R;
import com.selviro.ai.data.AIChatImageUnderstandingListItem;
import com.selviro.ai.ui.AIImageHolder;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import app.list.adapter.AIChatMessageHolder;
import app.list.adapter.ChatItemHHolder;
import app.list.adapter.HistoryHolder;
import app.list.adapter.ImageUnderstandingClickListener;
import app.list.adapter.ItemDiffCallback;
import app.ui.binding.AIChatBinding;
import app.ui.binding.AiChatItemBinding;
import app.ui.binding.AiImageItemBinding;

/**
 * The conversation of the image-understanding screen: the user's pictures (role 0, type 1) and
 * questions (role 0), and the AI's answers (role 1) with a play button. sidIndexMap finds an
 * item's position by sid; it is rebuilt whenever the number of items changes.
 */
public final class ChatListAdapter extends ListAdapter<AIChatImageUnderstandingListItem, RecyclerView.ViewHolder> {
    public AIImageHolder owner;
    /**
     * Maps each sid to its adapter position. If two items share a sid, the later position wins
     * because put overwrites the earlier one.
     */
    public final HashMap<String, Integer> sidIndexMap = new HashMap<>();

    public ChatListAdapter() {
        // Kind 19 matches items by sid and rebinds when the text or playing state changes.
        super(new ItemDiffCallback(19));
    }

    @Override
    public int getItemViewType(int position) {
        AIChatImageUnderstandingListItem item = getItem(position);
        // Role is checked before type: any role 1 item gives 2 whatever its type. A role 0 item of
        // type 1 gives 1, and any other gives 0.
        return item.getRole() == 1 ? 2 : item.getType() == 1 ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_ai_chat_b, parent, false);
            // The answer bubble's play button, playing animation and text are looked up by id in
            // the inflated layout.
            return new HistoryHolder(new AIChatBinding((ConstraintLayout) view, view.findViewById(R.id.iv_play),
                    (LottieAnimationView) view.findViewById(R.id.iv_playing), view.findViewById(R.id.tv_src)));
        }
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_ai_chat_image_b, parent, false);
            return new ChatItemHHolder(new AiImageItemBinding((ConstraintLayout) view,
                    (ImageView) view.findViewById(R.id.iv_src), (TextView) view.findViewById(R.id.tv_src)));
        }
        // View type 0, the user's text question, uses a binding that inflates its own layout.
        return new AIChatMessageHolder(AiChatItemBinding.inflate(inflater, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AIChatImageUnderstandingListItem item = getItem(position);
        if (holder instanceof HistoryHolder) {
            AIChatBinding binding = ((HistoryHolder) holder).binding;
            binding.src.setText(item.getMsg());
            // The animation and the play button are shown one at a time.
            binding.playing.setVisibility(item.isPlaying() ? View.VISIBLE : View.INVISIBLE);
            binding.play.setVisibility(item.isPlaying() ? View.INVISIBLE : View.VISIBLE);
            // Listener index 0 is the play action. A new listener is made on every bind and
            // captures the current item, so a recycled holder acts on the item it now shows.
            binding.play.setOnClickListener(new ImageUnderstandingClickListener(this, item, 0));
        } else if (holder instanceof ChatItemHHolder) {
            AiImageItemBinding binding = ((ChatItemHHolder) holder).binding;
            // A null or empty path counts as no image, so the bubble falls back to the message
            // text.
            boolean hasImage = item.getFilePath() != null && !item.getFilePath().isEmpty();
            binding.textView.setVisibility(hasImage ? View.GONE : View.VISIBLE);
            binding.imageView.setVisibility(hasImage ? View.VISIBLE : View.GONE);
            if (hasImage) binding.imageView.setImageURI(Uri.fromFile(new File(item.getFilePath())));
            else binding.textView.setText(item.getMsg());
            // Listener index 1 handles a tap anywhere on the picture or text bubble.
            binding.root.setOnClickListener(new ImageUnderstandingClickListener(this, item, 1));
        } else {
            ((AIChatMessageHolder) holder).binding.sourceText.setText(item.getMsg());
        }
    }

    @Override
    public void onCurrentListChanged(@NonNull List<AIChatImageUnderstandingListItem> previous,
                                     @NonNull List<AIChatImageUnderstandingListItem> current) {
        // Only a size change rebuilds the map. A same-length update, such as an answer's text or
        // playing state changing in place, keeps the previous positions.
        if (previous.size() == current.size()) return;
        // Cleared first so that sids which left the list no longer map to old positions.
        sidIndexMap.clear();
        for (int i = 0; i < current.size(); i++) {
            sidIndexMap.put(current.get(i).getSid(), i);
        }
    }
}
