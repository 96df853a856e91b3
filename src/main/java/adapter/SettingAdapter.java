package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;

/**
 * The rows of a settings list: one title a row, in the order given. A tap on a row reports its
 * position to whichever listener field the screen set (they are the same role under the names
 * the screens use).
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.SettingViewHolder> {
    private final String[] items;
    public OnItemClickListener onItemClickListener, itemClickListener, listener;

    public SettingAdapter(String[] items) {
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /** A listener that names its callback onItemSelected. */
    public interface OnItemSelectedListener extends OnItemClickListener {
        void onItemSelected(int position);

        @Override
        default void onItemClick(int position) {
            onItemSelected(position);
        }
    }

    @NonNull
    @Override
    public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SettingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_utws_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SettingViewHolder holder, int position) {
        holder.titleText.setText(items[position]);
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            for (OnItemClickListener l : new OnItemClickListener[]{onItemClickListener, itemClickListener, listener}) {
                if (l != null && p != RecyclerView.NO_POSITION) l.onItemClick(p);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.length : 0;
    }

    public static final class SettingViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;

        public SettingViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_setting_title);
        }
    }
}
