/*
 * Lists saved call translation records, each showing a title, a duration and a date.
 * onCreateViewHolder builds a binding from three text views. onBindViewHolder fills those views
 * and attaches a click listener and a long-press listener for the bound item. The long-press
 * listener reads the owner field to reach the record list screen, and while owner is null, long
 * presses do nothing.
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
import com.selviro.ai.data.CallTransInfoListItem;
import com.selviro.ai.ui.CallTransInfoListHolder;

import viewutil.ViewFinder;

import app.util.DateFormatUtil;

import app.ui.binding.CallTransRecordBinding;

import ui.listener.ActionClickListener;

/**
 * 通话翻译记录列表 Adapter
 */
public final class CallTransRecordAdapter extends ListAdapter<CallTransInfoListItem, RecyclerView.ViewHolder> {

    public CallTransRecordAdapter(@NonNull DiffUtil.ItemCallback<CallTransInfoListItem> diffCallback) {
        super(diffCallback);
    }

    /**
     * Null until other code assigns it. CallTransLongClickListener returns false while it is null.
     */
    public CallTransInfoListHolder owner;

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_call_trans_record, parent, false);

        // id always holds the ID looked up last, so when a lookup fails, the exception below names
        // that view. For example, if tv_time is missing, the message names tv_time.
        int id = R.id.tv_duration;
        TextView tvDuration = (TextView) ViewFinder.findChildViewById(itemView, id);
        if (tvDuration != null) {
            id = R.id.tv_time;
            TextView timeText = (TextView) ViewFinder.findChildViewById(itemView, id);
            if (timeText != null) {
                id = R.id.tv_title;
                TextView title = (TextView) ViewFinder.findChildViewById(itemView, id);
                if (title != null) {
                    CallTransRecordBinding binding = new CallTransRecordBinding(
                            (ConstraintLayout) itemView,
                            tvDuration,
                            timeText,
                            title
                    );
                    return new CallTransRecordHolder(binding);
                }
            }
        }
        String resourceName = itemView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final @NonNull CallTransRecordHolder h = (CallTransRecordHolder) viewHolder;
        CallTransInfoListItem item = getItem(position);
        CallTransRecordBinding binding = h.binding;
        binding.titleText.setText(item.getTitle());
        binding.durationText.setText(DateFormatUtil.formatDuration(item.getDuration()));
        // addTime is formatted with the pattern yyyy-MM-dd, so only the day is shown.
        binding.timeText.setText(DateFormatUtil.formatDate(item.getAddTime(), "yyyy-MM-dd"));
        // Both listeners are replaced on every bind, so a recycled row acts on its current item
        // and not on the one it showed before. The long-press listener uses type 0, the call
        // translation branch.
        binding.root.setOnClickListener(new ActionClickListener(this, 6, item));
        binding.root.setOnLongClickListener(new CallTransLongClickListener(this, item, 0));
    }

}
