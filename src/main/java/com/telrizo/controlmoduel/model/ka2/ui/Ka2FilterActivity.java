/*
 * Lets the user pick one of five filter options for the device and sends the choice over USB.
 * onCreate reads the current 1-based value from the "value" intent extra, marks the matching row
 * selected and sets that value as the activity result. onFilterSelected moves the selection,
 * writes a feature report to the device held by UsbDeviceManager, and after the write sets the new
 * 1-based value as the result code.
 */
package com.telrizo.controlmoduel.model.ka2.ui;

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

import navigation.BackClickListener;
import com.telrizo.controlmoduel.usb.UsbDeviceManager;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

import java.util.ArrayList;
import java.util.List;

import com.telrizo.controlmoduel.base.FilterAdapter;

public class Ka2FilterActivity extends BaseAppCompatActivity implements FilterAdapter.OnFilterSelectListener {
    public List<FilterAdapter.FilterItem> filterItems;
    public FilterAdapter filterAdapter;
    /**
     * 1-based filter number, used both as the activity result code and as the byte sent to the
     * device.
     */
    public int selectedFilter;
    public static final int defaultValue = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_k9_filter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        Intent intent = getIntent();
        // The extra is 1-based and index is 0-based: for value 3, index is 2 and the third row is
        // selected. With no extra, index is -2, no row matches and selectedFilter is -1.
        int index = intent.getIntExtra("value", -1) - 1;
        selectedFilter = index + 1;
        filterItems = new ArrayList<>();
        FilterAdapter.FilterItem filterItem = new FilterAdapter.FilterItem(getString(R.string.btr5_filter_3), R.drawable.img_btr5_filter_3, index == 0);
        filterItems.add(filterItem);
        filterItem = new FilterAdapter.FilterItem(getString(R.string.ka2_filter_2), R.drawable.img_btr5_filter_1, index == 1);
        filterItems.add(filterItem);
        filterItem = new FilterAdapter.FilterItem(getString(R.string.btr5_filter_4), R.drawable.img_btr5_filter_4, index == 2);
        filterItems.add(filterItem);
        filterItem = new FilterAdapter.FilterItem(getString(R.string.ka2_filter_4), R.drawable.img_btr5_filter_2, index == 3);
        filterItems.add(filterItem);
        filterItem = new FilterAdapter.FilterItem(getString(R.string.ka2_filter_5), R.drawable.img_ka2_filter_5, index == 4);
        filterItems.add(filterItem);
        this.filterItems = filterItems;
        // Reporting the incoming value up front means leaving without a selection returns the
        // unchanged filter.
        setResult(selectedFilter);
        RecyclerView rvFilter = (RecyclerView) findViewById(R.id.rv_filter);
        filterAdapter = new FilterAdapter(filterItems, this);
        rvFilter.setAdapter(filterAdapter);
        rvFilter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    /**
     * Receives the 0-based row position; only that row is flagged selected before the adapter gets
     * the list.
     */
    @Override
    public final void onFilterSelected(int index) {
        //修改数据源
        for (int i = 0; i < filterItems.size(); i++) {
            FilterAdapter.FilterItem filterItem = filterItems.get(i);
            if (index == i) {
                filterItem.selected = true;
            } else {
                filterItem.selected = false;
            }
        }
        //交给adapter修改
        filterAdapter.setData(filterItems);
        // Converts back to 1-based: tapping the fourth row (index 3) sends and returns 4.
        selectedFilter = index + 1;
        try {
            UsbHidDevice session = UsbDeviceManager.getInstance().getUsbHidDevice();
            if (session != null) {
                // A fresh connection is opened for each selection; if no device is registered or
                // opening fails, nothing is sent and the result keeps its previous value.
                UsbDeviceConnection connection = session.getUsbManager().openDevice(session.getUsbDevice());
                if (connection != null) {
                    int i = session.getInterfaceId();
                    // 4-byte filter command header followed by the selected filter value
                    byte[] data = new byte[7];
                    System.arraycopy(Ka3Command.KA3_SET_FILTER, 0, data, 0, 4);
                    // Bytes 5 and 6 stay zero; the arraycopy above needs KA3_SET_FILTER to hold at
                    // least four bytes.
                    data[4] = (byte) selectedFilter;
                    Ka3CommandFactory.setFeatureReport(data, connection, i);
                    // Set only after setFeatureReport returns, so a write that throws leaves the
                    // earlier result in place.
                    setResult(selectedFilter);
                    connection.close();
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the USB write, is printed and otherwise ignored;
            // the on-screen selection has already changed by then.
            e.printStackTrace();
        }
    }
}
