/*
 * RecyclerView adapter listing Bluetooth devices, each row showing the device name, a connected or
 * not-connected status text, colors chosen by the connected flag and a device image picked from
 * the name. The list starts empty and is replaced wholesale through setItemList, which redraws
 * every row. Each bound row gets a click listener built with this adapter and its position;
 * callers register their own OnItemClickListener, which receives the clicked view and position.
 */
package com.telrizo.control.bluetooth.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.app.device.model.BluetoothDeviceInfo;
import common.app.control.bluetooth.adapter.ItemClickListener;

import com.telrizo.control.R;
import com.telrizo.control.bluetooth.ui.BluetoothAdapterActivity;

import java.util.ArrayList;
import java.util.List;

public class BluetoothRecycleAdapter extends RecyclerView.Adapter<BluetoothRecycleAdapter.VH> {
    /**
     * The tag uses BluetoothAdapterActivity's simple name, not this class's name.
     */
    public static final String TAG = BluetoothAdapterActivity.class.getSimpleName();

    public List<BluetoothDeviceInfo> itemList;
    public Context mContext;
    public OnItemClickListener onItemClickListener;

    /**
     * Matches the whole name ignoring case; "FiiO Q5s" and "FiiO Q5" are distinct full-name
     * matches, so their order does not matter. The final branch accepts "FiiO EH3 NC" in any case
     * but "FiiO EH3" only in exact case. An unmatched name leaves the image background unchanged.
     */
    private void setImageByName(VH holder, String name) {
        if (name.equalsIgnoreCase("FiiO BTR3")) {
            holder.imageView.setBackgroundResource(R.mipmap.ic_control_btr3);
        } else if (name.equalsIgnoreCase("FiiO BTR5")) {
            holder.imageView.setBackgroundResource(R.mipmap.ic_control_btr5);
        } else if (name.equalsIgnoreCase("FiiO Q5s")) {
            holder.imageView.setBackgroundResource(R.mipmap.ic_control_q5s);
        } else if (name.equalsIgnoreCase("FiiO Q5")) {
            holder.imageView.setBackgroundResource(R.mipmap.ic_control_q5);
        } else if (name.equalsIgnoreCase("FiiO EH3 NC") || "FiiO EH3".equals(name)) {
            holder.imageView.setBackgroundResource(R.mipmap.ic_control_eh3);
        }
    }

    public BluetoothRecycleAdapter(Context mContext) {
        this.mContext = mContext;
        // Starting with an empty list makes getItemCount 0 until setItemList is called.
        itemList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setItemList(List<BluetoothDeviceInfo> itemList) {
        // The caller's list is stored by reference, not copied.
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.title.setText(this.itemList.get(position).name);
        // The connected flag picks both the status string here and the colors on the next two
        // lines, one color resource for connected rows and another for disconnected ones.
        holder.status.setText(this.itemList.get(position).connected ? mContext.getString(R.string.text_connected_session) : mContext.getString(R.string.text_activity_not_con_title));
        holder.title.setTextColor(itemList.get(position).connected ? ContextCompat.getColor(mContext,2131099698):ContextCompat.getColor(mContext,R.color.greyish_brown));
        holder.status.setTextColor(this.itemList.get(position).connected ? ContextCompat.getColor(mContext,2131099698):ContextCompat.getColor(mContext,R.color.fiio_btn_default_normal));

        setImageByName(holder,itemList.get(position).name);

        // A new listener is made on every bind and holds the position at bind time.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false resolves layout params against the
        // RecyclerView while leaving it to add the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bluetooth_adapter_recycleview_item_layout, parent, false);
        VH holder = new VH(view);
        return holder;
    }

    public interface OnItemClickListener{
        void onClick(View view,int pos);
    }

    /**
     * Holds the three row views, looked up once per created holder so binding avoids repeated
     * findViewById calls.
     */
    public static class VH extends RecyclerView.ViewHolder{
        public final TextView title;
        public final TextView status;
        public final ImageView imageView;

        public VH(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.device_name);
            this.status = itemView.findViewById(R.id.connetc_device);
            this.imageView = itemView.findViewById(R.id.image_device);
        }

    }
}
