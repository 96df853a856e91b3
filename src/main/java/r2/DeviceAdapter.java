/*
 * Binds each DeviceInfo of the given list to a card, reading the list directly, so it shows
 * whatever the caller has put there. Delete mode lives in the adapter's own fields (deleteMode,
 * checkVisibility, selectedCount), while each device's pick is kept in its selected flag. Taps and
 * long presses change that state, refresh the affected cards and then tell the listener, which can
 * be null.
 */
package r2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;

import java.util.List;

import q3.DeviceInfo;

/**
 * Home's device cards: name and connection state of each saved device. A tap connects (or, in
 * delete mode, picks) the device; a long press enters delete mode.
 */
public final class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.Holder> {
    public interface Listener {
        void onDeviceClick(DeviceInfo info);

        void setDeleteMode(boolean deleteMode);

        void updateSelectionUi();
    }

    public final Context context;
    public final List<DeviceInfo> items;
    public Listener listener;
    public boolean deleteMode;
    /**
     * Number of picks made since delete mode began; the long press resets it to 0.
     */
    public int selectedCount;
    /** Visibility of the pick boxes (View.VISIBLE in delete mode, else INVISIBLE). */
    public int checkVisibility = View.INVISIBLE;

    public DeviceAdapter(Context context, List<DeviceInfo> items) {
        this.context = context;
        this.items = items;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView state;
        final CheckBox check;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_device_name);
            state = view.findViewById(R.id.tv_device_state);
            check = view.findViewById(R.id.cb_device_select);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_home_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DeviceInfo info = items.get(position);
        holder.name.setText(info.name);
        holder.state.setText(info.connected ? R.string.home_device_connected : R.string.home_device_disconnected);
        holder.check.setVisibility(checkVisibility);
        holder.check.setChecked(info.selected);
        // The box ignores touches, so a tap reaches the card's listener, which toggles the pick.
        holder.check.setClickable(false);
        holder.itemView.setOnClickListener(v -> {
            if (deleteMode) {
                info.selected = !info.selected;
                // With two devices picked, tapping a picked card clears its flag and leaves the
                // count at 1.
                selectedCount += info.selected ? 1 : -1;
                // The position is read at click time, because the bound position may have shifted
                // since binding.
                notifyItemChanged(holder.getAdapterPosition());
                if (listener != null) {
                    listener.updateSelectionUi();
                }
            } else if (listener != null) {
                listener.onDeviceClick(info);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (deleteMode) {
                // Returning false leaves the long press unconsumed while already in delete mode.
                return false;
            }
            deleteMode = true;
            checkVisibility = View.VISIBLE;
            selectedCount = 0;
            // Every card is rebound, because every pick box changes visibility.
            notifyDataSetChanged();
            if (listener != null) {
                listener.setDeleteMode(true);
                listener.updateSelectionUi();
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
