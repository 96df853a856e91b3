/*
 * Drives a four-tab device control screen whose tabs (state, EQ, audio, explain) are kept in three
 * parallel lists, fragments, buttons and labels, which onCreate fills in that order; every later
 * lookup by index relies on it. Tab clicks go through switchFragment, which swaps the shown
 * fragment, records it in currentFragment and repaints every tab and the toolbar title. Device
 * messages are routed to the model of whichever of the first three fragments is visible, and
 * onRefresh refreshes each non-EQ fragment. The control button opens Btr15SettingActivity with the
 * device name, version and Bluetooth device.
 */
package com.telrizo.controlmoduel.model.btr15;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import transition.FragmentTransitionHelper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.g_2;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ble.activity.BleUpgradeActivity;

import java.util.ArrayList;

import base.BaseDeviceFragment;
import eq.BaseEqFragment;
import eqcheck.CheckableEqFragment;
import fragment.Btr15AudioFragment;
import fragment.Btr15EqFragment;
import fragment.Btr15ExplainFragment;
import fragment.Btr15StateFragment;
import manager.ActivityStack;
import observer.Btr15StateObserver;
import viewmodel.EqViewModel;

public class Btr15Activity extends BleUpgradeActivity implements View.OnClickListener {
    public ImageButton explainButton, audioButton, controlButton, eqButton, stateButton;
    /**
     * Null until the first switchFragment call, which uses that to take its first-entry branch;
     * afterwards it holds the last target passed, even a null one.
     */
    public Fragment currentFragment;
    public TextView toolbarTitle, eqText, audioText, explainText, stateText;
    public final EqCheckedListener checkedListener = new EqCheckedListener();
    public static final int DEFAULT_VALUE = 0;
    /**
     * Index i here, in buttons and in labels is the same tab: 0 state, 1 EQ, 2 audio, 3 explain.
     * switchFragment reads all three lists by one index, so they must stay the same length.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<ImageButton> buttons = new ArrayList<>();
    public final ArrayList<TextView> labels = new ArrayList<>();
    /**
     * Default extras for the settings screen, which parses version as a float: "0.1" is below 1.9,
     * so the OTA row there shows no version suffix.
     */
    public String deviceName = "";
    public CheckBox eqEnableCheckBox;
    public String version = "0.1";

    @Override
    public final int getLayoutId() {
        return R.layout.activity_control_device;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the settings screen are only passed on to the superclass; it uses request
        // code 12 and returns 13 after restore or 14 after rename.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final int getDeviceType() {
        return 24;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controlButton = findViewById(R.id.ib_control);
        controlButton.setOnClickListener(this);
        eqEnableCheckBox = findViewById(R.id.cb_eq_enable);
        eqEnableCheckBox.setOnCheckedChangeListener(checkedListener);
        toolbarTitle = findViewById(R.id.tv_toolbar);
        ImageButton backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(v -> finish());
        LinearLayout statLayout = findViewById(R.id.ll_state);
        stateButton = findViewById(R.id.ib_state);
        stateText = findViewById(R.id.tv_bottom_state);
        statLayout.setOnClickListener(this);
        LinearLayout eqLayout = findViewById(R.id.ll_eq);
        eqButton = findViewById(R.id.ib_eq);
        eqText = findViewById(R.id.tv_bottom_eq);
        eqLayout.setOnClickListener(this);
        LinearLayout audioLayout = findViewById(R.id.ll_audio);
        audioButton = findViewById(R.id.ib_audio);
        audioText = findViewById(R.id.tv_bottom_audio);
        audioLayout.setOnClickListener(this);
        LinearLayout explainLayout = findViewById(R.id.ll_explain);
        explainButton = findViewById(R.id.ib_explain);
        explainText = findViewById(R.id.tv_bottom_explain);
        explainLayout.setOnClickListener(this);
        buttons.add(stateButton);
        buttons.add(eqButton);
        buttons.add(audioButton);
        buttons.add(explainButton);
        labels.add(stateText);
        labels.add(eqText);
        labels.add(audioText);
        labels.add(explainText);
        Btr15StateFragment stateOnBoardFragment = new Btr15StateFragment();
        Btr15EqFragment eqOnboardFragment = new Btr15EqFragment();
        Btr15AudioFragment audioOnboardFragment = new Btr15AudioFragment();
        Btr15ExplainFragment explainFragment = new Btr15ExplainFragment();
        fragments.add(stateOnBoardFragment);
        fragments.add(eqOnboardFragment);
        fragments.add(audioOnboardFragment);
        fragments.add(explainFragment);
        // Runs after the lists are filled because switchFragment loops over them; with
        // currentFragment still null it takes the first-entry branch, and the state tab starts
        // selected.
        switchFragment(stateOnBoardFragment);
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        EqViewModel eq31OnBoardViewModel = viewModelProvider.get(EqViewModel.class);
        eq31OnBoardViewModel.state.observe(this, new Btr15StateObserver(this));
        ActivityStack.getInstance().add(this);
        initDevice();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with initDevice in onCreate; the activity also removes its registration with
        // bleConnection.
        releaseDevice();
        bleConnection.unregister(this);
    }

    /**
     * When target is null or already current, no transaction is made. currentFragment is still set
     * and, for a non-null target, every tab is repainted.
     */
    public final void switchFragment(Fragment target) {
        if (currentFragment != null && target != null && currentFragment != target)//切换fragment
        {
            FragmentManager manager = getSupportFragmentManager();
            androidx.fragment.app.a_2 transaction = g_2.d(manager, manager);
            // The isAdded check splits two cases. A target never added is passed with
            // R.id.frame_fragment to the transaction, while one added before goes with the same
            // transaction and both fragments to FragmentTransitionHelper.hideAndShow.
            if (!target.isAdded()) {
                transaction.k(currentFragment);
                transaction.c(R.id.frame_fragment, target, null, 1);
                transaction.e();
            } else {
                FragmentTransitionHelper.hideAndShow(transaction, currentFragment, target);
            }
        } else if (target != null && currentFragment == null) {//第一次进入
            FragmentManager manager = getSupportFragmentManager();
            androidx.fragment.app.a_2 transaction = g_2.d(manager, manager);
            transaction.c(R.id.frame_fragment, target, null, 1);
            transaction.e();
        }
        currentFragment = target;
        if (currentFragment != null) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                ImageButton button = buttons.get(i);
                TextView textView = labels.get(i);
                // True for each tab except target; it goes to getIcon and picks white_60, so only
                // the target tab gets new_btr3_bottom_text_color. Example: switching to
                // fragments.get(1) gives false at i = 1 and true at 0, 2 and 3.
                boolean isSelected = fragment != target;
                if (fragment instanceof BaseDeviceFragment) {
                    BaseDeviceFragment fragmentBase = (BaseDeviceFragment) fragment;
                    button.setImageResource(fragmentBase.getIcon(isSelected));
                    textView.setText(fragmentBase.getTitle(Btr15Activity.this));
                    textView.setTextColor(ContextCompat.getColor(this, isSelected ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
                } else {
                    // A fragment that is not a BaseDeviceFragment gets the fixed tab-bar EQ
                    // drawables and the EQ string, as does the toolbar title below.
                    button.setImageResource(isSelected ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p);
                    textView.setText(R.string.fiio_eq);
                    textView.setTextColor(ContextCompat.getColor(this, isSelected ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
                }
            }
            if (currentFragment instanceof BaseDeviceFragment) {
                toolbarTitle.setText(((BaseDeviceFragment) currentFragment).getTitle(this));
            } else {
                toolbarTitle.setText(R.string.fiio_eq);
            }
        }
    }

    @Override
    public final void onRefresh() {
        beginRefresh();
        // Refreshes every tab after beginRefresh, whether shown or not. EQ fragments are skipped
        // and every other entry is cast to BaseDeviceFragment, so a fragment of neither type would
        // throw ClassCastException.
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseEqFragment) {
                continue;
            }
            ((BaseDeviceFragment) fragment).refresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks arrive from ib_control and from the ll_* layouts around each tab icon. Indices 0
        // to 3 follow onCreate's order, and only the EQ tab hides controlButton and shows
        // eqEnableCheckBox.
        int id = v.getId();
        if (id == R.id.ll_state) {
            switchFragment(fragments.get(0));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableCheckBox.setVisibility(View.GONE);
        } else if (id == R.id.ll_eq) {
            switchFragment(fragments.get(1));
            controlButton.setVisibility(View.GONE);
            eqEnableCheckBox.setVisibility(View.VISIBLE);
        } else if (id == R.id.ll_audio) {
            switchFragment(fragments.get(2));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableCheckBox.setVisibility(View.GONE);
        } else if (id == R.id.ll_explain) {
            switchFragment(fragments.get(3));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableCheckBox.setVisibility(View.GONE);
        } else if (id == R.id.ib_control) {
            Intent intent = new Intent(Btr15Activity.this, Btr15SettingActivity.class);
            intent.putExtra("deviceName", deviceName);
            intent.putExtra("version", version);
            intent.putExtra("device", bluetoothDevice);
            startActivityForResult(intent, 12);
        }
    }

    @Override
    public final void onDeviceMessage(String message) {
        // Sends the message to at most one fragment, checked in the order state, EQ, audio. The
        // explain tab never gets messages. A message is dropped if none of the first three is
        // visible or if the chosen fragment's model is null.
        if (fragments.get(0) != null && fragments.get(0).isVisible()) {
            BaseDeviceFragment fragmentImpl = (BaseDeviceFragment) fragments.get(0);
            if (fragmentImpl.model != null) {
                fragmentImpl.model.handleMessage(message);
            }
        } else if (fragments.get(1) != null && fragments.get(1).isVisible()) {
            // The EQ tab is reached through its viewModel, which must be an EqViewModel; its
            // eqModel parses the message.
            BaseEqFragment eqOnBoardFragment = (BaseEqFragment) fragments.get(1);
            ((EqViewModel) eqOnBoardFragment.viewModel).eqModel.parseMessage(message);
        } else if (fragments.get(2) != null && fragments.get(2).isVisible()) {
            BaseDeviceFragment fragmentImpl = (BaseDeviceFragment) fragments.get(2);
            if (fragmentImpl.model != null) {
                fragmentImpl.model.handleMessage(message);
            }
        }
    }

    private final class EqCheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
            // isPressed holds only while the user is touching the box, so programmatic setChecked
            // calls on eqEnableCheckBox are not passed on; fragments.get(1) must be a
            // CheckableEqFragment.
            if (checkBox.isPressed()) {
                CheckableEqFragment eqAutoFragment = (CheckableEqFragment) fragments.get(1);
                eqAutoFragment.onCheckedChanged(checkBox, isChecked);
            }
        }
    }
}
