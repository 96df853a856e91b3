/*
 * Lists decode items from Q5sDecodeModel, one checkbox row each. Each user tap rebuilds a one-byte
 * mask from every checked item and sends it with sendCommand(5, ...). Service text data is passed
 * to the model's handleCommandMsg, and the model's listener refreshes the list. onCreate binds the
 * adapter to the model's list before sending the first query.
 */
package com.telrizo.controlmoduel.model.q5sController.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;
import com.telrizo.controlmoduel.model.q5sController.bean.Q5sDecodeItem;
import com.telrizo.controlmoduel.model.q5sController.listener.Q5sDecodeListener;
import com.telrizo.controlmoduel.model.q5sController.model.Q5sDecodeModel;

import java.util.List;


public class Q5sDecodeActivity extends ServiceActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static final int DEFAULT_FLAG = 0x00;
    public ListView decodeList;
    public Q5sDecodeActivity.DecodeAdapter adapter;
    public Q5sDecodeModel controller;


    @Override
    public final int getDeviceId() {
        return 2;
    }

    @Override
    public final void onServiceMessage(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case 262144:
                String data = (String) msg.obj;
                if (data == null || data.isEmpty()) {
                    return;
                }
                // Parsing is left to the model, whose listener calls notifyDataSetChanged.
                controller.handleCommandMsg(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // getView calls setChecked on recycled rows, and that also reaches this listener. The
        // isPressed test keeps those calls from sending commands.
        if (!buttonView.isPressed()) {
            return;
        }
        // The row position comes from the tag getView sets just before setChecked.
        int position = (int) buttonView.getTag();

        Q5sDecodeModel decodeController = controller;
        if (decodeController.getQ5sDecodeItem() != null && position >= 0 && position < decodeController.getQ5sDecodeItem().size()) {
            // The item is updated first so that the mask below includes this tap.
            decodeController.getQ5sDecodeItem().get(position).checked = isChecked;
        }

        Q5sDecodeModel decodeController1 = controller;
        int regValue = 0;
        // the first item maps to the highest bit
        for (int k = 0; k < decodeController1.getQ5sDecodeItem().size(); k++) {
            Q5sDecodeItem item = decodeController1.getQ5sDecodeItem().get(k);
            if (item != null && item.checked) {
                int bitPos = 1;
                for (int m = 0; m < decodeController1.getQ5sDecodeItem().size() - k - 1; m++) {
                    bitPos <<= 1;
                }
                regValue |= bitPos;
            }
        }
        // The cast keeps only the low 8 bits, so with more than eight items only the last eight
        // can set bits.
        byte value = (byte) regValue;
        byte[] values = new byte[1];
        values[0] = value;
        // The whole mask is sent on every tap, not just the bit that changed.
        decodeController1.sendCommand(5, values);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q5s_decode);
        Toolbar tb = findViewById(R.id.tb_toolbar);
        tb.setNavigationIcon(R.drawable.btn_nav_packup);
        tb.setTitle("");
        setSupportActionBar(tb);
        tb.setNavigationOnClickListener(v -> finish());
        decodeList = findViewById(R.id.lv_decode_list);

        // The listener only refreshes the list. The "isTc" extra defaults to false when missing.
        controller = new Q5sDecodeModel((Q5sDecodeListener) () -> adapter.notifyDataSetChanged(), connectionManager,
                getIntent().getBooleanExtra("isTc", false));

        adapter = new Q5sDecodeActivity.DecodeAdapter();
        decodeList.setAdapter(adapter);
        // The adapter keeps the list object returned here, so refreshes show changes made to that
        // same list.
        adapter.items = controller.getQ5sDecodeItem();
        adapter.notifyDataSetChanged();

        // The query goes out only after the adapter is set, so the reply's refresh has rows to
        // redraw.
        controller.queryCommand();
    }

    public final class DecodeAdapter extends BaseAdapter {

        /**
         * The outer activity, used both for inflating rows and as every checkbox's listener.
         */
        public Q5sDecodeActivity activity;
        public List<Q5sDecodeItem> items;

        DecodeAdapter() {
            this.activity = Q5sDecodeActivity.this;
        }

        @Override
        public final int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            if (items != null && position >= 0 && position < items.size()) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(activity);
                view = inflater.inflate(R.layout.item_q5s_decode_item, null);
                holder.checkBox = view.findViewById(R.id.cb_decode_select);
                holder.textView = view.findViewById(R.id.tv_decod_name);
                holder.imageButton = view.findViewById(R.id.ib_item_go_select);
                // The listener is attached only when a row is created; recycled rows keep it.
                holder.checkBox.setOnCheckedChangeListener(activity);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            Q5sDecodeItem item = (Q5sDecodeItem) getItem(position);
            holder.textView.setText(item.name);
            // The tag is set before setChecked, so any listener call sees this row's position.
            holder.checkBox.setTag(position);
            // showGo decides whether the row's arrow button is shown.
            int visibility = item.showGo ? View.VISIBLE : View.GONE;
            holder.imageButton.setVisibility(visibility);
            holder.checkBox.setChecked(item.checked);
            return view;
        }

        public final class ViewHolder {
            public CheckBox checkBox;
            public TextView textView;
            public ImageButton imageButton;
        }
    }
}
