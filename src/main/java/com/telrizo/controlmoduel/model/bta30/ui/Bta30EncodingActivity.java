/*
 * Screen for choosing audio codecs, stored as a bitmask. It starts from the MODE and VALUE intent
 * extras and builds four Encoding rows whose selected flags come from VALUE's bits; mode 1 offers
 * AAC, and any other mode offers APTX-LL instead. Tapping a row toggles it, and updateValue then
 * rebuilds mValue from every row. finish always sets RESULT_CODE with MODE and VALUE, so every way
 * of leaving reports the current selection.
 */
package com.telrizo.controlmoduel.model.bta30.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;
import com.telrizo.controlmoduel.model.bta30.bean.Encoding;
import com.telrizo.controlmoduel.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

public class Bta30EncodingActivity extends BaseAppCompatActivity {
    private static final String TAG = "Bta30EncodingActivity";
    static {
        LogUtil.addLogKey(TAG, true);
    }
    /**
     * Request code for callers starting this screen for a result. RESULT_CODE is returned by
     * finish on every exit.
     */
    public static final int REQUEST_CODE = 0x1000;
    public static final int RESULT_CODE = 0x1001;
    public static final String MODE = "mode";
    public static final String VALUE = "value";
    /**
     * Stays 1 when no MODE extra is given, which selects the list that includes AAC.
     */
    private int mMode = 1;
    private int mValue;
    private List<Encoding> mList;
    private EncodingAdapter mAdapter = new EncodingAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_bta_encoding;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMode = getIntent().getIntExtra(MODE, mMode);
        mValue = getIntent().getIntExtra(VALUE, 0);
        initToolbar();
        initViews();
        initData();
    }

    /**
     * Overridden so the toolbar button and system back both pass through here and return the
     * result.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(MODE, mMode);
        intent.putExtra(VALUE, mValue);
        setResult(RESULT_CODE, intent);
        super.finish();
        // Called after super.finish so the exit animation replaces the default one.
        overridePendingTransition(0, R.anim.push_right_out);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        TextView tv_title = findViewById(R.id.tv_toolbar);
        tv_title.setText(getString(R.string.state_bluetooth_select_title));
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bta30EncodingActivity.this.finish();
            }
        });
        ImageView ib_control = findViewById(R.id.ib_control);
        ib_control.setVisibility(View.GONE);
    }

    private void initViews() {
        RecyclerView rv_setting_list = findViewById(R.id.rv_setting_list);
        rv_setting_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_setting_list.setAdapter(mAdapter);
        TextView tv_point2 = findViewById(R.id.tv_point2);
        tv_point2.setVisibility(View.GONE);
    }

    private void initData() {
        // Builds the list only once, so running initData again keeps the user's current
        // selections.
        if (mList == null) {
            mList = createDataByValue(mMode, mValue);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles one row, then recomputes the whole mask, not just the changed bit.
     */
    private void selectItem(int adapterPosition) {
        boolean selected = mList.get(adapterPosition).isSelected();
        mList.get(adapterPosition).setSelected(!selected);
        mAdapter.notifyItemChanged(adapterPosition);
        updateValue();
    }

    /**
     * Bits are 0x02 AAC, 0x04 LDAC, 0x08 APTX, 0x10 APTX-LL and 0x20 APTX-HD. Example: value 0x16
     * in mode 1 selects AAC and LDAC. 0x10 has no row in that mode, so after the first tap
     * updateValue returns a mask without it.
     */
    private List<Encoding> createDataByValue(int mode, int value) {
        List<Encoding> list;
        if (mode == 1) {
            Encoding aac = new Encoding("AAC", (value & 0x02) != 0);
            Encoding ldac = new Encoding("LDAC", (value & 0x04) != 0);
            Encoding aptx = new Encoding("APTX", (value & 0x08) != 0);
            Encoding aptxhd = new Encoding("APTX-HD", (value & 0x20) != 0);
            // Arrays.asList gives a fixed-size list, so rows can only change their selected flag
            // and cannot be added or removed.
            list = Arrays.asList(aac, ldac, aptx, aptxhd);
        } else {
            Encoding ldac = new Encoding("LDAC", (value & 0x04) != 0);
            Encoding aptx = new Encoding("APTX", (value & 0x08) != 0);
            Encoding aptxll = new Encoding("APTX-LL", (value & 0x10) != 0);
            Encoding aptxhd = new Encoding("APTX-HD", (value & 0x20) != 0);
            list = Arrays.asList(ldac, aptx, aptxll, aptxhd);
        }
        return list;
    }

    private class EncodingAdapter extends RecyclerView.Adapter<EncodingAdapter.EncodingViewHolder> {

        @NonNull
        @Override
        public EncodingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EncodingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_encoding, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull EncodingViewHolder holder, int position) {
            holder.tv_setting_title.setText(getTitle(position));
            holder.iv_checkbox.setBackgroundResource(isSelected(position) ? R.drawable.btn_list_selet_p : R.drawable.btn_list_selet_n);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at click time, not bind time, so it matches the row even
                    // after the adapter has changed.
                    selectItem(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Gives zero rows until initData has built the list.
            return mList != null ? mList.size() : 0;
        }

        private class EncodingViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_checkbox;
            TextView tv_setting_title;

            public EncodingViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_checkbox = itemView.findViewById(R.id.iv_checkbox);
                tv_setting_title = itemView.findViewById(R.id.tv_setting_title);
            }
        }

        private String getTitle(int index) {
            return mList.get(index).getTitle();
        }

        private boolean isSelected(int index) {
            return mList.get(index).isSelected();
        }
    }

    /**
     * Starts from zero each time. Each title adds a distinct bit, so the sum equals a bitwise OR;
     * for example, LDAC plus APTX-HD gives 0x04+0x20=0x24.
     */
    private void updateValue() {
        int value = 0;
        for (Encoding encoding : mList) {
            if (!encoding.isSelected()) {
                continue;
            }
            // The case strings must match the titles in createDataByValue exactly; a title with no
            // matching case adds nothing.
            switch (encoding.getTitle()) {
                case "AAC":
                    value += 0x02;
                    break;
                case "LDAC":
                    value += 0x04;
                    break;
                case "APTX":
                    value += 0x08;
                    break;
                case "APTX-LL":
                    value += 0x10;
                    break;
                case "APTX-HD":
                    value += 0x20;
                    break;
            }
        }
        mValue = value;
    }
}
