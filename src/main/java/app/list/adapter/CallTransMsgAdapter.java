/*
 * Lists the lines of a call translation as one-text rows and labels each line by the side that
 * spoke. Every row uses the same layout, so onCreateViewHolder only inflates it and checks for the
 * text view. onBindViewHolder builds the label text from the item's role.
 */
package app.list.adapter;

import android.content.Context;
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
import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ChatListItem;

import viewutil.ViewFinder;

import app.util.TextUtils2;

import app.ui.binding.SubtitleBinding;

/**
 * 通话翻译对话记录列表 Adapter
 */
public final class CallTransMsgAdapter extends ListAdapter<ChatListItem, RecyclerView.ViewHolder> {

    public CallTransMsgAdapter(@NonNull DiffUtil.ItemCallback<ChatListItem> diffCallback) {
        super(diffCallback);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves all rows, so viewType is not read.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_tarns_msg_float, parent, false);
        int id = R.id.tv_msg;
        TextView tvMsg = (TextView) ViewFinder.findChildViewById(itemView, id);
        // A missing tv_msg view cannot be worked around. The exception names the absent ID.
        if (tvMsg == null) {
            String resourceName = itemView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        SubtitleBinding binding = new SubtitleBinding((ConstraintLayout) itemView, tvMsg);
        return new SubtitleHolder(binding);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatListItem item = getItem(position);
        SubtitleHolder h = (SubtitleHolder) holder;
        SubtitleBinding binding = h.binding;
        View itemView = binding.root;
        TextView tvMsg = binding.label;

        final Context context = itemView.getContext();
        // Role A shows the item's source text after the our-side label, and every other role shows
        // the translated text after the other-side label. For example, a role A item with source
        // "hi" shows the our-side string, then ": hi".
        if (item.getRole() == Role.A) {
            String src = item.getSrc();
            // Blank text clears the label, so a recycled row does not keep its earlier text.
            if (!TextUtils2.isBlank(src)) {
                tvMsg.setText(context.getString(R.string.ysai_our_side) + ": " + src);
            } else {
                tvMsg.setText("");
            }
        } else {
            String trans = item.getTrans();
            if (!TextUtils2.isBlank(trans)) {
                tvMsg.setText(context.getString(R.string.ysai_other_side) + ": " + trans);
            } else {
                tvMsg.setText("");
            }
        }
    }

}
