/*
 * Lists four filter choices for the BR13 and marks the one passed in the "filter" extra. Picking
 * an item moves the single selection mark, stores the index as this activity's result code, and
 * writes two BLE command frames built by buildCommand: one carrying the chosen index, then one
 * with an empty payload.
 */
package com.telrizo.controlmoduel.model.br13.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ble.activity.BleServiceActivity;

import java.util.ArrayList;
import java.util.List;

import navigation.NavBackListener;
import com.telrizo.controlmoduel.base.FilterAdapter;
import util.CommandFrames;

public class Br13FilterActivity extends BleServiceActivity implements FilterAdapter.OnFilterSelectListener {
    public FilterAdapter filterAdapter;
    public List<FilterAdapter.FilterItem> filterItems;
    public int selectedFilter;
    public static final int defaultFilter = 0;


    @Override
    public final int getLayoutResId() {
        return R.layout.activity_k9_filter;
    }

    /**
     * Frame layout is three fixed header bytes, then len at index 3, then the payload from index
     * 4. For example, buildCommand(78, {2}) gives 5 bytes: 0x00, 0x1D, 0xCC, then index 3 filled
     * by CommandFrames.writeInt from 78, then 2. A payload over 254 bytes throws before anything
     * is built.
     */
    public final byte[] buildCommand(int len,byte[] para) throws Exception {
        if(para.length>254){
            throw new Exception(" is too long");
        }
        byte[] data=new byte[para.length+4];
        data[0]=(byte) 0x00;//从机设备ID，主机为0X00
        data[1]=(byte)0x1D;//BR13的ID为0X1D
        data[2]=(byte) 0xCC;//设备类型为BR13为0XCC
        CommandFrames.writeInt(len, data, 3, 1);
        // defaultFilter (0) is used as the source offset, so the whole payload is copied.
        System.arraycopy(para,defaultFilter,data,4,para.length);
        return data;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar tb_toolbar = findViewById(R.id.tb_toolbar);
        tb_toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        tb_toolbar.setTitle("");
        setSupportActionBar(tb_toolbar);
        tb_toolbar.setNavigationOnClickListener(new NavBackListener(this));

        Intent intent = getIntent();
        // -1 when the extra is missing, which leaves all four items unselected.
        selectedFilter = intent.getIntExtra("filter", -1);
        filterItems = new ArrayList<>();
        FilterAdapter.FilterItem item1 = new FilterAdapter.FilterItem(getString(R.string.btr3k_sharp_Roll_Off_Filter), R.drawable.img_btr5_filter_1, selectedFilter == 0);
        filterItems.add(item1);
        FilterAdapter.FilterItem item2 = new FilterAdapter.FilterItem(getString(R.string.btr3k_slow_Roll_Off_Filter), R.drawable.img_btr5_filter_2, selectedFilter == 1);
        filterItems.add(item2);
        FilterAdapter.FilterItem item3 = new FilterAdapter.FilterItem(getString(R.string.btr3k_short_delay_sharp_Roll_Off_Filter), R.drawable.img_btr5_filter_3, selectedFilter == 2);
        filterItems.add(item3);
        FilterAdapter.FilterItem item4 = new FilterAdapter.FilterItem(getString(R.string.btr3k_short_Delay_Slow_Roll_Off_Filter), R.drawable.img_btr5_filter_4, selectedFilter == 3);
        filterItems.add(item4);
        RecyclerView rv_filter = findViewById(R.id.rv_filter);
        filterAdapter = new FilterAdapter(filterItems,this);
        rv_filter.setAdapter(filterAdapter);
        rv_filter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Set at once, so closing without picking anything returns the incoming index as the
        // result code.
        setResult(selectedFilter);
    }

    @Override
    public final void onFilterSelected(int position) {
        for (int i = 0; i < filterItems.size(); i++) {
            FilterAdapter.FilterItem filterItem = filterItems.get(i);
            // Exactly one item ends up selected, the one at position.
            filterItem.selected = position == i;
        }
        this.filterAdapter.updateItems(this.filterItems);
        this.selectedFilter = position;
        setResult(selectedFilter);
        try {
            // Command 78 carries the chosen index and command 79 follows with no payload. If the
            // first write throws, the second is skipped and the exception is only printed; the
            // selection and the result code have already been updated by then.
            byte[] bytes = buildCommand(78, new byte[]{
                    (byte) this.selectedFilter});
            bleManager.write(bytes);
            bytes = buildCommand(79, new byte[]{});
            bleManager.write(bytes);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
