/*
 * Lets the user choose one of four filter modes on the device and makes the four checkboxes act as
 * a single-choice group. onCreate tags each checkbox with its list index, builds a
 * Lc_bt2FilterModel from a listener and connectionManager, and asks the model to query the current
 * setting. The listener's onUpdateFilterSelection then feeds into selectFilter. Text data from the
 * service under code 262144 is handed to the model's handleCommandMsg. A user tap selects the box
 * on screen and sends command 0x0401 with the box index as its only payload byte.
 */
package com.telrizo.controlmoduel.model.lc_bt2.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;
import com.telrizo.controlmoduel.model.lc_bt2.listener.Lc_bt2FilterListener;
import com.telrizo.controlmoduel.model.lc_bt2.model.Lc_bt2FilterModel;

import java.util.ArrayList;


public class Lc_bt2FilterActivity extends ServiceActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The two lists run in parallel: box i and label i share index i, which is also the box's tag
     * and the filter value sent to the device.
     */
    public ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    public ArrayList<TextView> filterLabels = new ArrayList<>();
    public static final int FILTER_NONE = 0;
    public Lc_bt2FilterModel filterPresenter;

    @Override
    public final int getDeviceId() {
        return 6;
    }

    @Override
    public final void onServiceMessage(Message message) {
        if (message == null) return;
        switch (message.what) {
            case 262144:
                String data = (String) message.obj;
                if (data == null ||data.isEmpty()) return;
                filterPresenter.handleCommandMsg(data);
                break;
        }
    }
    /**
     * Checks the box whose tag equals type and unchecks the others, giving its label the accent
     * colour and the rest white. For example, type 2 checks cb_filter_3 only. A type outside 0 to
     * 3 leaves all four unchecked.
     */
    public final void selectFilter(int type) {
        for (CheckBox box : checkBoxes) {
            int currentType = (int) box.getTag();
            if (currentType == type) {
                // setChecked here fires onCheckedChanged, but that handler returns at once because
                // the box is not pressed, so programmatic selection sends no command.
                box.setChecked(true);
                filterLabels.get(checkBoxes.indexOf(box)).setTextColor(getResources().getColor(R.color.new_btr3_bottom_text_color));
            }else {
                box.setChecked(false);
                filterLabels.get(checkBoxes.indexOf(box)).setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lc_bt2_filter);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        TextView mTv_filter_1 = findViewById(R.id.tv_filter_1);
        TextView mTv_filter_2 = findViewById(R.id.tv_filter_2);
        TextView mTv_filter_3 = findViewById(R.id.tv_filter_3);
        TextView mTv_filter_4 = findViewById(R.id.tv_filter_4);
        filterLabels.add(mTv_filter_1);
        filterLabels.add(mTv_filter_2);
        filterLabels.add(mTv_filter_3);
        filterLabels.add(mTv_filter_4);
        CheckBox cb_linear_filter = findViewById(R.id.cb_filter_1);
        CheckBox cb_poor_filter = findViewById(R.id.cb_filter_2);
        CheckBox cb_mp_filter = findViewById(R.id.cb_filter_3);
        CheckBox cb_mc_filter = findViewById(R.id.cb_filter_4);
        checkBoxes.add(cb_linear_filter);
        checkBoxes.add(cb_poor_filter);
        checkBoxes.add(cb_mp_filter);
        checkBoxes.add(cb_mc_filter);
        for (int i = 0; i < checkBoxes.size(); i++) {
            CheckBox box = checkBoxes.get(i);
            // Tag i is read back both by selectFilter and as the payload byte of the filter
            // command.
            box.setTag(i);
            box.setOnCheckedChangeListener(this);
        }
        filterPresenter = new Lc_bt2FilterModel(new Lc_bt2FilterListener() {
            @Override
            public void onStartQuery() {
            }

            @Override
            public void onEndQuery() {
            }

            @Override
            public void onUpdateFilterSelection(int currentFilter) {
                selectFilter(currentFilter);
            }
        }, connectionManager);
        // Asks the model to read the current filter from the device. The listener above is the
        // path by which a selection comes back into selectFilter.
        filterPresenter.queryCommand();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes made in code, such as those from selectFilter, are not pressed and are ignored,
        // which keeps updates from turning into outgoing commands.
        if (!buttonView.isPressed()) return;
        // A tap on the box that is already checked would uncheck it. Re-checking it keeps exactly
        // one choice and sends nothing.
        if (!isChecked) {
            buttonView.setChecked(true);
            return;
        }
        int newFilterType = (int) buttonView.getTag();
        selectFilter(newFilterType);
        // The payload is the tag as one byte; for example, tapping cb_filter_2 sends 0x0401 with
        // {1}.
        filterPresenter.sendCommand(0x0401, new byte[]{(byte) newFilterType});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
