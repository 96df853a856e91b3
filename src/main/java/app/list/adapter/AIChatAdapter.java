/*
 * Shows a chat list of AIChatListItem messages in two row styles picked by each item's role. Role
 * 1 rows use a layout with play controls, and every other role gets a plain text row. Diffing uses
 * ItemDiffCallback kind 16, which matches items by sid and rebinds a row when its message text or
 * playing flag changes. When a newly committed list has a different size from the previous one,
 * sidPositions is rebuilt so each sid maps to its row position in the current list.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selviro.ai.R;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.ui.AIChatActionHandler;

import app.ui.binding.AIChatBinding;
import app.ui.binding.AiChatItemBinding;

import ui.listener.ActionClickListener;

import app.log.Logger2;

import viewutil.ViewFinder;

import java.util.HashMap;
import java.util.List;

public final class AIChatAdapter extends ListAdapter {
    public AIChatActionHandler chatHost;
    // Position of each message keyed by its sid
    public final HashMap sidPositions = new HashMap();

    public AIChatAdapter() {
        // Kind 16 compares AIChatListItem objects. Two items are the same when getSid() is equal,
        // and their contents are the same when the message text (compared null-safely) and
        // isPlaying() both match.
        super(new ItemDiffCallback(16));
    }

    @Override
    public final int getItemViewType(int position) {
        // Role 1 maps to view type 2 and every other role maps to 1. onCreateViewHolder and
        // onBindViewHolder branch on these same two values, so all three methods must stay in
        // step. For example, an item with role 3 gets type 1 and the plain text row.
        return ((AIChatListItem) getItem(position)).getRole() != 1 ? 1 : 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        AIChatListItem aiChatListItem = (AIChatListItem) getItem(position);
        if (itemViewType == 2) {
            // Type 2 rows were created as HistoryHolder, so this cast holds only while
            // getItemViewType and onCreateViewHolder agree on the type numbers.
            AIChatBinding binding = ((HistoryHolder) holder).binding;
            TextView textView = binding.src;
            ImageView imageView = binding.play;
            textView.setText(aiChatListItem.getMsg());
            View view = binding.playing;
            // The playing animation and the play icon are toggled in opposite directions, so
            // exactly one of them is visible for any isPlaying() value.
            view.setVisibility(aiChatListItem.isPlaying() ? View.VISIBLE : View.INVISIBLE);
            imageView.setVisibility(!aiChatListItem.isPlaying() ? View.VISIBLE : View.INVISIBLE);
            // Listeners are rebuilt on every bind so they carry the item now shown at this
            // position. The play icon and the animation pass the same item with different action
            // codes, 4 and 20.
            imageView.setOnClickListener(new ActionClickListener(this, 4, aiChatListItem));
            view.setOnClickListener(new app.ui.listener.ViewClickAction(this, aiChatListItem, 20));
            return;
        }
        ((AIChatMessageHolder) holder).binding.sourceText.setText(aiChatListItem.getMsg());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_chat_b, parent, false);
            // Each required child is looked up in turn, and id is updated before each lookup so
            // the exception below names the view that is missing. fl_play, iv_role and
            // linearLayout are only checked for presence and are not kept in the binding.
            int id = R.id.fl_play;
            if ((FrameLayout) ViewFinder.findView(view, id) != null) {
                id = R.id.iv_play;
                ImageView imageView = (ImageView) ViewFinder.findView(view, id);
                if (imageView != null) {
                    id = R.id.iv_playing;
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findView(view, id);
                    if (lottieAnimationView != null) {
                        id = R.id.iv_role;
                        if ((ImageView) ViewFinder.findView(view, id) != null) {
                            id = R.id.linearLayout;
                            if ((LinearLayout) ViewFinder.findView(view, id) != null) {
                                id = R.id.tv_src;
                                TextView textView = (TextView) ViewFinder.findView(view, id);
                                if (textView != null) {
                                    AIChatBinding AIChatBinding = new AIChatBinding((ConstraintLayout) view, imageView, lottieAnimationView, textView);
                                    return new HistoryHolder(AIChatBinding);
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null. For example, a layout without iv_playing
            // leaves id at R.id.iv_playing, and the message names that resource.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // View type 1, used for any role other than 1, is built through the binding's inflate
        // helper rather than the manual lookups above.
        AiChatItemBinding aiChatBinding = AiChatItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        return new AIChatMessageHolder(aiChatBinding);
    }

    @Override
    public final void onCurrentListChanged(List list, List list2) {
        // ListAdapter calls this after each new list is committed. A null list counts as size 0.
        int i = 0;
        int size = list == null ? 0 : list.size();
        int size2 = list2 == null ? 0 : list2.size();
        Logger2.log("cow", "onCurrentListChanged ----->previousSize:" + size + "currentSize:" + size2);
        // The map is rebuilt only when the item count differs between the previous and current
        // list. An update that keeps the same count leaves the existing entries as they are.
        if (size != size2) {
            this.sidPositions.clear();
            if (list2 != null && !list2.isEmpty()) {
                while (i < list2.size()) {
                    // If two items share a sid, the later index overwrites the earlier one in the
                    // map.
                    this.sidPositions.put(((AIChatListItem) list2.get(i)).getSid(), i);
                    i++;
                }
            }
        }
    }
}
