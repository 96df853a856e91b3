/*
 * Hosts the control screen of a USB-connected device as four tabs (state, EQ, audio and
 * explanation), kept in one fragment list and switched from a bottom bar. onCreate finds the
 * views, fills the icon, label and fragment lists in the same order and shows the first tab;
 * switchFragment adds or reveals a tab and repaints the bar. When bindListeners is called, the
 * granted USB device is wrapped, registered with UsbDeviceManager and handed to each tab's model,
 * while unbindListeners marks the tabs disconnected. The control button opens Ka1SettingActivity,
 * whose result can close this screen as well.
 */
package com.telrizo.controlmoduel.model.ka1.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseUsbControlActivity;

import navigation.BackClickListener;

import compat.ContextColors;

import control.ControlFragment2;


import eqbase.BaseEqViewModel;

import eqmodel.UsbEqModel;

import eqviewmodel.UsbEqViewModel;

import transition.FragmentTransitionHelper;

import xd.EqChangeListener;

import ka1.Ka1AudioFragment;
import ka1.Ka1EqFragment;
import ka1.Ka1ExplainFragment;
import ka1.Ka1StateFragment;

import ka1observer.Ka1ControlObserver;

import com.telrizo.controlmoduel.usb.UsbDeviceManager;
import com.telrizo.controlmoduel.usb.bean.FiiOUsbDevice;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

import java.util.ArrayList;

public class Ka1ControlActivity extends BaseUsbControlActivity implements View.OnClickListener {

    // The layout is set in onCreate.
    @Override
    public final void getLayoutId() {
    }
    /**
     * Base for tab indices: 0 is state, 1 is EQ, 2 is audio and 3 is explanation.
     */
    public static final int DEFAULT_VALUE = 0;
    public ImageButton controlButton;
    public CheckBox eqEnableCheckBox;
    public ImageButton stateIcon, eqIcon, audioIcon, explainIcon;
    public TextView toolbarTitle, bottomStateText, bottomEqText, bottomAudioText, bottomExplainText;
    /**
     * The tab currently shown; it is null until the first switchFragment call in onCreate.
     */
    public Fragment currentFragment;
    /**
     * fragments, iconViews and textViews are parallel lists: switchFragment reads index i of all
     * three, so they must be filled in the same order and have the same length.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<ImageView> iconViews = new ArrayList<>();
    public final ArrayList<TextView> textViews = new ArrayList<>();
    public final CompoundButton.OnCheckedChangeListener eqCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Only changes made by a user press are forwarded, so setChecked calls from code don't
            // echo back into the EQ tab.
            if (compoundButton.isPressed()) {
                // Index 1 must hold a fragment that implements EqChangeListener, or this cast
                // fails.
                EqChangeListener fragment = (EqChangeListener) fragments.get(1);
                fragment.onCheckedChanged(compoundButton, b);
            }
        }
    };

    public final void unbindListeners() {
        for (Fragment fragment : fragments) {
            if (fragment instanceof ControlFragment2) {
                ControlFragment2 fra = (ControlFragment2) fragment;
                // Every ControlFragment2 tab is flagged disconnected; only if the tab's view
                // exists is its model's controller reassigned to whatever the manager currently
                // holds.
                fra.connected = false;
                if (fra.contentView != null) {
                    fra.model.usbController = UsbDeviceManager.getInstance().getUsbHidDevice();
                }
            }
        }
    }

    @Override
    public final void bindListeners() {
        // The granted device is what the tabs and the filter screen talk to.
        UsbDeviceManager.getInstance().setUsbHidDevice(new FiiOUsbDevice(usbManager, usbDevice, usbDevice.getInterface(0)));
        for (Fragment fragment : fragments) {
            if (fragment instanceof ControlFragment2) {
                ControlFragment2 fra = (ControlFragment2) fragment;
                // A tab whose view isn't created yet only gets the connected flag here.
                fra.connected = true;
                if (fra.contentView != null) {
                    fra.model.usbController = UsbDeviceManager.getInstance().getUsbHidDevice();
                    // Refresh is called only after the controller has been assigned the new
                    // device.
                    fra.model.refresh();
                }
            }

            if (fragment instanceof Ka1EqFragment) {
                Ka1EqFragment fra = (Ka1EqFragment) fragment;
                fra.connected = true;
                // While the EQ tab's viewModel is still null, only the connected flag is set.
                if (fra.viewModel != null) {
                    // The EQ tab's view model must be a UsbEqViewModel over a UsbEqModel; the
                    // device is written straight into that model's device field.
                    BaseEqViewModel viewModel = (UsbEqViewModel) fra.viewModel;
                    UsbHidDevice device = UsbDeviceManager.getInstance().getUsbHidDevice();
                    ((UsbEqModel) viewModel.eqModel).device = device;
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_device);
        controlButton = findViewById(R.id.ib_control);
        controlButton.setOnClickListener(this);
        eqEnableCheckBox = findViewById(R.id.cb_eq_enable);
        eqEnableCheckBox.setOnCheckedChangeListener(eqCheckedListener);
        toolbarTitle = findViewById(R.id.tv_toolbar);
        ImageButton backBtn = findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new BackClickListener(this));
        //底部状态栏
        LinearLayout ll_state = findViewById(R.id.ll_state);
        stateIcon = findViewById(R.id.ib_state);
        bottomStateText = findViewById(R.id.tv_bottom_state);
        ll_state.setOnClickListener(this);
        //eq
        LinearLayout ll_eq = findViewById(R.id.ll_eq);
        eqIcon = findViewById(R.id.ib_eq);
        bottomEqText = findViewById(R.id.tv_bottom_eq);
        ll_eq.setOnClickListener(this);
        //audio
        LinearLayout ll_audio = findViewById(R.id.ll_audio);
        audioIcon = findViewById(R.id.ib_audio);
        bottomAudioText = findViewById(R.id.tv_bottom_audio);
        ll_audio.setOnClickListener(this);
        //说明
        LinearLayout ll_explain = findViewById(R.id.ll_explain);
        explainIcon = findViewById(R.id.ib_explain);
        bottomExplainText = findViewById(R.id.tv_bottom_explain);
        ll_explain.setOnClickListener(this);
        // The order here is state, EQ, audio, explanation, matching the fragments added below and
        // the indices used in onClick.
        iconViews.add(stateIcon);
        iconViews.add(eqIcon);
        iconViews.add(audioIcon);
        iconViews.add(explainIcon);
        textViews.add(bottomStateText);
        textViews.add(bottomEqText);
        textViews.add(bottomAudioText);
        textViews.add(bottomExplainText);

        fragments.clear();
        Ka1StateFragment stateFragment = new Ka1StateFragment();
        Ka1EqFragment eqFragment = new Ka1EqFragment();
        Ka1AudioFragment fileFragment = new Ka1AudioFragment();
        Ka1ExplainFragment explainFragment = new Ka1ExplainFragment();
        fragments.add(stateFragment);
        fragments.add(eqFragment);
        fragments.add(fileFragment);
        fragments.add(explainFragment);
        // This first call finds currentFragment null and simply adds the state tab.
        switchFragment(fragments.get(0));
        // Replaces the title that switchFragment just set with the fixed state string.
        toolbarTitle.setText(getString(R.string.new_btr3_state));
        // The view model is scoped to this activity, and Ka1ControlObserver receives its events
        // for as long as this activity's lifecycle allows.
        UsbEqViewModel eqViewModel = new ViewModelProvider(this).get(UsbEqViewModel.class);
        eqViewModel.events.observe(this, new Ka1ControlObserver(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the settings screen opened from the control button; a result of 4 from
        // it closes this screen too.
        if (requestCode == 3 && resultCode == 4) {
            finish();
        }
    }

    public final void switchFragment(Fragment targetFragment) {
        if (currentFragment != null && targetFragment != null) {
            // Selecting the current tab again skips the transaction but still repaints the title
            // and the bar below.
            if (currentFragment != targetFragment) {
                FragmentManager fm = this.getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // A tab is added to the container the first time it is chosen; later visits go
                // through FragmentTransitionHelper instead of adding it again.
                if (!targetFragment.isAdded()) {
                    transaction.hide(this.currentFragment);
                    transaction.add(R.id.frame_fragment, targetFragment, null);
                    transaction.commit();
                } else {
                    FragmentTransitionHelper.hideAndShow(transaction, this.currentFragment, targetFragment);
                }
            }
        } else if (targetFragment != null && currentFragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.frame_fragment, targetFragment, null);
            transaction.commit();
        }
        currentFragment = targetFragment;
        // ControlFragment2 tabs supply their own title; any other tab is labelled with the EQ
        // string.
        toolbarTitle.setText(currentFragment instanceof ControlFragment2 ? ((ControlFragment2) currentFragment).getTitle(this) : (getString(R.string.fiio_eq)));
        Fragment finalFragment = currentFragment;
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            ImageView imageView = iconViews.get(i);
            TextView textView = textViews.get(i);
            // outBound is true for every tab except the selected one, and it picks the unselected
            // icon and the dimmed white_60 text colour.
            boolean outBound = fragment != finalFragment;
            if (fragment instanceof ControlFragment2) {
                ControlFragment2 controlFragment = (ControlFragment2) fragment;
                imageView.setImageResource(controlFragment.getBottomIconRes(outBound));
                textView.setText(controlFragment.getTitle(this));
                textView.setTextColor(ContextColors.getColor(this, outBound ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            } else {
                // Tabs that aren't ControlFragment2 get the fixed EQ icon and label.
                imageView.setImageResource(outBound ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p);
                textView.setText(R.string.fiio_eq);
                textView.setTextColor(ContextColors.getColor(Ka1ControlActivity.this, outBound ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            }
        }
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.ll_state) {
            // Only the EQ tab hides the control button and shows the EQ switch; the other three
            // tabs do the reverse.
            switchFragment(fragments.get(DEFAULT_VALUE + 0));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableCheckBox.setVisibility(View.GONE);
        } else if (vid == R.id.ll_eq) {
            switchFragment(fragments.get(DEFAULT_VALUE + 1));
            controlButton.setVisibility(View.GONE);
            eqEnableCheckBox.setVisibility(View.VISIBLE);
        } else if (vid == R.id.ll_audio) {
            switchFragment(fragments.get(DEFAULT_VALUE + 2));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableCheckBox.setVisibility(View.GONE);
        } else if (vid == R.id.ll_explain) {
            switchFragment(fragments.get(DEFAULT_VALUE + 3));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableCheckBox.setVisibility(View.GONE);
        } else if (vid == R.id.ib_control) {
            // Code 3 pairs with the check in onActivityResult.
            startActivityForResult(new Intent(this, Ka1SettingActivity.class), 3);
        }
    }
}
