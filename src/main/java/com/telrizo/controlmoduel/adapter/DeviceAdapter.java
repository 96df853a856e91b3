/*
 * Shows a fixed list of device entries, each an image and a name taken from two parallel arrays at
 * the same position. A row tap calls the listener with the index given at construction and the
 * row's current adapter position.
 */
package com.telrizo.controlmoduel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {
    private final String[] devicesName;
    private final int[] devicesImages;
    private Context mContext;
    private static final String TAG = "DeviceAdapter";
    private OnDeviceClickListener onDeviceClickListener;
    /**
     * Set by the constructor and sent unchanged with every click; the adapter itself never changes
     * it.
     */
    private int index = -1;

    public DeviceAdapter(Context context, String[] devicesName, int[] devicesImages, int index) {
        this.mContext = context;
        this.devicesName = devicesName;
        this.devicesImages = devicesImages;
        this.index = index;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_device_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // devicesImages must be at least as long as devicesName, since the row count comes from
        // the names.
        viewHolder.imageView.setImageResource(devicesImages[i]);
        viewHolder.title.setText(devicesName[i]);
        // The background view is hidden on every bind, so no row shows it.
        viewHolder.view_background.setVisibility(View.GONE);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDeviceClickListener != null) {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // stays correct after rows move. During a layout update it can be NO_POSITION
                    // (-1).
                    onDeviceClickListener.onDeviceClick(index, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return devicesName.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView title;
        View view_background;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_bt_adapter);
            title = view.findViewById(R.id.tv_device_name);
            view_background = view.findViewById(R.id.v_1);
        }
    }

    public void setOnDeviceClickListener(OnDeviceClickListener onDeviceClickListener) {
        this.onDeviceClickListener = onDeviceClickListener;
    }

    public interface OnDeviceClickListener {
        void onDeviceClick(int index, int position);
    }
}
