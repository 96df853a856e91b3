/*
 * Shows four roll-off filter choices in a vertical list and sends the one the user picks to the
 * device. onCreate builds the filters list and hands it to a FilterAdapter. The item whose
 * position equals the "value" intent extra is marked selected. onFilterSelected changes the
 * selection flags in that same list and refreshes the adapter. It then sends two in-box messages
 * through the inherited connectionManager.
 */
package com.telrizo.controlmoduel.model.utws5Control.ui;

import android.os.Bundle;
import android.os.Message;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;

import java.util.ArrayList;
import java.util.List;

import clickaction.ButtonClickAction;
import com.telrizo.controlmoduel.base.FilterAdapter;
import com.telrizo.controlmoduel.base.FilterAdapter.FilterItem;

public class Utws5FilterActivity extends ServiceActivity implements FilterAdapter.OnFilterSelectListener {
    public FilterAdapter adapter;
    public List<FilterItem> filters;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_k9_filter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ButtonClickAction(18, this));
        // The default of -1 matches no item position, so when the extra is missing the list opens
        // with nothing selected.
        int value = getIntent().getIntExtra("value", -1);
        filters = new ArrayList<>();
        FilterItem filterItem1 = new FilterItem(getString(R.string.btr3k_sharp_Roll_Off_Filter), R.drawable.img_btr5_filter_1, value == 0);
        filters.add(filterItem1);
        FilterItem filterItem2 = new FilterItem(getString(R.string.btr3k_slow_Roll_Off_Filter), R.drawable.img_btr5_filter_2, value == 1);
        filters.add(filterItem2);
        FilterItem filterItem3 = new FilterItem(getString(R.string.btr3k_short_delay_sharp_Roll_Off_Filter), R.drawable.img_btr5_filter_3, value == 2);
        filters.add(filterItem3);
        FilterItem filterItem4 = new FilterItem(getString(R.string.btr3k_short_Delay_Slow_Roll_Off_Filter), R.drawable.img_btr5_filter_4, value == 3);
        filters.add(filterItem4);
        filters = filters;
        RecyclerView rvFilter = (RecyclerView) findViewById(R.id.rv_filter);
        adapter = new FilterAdapter(filters, this);
        rvFilter.setAdapter(adapter);
        rvFilter.setLayoutManager(new LinearLayoutManager(this, androidx.recyclerview.widget.RecyclerView.VERTICAL, false));
    }

    @Override
    public final void onFilterSelected(int index) {
        // Leaves exactly one item selected when index is 0–3; for example, index 2 marks only the
        // third filter. An index outside that range clears every flag.
        for (int i = 0; i < filters.size(); i++) {
            FilterItem item = filters.get(i);
            item.selected = (index == i);
        }
        adapter.updateItems(filters);
        try {
            // One-byte payload holding the chosen position; for example, index 2 becomes {0x02}.
            byte[] data = new byte[]{(byte) (index & 0xFF)};
            // The message carrying the choice goes first, followed by a second message on the same
            // id with arg 2 and an empty payload. A failure in either send is only logged, and the
            // list keeps the new selection.
            connectionManager.sendInBoxMessage(327681, 1, -1, data);
            byte[] data2 = new byte[]{};
            connectionManager.sendInBoxMessage(327681, 2, -1, data2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceMessage(Message msg) {

    }

    @Override
    public final int getDeviceId() {
        return 13;
    }
}
