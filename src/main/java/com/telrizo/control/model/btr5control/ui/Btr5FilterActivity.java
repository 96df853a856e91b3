/*
 * Lets the user pick one of eight filter options, shown as checkboxes that act as a single-choice
 * group. Each box's tag holds its index from 0 to 7. updateSelection compares that index, and the
 * same index is sent to Btr5FilterModel.selectFilter. The model is created in onCreate with a
 * listener bound to this activity, starts loading at once, and receives command strings passed on
 * from the service.
 */
package com.telrizo.control.model.btr5control.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import lib.control.app.util.PreferenceStore;
import com.telrizo.controlmoduel.manager.ActivityManager;
import lib.control.app.device.btr5.callback.FilterListener;
import lib.control.app.device.btr5.model.Btr5FilterModel;
import lib.control.app.device.btr5.ui.Btr5FilterNavListener;
import lib.control.app.device.btr5.ui.FilterListenerImpl;

import com.telrizo.control.R;
import com.telrizo.control.model.btr3.ServiceActivity;

import java.util.ArrayList;
import java.util.List;

public class Btr5FilterActivity extends ServiceActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static final String TAG = "Btr5FilterActivity";
    /**
     * A box's position in this list equals its tag, from cb_filter_1 at 0 up to cb_filter_8 at 7.
     */
    public List<CheckBox> checkBoxList = new ArrayList<>();
    public Btr5FilterModel model;
    public boolean isHidden;

    @Override
    public int getDeviceType() {
        return 4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, since Android requires that
        // order.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        isHidden = new PreferenceStore("setting").preferences.getBoolean("hideNavigation",true);
        setContentView(R.layout.activity_btr5_filter);
        ActivityManager.getInstance().register(this);
        initToolbar();
        // initViews runs before initData, so the boxes already exist when the model starts
        // loading.
        initViews();
        initData();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setNavigationIcon(R.mipmap.nav);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new Btr5FilterNavListener(this));
    }

    private void initViews(){
        CheckBox cb_filter_1 = findViewById(R.id.cb_filter_1);
        CheckBox cb_filter_2 = findViewById(R.id.cb_filter_2);
        CheckBox cb_filter_3 = findViewById(R.id.cb_filter_3);
        CheckBox cb_filter_4 = findViewById(R.id.cb_filter_4);
        CheckBox cb_filter_5 = findViewById(R.id.cb_filter_5);
        CheckBox cb_filter_6 = findViewById(R.id.cb_filter_6);
        CheckBox cb_filter_7 = findViewById(R.id.cb_filter_7);
        CheckBox cb_filter_8 = findViewById(R.id.cb_filter_8);

        checkBoxList.add(cb_filter_1);
        checkBoxList.add(cb_filter_2);
        checkBoxList.add(cb_filter_3);
        checkBoxList.add(cb_filter_4);
        checkBoxList.add(cb_filter_5);
        checkBoxList.add(cb_filter_6);
        checkBoxList.add(cb_filter_7);
        checkBoxList.add(cb_filter_8);
        for (int i = 0; i <checkBoxList.size() ; i++) {
            CheckBox checkBox = checkBoxList.get(i);
            // The tag stores the box's index and is read back as an int in onCheckedChanged and
            // updateSelection.
            checkBox.setTag(i);
            checkBox.setOnCheckedChangeListener(this);
        }
    }

    private void initData(){
        model = new Btr5FilterModel(new FilterListenerImpl(this),getController());
        // The model gets a FilterListenerImpl bound to this activity and the controller from
        // getController, and load starts right away.
        model.load();
    }

    private FilterListener createListener(){
        return new FilterListenerImpl(this);
    }

    @Override
    public void handleMessageFromService(Message msg) {
        // Only string messages with what 262144 are passed to the model. A null message, null
        // string or empty string is ignored.
        if (msg == null) return;
        switch (msg.what){
            case 262144:
                String cmd = (String) msg.obj;
                if (cmd != null && !cmd.isEmpty()){
                    model.handleMessage(cmd);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes made from code, including those from updateSelection, leave the view unpressed
        // and stop here, so they never start another selection.
        if (!buttonView.isPressed()) return;
        // An unchecked box means the user tapped the current choice, and nothing is sent to the
        // model in that case.
        if (!isChecked){
            // keep one filter always selected
            buttonView.setChecked(true);
        }else{
            // Example: tapping cb_filter_3 gives tag 2. updateSelection(2) unchecks tags 0, 1 and
            // 3 to 7 and keeps tag 2 checked, then selectFilter(2) passes the choice on.
            int tag = (int) buttonView.getTag();
            updateSelection(tag);
            model.selectFilter(tag);
        }
    }

    /**
     * Checks only the box whose tag equals selectIndex and unchecks all others. An index outside
     * 0..7 leaves every box unchecked.
     */
    public final void updateSelection(int selectIndex){
        for (CheckBox box : checkBoxList){
            int index = (int) box.getTag();
            if (index != selectIndex){
                box.setChecked(false);
            }else{
                box.setChecked(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().unregister(this);
    }

}
