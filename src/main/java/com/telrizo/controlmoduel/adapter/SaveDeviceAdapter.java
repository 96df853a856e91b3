/*
 * Lists saved devices with name, connection status and image, in two modes. In normal mode a tap
 * passes the row to the listener. A long press switches to delete mode, where check boxes appear
 * on every row and taps toggle each device's checked flag. checkedDeviceSize counts checked rows
 * as they change and is reported through onItemCheck. setAllChecked and exitDelete change all rows
 * at once.
 */
package com.telrizo.controlmoduel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.database.entity.Device;

import java.util.List;

public class SaveDeviceAdapter extends RecyclerView.Adapter<SaveDeviceAdapter.ViewHolder> {
    private List<Device> itemList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Updated step by step by taps, long presses and setAllChecked rather than recounted from the
     * list. The next long press from normal mode restarts it.
     */
    private int checkedDeviceSize = 0;
    /**
     * One visibility shared by all rows: View.VISIBLE in delete mode and View.INVISIBLE otherwise,
     * applied on each bind.
     */
    private int showCheckBox = View.INVISIBLE;
    private boolean isOnDelete = false;
    private static final String TAG = SaveDeviceAdapter.class.getSimpleName();

    /**
     * The list is held by reference, and checked flags are written straight onto its Device
     * objects.
     */
    public SaveDeviceAdapter(Context context, List<Device> strings) {
        this.itemList = strings;
        this.mContext = context;
    }

    @NonNull
    @Override
    public SaveDeviceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_bt_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The device is looked up by the holder's adapter position, while status and colors below
        // use i; both normally point to the same row.
        final Device device = itemList.get(viewHolder.getAdapterPosition());
        String deviceName = device.getName();
        // A leading "LE-" is stripped for display, so "LE-Demo" shows as "Demo". A null name is
        // passed through unchanged.
        if (deviceName != null && deviceName.startsWith("LE-")) {
            deviceName = deviceName.substring(3);
        }
        viewHolder.checkBox.setVisibility(showCheckBox);
        viewHolder.checkBox.setChecked(device.isChecked());
        // The box only shows the device's flag. Toggling goes through the row click, so the box
        // must not take clicks itself.
        viewHolder.checkBox.setClickable(false);
        viewHolder.title.setText(deviceName);
        this.setImageByDevice(viewHolder, device);
        // Connected devices draw both status and name in the highlight color; others use the
        // normal text color.
        viewHolder.status.setText(itemList.get(i).isConnected() ? mContext.getString(R.string.bt_connected) : mContext.getString(R.string.bt_disconnected));
        viewHolder.status.setTextColor(ContextCompat.getColor(mContext, itemList.get(i).isConnected() ? R.color.color_f65050 : R.color.wifi_text));
        viewHolder.title.setTextColor(ContextCompat.getColor(mContext, itemList.get(i).isConnected() ? R.color.color_f65050 : R.color.wifi_text));
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Entering delete mode restarts the count at 0 and then counts the pressed row,
                // giving 1. In delete mode the count is kept and the pressed row counted once.
                if (!isOnDelete) {
                    checkedDeviceSize = 0;
                } else if (device.isChecked()) {
                    checkedDeviceSize--;
                }
                isOnDelete = true;
                // The listener must be set before the first long press, since it is called here
                // without a null check.
                onItemClickListener.onItemLongClick();
                showCheckBox = View.VISIBLE;
                device.setChecked(true);
                checkedDeviceSize++;
                onItemClickListener.onItemCheck();
                // A full refresh is needed because showCheckBox changed for every row, not only
                // the pressed one.
                notifyDataSetChanged();
                return true;
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击普通模式是弹出设备列表
                //删除模式是直接勾选
                if (isOnDelete) {
                    // The box is flipped directly on the tapped view instead of rebinding. The
                    // device flag is flipped to match, so later binds agree.
                    CheckBox checkBox = view.findViewById(R.id.cb_checked);
                    checkBox.setChecked(!checkBox.isChecked());
                    device.setChecked(!device.isChecked());
                    // The counter follows the new flag: checking adds one, and unchecking takes
                    // one away.
                    if (device.isChecked()) {
                        checkedDeviceSize++;
                    } else {
                        checkedDeviceSize--;
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemCheck();
                    }
                } else {
                    //不是删除模式单击链接设备
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, viewHolder.getAdapterPosition());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView status;
        TextView title;
        CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_bt_adapter);
            title = view.findViewById(R.id.tv_bt_title);
            checkBox = view.findViewById(R.id.cb_checked);
            status = view.findViewById(R.id.tv_bt_status);
        }
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemLongClick();

        void onItemCheck();

        void onItemClick(View view, int position);
    }

    //全选
    public void setAllChecked(boolean isChecked) {
        // Select all sets the count to the list size, so 4 saved devices give 4; clearing sets it
        // to 0. Like the long press, this calls the listener without a null check.
        for (Device device : itemList) {
            device.setChecked(isChecked);
        }
        if (isChecked) {
            checkedDeviceSize = itemList.size();
        } else {
            checkedDeviceSize = 0;
        }
        onItemClickListener.onItemCheck();
        notifyDataSetChanged();
    }

    //退出删除模式
    public void exitDelete() {
        // The checked flags are cleared below, but checkedDeviceSize is not reset here.
        isOnDelete = false;
        //取消所有勾选状态
        for (Device device : itemList) {
            device.setChecked(false);
        }
        showCheckBox = View.INVISIBLE;
        notifyDataSetChanged();
    }

    public boolean getIsOnDelete() {
        return isOnDelete;
    }

    public int getCheckedDeviceSize() {
        return checkedDeviceSize;
    }

    /**
     * 根据设备类型设置显示的图片
     */
    private void setImageByDevice(ViewHolder viewHolder, Device device) {
        // Several device types share one image; for example, types 1 and 5 both use the same
        // picture. Any type not listed gets the unknown icon.
        int deviceType = device.getDeviceType();
        Log.i(TAG, "setImageByName: BluetoothItem deviceType " + deviceType);

        switch (deviceType) {
            case 0:
                viewHolder.imageView.setImageResource(R.drawable.img_adapter_q5);
                break;
            case 1:
            case 5:
                viewHolder.imageView.setImageResource(R.drawable.img_adapter_btr3);
                break;
            case 2:
            case 11:
                viewHolder.imageView.setImageResource(R.drawable.img_adapter_q5s);
                break;
            case 3:
                viewHolder.imageView.setImageResource(R.drawable.img_adapter_eh3);
                break;
            case 4:
            case 14:
                viewHolder.imageView.setImageResource(R.drawable.img_adapter_btr5);
                break;
            case 6:
                viewHolder.imageView.setImageResource(R.drawable.icon_list_bt2);
                break;
            case 7:
            case 13:
                viewHolder.imageView.setImageResource(R.drawable.icon_list_utws3);
                break;
            case 9:
            case 17:
                viewHolder.imageView.setImageResource(R.drawable.icon_bta30);
                break;
            case 10:
                viewHolder.imageView.setImageResource(R.drawable.icon_link_lcbt1);
                break;
            case 12:
            case 15:
                viewHolder.imageView.setImageResource(R.drawable.img_k9pro_connect);
                break;
            case 16:
                viewHolder.imageView.setImageResource(R.drawable.img_list_m17);
                break;
            case 101:
                viewHolder.imageView.setImageResource(R.drawable.img_ka3_list);
                break;
            default:
                /*这里可以内置一个未知的图标*/
                viewHolder.imageView.setImageResource(R.drawable.icon_unknown);
                break;
        }
    }

}
