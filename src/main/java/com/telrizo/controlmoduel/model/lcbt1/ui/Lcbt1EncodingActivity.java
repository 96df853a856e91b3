/*
 * Shows a checklist of three Bluetooth codecs and hands the flags back to the caller on exit. The
 * checked state of each codec comes from bits of an int passed in under "value". CodecAdapter
 * renders the codecs list, and each row's click is handled by a CodecItemClickListener that is
 * given the adapter and the holder. finish returns the flags with result code 4097 only when
 * changed is true.
 */
package com.telrizo.controlmoduel.model.lcbt1.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;

import java.util.Arrays;
import java.util.List;

import bean.CodecItem;
import navigation.BackClickListener;

public class Lcbt1EncodingActivity extends BaseAppCompatActivity {
    public CodecAdapter codecAdapter = new CodecAdapter();
    public List<CodecItem> codecs;
    /**
     * Bit mask read from the "value" extra in onCreate. It defaults to 0, so with no extra every
     * codec starts unchecked, and it is the value finish sends back.
     */
    public int codecFlags;
    public boolean changed = false;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_bta_encoding;
    }

    @Override
    public final void finish() {
        // When changed is false no result is set, so the caller gets no 4097 result and leaves its
        // codec state alone.
        if (changed) {
            Intent intent = new Intent();
            intent.putExtra("value", codecFlags);
            setResult(4097, intent);
        }
        super.finish();
        // Runs after super.finish so the exit slide replaces the default window animation.
        overridePendingTransition(0, R.anim.push_right_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        codecFlags = intent.getIntExtra("value", 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar);
        tvTitle.setText(getString(R.string.state_bluetooth_select_title));
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        ImageView ivControl = (ImageView) findViewById(R.id.ib_control);
        ivControl.setVisibility(View.GONE);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_setting_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(codecAdapter);

        TextView tvP2 = findViewById(R.id.tv_point2);
        tvP2.setText(getString(R.string.bluetooth_codec_point2).replace("BTR3", "LC-BT1"));

        // Bits 1, 3 and 4 give AAC, APTX and APTX-LL. For example, codecFlags 10 (binary 1010)
        // checks AAC and APTX and leaves APTX-LL unchecked. Arrays.asList returns a fixed-size
        // list, so a row's state can change but rows cannot be added or removed.
        if (codecs == null) {
            codecs = Arrays.asList(
                    new CodecItem("AAC", (codecFlags & (1 << 1)) != 0)
                    , new CodecItem("APTX", (codecFlags & (1 << 3)) != 0)
                    , new CodecItem("APTX-LL", (codecFlags & (1 << 4)) != 0)
            );
        }
        // The adapter counted zero rows when it was set while codecs was still null, so this
        // refresh binds the three rows.
        codecAdapter.notifyDataSetChanged();
    }

    public final class CodecAdapter extends RecyclerView.Adapter<CodecAdapter.CodecViewHolder> {


        @NonNull
        @Override
        public Lcbt1EncodingActivity.CodecAdapter.CodecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Lcbt1EncodingActivity.CodecAdapter.CodecViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_encoding, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Lcbt1EncodingActivity.CodecAdapter.CodecViewHolder holder, int position) {
            holder.titleText.setText(codecs.get(position).name);
            // A checked codec shows btn_list_selet_p and an unchecked one shows btn_list_selet_n.
            holder.checkBox.setBackgroundResource(codecs.get(position).checked ? R.drawable.btn_list_selet_p : R.drawable.btn_list_selet_n);
            // A new listener is set on each bind so that it refers to the holder now showing this
            // row.
            holder.itemView.setOnClickListener(new CodecItemClickListener(this, holder));
        }

        @Override
        public int getItemCount() {
            return codecs != null ? codecs.size() : 0;
        }

        public final class CodecViewHolder extends RecyclerView.ViewHolder {
            public ImageView checkBox;
            public TextView titleText;

            public CodecViewHolder(View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.iv_checkbox);
                titleText = itemView.findViewById(R.id.tv_setting_title);
            }
        }
    }
}
