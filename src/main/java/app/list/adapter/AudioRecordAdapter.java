/*
 * Shows AudioRecordListItem entries with a title, a formatted duration and the date each record
 * was added. Taps and long presses on a row are forwarded together with that row's item. The
 * caller supplies the diff rules. Rows are inflated from one layout whose three text views must
 * all be present.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.R;
import com.selviro.ai.data.AudioRecordListItem;
import com.selviro.ai.ui.RecordListRef;

import app.ui.binding.AudioRecordBinding;

import app.util.DateFormatUtil;

import ui.listener.ActionClickListener;

import viewutil.ViewFinder;

public final class AudioRecordAdapter extends ListAdapter {
    public RecordListRef owner;

    /**
     * Any ItemCallback may be passed here. Its identity and content rules decide which rows are
     * moved, inserted or rebound when a new list is submitted.
     */
    public AudioRecordAdapter(DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatVoiceHolder chatVoiceHolder = (ChatVoiceHolder) holder;
        AudioRecordListItem item = (AudioRecordListItem) getItem(position);
        AudioRecordBinding binding = chatVoiceHolder.binding;
        binding.title.setText(item.getTitle());
        binding.duration.setText(DateFormatUtil.formatTime(item.getDuration()));
        // The add time is shown as a year-month-day date only, with no time of day.
        binding.time.setText(DateFormatUtil.formatDate(item.getAddTime(), "yyyy-MM-dd"));
        View view = binding.root;
        // A tap sends action code 10, and a long press goes through a separate listener with code
        // 2. Both listeners are rebuilt on each bind so they refer to the item the row now shows.
        view.setOnClickListener(new ActionClickListener(this, 10, item));
        view.setOnLongClickListener(new CallTransLongClickListener(this, item, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ai_item_audio_record, viewGroup, false);
        // id follows the lookup in progress, so the exception reports the first text view that is
        // absent.
        int id = R.id.tv_duration;
        TextView textView = (TextView) ViewFinder.findView(view, id);
        if (textView != null) {
            id = R.id.tv_time;
            TextView textView2 = (TextView) ViewFinder.findView(view, id);
            if (textView2 != null) {
                id = R.id.tv_title;
                TextView textView3 = (TextView) ViewFinder.findView(view, id);
                if (textView3 != null) {
                    return new ChatVoiceHolder(new AudioRecordBinding((ConstraintLayout) view, textView, textView2, textView3));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
