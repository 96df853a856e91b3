/*
 * Screen for one BR13 device with four tabs: state, equalizer, audio and explain. onCreate finds
 * the views, fills the index-aligned fragment, icon and label lists, shows the state tab,
 * registers with EventRegistry and shows a loading dialog. onConnected then dismisses the dialog
 * and refreshes the fragments. onMessage sends incoming device text to whichever tab is visible,
 * and switchFragment swaps fragments and restyles every tab. The control button opens
 * Br13SettingActivity for a result; a matching result code closes this screen.
 */
package com.telrizo.controlmoduel.model.br13.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ble.activity.BleUpgradeActivity;

import java.util.ArrayList;

import command.DeviceCommandSender;
import devicefragment.AudioFragment;
import devicefragment.BaseDeviceFragment;
import devicefragment.EqualizerFragment;
import devicefragment.ExplainFragment;
import devicefragment.StateFragment;
import xd.EqChangeListener;
import fiioeq.FiioEqFragment;
import helper.DeviceNameObserver;
import transition.FragmentTransitionHelper;
import b3.EventRegistry;
import ad.DeviceNameViewModel;

/**
 * fragments, tabIcons and tabLabels share indexes: 0 state, 1 eq, 2 audio, 3 explain. onClick,
 * onMessage, eqCheckedListener and switchFragment all index by position, so the order must
 * stay aligned across all three lists.
 */
public class Br13ControlActivity extends BleUpgradeActivity implements View.OnClickListener {
    public ArrayList fragments=new ArrayList();//所有碎片的集合
    public Fragment currentFragment;//当前fragment
    /**
     * controlButton opens settings and is hidden on the eq tab, where eqEnableCheckBox is shown
     * instead.
     */
    public ImageButton controlButton,stateButton,eqButton,audioButton,explainButton;
    public CheckBox eqEnableCheckBox;
    public TextView bottomExplainText,bottomAudioText,bottomEqText,bottomStateText,toolbarTitle;
    /**
     * Sent to the settings screen as the "version" extra.
     */
    public String deviceVersion;

    /**
     * Used as the exit animation in overridePendingTransition, where 0 means no exit animation.
     */
    public static final int DEFAULT_VALUE = 0;


    @Override
    public final int getLayoutResId() {
        return R.layout.activity_control_device;
    }

    public ArrayList tabIcons=new ArrayList();
    public ArrayList tabLabels=new ArrayList();
    /**
     * 连接结果消息触发界面刷新
     */
    @Override
    public final void onConnected() {
        dismissLoadingDialog();
        // FiioEqFragment entries are skipped because they are not handled as BaseDeviceFragment;
        // each other entry has refreshDevice set before refresh() runs.
        for (Fragment fragment : (ArrayList<Fragment>) this.fragments) {
            if (fragment instanceof FiioEqFragment) {
                continue;
            }
            BaseDeviceFragment baseFragment = (BaseDeviceFragment) fragment;
            baseFragment.refreshDevice = true;
            baseFragment.refresh();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when the settings launch (request 4102) comes back with result
        // code 4104; any other result keeps it open.
        if(requestCode == 4102 && resultCode == 4104){
            finish();
        }
    }



    public final CompoundButton.OnCheckedChangeListener eqCheckedListener = new CompoundButton.OnCheckedChangeListener(){

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only touch-driven changes go on to the eq fragment. The programmatic setChecked from
            // the eqEnabled observer in onCreate is filtered out here, so a state pushed from the
            // model is not echoed back.
            if (!buttonView.isPressed()){
                return;
            }
            ((EqChangeListener)fragments.get(1)).onCheckedChanged(buttonView,isChecked);
        }
    };

    @Override
    public void onClick(View v) {
        // Each tab click switches to the fragment at that tab's index. The eq tab shows the enable
        // checkbox in place of the control button, and every other tab reverses that.
        if(v.getId() == R.id.ll_state){
            switchFragment((Fragment) fragments.get(0));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableCheckBox.setVisibility(View.GONE);
        }else if(v.getId() == R.id.ll_eq){
            switchFragment((Fragment) fragments.get(1));
            controlButton.setVisibility(View.GONE);
            eqEnableCheckBox.setVisibility(View.VISIBLE);
        }else if(v.getId() == R.id.ll_audio){
            switchFragment((Fragment) fragments.get(2));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableCheckBox.setVisibility(View.GONE);
        }else if(v.getId() == R.id.ll_explain){
            switchFragment((Fragment) fragments.get(3));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableCheckBox.setVisibility(View.GONE);
        }else if(v.getId() == R.id.ib_control){
            Intent intent = new Intent(Br13ControlActivity.this,Br13SettingActivity.class);
            // deviceName is always sent as null; the settings screen receives the version and the
            // device object.
            intent.putExtra("deviceName", (String) null);
            intent.putExtra("version",deviceVersion);
            intent.putExtra("device",device);
            // Request code 4102 is what onActivityResult checks for.
            startActivityForResult(intent,4102);
            overridePendingTransition(R.anim.push_right_in,DEFAULT_VALUE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controlButton =  findViewById(R.id.ib_control);
        controlButton.setOnClickListener(this);
        eqEnableCheckBox = findViewById(R.id.cb_eq_enable);
        eqEnableCheckBox.setOnCheckedChangeListener(eqCheckedListener);
        toolbarTitle = findViewById(R.id.tv_toolbar);
        ImageButton backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(v -> onBackPressed());
        LinearLayout stateLayout =  findViewById(R.id.ll_state);
        stateButton = findViewById(R.id.ib_state);
        bottomStateText = findViewById(R.id.tv_bottom_state);
        stateLayout.setOnClickListener(this);
        LinearLayout eqLayout =  findViewById(R.id.ll_eq);
        eqButton = findViewById(R.id.ib_eq);
        bottomEqText = findViewById(R.id.tv_bottom_eq);
        eqLayout.setOnClickListener(this);
        LinearLayout audioLayout =  findViewById(R.id.ll_audio);
        audioButton = findViewById(R.id.ib_audio);
        bottomAudioText= findViewById(R.id.tv_bottom_audio);
        audioLayout.setOnClickListener(this);
        LinearLayout explainLayout =  findViewById(R.id.ll_explain);
        explainButton = findViewById(R.id.ib_explain);
        bottomExplainText= findViewById(R.id.tv_bottom_explain);
        explainLayout.setOnClickListener(this);
        tabIcons.add(stateButton);
        tabIcons.add(eqButton);
        tabIcons.add(audioButton);
        tabIcons.add(explainButton);
        tabLabels.add(bottomStateText);
        tabLabels.add(bottomEqText);
        tabLabels.add(bottomAudioText);
        tabLabels.add(bottomExplainText);

        // The fragments added below must land at indexes 0 to 3 to line up with tabIcons and
        // tabLabels.
        if (!fragments.isEmpty()){
            fragments.clear();
        }
        StateFragment stateFragment = new StateFragment();
        fragments.add(stateFragment);
        EqualizerFragment eqFragment = new EqualizerFragment();
        fragments.add(eqFragment);
        AudioFragment audioFragment = new AudioFragment();
        fragments.add(audioFragment);
        ExplainFragment explainFragment = new ExplainFragment();
        fragments.add(explainFragment);


        // currentFragment is still null here, so switchFragment takes its plain add branch.
        switchFragment(stateFragment);
        // Set after switchFragment so that this title replaces the one switchFragment derived from
        // the fragment.
        toolbarTitle.setText(getString(R.string.new_btr3_state));
        DeviceNameViewModel deviceNameViewModel = new ViewModelProvider(this).get(DeviceNameViewModel.class);
        // Mirrors the model's eqEnabled into the checkbox; a null value counts as unchecked.
        deviceNameViewModel.eqEnabled.observe(this, v -> eqEnableCheckBox.setChecked(Boolean.TRUE.equals(v)));

        // Matched by unregister in onDestroy.
        EventRegistry.getInstance().register(this);
        // Stays up until onConnected dismisses it.
        showLoadingDialog();
    }


    @Override
    public final int getProductId() {
        return 25;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventRegistry.getInstance().unregister(this);
        // The BLE manager registration is also dropped here, along with the event registry.
        bleManager.unregister(this);
    }

    @Override
    public final void onMessage(String message) {
        // Only the first visible fragment of indexes 0 to 2 gets the message, checked in that
        // order. The explain tab never receives messages, and a message is dropped when none of
        // them is visible or the sender is null.
        if(fragments.get(0)!=null&&((Fragment) fragments.get(0)).isVisible()){
            DeviceCommandSender commandSender = ((BaseDeviceFragment) fragments.get(0)).commandSender;
            if(commandSender != null){
                commandSender.handleMessage(message);
            }
        }else if(fragments.get(1)!=null&&((Fragment) fragments.get(1)).isVisible()){
            // When index 1 is a FiioEqFragment, the message goes to the controller of its view
            // model instead of a command sender.
            if(fragments.get(1) instanceof FiioEqFragment){
                ((DeviceNameViewModel) ((FiioEqFragment) fragments.get(1)).viewModel).controller.handleMessage(message);
            }else{
                DeviceCommandSender commandSender = ((BaseDeviceFragment) fragments.get(1)).commandSender;
                if(commandSender != null){
                    commandSender.handleMessage(message);
                }
            }

        }else if(fragments.get(2)!=null&&((Fragment) fragments.get(2)).isVisible()){
            DeviceCommandSender commandSender = ((BaseDeviceFragment) fragments.get(2)).commandSender;
            if(commandSender != null){
                commandSender.handleMessage(message);
            }
        }
    }

    //碎片切换
    public final void switchFragment(Fragment to){
        // A real switch needs both fragments and a different target; calling again with the
        // current fragment starts no transaction but still restyles the tabs.
        if (currentFragment != null&&to != null&&currentFragment != to){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A fragment not yet added is added on top while the old one is hidden, so earlier
            // tabs keep their state instead of being replaced.
            if(!to.isAdded()){
                transaction.hide(currentFragment);
                transaction.add(R.id.frame_fragment,to, null);
                transaction.commit();
            }else {
                FragmentTransitionHelper.hideAndShow(transaction,currentFragment,to);
            }
        }else if(to != null && currentFragment == null){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.frame_fragment, to ,null);
            transaction.commit();
        }
        // With to == null, no transaction runs, currentFragment becomes null and the title is
        // cleared below.
        currentFragment = to;
        if(currentFragment instanceof FiioEqFragment){
            toolbarTitle.setText(getString(R.string.fiio_eq));
        } else {
            // The title comes from the fragment's getTitleRes, or is empty for any other fragment
            // type.
            toolbarTitle.setText(currentFragment instanceof BaseDeviceFragment ? getString(((BaseDeviceFragment) currentFragment).getTitleRes()) : "");
        }
        Fragment choseFragment = currentFragment;
        // Assumes tabIcons and tabLabels are at least as long as fragments, because all three
        // share the index i.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment nowFragment = (Fragment) fragments.get(i);
            ImageButton labelButton = (ImageButton) tabIcons.get(i);
            TextView textView = (TextView) tabLabels.get(i);
            // mark is true for tabs that are not selected. For example, after picking eq, index 1
            // gets mark false and the selected color, while indexes 0, 2 and 3 get white_60 and
            // their unselected icon from getIconRes(true).
            boolean mark = nowFragment != choseFragment;
            if(nowFragment instanceof BaseDeviceFragment){
                labelButton.setImageResource(((BaseDeviceFragment)nowFragment).getIconRes(mark));
                textView.setText(((BaseDeviceFragment)nowFragment).getTitleRes());
                textView.setTextColor(androidx.core.content.ContextCompat.getColor(this,mark?R.color.white_60:R.color.new_btr3_bottom_text_color));
            } else if(nowFragment instanceof FiioEqFragment){
                labelButton.setImageResource(mark?R.drawable.btn_q5s_tabbar_eq_n:R.drawable.btn_q5s_tabbar_eq_p);
                textView.setText(R.string.fiio_eq);
                textView.setTextColor(androidx.core.content.ContextCompat.getColor(this,mark?R.color.white_60:R.color.new_btr3_bottom_text_color));
            }
        }
    }
}
