/*
 * Shows a selectable list of filter options for the device type given by the launching intent,
 * with the current option marked, and reports a new choice both to the device and to the caller.
 * onCreate builds the rows for types 12, 15, 21 and 27 and leaves the list empty for any other
 * type. It hands the rows to FilterAdapter, which calls onFilterSelected with the tapped row
 * index. The chosen value is kept in selectedFilter, returned as the activity's result code, and
 * sent through bleManager in a five-byte frame.
 */
package com.telrizo.controlmoduel.model.k9.ui;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ble.activity.BleServiceActivity;
import java.util.ArrayList;
import java.util.List;
import util.CommandFrames;
import com.telrizo.controlmoduel.base.FilterAdapter;

public class K9FilterActivity extends BleServiceActivity implements FilterAdapter.OnFilterSelectListener {

    public FilterAdapter filterAdapter;
    /**
     * Holds the device's value for the chosen filter: one-based for type 12, and the row index for
     * every other type.
     */
    public int selectedFilter;
    public List<FilterAdapter.FilterItem> filterItems;
    /**
     * At -1 no row matches for any type, so nothing starts selected when the value extra is
     * missing.
     */
    private static final int UNSET = -1;
    /**
     * Read from the device_type extra in onCreate. It picks the rows and the numbering of
     * selectedFilter.
     */
    public int deviceType = 12;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_k9_filter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Back navigation only finishes the screen. The caller receives the result set at the end
        // of onCreate or by the last tap.
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        selectedFilter = getIntent().getIntExtra("value", UNSET);
        deviceType = getIntent().getIntExtra("device_type", 12);
        filterItems = new ArrayList<>();
        // Type 12 compares selectedFilter - 1 with the row index. A value of 1 marks the first row
        // and 6 the last, while 0 marks none.
        if (deviceType == 12) {
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.btr3k_sharp_Roll_Off_Filter),
                    R.drawable.img_btr5_filter_1, selectedFilter - 1 == 0));
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.btr3k_slow_Roll_Off_Filter),
                    R.drawable.img_btr5_filter_2, selectedFilter - 1 == 1));
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.btr3k_short_delay_sharp_Roll_Off_Filter),
                    R.drawable.img_btr5_filter_3, selectedFilter - 1 == 2));
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.btr3k_short_Delay_Slow_Roll_Off_Filter),
                    R.drawable.img_btr5_filter_4, selectedFilter - 1 == 3));
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.fiio_q5_wave_filter_status_5),
                    R.drawable.img_low_super_slow_roll_off_filter, selectedFilter - 1 == 4));
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.fiio_q5_wave_filter_status_6),
                    R.drawable.img_lowdispersionshort_delayfilter, selectedFilter - 1 == 5));
        } else if (deviceType == 15) {
            // Types 15, 21 and 27 compare the value with the row index directly. Type 15 lists
            // seven rows, type 21 three, and type 27 six.
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.btr3k_sharp_Roll_Off_Filter),
                    R.drawable.img_btr5_filter_1, selectedFilter == 0));
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.btr3k_slow_Roll_Off_Filter),
                    R.drawable.img_btr5_filter_2, selectedFilter == 1));
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.btr3k_short_delay_sharp_Roll_Off_Filter),
                    R.drawable.img_btr5_filter_3, selectedFilter == 2));
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.btr3k_short_Delay_Slow_Roll_Off_Filter),
                    R.drawable.img_btr5_filter_4, selectedFilter == 3));
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.btr5_filter_5),
                    R.drawable.img_btr5_filter_5, selectedFilter == 4));
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.fiio_q5_wave_filter_status_6),
                    R.drawable.img_lowdispersionshort_delayfilter, selectedFilter == 5));
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.btr5_filter_8),
                    R.drawable.img_btr5_filter_8, selectedFilter == 6));
        } else if (deviceType == 21) {
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.btr3k_sharp_Roll_Off_Filter),
                    R.drawable.img_btr5_filter_1, selectedFilter == 0));
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.fiio_q5_wave_filter_status_4),
                    R.drawable.img_btr5_filter_4, selectedFilter == 1));
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.btr5_filter_7),
                    R.drawable.img_btr5_filter_7, selectedFilter == 2));
        } else if (deviceType == 27) {
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.btr3k_sharp_Roll_Off_Filter),
                    R.drawable.img_btr5_filter_1, selectedFilter == 0));
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.btr3k_slow_Roll_Off_Filter),
                    R.drawable.img_btr5_filter_2, selectedFilter == 1));
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.btr3k_short_delay_sharp_Roll_Off_Filter),
                    R.drawable.img_btr5_filter_3, selectedFilter == 2));
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.btr3k_short_Delay_Slow_Roll_Off_Filter),
                    R.drawable.img_btr5_filter_4, selectedFilter == 3));
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.fiio_q5_wave_filter_status_5),
                    R.drawable.img_low_super_slow_roll_off_filter, selectedFilter == 4));
            filterItems.add(new FilterAdapter.FilterItem(getString(R.string.fiio_q5_wave_filter_status_6),
                    R.drawable.img_lowdispersionshort_delayfilter, selectedFilter == 5));
        }
        RecyclerView filterRecyclerView = findViewById(R.id.rv_filter);
        filterAdapter = new FilterAdapter(filterItems, this);
        filterRecyclerView.setAdapter(filterAdapter);
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // If the user leaves without tapping a row, the result code is the incoming value, or -1.
        setResult(selectedFilter);
    }

    @Override
    public final void onFilterSelected(int index) {
        // Leaves exactly the tapped row selected when index is inside the list, and no row
        // selected otherwise.
        for (int i = 0; i < filterItems.size(); i++) {
            filterItems.get(i).selected = (index == i);
        }
        filterAdapter.updateItems(filterItems);
        // For type 12 the stored value is one-based: the first row (index 0) stores 1, the third row
        // stores 3. The other types store the row index itself.
        selectedFilter = deviceType == 12 ? index + 1 : index;
        setResult(selectedFilter);
        try {
            // Frame: two 2-byte header fields followed by the one-byte filter value
            byte[] value = {(byte) selectedFilter};
            // For example, picking the third row for type 12 gives selectedFilter 3.
            // CommandFrames.writeInt fills bytes 0 to 3 with 10 and 1025, and byte 4 holds 3. The
            // byte cast keeps only the low eight bits of the value.
            byte[] data = new byte[5];
            CommandFrames.writeInt(10, data, 0, 2);
            CommandFrames.writeInt(1025, data, 2, 2);
            System.arraycopy(value, 0, data, 4, value.length);
            bleManager.send(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
