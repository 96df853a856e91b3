/*
 * Lists RecordPartListItem entries, each with a formatted time, its text, and an optional speaker
 * icon chosen by the item's role. One row can be highlighted through selectedPosition, which sets
 * the text colour when that row is bound. Diffing uses ItemDiffCallback's default branch, which
 * matches parts by id with a null-safe check and reports every matched part as changed on each
 * submission.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.R;
import com.selviro.ai.data.RecordPartListItem;

import app.bridge3.ActionDispatcher;

import app.ui.binding.RecordPartBinding;

import app.util.DateFormatUtil;

import ui.listener.ActionClickListener;

import app.bluetooth2.Strings;
import viewutil.ViewFinder;

public final class RecordPartAdapter extends ListAdapter {
    public ActionDispatcher listener;
    // Position of the highlighted part, -1 when none
    public int selectedPosition = -1;

    public RecordPartAdapter() {
        // Kind 21 has no case of its own in ItemDiffCallback, so it reaches the default branch for
        // RecordPartListItem.
        super(new ItemDiffCallback(21));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        RecordPartListItem item = (RecordPartListItem) getItem(position);
        RecordPartBinding recordPartBinding = ((ChatMessageHolder) holder).binding;
        recordPartBinding.time.setText(DateFormatUtil.formatTime(item.getTime()));
        int role = item.getRole();
        // Roles above zero get an icon. A role of zero or below hides it.
        if (role > 0) {
            // The drawable is looked up at run time, in the app's own package, by a name built
            // from the role.
            int resId = view.getContext().getResources().getIdentifier(Strings.indexedName(role, "ai_ic_speaker_"), "drawable", view.getContext().getPackageName());
            // getIdentifier returns 0 when no drawable has that name. In that case the role falls
            // back to the generic speaker icon rather than setting resource id 0.
            if (resId == 0) {
                resId = R.drawable.ai_ic_speaker;
            }
            recordPartBinding.speaker.setImageResource(resId);
            recordPartBinding.speaker.setVisibility(View.VISIBLE);
        } else {
            // The icon takes no space.
            recordPartBinding.speaker.setVisibility(View.GONE);
        }
        TextView textView = recordPartBinding.text;
        TextView textView2 = recordPartBinding.text;
        textView.setText(item.getData());
        // The highlight is decided only at bind time. After selectedPosition changes, the old and
        // new positions must be rebound before their colours update.
        if (position == this.selectedPosition) {
            textView2.setTextColor(view.getContext().getColor(R.color.ai_primary_color));
        } else {
            textView2.setTextColor(view.getContext().getColor(R.color.ai_hint_text_color));
        }
        // A click sends the part along with action code 3.
        recordPartBinding.root.setOnClickListener(new ActionClickListener(this, 3, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ai_item_record_part, viewGroup, false);
        // Lookups run in the order iv_speaker, tv_src, tv_time. The first one that is missing
        // leaves its id for the exception message.
        int id = R.id.iv_speaker;
        ImageView imageView = (ImageView) ViewFinder.findView(view, id);
        if (imageView != null) {
            id = R.id.tv_src;
            TextView textView = (TextView) ViewFinder.findView(view, id);
            if (textView != null) {
                id = R.id.tv_time;
                TextView textView2 = (TextView) ViewFinder.findView(view, id);
                if (textView2 != null) {
                    return new ChatMessageHolder(new RecordPartBinding((LinearLayout) view, imageView, textView, textView2));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
