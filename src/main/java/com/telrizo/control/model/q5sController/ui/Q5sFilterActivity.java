/*
 * Offers six checkboxes as a single-choice filter selector and sends the user's pick to
 * FilterModel.selectFilter as a 1-based number. initData builds the model from a
 * FilterListenerImpl and the controller and starts its query task. String messages from the
 * service go to model.handleMessage. updateSelection is public so the checked box can be set from
 * outside; those changes are not presses, so the change listener ignores them.
 */
package com.telrizo.control.model.q5sController.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.base.common.device.q5s.callback.FilterListenerImpl;
import app.base.common.device.q5s.callback.FilterNavListener;
import app.base.common.device.q5s.listener.FilterListener;
import app.base.common.device.q5s.model.FilterModel;
import com.telrizo.controlmoduel.manager.ActivityManager;
import app.base.common.util.PreferenceStore;

import com.telrizo.control.R;
import com.telrizo.control.model.btr3.ServiceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Q5s滤波器切换界面
 */
public class Q5sFilterActivity extends ServiceActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static final String TAG = Q5sFilterActivity.class.getSimpleName();
    public FilterModel model;
    public boolean isHidden;
    /**
     * A checkbox's index in this list equals its tag, 0 to 5.
     */
    public List<CheckBox> checkBoxList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        isHidden = new PreferenceStore("setting").preferences.getBoolean("hideNavigation", true);
        setContentView(R.layout.q5s_activity_filter);
        ActivityManager.getInstance().addActivity(this);
        initToolbar();
        initViews();
        initData();
    }

    private void initData() {
        model = new FilterModel(createListener(), getController());
        model.executor.execute(model.queryTask);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.btn_toolbar_back_to_main);
        toolbar.setNavigationIcon(R.drawable.btn_nav_back);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new FilterNavListener(this));
    }

    private void initViews() {
        CheckBox checkbox1 = findViewById(R.id.checkbox1);
        CheckBox checkbox2 = findViewById(R.id.checkbox2);
        CheckBox checkbox3 = findViewById(R.id.checkbox3);
        CheckBox checkbox4 = findViewById(R.id.checkbox4);
        CheckBox checkbox5 = findViewById(R.id.checkbox5);
        CheckBox checkbox6 = findViewById(R.id.checkbox6);
        checkBoxList.add(checkbox1);
        checkBoxList.add(checkbox2);
        checkBoxList.add(checkbox3);
        checkBoxList.add(checkbox4);
        checkBoxList.add(checkbox5);
        checkBoxList.add(checkbox6);
        for (int i = 0; i < checkBoxList.size(); i++) {
            CheckBox checkBox = checkBoxList.get(i);
            // The tag is the 0-based position that updateSelection and onCheckedChanged compare
            // against.
            checkBox.setTag(i);
            checkBox.setOnCheckedChangeListener(this);
        }
    }

    /**
     * 设置选中的ChekcBox
     * @param position 选中的位置
     */
    public final void updateSelection(int position){
        // Checks only the box whose tag equals position and unchecks the rest. A position outside
        // 0 to 5 leaves every box unchecked.
        for (CheckBox item : checkBoxList) {
            if ((Integer) item.getTag() != position) {
                item.setChecked(false);
            } else {
                item.setChecked(true);
            }
        }
    }

    @Override
    public void handleMessageFromService(Message msg) {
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
        // Ignores programmatic changes, including those made by updateSelection, so only taps
        // reach the model.
        if (!compoundButton.isPressed()) {
            return;
        }
        // A tap that would uncheck the selected box re-checks it, so a tap can never leave the
        // group empty.
        if (!isChecked) {
            compoundButton.setChecked(true);
            return;
        }
        int position = (Integer) compoundButton.getTag();
        updateSelection(position);
        // The pre-increment turns the 0-based tag into the 1-based number sent, so checkbox3 (tag
        // 2) selects 3.
        model.selectFilter(++position);
    }

    private FilterListener createListener() {
        return new FilterListenerImpl(this);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public int getDeviceType() {
        return 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        ActivityManager.getInstance().removeActivity(this);
    }
}
