/*
 * Shows four filter choices and sends the chosen one to the device. onCreate selects the item
 * whose index matches the intent's value extra, then binds the list to a FilterAdapter that
 * reports taps to onFilterSelected. That callback moves the selection to the tapped item,
 * refreshes the adapter, and then sends two in-box messages through the inherited
 * connectionManager.
 */
package com.telrizo.controlmoduel.model.fw3.ui;

import android.os.Bundle;
import android.os.Message;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;

import java.util.ArrayList;
import java.util.List;

import navigation.BackClickListener;
import com.telrizo.controlmoduel.base.FilterAdapter;

public class Fw3FilterActivity extends ServiceActivity implements FilterAdapter.OnFilterSelectListener {
    public static final int DEFAULT_FILTER = 0;
    public List<FilterAdapter.FilterItem> filterItems;
    public FilterAdapter filterAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_k9_filter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        // Defaults to -1, so with no extra no item starts selected; for example, value 2 selects
        // only the third item.
        int currentFilterId = getIntent().getIntExtra("value", -1);
        filterItems = new ArrayList<>();
        // Items are added in index order 0 to 3, and that index is the position later sent to the
        // device in onFilterSelected.
        FilterAdapter.FilterItem sharpItem =
                new FilterAdapter.FilterItem(getString(R.string.btr3k_sharp_Roll_Off_Filter), R.drawable.img_btr5_filter_1, currentFilterId == 0);
        filterItems.add(sharpItem);
        FilterAdapter.FilterItem slowItem = new FilterAdapter.FilterItem(getString(R.string.btr3k_slow_Roll_Off_Filter), R.drawable.img_btr5_filter_2, currentFilterId == 1);
        filterItems.add(slowItem);
        FilterAdapter.FilterItem shortSharpItem =
                new FilterAdapter.FilterItem(getString(R.string.btr3k_short_delay_sharp_Roll_Off_Filter), R.drawable.img_btr5_filter_3, currentFilterId == 2);
        filterItems.add(shortSharpItem);
        FilterAdapter.FilterItem shortSlowItem =
                new FilterAdapter.FilterItem(getString(R.string.btr3k_short_Delay_Slow_Roll_Off_Filter), R.drawable.img_btr5_filter_4, currentFilterId == 3);
        filterItems.add(shortSlowItem);
        this.filterItems = filterItems;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_filter);
        this.filterAdapter = new FilterAdapter(filterItems, this);
        recyclerView.setAdapter(this.filterAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    public final void onServiceMessage(Message msg) {
    }

    @Override
    public final void onFilterSelected(int position) {
        // Leaves exactly one item selected, the one at position, before the adapter gets the
        // updated list.
        for (int i = 0; i < this.filterItems.size(); i++) {
            FilterAdapter.FilterItem item = filterItems.get(i);
            item.selected = i == position;
        }
        this.filterAdapter.updateItems(this.filterItems);
        // The first message carries the position as one byte (0 to 3 with these four items) and
        // the second carries an empty payload; any exception is printed and dropped, so the
        // on-screen selection stays changed even if sending fails.
        try {
            // Set the filter value, then send the follow-up command
            this.connectionManager.sendInBoxMessage(327681, 5121, -1, new byte[]{(byte) position});
            this.connectionManager.sendInBoxMessage(327681, 1025, -1, new byte[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getDeviceId() {
        // The same id 23 is passed as deviceType by the FW3 settings screen when it starts its
        // upgrade screens.
        return 23;
    }
}
