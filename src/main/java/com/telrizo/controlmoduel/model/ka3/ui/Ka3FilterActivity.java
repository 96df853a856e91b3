/*
 * Lists seven digital filter choices and sends the tapped one to the USB device registered in
 * UsbDeviceManager. The "value" extra holds a 1-based filter number, which onCreate turns into a
 * 0-based index to mark the item already in use. A tap in onFilterSelected marks that item alone,
 * stores position + 1, opens a connection and sends a 7-byte feature report with the number at
 * byte 4. It then sets that number as the activity result and closes the connection. The result
 * code is how the caller learns the chosen filter.
 */
package com.telrizo.controlmoduel.model.ka3.ui;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import com.telrizo.controlmoduel.model.ka3.bean.Ka3Command;
import com.telrizo.controlmoduel.model.ka3.bean.Ka3CommandFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import com.telrizo.controlmoduel.base.FilterAdapter;
import com.telrizo.controlmoduel.base.FilterAdapter.FilterItem;
import navigation.BackClickListener;
import com.telrizo.controlmoduel.usb.UsbDeviceManager;
import com.telrizo.controlmoduel.usb.bean.FiiOUsbDevice;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

public class Ka3FilterActivity extends BaseAppCompatActivity implements FilterAdapter.OnFilterSelectListener{
    public static final int DEFAULT_VALUE = 0;
    public List<FilterItem> filterItems;
    public FilterAdapter filterAdapter;
    /**
     * 1-based filter number, also used as the result code; position 0 in the list is filter number
     * 1.
     */
    public int selectedIndex;

    @Override
    public final int getLayoutId() {
        int layoutId;
        layoutId = R.layout.activity_k9_filter;
        return layoutId;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        Intent intent = getIntent();
        // With no extra this is -1, so value below becomes -2 and no item starts selected; an
        // extra of 3 gives value 2 and marks the third item.
        selectedIndex = intent.getIntExtra("value", -1);
        int value = selectedIndex -1;
        filterItems = new ArrayList<>();
        FilterItem filter1 = new FilterItem(getString(R.string.btr3k_sharp_Roll_Off_Filter), R.drawable.img_btr5_filter_1, value == 0);
        filterItems.add(filter1);
        FilterItem filter2 = new FilterItem(getString(R.string.btr3k_slow_Roll_Off_Filter), R.drawable.img_btr5_filter_2, value == 1);
        filterItems.add(filter2);
        FilterItem filter3 = new FilterItem(getString(R.string.btr3k_short_delay_sharp_Roll_Off_Filter), R.drawable.img_btr5_filter_3, value == 2);
        filterItems.add(filter3);
        FilterItem filter4 = new FilterItem(getString(R.string.btr3k_short_Delay_Slow_Roll_Off_Filter), R.drawable.img_btr5_filter_4, value == 3);
        filterItems.add(filter4);
        // Removes every '1' character from the localized text before it becomes the label.
        String filterTwo = getString(R.string.btr5_filter_5).replace("1", "");
        FilterItem filter5 = new FilterItem(filterTwo, R.drawable.img_btr5_filter_5, value == 4);
        filterItems.add(filter5);
        FilterItem filter6 = new FilterItem(getString(R.string.fiio_q5_wave_filter_status_6), R.drawable.img_lowdispersionshort_delayfilter, value == 5);
        filterItems.add(filter6);
        // Seventh entry: selected when value is 6, and a tap on it stores and sends 7.
        FilterItem filter8 = new FilterItem(getString(R.string.btr5_filter_8), R.drawable.img_btr5_filter_8, value == 6);
        filterItems.add(filter8);
        this.filterItems = filterItems;
        // Without a tap, the caller gets back the number it passed in.
        setResult(selectedIndex);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_filter);
        // Passing this as the listener routes item taps to onFilterSelected.
        this.filterAdapter = new FilterAdapter(filterItems, this);
        recyclerView.setAdapter(this.filterAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    public final void onFilterSelected(int position) {
        // Leaves exactly one item selected for an in-range position; an out-of-range position
        // clears them all.
        for (int i = 0; i < this.filterItems.size(); i++) {
            FilterItem item = this.filterItems.get(i);
            boolean equal;
            if (position == i) {
                equal = true;
            } else {
                equal = false;
            }
            item.selected = equal;
        }
        this.filterAdapter.updateItems(this.filterItems);
        // For example, a tap on position 2 stores 3, which is the byte sent below.
        this.selectedIndex = position + 1;
        try {
            UsbHidDevice usbDeviceUtils = UsbDeviceManager.getInstance().getUsbHidDevice();
            if (usbDeviceUtils != null) {
                // openDevice returns null if the device cannot be opened; then nothing is sent and
                // the result keeps its previous number, though the list already shows the new
                // choice.
                UsbDeviceConnection conn = usbDeviceUtils.getUsbManager().openDevice(usbDeviceUtils.getUsbDevice());
                if (conn != null) {
                    // Passed as-is as the third argument to setFeatureReport.
                    int endpointIndex = usbDeviceUtils.getInterfaceId();
                    int filterValue = this.selectedIndex;
                    // 4-byte command header followed by the selected filter value
                    byte[] command = new byte[7];
                    System.arraycopy(Ka3Command.KA3_SET_FILTER, 0, command, 0, 4);
                    // Numbers 1 to 7 fit in a byte; bytes 5 and 6 stay zero.
                    command[4] = (byte) filterValue;
                    Ka3CommandFactory.setFeatureReport(command, conn, endpointIndex);
                    // The result changes only after the report is sent.
                    setResult(this.selectedIndex);
                    // Each tap opens and closes its own connection.
                    conn.close();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
