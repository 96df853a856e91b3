/*
 * Lets the user pick one of four DAC filter options and sends each pick to the device immediately.
 * The option whose index equals the value extra starts marked; none is marked when the extra is
 * absent (-1). finish returns result 4099 with the launch mode (1 by default) and the last
 * selected index, which Bta30ControlActivity applies to its shown EQ page.
 */
package com.telrizo.controlmoduel.model.bta30.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ble.activity.BleServiceActivity;

import java.util.ArrayList;
import java.util.List;

import com.telrizo.controlmoduel.base.FilterAdapter;
import navigation.NavBackListener;
import util.CommandFrames;

public class Bta30FilterActivity extends BleServiceActivity implements FilterAdapter.OnFilterSelectListener {
    public int filterMode = 1;
    public FilterAdapter filterAdapter;
    public List<FilterAdapter.FilterItem> filterItems;
    public int selectedValue;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_k9_filter;
    }

    /**
     * Any close that goes through finish carries the result, so the value is returned without a
     * separate confirm step.
     */
    @Override
    public final void finish() {
        Intent intent = new Intent();
        intent.putExtra("mode", filterMode);
        intent.putExtra("value", selectedValue);
        setResult(4099, intent);
        super.finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NavBackListener(this));

        this.filterMode = getIntent().getIntExtra("mode", 1);
        selectedValue = getIntent().getIntExtra("value", -1);

        this.filterItems = new ArrayList<>();
        // Row position equals the filter index 0 to 3 that onFilterSelected sends, so this order
        // must stay aligned with the device's numbering.
        FilterAdapter.FilterItem item1 = new FilterAdapter.FilterItem(getString(R.string.btr3k_sharp_Roll_Off_Filter), R.drawable.img_btr5_filter_1, selectedValue == 0);
        this.filterItems.add(item1);
        FilterAdapter.FilterItem item2 = new FilterAdapter.FilterItem(getString(R.string.btr3k_slow_Roll_Off_Filter), R.drawable.img_btr5_filter_2, selectedValue == 1);
        this.filterItems.add(item2);
        FilterAdapter.FilterItem item3 = new FilterAdapter.FilterItem(getString(R.string.btr3k_short_delay_sharp_Roll_Off_Filter), R.drawable.img_btr5_filter_3, selectedValue == 2);
        this.filterItems.add(item3);
        FilterAdapter.FilterItem item4 = new FilterAdapter.FilterItem(getString(R.string.btr3k_short_Delay_Slow_Roll_Off_Filter), R.drawable.img_btr5_filter_4, selectedValue == 3);
        this.filterItems.add(item4);

        RecyclerView recyclerView = findViewById(R.id.rv_filter);
        filterAdapter = new FilterAdapter(filterItems, this);
        recyclerView.setAdapter(filterAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, androidx.recyclerview.widget.RecyclerView.VERTICAL, false));
    }

    /**
     * Exactly one item ends up selected. selectedValue is stored before sending, so the returned
     * result reflects the tap even if the send throws.
     */
    @Override
    public final void onFilterSelected(int position) {
        for (int index = 0; index < this.filterItems.size(); index++) {
            this.filterItems.get(index).selected = index == position;
        }
        this.filterAdapter.setItems(this.filterItems);
        this.selectedValue = position;
        try {
            byte[] payload = new byte[1];
            payload[0] = (byte) position;
            // two 2-byte fields followed by the selected filter index
            byte[] command = new byte[5];
            // Bytes 0 to 1 hold 10 and bytes 2 to 3 hold 1025, in CommandFrames' byte order. For
            // example, tapping the third row puts 2 in byte 4.
            CommandFrames.writeInt(10, command, 0, 2);
            CommandFrames.writeInt(1025, command, 2, 2);
            System.arraycopy(payload, 0, command, 4, payload.length);
            bleManager.send(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
