/*
 * Lists decoding options as checkboxes and sends the user's combined choice to the device as a
 * one-byte bit mask. initData builds a DecodeModel from a DecodeListenerImpl and the controller,
 * fills the adapter from the model's items, and then hands the model's query task to its executor.
 * String messages from the service are passed to model.handleMessage. Each user check change
 * updates model.items, rebuilds the mask over every item and sends it with sendCommand(5, ...).
 */
package com.telrizo.control.model.q5sController.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.base.common.device.q5s.bean.DecodeItem;
import app.base.common.device.q5s.callback.DecodeListenerImpl;
import app.base.common.device.q5s.callback.DecodeNavListener;
import app.base.common.device.q5s.listener.DecodeListener;
import app.base.common.device.q5s.model.DecodeModel;
import com.telrizo.controlmoduel.manager.ActivityManager;
import app.base.common.util.PreferenceStore;

import com.telrizo.control.R;
import com.telrizo.control.model.btr3.ServiceActivity;

import java.util.List;

/**
 * Q5s解码方式切换界面
 */
public class Q5sDecodeActivity extends ServiceActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static final String TAG = Q5sDecodeActivity.class.getSimpleName();
    public ListView lv_decode_list;
    public DecodeAdapter decodeAdapter;
    public DecodeModel model;
    public boolean isHidden;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        isHidden = new PreferenceStore("setting").preferences.getBoolean("hideNavigation", true);
        setContentView(R.layout.q5s_activity_decode);
        ActivityManager.getInstance().addActivity(this);
        initToolbar();
        initViews();
        initData();
    }

    private void initData() {
        model = new DecodeModel(createListener(), getController());
        decodeAdapter = new DecodeAdapter(this);
        lv_decode_list.setAdapter(decodeAdapter);
        // The items are loaded and the list refreshed before the query task is started.
        decodeAdapter.items = model.getDecodeItems();
        decodeAdapter.notifyDataSetChanged();
        model.executor.execute(model.queryTask);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.btn_toolbar_back_to_main);
        toolbar.setNavigationIcon(R.drawable.btn_nav_back);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new DecodeNavListener(this));
    }

    private void initViews() {
        lv_decode_list = findViewById(R.id.lv_decode_list);
    }

    @Override
    public void handleMessageFromService(Message msg) {
        // Only messages whose what is 262144 and whose obj is a non-empty string reach the model.
        if (msg == null || msg.what != 262144) {
            return;
        }
        String msgFromMcu = (String) msg.obj;
        if (msgFromMcu == null || msgFromMcu.isEmpty()) {
            return;
        }
        model.handleMessage(msgFromMcu);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // setChecked calls from getView also fire this listener. Ignoring changes that are not a
        // user press stops row binding from sending commands.
        if (!compoundButton.isPressed()) {
            return;
        }
        // The tag holds the row position, set in getView each time the row is bound.
        int position = (Integer) compoundButton.getTag();
        List<DecodeItem> items = model.items;
        // An out-of-range position leaves the items untouched, but the mask is still rebuilt and
        // sent.
        if (items != null && position >= 0 && position < items.size()) {
            model.items.get(position).setChecked(isChecked);
        }
        // 按列表顺序拼成位掩码，第一项对应最高位
        int mask = 0;
        for (int i = 0; i < model.items.size(); i++) {
            DecodeItem item = model.items.get(i);
            if (item != null && item.isChecked()) {
                int bit = 1;
                // Item i gets 1 shifted left (size - i - 1) times. With 4 items, item 0 gives 8
                // and item 3 gives 1, so checking items 0 and 2 gives 8 | 2 = 10.
                for (int j = 0; j < model.items.size() - i - 1; j++) {
                    bit <<= 1;
                }
                mask |= bit;
            }
        }
        // The byte cast keeps only the low 8 bits, so with more than eight items the bits of the
        // first items are lost.
        model.sendCommand(5, new byte[]{(byte) mask});
    }

    private DecodeListener createListener() {
        return new DecodeListenerImpl(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_to_main:
                finish();
                break;
        }
    }

    @Override
    public int getDeviceType() {
        return 2;
    }

    public class DecodeAdapter extends BaseAdapter {
        /**
         * Set by initData from the model. A null list shows no rows and makes getItem return null.
         */
        public List<DecodeItem> items;
        public Q5sDecodeActivity activity;

        public DecodeAdapter(Q5sDecodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            if (items != null && position >= 0 && position < items.size()) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // The change listener is attached once, when a row view is first created; recycled
            // views keep it.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.q5s_item_decode, null);
                holder.checkBox = convertView.findViewById(R.id.checkbox);
                holder.label = convertView.findViewById(R.id.label);
                holder.button = convertView.findViewById(R.id.button);
                holder.checkBox.setOnCheckedChangeListener(activity);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DecodeItem item = (DecodeItem) getItem(position);
            holder.label.setText(item.name);
            // The tag is updated before setChecked, so a listener fired by the bind sees this
            // row's position. That call is not a press, so it is ignored anyway.
            holder.checkBox.setTag(position);
            holder.button.setVisibility(item.hasButton ? View.VISIBLE : View.GONE);
            holder.checkBox.setChecked(item.checked);
            return convertView;
        }

        class ViewHolder {
            public CheckBox checkBox;
            public TextView label;
            public ImageButton button;
        }
    }
}
