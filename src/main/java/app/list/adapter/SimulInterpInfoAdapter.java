/*
 * Lists SimulInterpInfoListItem entries as rows that show each item's end time, formatted through
 * DateFormatUtil with the pattern yyyy-MM-dd HH:mm:ss. A click on a row goes to an
 * ActionClickListener built with this adapter, code 8 and the item. The row binding is assembled
 * by hand from ai_item_simul_interp_info and wrapped in a LinearLabelHolder, which
 * onBindViewHolder casts back.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.R;
import com.selviro.ai.data.SimulInterpInfoListItem;

import viewutil.ViewFinder;

import app.util.DateFormatUtil;

import app.bridge3.ActionDispatcher;

import app.ui.binding.LinearLabelBinding;

import ui.listener.ActionClickListener;

public final class SimulInterpInfoAdapter extends ListAdapter<SimulInterpInfoListItem, RecyclerView.ViewHolder> {
    public ActionDispatcher listener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        SimulInterpInfoListItem item = getItem(i);
        LinearLabelBinding binding = ((LinearLabelHolder) vh).binding;
        binding.label.setText(DateFormatUtil.format(item.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
        ActionClickListener listener = new ActionClickListener(this, 8, item);
        // A new listener is built on each bind, so a recycled row always clicks through to the
        // item it currently shows.
        binding.root.setOnClickListener(listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ai_item_simul_interp_info, viewGroup, false);
        int id = R.id.tv_time;
        TextView tvTime = ViewFinder.findView(inflate, id);

        // If tv_time is absent, the row cannot be built, and the exception names that id's
        // resource.
        if (tvTime != null) {
            LinearLabelBinding binding = new LinearLabelBinding((LinearLayout) inflate, tvTime);
            return new LinearLabelHolder(binding);
        }

        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public SimulInterpInfoAdapter(AsyncDifferConfig<SimulInterpInfoListItem> config) {
        super(config);
    }
}
