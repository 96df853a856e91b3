/*
 * Shows the filter choices as a list and keeps the highlighted row in step with the device.
 * onCreate builds eight rows for device type 4, or two rows for any other type, then creates
 * Btr5FilterModel and queries it. Answers arrive as code 262144 strings handed to the model, which
 * reports the active filter through onUpdateFilterSelection. Tapping a row highlights it at once
 * and sends command 1025 with a one-byte filter code.
 */
package com.telrizo.controlmoduel.model.btr5control.ui;

import android.os.Bundle;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;
import com.telrizo.controlmoduel.model.btr5control.listener.Btr5FilterListener;
import com.telrizo.controlmoduel.model.btr5control.model.Btr5FilterModel;

import java.util.ArrayList;

import com.telrizo.controlmoduel.base.FilterAdapter;

public class Btr5FilterActivity extends ServiceActivity implements FilterAdapter.OnFilterSelectListener {

    public int deviceType = 4;
    public Btr5FilterModel presenter;
    public FilterAdapter adapter;
    public ArrayList<FilterAdapter.FilterItem> filterItems;

    @Override
    public final int getDeviceId() {
        // Returns the type read from the intent, which is 4 until onCreate reads the extra.
        return deviceType;
    }

    @Override
    public final void onServiceMessage(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case 262144:
                String message = (String) msg.obj;
                if (message==null||message.isEmpty()){
                    return;
                }
                presenter.handleCommandMsg(message);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_k9_filter);
        deviceType = getIntent().getIntExtra("btr5_device_type", 4);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        RecyclerView rvFilter = findViewById(R.id.rv_filter);
        filterItems = new ArrayList<>();
        adapter = new FilterAdapter(filterItems, this);
        rvFilter.setAdapter(adapter);
        rvFilter.setLayoutManager(new LinearLayoutManager(this));
        // For type 4, row order is code order, so row n is sent as byte n. Other types show only
        // filters 1 and 7, mapped to codes 0 and 6.
        if (deviceType==4) {
            // Row 0 starts selected and stays so until the device answers the query.
            FilterAdapter.FilterItem e = new FilterAdapter.FilterItem(getString(R.string.btr5_filter_1), R.drawable.img_btr5_filter_1, true);
            filterItems.add(e);
            e = new FilterAdapter.FilterItem(getString(R.string.btr5_filter_2), R.drawable.img_btr5_filter_2, false);
            filterItems.add(e);
            e = new FilterAdapter.FilterItem(getString(R.string.btr5_filter_3), R.drawable.img_btr5_filter_3, false);
            filterItems.add(e);
            e = new FilterAdapter.FilterItem(getString(R.string.btr5_filter_4), R.drawable.img_btr5_filter_4, false);
            filterItems.add(e);
            e = new FilterAdapter.FilterItem(getString(R.string.btr5_filter_5), R.drawable.img_btr5_filter_5, false);
            filterItems.add(e);
            e = new FilterAdapter.FilterItem(getString(R.string.btr5_filter_6), R.drawable.img_btr5_filter_6, false);
            filterItems.add(e);
            e = new FilterAdapter.FilterItem(getString(R.string.btr5_filter_7), R.drawable.img_btr5_filter_7, false);
            filterItems.add(e);
            e = new FilterAdapter.FilterItem(getString(R.string.btr5_filter_8), R.drawable.img_btr5_filter_8, false);
            filterItems.add(e);
        }else {
            FilterAdapter.FilterItem e = new FilterAdapter.FilterItem(getString(R.string.btr5_filter_1), R.drawable.img_btr5_filter_1, true);
            filterItems.add(e);
            e = new FilterAdapter.FilterItem(getString(R.string.btr5_filter_7), R.drawable.img_btr5_filter_7, false);
            filterItems.add(e);
        }
        presenter = new Btr5FilterModel(new Btr5FilterListener() {
            @Override
            public void onStartQuery() {
            }

            @Override
            public void onEndQuery() {
            }

            // The reported code maps back to a row the way onFilterSelected maps rows to codes.
            @Override
            public void onUpdateFilterSelection(int value) {
                // For type 4 the value is the row, so a value outside 0 to 7 leaves no row
                // selected. For other types, 6 selects row 1 and any other value selects row 0.
                int row = deviceType == 4 ? value : (value == 6 ? 1 : 0);
                for (int i = 0; i < filterItems.size(); i++) {
                    filterItems.get(i).selected = i == row;
                }
                adapter.setItems(filterItems);
            }
        }, connectionManager);
        // Sent only after the listener exists, so the answer can update the rows.
        presenter.queryCommand();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onFilterSelected(int currentPos) {
        // The highlight changes before sending. If sendCommand throws, the exception is only
        // printed and the row stays highlighted without a device answer.
        for (int i = 0; i < filterItems.size(); i++) {
            FilterAdapter.FilterItem item = filterItems.get(i);
            item.selected = i == currentPos;
        }
        adapter.setItems(filterItems);
        try {
            if (deviceType==4) {
                presenter.sendCommand(1025, new byte[]{(byte) currentPos});
            }else {
                // For example, row 1 sends byte 6 and row 0 sends byte 0.
                presenter.sendCommand(1025, new byte[]{(byte) (currentPos==0?0:6)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
