/*
 * Shows a list of five filter options and keeps it in step with the device through a
 * FilterController. Tapping a row marks it selected in filterItems, refreshes FilterAdapter and
 * sends the choice as command 7. Device replies come in through onServiceMessage and go to the
 * controller, which calls FilterChangeListener to mark the reported row. Both listeners rewrite
 * the one shared filterItems list, and its order defines the index that is sent and received.
 */
package com.telrizo.controlmoduel.model.q5Controller.ui;

import android.os.Bundle;
import android.os.Message;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;

import java.util.ArrayList;

import com.telrizo.controlmoduel.base.FilterAdapter;
import callbacks.FilterChangeCallback;
import control.FilterController;

public class Q5FilterActivity extends ServiceActivity {
    public static final int DEFAULT_FILTER = 0;
    public ArrayList<FilterAdapter.FilterItem> filterItems;
    public FilterAdapter filterAdapter;
    public FilterController filterController;
    public final FilterSelectListener adapterListener = new FilterSelectListener();
    public final FilterChangeListener changeListener = new FilterChangeListener();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_k9_filter);
        Toolbar mToolbar = findViewById(R.id.tb_toolbar);
        mToolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> finish());
        // Must run before FilterAdapter is built, because the adapter is given filterItems.
        initData();
        filterController = new FilterController(changeListener, connectionManager);
        filterController.start();
        RecyclerView rv_filter = findViewById(R.id.rv_filter);
        filterAdapter = new FilterAdapter(filterItems, adapterListener);
        rv_filter.setAdapter(filterAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(Q5FilterActivity.this, LinearLayoutManager.VERTICAL, false);
        rv_filter.setLayoutManager(manager);
    }

    @Override
    public final void onServiceMessage(Message msg) {
        switch (msg.what){
            // Only message code 262144 is forwarded: its arg1 and String obj go to the controller
            // unchanged, and other codes are ignored.
            case 262144:
                filterController.handleResponse(msg.arg1, (String) msg.obj);
                break;
        }
    }

    private void initData() {
        filterItems = new ArrayList<>();
        // Row order fixes the index: row i is sent as byte i+1 and matched to a reported index i.
        // Only the first row starts selected.
        FilterAdapter.FilterItem item1 = new FilterAdapter.FilterItem(getString(R.string.fiio_q5_wave_filter_status_1), R.drawable.img_list_sharprollofffilter, true);
        filterItems.add(item1);
        FilterAdapter.FilterItem item2 = new FilterAdapter.FilterItem(getString(R.string.fiio_q5_wave_filter_status_2), R.drawable.img_list_slowrollofffilte, false);
        filterItems.add(item2);
        FilterAdapter.FilterItem item3 = new FilterAdapter.FilterItem(getString(R.string.fiio_q5_wave_filter_status_3), R.drawable.img_list_shortdelaysharprollofffilter, false);
        filterItems.add(item3);
        FilterAdapter.FilterItem item4 = new FilterAdapter.FilterItem(getString(R.string.fiio_q5_wave_filter_status_4), R.drawable.img_list_shortdelayslowrollofffilter, false);
        filterItems.add(item4);
        FilterAdapter.FilterItem item5 = new FilterAdapter.FilterItem(getString(R.string.fiio_q5_wave_filter_status_5), R.drawable.img_low_super_slow_roll_off_filter, false);
        filterItems.add(item5);
    }

    private final class FilterSelectListener implements FilterAdapter.OnFilterSelectListener {
        @Override
        public void onFilterSelected(int index) {
            for (int i = 0; i < filterItems.size(); i++) {
                filterItems.get(i).selected = (index == i);
            }
            filterAdapter.updateItems(filterItems);
            // 发送所选滤波器（从1开始编号）
            filterController.sendCommand(7, new byte[]{(byte) (index + 1)});
        }
    }

    private final class FilterChangeListener implements FilterChangeCallback {
        @Override
        public void onFilterChanged(int filterIndex) {
            // runOnUiThread moves the list and adapter update onto the UI thread, whatever thread
            // the callback arrives on.
            runOnUiThread(() -> {
                // Marks the reported row without sending anything back.
                for (int i = 0; i < filterItems.size(); i++) {
                    // An index outside 0 to 4 leaves no row selected.
                    filterItems.get(i).selected = (filterIndex == i);
                }
                filterAdapter.updateItems(filterItems);
            });
        }
    }

    @Override
    public final int getDeviceId() {
        return 0;
    }

}
