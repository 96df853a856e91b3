/*
 * Shows scanned devices in a RecyclerView, one row per DeviceItem, with its name, a text colour
 * for its connected state, and an icon chosen by its device type. Row taps go to an optional
 * OnScanItemClickListener, which gets the clicked view and the row position. The adapter keeps the
 * caller's list object rather than a copy, so the caller must notify the adapter after changing
 * that list.
 */
package com.telrizo.controlmoduel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bean.DeviceItem;

import java.util.List;

public class ScanDeviceAdapter extends RecyclerView.Adapter<ScanDeviceAdapter.ViewHolder> {
    private static final String TAG = ScanDeviceAdapter.class.getSimpleName();
    /**
     * Backing list passed in by the caller; every bind and getItemCount read it directly.
     */
    private List<DeviceItem<?>> itemList;
    private Context mContext;
    private OnScanItemClickListener onScanItemClickListener;

    public ScanDeviceAdapter(Context mContext, List<DeviceItem<?>> itemList) {
        this.mContext = mContext;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tab_device_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The click listener below captures this position, so a tap reports the row's position as
        // it was at bind time.
        int position = viewHolder.getAdapterPosition();
        String name = itemList.get(position).getDeviceName();
        // Strips the prefix for display only: "LE-Foo" shows as "Foo". A null name is passed to
        // setText unchanged.
        if (null != name && name.startsWith("LE-"))
            name = name.substring(3);
        viewHolder.title.setText(name);
        // Connected devices get color_f65050 and all others get wifi_text; the colour is set on
        // every bind because recycled rows keep their old colour.
        viewHolder.title.setTextColor(ContextCompat.getColor(mContext, itemList.get(position).isConnected() ? R.color.color_f65050 : R.color.wifi_text));
        setImageByName(viewHolder, itemList.get(position));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, taps are ignored.
                if (null != onScanItemClickListener){
                    onScanItemClickListener.onScanClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setOnScanItemClickListener(OnScanItemClickListener onScanItemClickListener){
        this.onScanItemClickListener = onScanItemClickListener;
    }

    /**
     * Caches the name label and icon so binding does not look them up again for each row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_device_name);
            imageView = itemView.findViewById(R.id.iv_bt_adapter);
        }
    }

    /**
     * Maps the item's numeric device type to an icon. Several types share one drawable, for
     * example 1 and 5 both show img_adapter_btr3. Any type not listed, such as 8, falls to
     * icon_unknown.
     */
    private void setImageByName(ViewHolder holder, DeviceItem<?> item) {
        int deviceType = item.getDeviceType();
        Log.i(TAG, "setImageByName: BluetoothItem deviceType " + item.getDeviceType());
        switch (deviceType) {
            case 0:
                holder.imageView.setImageResource(R.drawable.img_adapter_q5);
                break;
            case 1:
            case 5:
                holder.imageView.setImageResource(R.drawable.img_adapter_btr3);
                break;
            case 7:
            case 13:
                holder.imageView.setImageResource(R.drawable.icon_list_utws3);
                break;
            case 4:
            case 14:
                holder.imageView.setImageResource(R.drawable.img_adapter_btr5);
                break;
            case 9:
            case 17:
                holder.imageView.setImageResource(R.drawable.icon_bta30);
                break;
            case 2:
            case 11:
                holder.imageView.setImageResource(R.drawable.img_adapter_q5s);
                break;
            case 101:
                holder.imageView.setImageResource(R.drawable.img_ka3_list);
                break;
            case 10:
                holder.imageView.setImageResource(R.drawable.icon_list_lcbt1);
                break;
            case 3:
                holder.imageView.setImageResource(R.drawable.img_adapter_eh3);
                break;
            case 16:
                holder.imageView.setImageResource(R.drawable.icon_m17);
                break;
            case 6:
                holder.imageView.setImageResource(R.drawable.icon_list_bt2);
                break;
            case 12:
            case 15:
                holder.imageView.setImageResource(R.drawable.img_k9pro_connect);
                break;
            default:
                holder.imageView.setImageResource(R.drawable.icon_unknown);
                break;
        }
    }

    /**
     * Set through setOnScanItemClickListener; only one listener is held, and a later call replaces
     * it.
     */
    public interface OnScanItemClickListener{
        void onScanClick(View view, int position);
    }
}
