/*
 * Shows four filter choices as check boxes and keeps exactly one of them checked. On create it
 * asks the device for the current filter through Btr3kFilterModel. Command strings from the
 * service go to the model, and the model reports a position back through onUpdateFilterSelection,
 * which checks that box. A user tap checks the box locally and sends the new position to the
 * device.
 */
package com.telrizo.controlmoduel.model.btr3kcontrol.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr3kcontrol.listener.Btr3kFilterListener;
import com.telrizo.controlmoduel.model.btr3kcontrol.model.Btr3kFilterModel;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;


import java.util.ArrayList;

/**
 * Four-option filter picker that keeps exactly one check box checked. The chosen option is sent to
 * the device through Btr3kFilterModel.
 */
public class Btr3kFilterActivity extends ServiceActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public Btr3kFilterModel presenter;
    public ArrayList<TextView> filterTexts = new ArrayList<>();
    public ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    public static final int defaultFilter = 0;

    @Override
    public final int getDeviceId() {
        return 5;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btr3k_filter);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        TextView text1 = findViewById(R.id.tv_filter_1);
        TextView text2 = findViewById(R.id.tv_filter_2);
        TextView text3 = findViewById(R.id.tv_filter_3);
        TextView text4 = findViewById(R.id.tv_filter_4);
        filterTexts.add(text1);
        filterTexts.add(text2);
        filterTexts.add(text3);
        filterTexts.add(text4);
        CheckBox checkBox1 = findViewById(R.id.cb_filter_1);
        CheckBox checkBox2 = findViewById(R.id.cb_filter_2);
        CheckBox checkBox3 = findViewById(R.id.cb_filter_3);
        CheckBox checkBox4 = findViewById(R.id.cb_filter_4);
        checkBoxes.add(checkBox1);
        checkBoxes.add(checkBox2);
        checkBoxes.add(checkBox3);
        checkBoxes.add(checkBox4);
        // Each box's tag is its list index, 0 to 3, and that is the position selectFilter and
        // presenter.setFilter use; the text at the same index in filterTexts is its label.
        for (int i = 0; i < checkBoxes.size(); i++) {
            CheckBox current = checkBoxes.get(i);
            current.setTag(i);
            current.setOnCheckedChangeListener(this);
        }
        presenter = new Btr3kFilterModel(new Btr3kFilterListener() {
            @Override
            public void onStartQuery() {
            }

            @Override
            public void onEndQuery() {
            }

            @Override
            public void onUpdateFilterSelection(int position) {
                selectFilter(position);
            }
        }, connectionManager);
        // Asks the device for the current filter once the listener is in place.
        presenter.queryCommand();
    }

    @Override
    public final void onServiceMessage(Message msg) {
        if (msg == null) return;
        switch (msg.what) {
            case 262144:
                String cmdHex = (String) msg.obj;
                if (cmdHex == null || cmdHex.isEmpty()) return;
                presenter.handleCommandMsg(cmdHex);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Checks the box whose tag equals filter, unchecks the rest and colours each label to match. A
     * filter outside 0 to 3 leaves every box unchecked. The setChecked calls fire
     * onCheckedChanged, which ignores them because no button is pressed.
     */
    public final void selectFilter(int filter) {
        for (CheckBox current : checkBoxes) {
            int tag = (int) current.getTag();
            if (tag != filter) {
                current.setChecked(false);
                filterTexts.get(checkBoxes.indexOf(current)).setTextColor(getResources().getColor(R.color.white));
            } else {
                current.setChecked(true);
                filterTexts.get(checkBoxes.indexOf(current)).setTextColor(getResources().getColor(R.color.new_btr3_bottom_text_color));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user presses get past this check; without it, the programmatic changes from
        // selectFilter would loop back and send the filter again.
        if (!buttonView.isPressed()) return;
        // A pressed box cannot be unchecked: tapping the checked box checks it again, so one
        // choice always stays selected.
        if (!isChecked) {
            buttonView.setChecked(true);
            return;
        }
        // For example, pressing the third box gives tag 2; selectFilter(2) updates the UI and
        // setFilter(2) sends the choice to the device.
        int tag = (int) buttonView.getTag();
        selectFilter(tag);
        presenter.setFilter(tag);
    }
}
