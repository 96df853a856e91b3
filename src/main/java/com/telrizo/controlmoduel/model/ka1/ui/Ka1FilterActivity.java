/*
 * Lets the user pick one of three digital filters and writes the choice to the registered USB
 * device. onCreate maps the filter value passed in the "value" extra onto a list position and
 * marks that item selected. onFilterSelected maps a tapped position back to a device value,
 * patches it into bits 4-5 of the value read through Ka1UsbCommand, and writes it back. The result
 * code holds the incoming value at first, then the new one after each selection that reaches an
 * open connection.
 */
package com.telrizo.controlmoduel.model.ka1.ui;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import com.telrizo.controlmoduel.base.FilterAdapter;

import ka1usb.Ka1UsbCommand;

import navigation.BackClickListener;

import com.telrizo.controlmoduel.usb.UsbDeviceManager;
import com.telrizo.controlmoduel.usb.bean.FiiOUsbDevice;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

public class Ka1FilterActivity extends BaseAppCompatActivity implements FilterAdapter.OnFilterSelectListener {
    public static final int DEFAULT_VALUE = 0;

    public int filterMode;
    public List<FilterAdapter.FilterItem> filterItems;
    public FilterAdapter filterAdapter;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ka1_filter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar tbTitle = findViewById(R.id.tb_toolbar);
        tbTitle.setNavigationIcon(R.drawable.btn_nav_packup);
        tbTitle.setTitle("");
        setSupportActionBar(tbTitle);
        tbTitle.setNavigationOnClickListener(new BackClickListener(this));

        // The value is -1 when the extra is missing; like any value other than 1 or 2, it selects
        // the first item.
        filterMode = getIntent().getIntExtra("value", -1);
        filterItems = new ArrayList<>();

        // device value 1 is the third list entry, value 2 the second
        int current = DEFAULT_VALUE + 0;
        switch (filterMode) {
            case DEFAULT_VALUE + 1:
                current = DEFAULT_VALUE + 2;
                break;
            case DEFAULT_VALUE + 2:
                current = DEFAULT_VALUE + 1;
                break;
        }

        FilterAdapter.FilterItem item1 = new FilterAdapter.FilterItem(getString(R.string.btr5_filter_1), R.drawable.img_btr5_filter_1, current == DEFAULT_VALUE + 0);
        filterItems.add(item1);
        FilterAdapter.FilterItem item2 = new FilterAdapter.FilterItem(getString(R.string.btr5_filter_4), R.drawable.img_btr5_filter_4, current == DEFAULT_VALUE + 1);
        filterItems.add(item2);
        FilterAdapter.FilterItem item3 = new FilterAdapter.FilterItem(getString(R.string.fiio_q5_wave_filter_status_6), R.drawable.img_lowdispersionshort_delayfilter, current == DEFAULT_VALUE + 2);
        filterItems.add(item3);
        // Until a selection gets through, leaving the screen returns the incoming value, for
        // example -1 if none was passed.
        setResult(filterMode);
        RecyclerView recyclerView = findViewById(R.id.rv_filter);
        filterAdapter = new FilterAdapter(filterItems, this);
        recyclerView.setAdapter(filterAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public final void onFilterSelected(int position) {
        for (int i = DEFAULT_VALUE + 0; i < filterItems.size(); i++) {
            FilterAdapter.FilterItem item = filterItems.get(i);
            item.selected = (position == i);
        }
        filterAdapter.setItems(filterItems);
        // Inverse of the mapping in onCreate: position 0 gives 0, position 1 gives 2, and position
        // 2 gives 1.
        switch (position) {
            case DEFAULT_VALUE + 0:
                filterMode = DEFAULT_VALUE + 0;
                break;
            case DEFAULT_VALUE + 1:
                filterMode = DEFAULT_VALUE + 2;
                break;
            default:
                filterMode = DEFAULT_VALUE + 1;
                break;
        }
        try {
            UsbHidDevice usb = UsbDeviceManager.getInstance().getUsbHidDevice();
            if (usb != null) {
                // A new connection is opened for each selection and closed afterwards; with no
                // registered device or a failed open, nothing is written and the result code keeps
                // its old value.
                UsbDeviceConnection connection = usb.getUsbManager().openDevice(usb.getUsbDevice());
                if (connection != null) {
                    int temp = Ka1UsbCommand.readValue(connection);
                    // -1 means the read failed; the write is skipped, but the result code is still
                    // updated below.
                    if (temp != -1) {
                        // filter mode lives in bits 4-5
                        temp = ((temp) & 0xCF) | (filterMode << 4);
                        // 0xCF clears bits 4 and 5, and the shifted value fills them: 0x35 with
                        // filter value 2 gives 0x05 | 0x20 = 0x25.
                        Ka1UsbCommand.writeValue(connection, temp);
                    }
                    setResult(filterMode);
                    connection.close();
                }
            }
        } catch (Exception e) {
            // Any failure while opening, reading or writing is only printed; the selection on
            // screen stays changed.
            e.printStackTrace();
        }
    }

}
