/*
 * Shows the DAC filters as a vertical list, marks the one passed in the launching intent as
 * selected, and on a tap moves the selection and sends the tapped index through commandHelper.
 * onCreate builds filterItems from AudioFragment's parallel name and image tables and gives that
 * list to FilterAdapter. onFilterSelected, called back by the adapter, changes the same list and
 * passes it back, so the activity and the adapter share filterItems.
 */
package com.telrizo.controlmoduel.model.btr7control.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.FilterAdapter;

import java.util.ArrayList;
import java.util.List;

import n6.AudioFragment;
import p6.CommandChannel;

/**
 * The BTR7's DAC filters (the BTR5 family's eight): the one the audio tab passes as "value"
 * starts selected, and a tap sends the chosen one (1025) to the device.
 */
public class Btr7FilterActivity extends AppCompatActivity implements FilterAdapter.OnFilterSelectListener {
    public final List<FilterAdapter.FilterItem> filterItems = new ArrayList<>();
    public FilterAdapter filterAdapter;
    public CommandChannel commandHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_k9_filter);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        commandHelper = new CommandChannel(null, null);
        // The default of -1 matches no index, so when the extra is absent no filter starts
        // selected.
        int current = getIntent().getIntExtra("value", -1);
        for (int i = 0; i < AudioFragment.FILTER_NAMES.length; i++) {
            // FILTER_NAMES and FILTER_IMAGES are read at the same index, so FILTER_IMAGES must be
            // at least as long as FILTER_NAMES.
            filterItems.add(new FilterAdapter.FilterItem(getString(AudioFragment.FILTER_NAMES[i]), AudioFragment.FILTER_IMAGES[i], i == current));
        }
        RecyclerView recyclerView = findViewById(R.id.rv_filter);
        filterAdapter = new FilterAdapter(filterItems, this);
        recyclerView.setAdapter(filterAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    public void onFilterSelected(int position) {
        // Every flag is rewritten, so after a tap exactly one item is selected, even if the
        // previous one was tapped again.
        for (int i = 0; i < filterItems.size(); i++) filterItems.get(i).selected = i == position;
        filterAdapter.updateItems(filterItems);
        // The payload is one byte holding the list position, so a row's index in FILTER_NAMES is
        // the value sent for that filter.
        commandHelper.sendCommand(AudioFragment.SET_FILTER, new byte[]{(byte) position});
    }
}
