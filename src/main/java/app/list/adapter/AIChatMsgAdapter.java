/*
 * Shows AI chat messages as one-text rows in a RecyclerView. getItemViewType splits items into two
 * view types by role. onCreateViewHolder inflates the same row layout for both types and colors
 * the message text by type, while onBindViewHolder only sets the text. The color is fixed at
 * creation, and RecyclerView reuses a holder only for rows of the same view type, so every row
 * keeps the right color after recycling.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.selviro.ai.R;
import com.selviro.ai.data.AIChatListItem;

import viewutil.ViewFinder;

import app.ui.binding.TitleBinding;

/**
 * Ai 对话列表 Adapter
 */
public final class AIChatMsgAdapter extends ListAdapter<AIChatListItem, RecyclerView.ViewHolder> {

    /**
     * The diff callback decides which items are the same and unchanged when a new list is
     * submitted, so only changed rows are bound again.
     */
    public AIChatMsgAdapter(@NonNull DiffUtil.ItemCallback<AIChatListItem> diffCallback) {
        super(diffCallback);
    }

    @Override
    public final int getItemViewType(int position) {
        AIChatListItem item = getItem(position);
        // Role 1 gives view type 2. Any other role value, for example 0, gives view type 1.
        if (item.getRole() != 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_chat_msg, parent, false);
            int id = R.id.tv_msg;
            TextView tvMsg = (TextView) ViewFinder.findChildViewById(itemView, id);
            // A null lookup means the layout has no tv_msg view, so no holder can be built.
            // Creation fails with an exception that names the missing ID.
            if (tvMsg == null) {
                String resourceName = itemView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            TitleBinding binding = new TitleBinding((ConstraintLayout) itemView, tvMsg);
            // Type 2 rows get the primary color once, here. Binding never resets it, so it
            // survives recycling within this view type.
            tvMsg.setTextColor(parent.getContext().getColor(R.color.ai_primary_color));
            return new AIChatMsgHolder(binding);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_chat_msg, parent, false);
            int id = R.id.tv_msg;
            TextView tvMsg = (TextView) ViewFinder.findChildViewById(itemView, id);
            if (tvMsg == null) {
                String resourceName = itemView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            TitleBinding binding = new TitleBinding((ConstraintLayout) itemView, tvMsg);
            // Type 1 rows get the plain text color. This is the only difference from the type 2
            // branch.
            tvMsg.setTextColor(parent.getContext().getColor(R.color.ai_text_color));
            return new AIChatMsgHolder(binding);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type is read again only to pick a branch. Both branches cast to
        // AIChatMsgHolder, so any holder this adapter created fits either one.
        int viewType = getItemViewType(position);
        AIChatListItem item = getItem(position);
        TitleBinding binding;
        if (viewType == 2) {
            AIChatMsgHolder h = (AIChatMsgHolder) holder;
            binding = h.binding;
        } else {
            AIChatMsgHolder h = (AIChatMsgHolder) holder;
            binding = h.binding;
        }
        TextView tvMsg = binding.label;
        tvMsg.setText(item.getMsg());
    }

}
