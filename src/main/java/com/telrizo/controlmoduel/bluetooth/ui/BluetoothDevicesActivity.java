/*
 * Shows a fixed list of device models, each row pairing a name with a picture, and a back button
 * that closes the screen. onCreate sets the layout and then calls initView, which colours the
 * status bar, attaches the inner adapter to the list and wires the click handlers. The adapter
 * reads the two parallel arrays by the same row index and recycles row views through a holder kept
 * in each view's tag. A separate helper scans the attached USB devices for one whose product name
 * matches a fixed string.
 */
package com.telrizo.controlmoduel.bluetooth.ui;

import android.app.Activity;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;

import java.util.Map;
import java.util.Objects;

public class BluetoothDevicesActivity extends Activity {
    private static final String TAG = "BluetoothDevicesActivity";
    private static final boolean DEBUG = false;
    private Toolbar toolbar;
    private ImageButton ib_devices_previous;
    private ListView lv_devices;
    private RecyclerView rl_devices;
    private DataAdapter dataAdapter;
    /**
     * Row labels. Entry i pairs with drawable i in devicesImages, so both arrays must keep the
     * same order when entries are added or moved.
     */
    private String[] devicesName = {
            "FiiO BTR5",
            "FiiO BTR3",
            "FiiO Q5S / FiiO Q5s-TC",
            "FiiO Q5",
            "FiiO EH3 NC",
            "FiiO LC-BT1",
            "FiiO LC-BT2",
            "FiiO BTR3K",
            "FiiO UTWS3 / FiiO UTWS5",
            "FiiO BTA30",
            "FiiO BTA30 Pro",
            "FiiO K9 Pro",
            "FiiO KA3",
            "FiiO M17",
    };
    /**
     * Row pictures, read by the same index as devicesName. The adapter counts rows from
     * devicesName, so if this array is shorter, getView throws ArrayIndexOutOfBoundsException for
     * the last rows.
     */
    private int[] devicesImages = {
            R.drawable.img_list_btr5,
            R.drawable.img_list_btr3,
            R.drawable.img_list_q5s,
            R.drawable.img_list_q5,
            R.drawable.img_list_eh3,
            R.drawable.icon_list_lcbt1,
            R.drawable.img_list_lcbt2,
            R.drawable.img_list_btr3k,
            R.drawable.img_list_utws3,
            R.drawable.img_list_bta30,
            R.drawable.img_list_bta30pro,
            R.drawable.img_k9pro_list,
            R.drawable.img_ka3_list,
            R.drawable.img_list_m17,
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bt_devices);
        initView();
    }

    private void initView() {
        Window window = getWindow();
        // Clearing the translucent flag and asking the window to draw system bar backgrounds is
        // needed for the status bar colour below to show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.toolsbar));
        lv_devices = (ListView) findViewById(R.id.lv_devices);
        dataAdapter = new DataAdapter();
        lv_devices.setAdapter(dataAdapter);
        // The clicked position i is the row index, and the adapter shows devicesName[i] at row i,
        // so the name passed is the one the user sees.
        lv_devices.setOnItemClickListener((adapterView, view, i, l) -> enterDeviceForDebug(devicesName[i]));
        ib_devices_previous = (ImageButton) findViewById(R.id.ib_devices_previous);
        ib_devices_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private class DataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return devicesName.length;
        }

        @Override
        public Object getItem(int i) {
            return devicesName[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * A null view means no row is available for reuse, so one is inflated and a new holder is
         * stored as its tag. Otherwise the stored holder is reused and findViewById is skipped.
         * Text and image are set in both cases, because a reused row still shows the content of
         * its earlier position.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(BluetoothDevicesActivity.this).inflate(R.layout.adapter_bt_devices, viewGroup, false);
                view.setTag(viewHolder);
                viewHolder.tv_item = (TextView) view.findViewById(R.id.tv_btdevices_title);
                viewHolder.iv_item = (ImageView) view.findViewById(R.id.iv_btdevices_adapter);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.tv_item.setText(devicesName[i]);
            viewHolder.iv_item.setImageResource(devicesImages[i]);
            return view;
        }

        class ViewHolder {
            TextView tv_item;
            ImageView iv_item;
        }
    }

    private void enterDeviceForDebug(String device_name) {
        // Returns at once while DEBUG is false, so with the current constant a row click has no
        // effect.
        if (!DEBUG) {
            return;
        }
    }

    /**
     * Walks the map of attached USB devices and returns the first device whose product name equals
     * the fixed name. It returns null when none matches. Objects.equals lets a device with a null
     * product name be skipped without throwing.
     */
    private UsbDevice isKa3Attached() {
        UsbManager usbManager = (UsbManager) getSystemService(USB_SERVICE);
        Map<String, UsbDevice> devices = usbManager.getDeviceList();
        for (Map.Entry<String, UsbDevice> entry : devices.entrySet()) {
            UsbDevice device = entry.getValue();
            if (Objects.equals(device.getProductName(), "FiiO KA3")) {
                return device;
            }
        }
        return null;
    }
}
