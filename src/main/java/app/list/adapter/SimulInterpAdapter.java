/*
 * Shows SimulInterpListItem entries as rows with a formatted duration, the source text and its
 * translation. Diffing uses ItemDiffCallback kind 9, which matches entries by id and never treats
 * contents as equal. As a result, every matched row is rebound whenever a new list is submitted. A
 * click on a row passes this adapter, the item and action code 23 to a click action object.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.R;
import com.selviro.ai.data.SimulInterpListItem;

import app.ui.binding.SimulInterpBinding;

import app.util.DateFormatUtil;

import viewutil.ViewFinder;

public final class SimulInterpAdapter extends ListAdapter {
    public SimulInterpAdapter() {
        super(new ItemDiffCallback(9));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SimulInterpListItem simulInterpListItem = (SimulInterpListItem) getItem(i);
        SimulInterpBinding binding = ((SimulInterpHolder) holder).binding;
        // The time label shows the entry's duration, run through the shared time formatter.
        binding.time.setText(DateFormatUtil.formatTime(simulInterpListItem.getDuration()));
        binding.src.setText(simulInterpListItem.getSrc());
        binding.trans.setText(simulInterpListItem.getTran());
        // The listener is set on every bind so a click carries the item now shown in the row.
        binding.root.setOnClickListener(new app.ui.listener.ViewClickAction(this, simulInterpListItem, 23));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ai_item_simul_interp, viewGroup, false);
        // Children are required in the order tv_src, tv_time, tv_trans. The first one missing is
        // named in the exception below.
        int id = R.id.tv_src;
        TextView textView = (TextView) ViewFinder.findView(inflate, id);
        if (textView != null) {
            id = R.id.tv_time;
            TextView textView2 = (TextView) ViewFinder.findView(inflate, id);
            if (textView2 != null) {
                id = R.id.tv_trans;
                TextView textView3 = (TextView) ViewFinder.findView(inflate, id);
                if (textView3 != null) {
                    return new SimulInterpHolder(new SimulInterpBinding((LinearLayout) inflate, textView, textView2, textView3));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
