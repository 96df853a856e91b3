package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.EqBand;

import java.util.List;

/**
 * The PEQ bands as a row of centre frequencies; the band at selectedPosition is highlighted and a
 * tap on another band goes to listener.
 */
public class FrequencyAdapter extends RecyclerView.Adapter<FrequencyAdapter.Holder> {
    public interface BandSelectListener {
        void onBandSelected(int position);
    }

    public final Context context;
    public final List<EqBand> bands;
    public int selectedPosition;
    public BandSelectListener listener;

    public FrequencyAdapter(Context context, List<EqBand> bands) {
        this.context = context;
        this.bands = bands;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(String.valueOf(bands.get(position).frequency));
        view.setSelected(position == selectedPosition);
        view.setTextColor(position == selectedPosition ? Color.WHITE : Color.GRAY);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onBandSelected(holder.getAdapterPosition());
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return bands.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView view) {
            super(view);
        }
    }
}
