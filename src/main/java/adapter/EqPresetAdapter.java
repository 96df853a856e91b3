package adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.control.db.bean.EqualizerValue;
import com.telrizo.control.db.util.EqualizerValueDBmanager;

import java.util.List;

/**
 * The EQ presets of the app's EQUALIZER_VALUE table (Custom at 4) as a grid of names; the preset
 * in use is highlighted and a tap on another one goes to the listener.
 */
public class EqPresetAdapter extends RecyclerView.Adapter<EqPresetAdapter.Holder> {
    public interface OnPresetItemListener {
        void onSelectionChanged(int newIndex, String presetName);
    }

    public final OnPresetItemListener listener;
    public final List<EqualizerValue> presets = new EqualizerValueDBmanager().loadAll();
    public int selectedIndex;
    public String version;

    public EqPresetAdapter(OnPresetItemListener listener, int selectedIndex) {
        this.listener = listener;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (48 * parent.getResources().getDisplayMetrics().density));
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(presets.get(position).getName());
        view.setSelected(position == selectedIndex);
        view.setTextColor(position == selectedIndex ? Color.WHITE : Color.GRAY);
        view.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (index == selectedIndex) return;
            selectedIndex = index;
            notifyDataSetChanged();
            listener.onSelectionChanged(index, presets.get(index).getName());
        });
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView view) {
            super(view);
        }
    }
}
