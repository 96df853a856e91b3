/*
 * Uses six checkboxes as a single-choice group for the filter setting, with a parallel list of
 * labels recoloured to match. Each checkbox's tag is its index, 0 to 5. A user tap selects that
 * box and sends index + 1 through Q5sFilterModel.setFilter. The model reports the device's current
 * choice by calling selectItem, which keeps the screen in step.
 */
package com.telrizo.controlmoduel.model.q5sController.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;
import com.telrizo.controlmoduel.model.q5sController.listener.Q5sFilterListener;
import com.telrizo.controlmoduel.model.q5sController.model.Q5sFilterModel;

import java.util.ArrayList;


public class Q5sFilterActivity extends ServiceActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener  {

    public Q5sFilterModel controller;
    /**
     * Checkboxes and labels are parallel lists: a box's index in checkBoxes is also its label's
     * index in labels.
     */
    public ArrayList checkBoxes = new ArrayList();
    public ArrayList labels = new ArrayList();
    public boolean tcMode;
    public static final int DEFAULT_FLAG = 0x00;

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
                controller.handleCommandMsg(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Checks the box whose tag equals checkedCbId, unchecks the rest and sets label colours to
     * match. An id with no matching tag unchecks all six. Its own setChecked calls are not
     * pressed, so onCheckedChanged ignores them.
     */
    public final void selectItem(int checkedCbId) {
        for (CheckBox cb : (ArrayList<CheckBox>) checkBoxes){
            if (((Integer) cb.getTag()).intValue() != checkedCbId) {
                cb.setChecked(false);
                ((TextView) labels.get(checkBoxes.indexOf(cb))).setTextColor(getResources().getColor(R.color.white));
            } else {
                cb.setChecked(true);
                ((TextView) labels.get(checkBoxes.indexOf(cb))).setTextColor(getResources().getColor(R.color.new_btr3_bottom_text_color));
            }
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores changes made in code, such as those from selectItem.
        if (!buttonView.isPressed()) {
            return;
        }
        // Tapping the already selected box would uncheck it. Re-checking keeps one choice
        // selected, and nothing is sent.
        if (!isChecked) {
            buttonView.setChecked(true);
            return;
        }
        int checkedCbId = ((Integer) buttonView.getTag()).intValue();
        selectItem(checkedCbId);

        // device filter values start at 1
        int deviceValue = checkedCbId + 0x01;
        controller.setFilter(deviceValue);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q5s_filter);
        Intent intent = getIntent();
        tcMode = intent.getBooleanExtra("isTc", false);
        Toolbar tb = findViewById(R.id.tb_toolbar);
        tb.setNavigationIcon(R.drawable.btn_nav_packup);
        tb.setTitle("");
        setSupportActionBar(tb);
        tb.setNavigationOnClickListener(v -> finish());

        TextView tv_sharp = findViewById(R.id.tv_sharp);
        TextView tv_slow = findViewById(R.id.tv_slow);
        TextView tv_sdsharp = findViewById(R.id.tv_sdsharp);
        TextView tv_sdslow = findViewById(R.id.tv_sdslow);
        TextView tv_super_roll_off = findViewById(R.id.tv_super_roll_off);
        TextView tv_low_dispersion = findViewById(R.id.tv_low_dispersion);
        labels.add(tv_sharp);
        labels.add(tv_slow);
        labels.add(tv_sdsharp);
        labels.add(tv_sdslow);
        labels.add(tv_super_roll_off);
        labels.add(tv_low_dispersion);

        CheckBox cb_sharp = findViewById(R.id.cb_sharp);
        CheckBox cb_slow = findViewById(R.id.cb_slow);
        CheckBox cb_sdsharp = findViewById(R.id.cb_sdsharp);
        CheckBox cb_sdslow = findViewById(R.id.cb_sdslow);
        CheckBox cb_super_roll_off = findViewById(R.id.cb_super_roll_off);
        CheckBox cb_low_dispersion = findViewById(R.id.cb_low_dispersion);
        checkBoxes.add(cb_sharp);
        checkBoxes.add(cb_slow);
        checkBoxes.add(cb_sdsharp);
        checkBoxes.add(cb_sdslow);
        checkBoxes.add(cb_super_roll_off);
        checkBoxes.add(cb_low_dispersion);

        // Tags follow list order, so tag i matches labels.get(i).
        for (int i = 0; i < checkBoxes.size(); i++) {
            CheckBox cb = (CheckBox) checkBoxes.get(i);
            cb.setTag(i);
            cb.setOnCheckedChangeListener(this);
        }
        // The int the model passes to selectItem is compared with the tags 0 to 5.
        controller = new Q5sFilterModel((Q5sFilterListener) this::selectItem, connectionManager, tcMode);

        // The current filter is read from the device once the listener is in place.
        controller.queryCommand();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
