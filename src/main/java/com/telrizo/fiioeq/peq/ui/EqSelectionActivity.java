/*
 * Shows equalizer presets in a two-column grid and returns the chosen index to the caller as the
 * activity's result code. The starting index (extra "curUseIndex", default 4) and the "version"
 * extra are read before the views are built, because the adapter needs both. Each selection the
 * adapter reports updates currentIndex and the result.
 */
package com.telrizo.fiioeq.peq.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.EqPresetAdapter;
import com.telrizo.fiioeq.R;

public class EqSelectionActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    public EqPresetAdapter adapter;
    public RecyclerView recyclerView;
    public int currentIndex;
    public String version;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eq_selection);
        initData();
        initView();
    }

    private void initData() {
        currentIndex = getIntent().getIntExtra("curUseIndex", 4);
        version = getIntent().getStringExtra("version");
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_toolbar_back);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Back navigation only finishes, returning whatever result was last set.
        toolbar.setNavigationOnClickListener(v -> finish());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new EqPresetAdapter(adapterListener, currentIndex);
        adapter.version = version;
        recyclerView.setAdapter(adapter);
        // 确保 Activity 结束时返回结果
        setResult(currentIndex);
    }

    /**
     * Empty hook run after each selection, once the result is already set; a subclass can override
     * it.
     */
    public void onSelectionChanged(int index, String presetName) {
    }

    public final EqPresetAdapter.OnPresetItemListener adapterListener = new EqPresetAdapter.OnPresetItemListener() {
        // The result code carries the index itself, so the caller reads the selection from the
        // code rather than from an intent.
        public void onSelectionChanged(int newIndex, String presetName) {
            currentIndex = newIndex;
            setResult(newIndex);
            EqSelectionActivity.this.onSelectionChanged(newIndex, presetName);
        }
    };
}
