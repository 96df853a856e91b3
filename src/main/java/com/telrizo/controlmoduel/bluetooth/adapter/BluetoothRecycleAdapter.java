/*
 * Binds a list of DeviceItem entries to rows of the tab_bt_item layout, showing each device's
 * name, its connection status and an icon chosen from its numeric device type. The whole list is
 * swapped through setItemList, which triggers a full rebind. onBindViewHolder then fills the
 * holder's three views and attaches a click handler that reports the row position to the optional
 * OnItemClickListener. Connected rows share one highlight colour for title and status, while
 * disconnected rows use a separate colour for each.
 */
package com.telrizo.controlmoduel.bluetooth.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bean.DeviceItem;

import java.util.ArrayList;
import java.util.List;

public class BluetoothRecycleAdapter extends RecyclerView.Adapter<BluetoothRecycleAdapter.VH>{
    private static final String TAG = "BluetoothAdapterActivity";

    /**
     * Starts empty and is replaced, not copied, by setItemList, so the adapter reads the caller's
     * list directly; it must stay non-null because getItemCount reads its size.
     */
    private List<DeviceItem<?>> itemList;
    private Context mContext;
    /**
     * May stay null, in which case row clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public BluetoothRecycleAdapter(Context context) {
        mContext = context;
        itemList = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Looks up the title, status and icon views once per inflated row, so binding does not search
     * the view tree again.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final TextView title, status;
        public final ImageView imageView;

        public VH(View view) {
            super(view);
            title = view.findViewById(R.id.tv_bt_title);
            status = view.findViewById(R.id.tv_bt_status);
            imageView = view.findViewById(R.id.iv_bt_adapter);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_bt_item, parent, false);
        VH viewHolder = new VH(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // The row is indexed by the holder's current adapter position rather than the position
        // argument, and the click handler below captures this same value.
        int pos = holder.getAdapterPosition();
        // 设置设备名
        String deviceName = itemList.get(pos).getDeviceName();
        // Strips a leading "LE-" prefix, so "LE-ABC" shows as "ABC"; a null name is passed to
        // setText unchanged.
        if(deviceName!=null && deviceName.startsWith("LE-")){
            deviceName =  deviceName.substring("LE-".length(),deviceName.length());
        }
        holder.title.setText(deviceName);
        // 设置状态
        holder.status.setText(itemList.get(pos).isConnected() ? mContext.getString(R.string.bt_connected) : mContext.getString(R.string.bt_disconnected));
        // 设置字体颜色
        holder.title.setTextColor(ContextCompat.getColor(mContext, itemList.get(pos).isConnected() ? R.color.color_f65050 : R.color.wifi_text));
        holder.status.setTextColor(ContextCompat.getColor(mContext, itemList.get(pos).isConnected() ? R.color.color_f65050 : R.color.color_b1b1b1));
        // 设置图片
        setImageByName(holder, itemList.get(pos));
        // A new listener is attached on every bind, so the position it reports is the one seen at
        // the row's latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Replaces the list reference and asks for a full rebind, since no finer change is known;
     * passing null would make getItemCount fail.
     */
    public void setItemList(List<DeviceItem<?>> itemList) {
        this.itemList = itemList;
        Log.i(TAG, "setItemList: " + this.itemList);
        notifyDataSetChanged();
    }

    /**
     * Sets the icon as the view's background according to the device type. Types 1 and 5, 4 and
     * 14, 12 and 15, and 7 and 13 share icons. Types -1, 8 and any unlisted type fall back to the
     * unknown icon.
     */
    private void setImageByName(VH holder, DeviceItem<?> deviceItem) {
        int deviceType = deviceItem.getDeviceType();
        Log.i(TAG, "setImageByName: BluetoothItem deviceType " +deviceItem.getDeviceType() );
        switch (deviceType){
            case -1:
                holder.imageView.setBackgroundResource(R.drawable.icon_unknown);
                break;
            case 0:
                holder.imageView.setBackgroundResource(R.drawable.img_adapter_q5);
                break;
            case 1:
            case 5:
                holder.imageView.setBackgroundResource(R.drawable.img_adapter_btr3);
                break;
            case 2:
                holder.imageView.setBackgroundResource(R.drawable.img_adapter_q5s);
                // Overrides the name set in onBindViewHolder for this type; type 11 below does the
                // same with another fixed name.
                holder.title.setText("FiiO Q5s");
                break;
            case 3:
                holder.imageView.setBackgroundResource(R.drawable.img_adapter_eh3);
                break;
            case 4:
            case 14:
                holder.imageView.setBackgroundResource(R.drawable.img_adapter_btr5);
                break;
            case 101:
                holder.imageView.setBackgroundResource(R.drawable.img_ka3_list);
                break;
            case 8:
                holder.imageView.setBackgroundResource(R.drawable.icon_unknown);
                break;
            case 6:
                holder.imageView.setBackgroundResource(R.drawable.icon_list_bt2);
                break;
            case 11:
                holder.imageView.setBackgroundResource(R.drawable.img_adapter_q5s);
                holder.title.setText("FiiO Q5s-TC");
                break;
            case 9:
                holder.imageView.setBackgroundResource(R.drawable.icon_bta30);
                break;
            case 10:
                holder.imageView.setBackgroundResource(R.drawable.icon_link_lcbt1);
                break;
            case 15:
            case 12:
                holder.imageView.setBackgroundResource(R.drawable.img_k9pro_connect);
                break;
            case 16:
                holder.imageView.setBackgroundResource(R.drawable.icon_m17);
                break;
            case 17:
                holder.imageView.setBackgroundResource(R.drawable.icon_bta30_pro);
                break;
            case 7:
            case 13:
                holder.imageView.setBackgroundResource(R.drawable.icon_list_utws3);
                break;
            default:
                holder.imageView.setBackgroundResource(R.drawable.icon_unknown);
                break;
        }
    }

    /**
     * Receives the clicked row view and the position captured when that row was last bound.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

}
