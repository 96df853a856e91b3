/*
 * Runs a device control screen with a bottom bar of four tabs. Each tab is bound by index to an
 * entry of fragments, tabButtons and tabLabels, and switchFragment shows one fragment and restyles
 * the bar. onCreate builds the fragments, registers with the FiiOControllerImpl singleton and
 * requests a link. onConnected then has every fragment refresh, onMessage frames each device reply
 * and dispatches it, and sendData routes outgoing commands to the visible tab. The control button
 * opens Q15SettingActivity, and a restore confirmed there comes back as result 4104, which closes
 * this screen too.
 */
package com.telrizo.controlmoduel.model.q15.ui;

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
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ble.activity.BleUpgradeActivity;

import java.util.ArrayList;

import compat.ContextColors;
import controller.FiiOControllerImpl;
import eq.EqTabFragment;
import xd.EqChangeListener;
import transition.FragmentTransitionHelper;
import listener.RestoreDialogCancelListener;
import sender.DeviceCommandSender;
import tab.AudioFragment;
import tab.BaseDeviceFragment;
import tab.ControlFragment;
import tab.StateFragment;
import task.ScanThrottle;
import ad.DeviceNameViewModel;

/**
 * Q15
 */
public class Q15ControlActivity extends BleUpgradeActivity implements View.OnClickListener, FiiOControllerImpl.Receiver {

    /**
     * Passed on to Q15SettingActivity as the "version" extra, where it is appended to the first
     * menu entry.
     */
    public String version;
    public TextView titleView;
    public Fragment currentFragment;
    /**
     * Kept in step with tabButtons and tabLabels: entry i is the fragment for bottom tab i, so
     * switchFragment needs all three lists to be the same length. Index 2 and index 3 hold the
     * same AudioFragment.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<ImageButton> tabButtons = new ArrayList<>();
    public ArrayList<TextView> tabLabels = new ArrayList<>();
    public ImageButton stateButton, eqButton, audioButton, explainButton, controlButton;
    public TextView stateLabel, eqLabel, audioLabel, explainLabel;
    public CheckBox eqEnableCheckBox;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_control_device;
    }
    @Override
    public final int getProductId(){
        return 26;
    }
    @Override
    public final void refreshDevices() {
        // Posts a ScanThrottle to run 3000 ms later on the activity handler; onDestroy clears all
        // pending handler messages, so it cannot run after the screen is gone.
        handler.postDelayed(new ScanThrottle(20,this), 3000L);
        for (Fragment fragment : fragments) {
            if (fragment == null) {
                continue;
            }
            // EQ fragments get no refresh here; only BaseDeviceFragment entries that have a
            // command sender are asked to refresh.
            if (fragment instanceof EqTabFragment) {
                EqTabFragment eqFragment = (EqTabFragment) fragment;
            }else {
                // Any non-EQ entry is cast here, so every fragment added to the list must be
                // either an EqTabFragment or a BaseDeviceFragment.
                BaseDeviceFragment baseDeviceFragment = (BaseDeviceFragment) fragment;
                DeviceCommandSender deviceCommandSender = baseDeviceFragment.deviceCommander;
                if (deviceCommandSender != null) {
                    deviceCommandSender.refresh();
                }
            }
        }
    }

    @Override
    public final void sendData(String cmd) {
        // The command goes through the first of tabs 0 to 2 whose fragment is visible, and is
        // dropped if none is visible. Tab 3 is not checked, but it holds the same fragment as tab
        // 2.
        if (fragments.get(0) != null && fragments.get(0).isVisible()) {
            BaseDeviceFragment f = (BaseDeviceFragment) fragments.get(0);
            f.deviceCommander.sendData(cmd);
        } else if (fragments.get(1) != null && fragments.get(1).isVisible()) {
            // An EQ fragment has no command sender, so the text goes to the controller of its view
            // model instead, and that view model must be a DeviceNameViewModel for the cast to
            // succeed.
            if (fragments.get(1) instanceof EqTabFragment) {
                EqTabFragment eqFragment = (EqTabFragment) fragments.get(1);
                DeviceNameViewModel fxAudioViewModel = (DeviceNameViewModel) eqFragment.viewModel;
                fxAudioViewModel.controller.handleMessage(cmd);
            }else{
                BaseDeviceFragment f = (BaseDeviceFragment) fragments.get(1);
                f.deviceCommander.sendData(cmd);
            }
        } else if (fragments.get(2) != null && fragments.get(2).isVisible()) {
            BaseDeviceFragment f = (BaseDeviceFragment) fragments.get(2);
            f.deviceCommander.sendData(cmd);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4102 is the request code used to open the settings screen, and 4104 is the result that
        // screen sets after a restore is confirmed.
        if (requestCode == 4102) {
            if (resultCode == 4104) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_state) {
            switchFragment(fragments.get(0));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableCheckBox.setVisibility(View.GONE);
        } else if (view.getId() == R.id.ll_eq) {
            // The EQ tab swaps the settings button for the EQ enable checkbox; the other tabs show
            // the button and hide the checkbox.
            switchFragment(fragments.get(1));
            controlButton.setVisibility(View.GONE);
            eqEnableCheckBox.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.ll_audio) {
            switchFragment(fragments.get(2));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableCheckBox.setVisibility(View.GONE);
        } else if (view.getId() == R.id.ll_explain) {
            switchFragment(fragments.get(3));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableCheckBox.setVisibility(View.GONE);
        }else if (view.getId() == R.id.ib_control) {
            Intent intent = new Intent(this, Q15SettingActivity.class);
            intent.putExtra("device", device);
            if (null != device) {
                intent.putExtra("deviceName", device.getName());
            }
            intent.putExtra("version", version);
            // Started for a result so that onActivityResult can react to the 4104 code set by the
            // settings screen.
            startActivityForResult(intent, 4102);
            overridePendingTransition(R.anim.push_right_in, 0);
        }
    }

    public final CompoundButton.OnCheckedChangeListener eqCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // isPressed screens out changes made by code, such as the eqEnabled observer in
            // onCreate calling setChecked, so only a user tap is forwarded. The fragment at index
            // 1 must implement EqChangeListener, or the cast throws.
            if (compoundButton.isPressed()) {
                EqChangeListener fragment = (EqChangeListener) fragments.get(1);
                fragment.onCheckedChanged(compoundButton, b);
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controlButton = findViewById(R.id.ib_control);
        controlButton.setOnClickListener(this);
        eqEnableCheckBox = findViewById(R.id.cb_eq_enable);
        eqEnableCheckBox.setOnCheckedChangeListener(eqCheckedListener);
        titleView = findViewById(R.id.tv_toolbar);
        ImageButton ibBack = findViewById(R.id.btn_back);
        ibBack.setOnClickListener(new RestoreDialogCancelListener(18,this));
        LinearLayout ll1 = findViewById(R.id.ll_state);
        stateButton = findViewById(R.id.ib_state);
        stateLabel = findViewById(R.id.tv_bottom_state);
        ll1.setOnClickListener(this);
        LinearLayout ll2 = findViewById(R.id.ll_eq);
        eqButton = findViewById(R.id.ib_eq);
        eqLabel = findViewById(R.id.tv_bottom_eq);
        ll2.setOnClickListener(this);
        LinearLayout ll3 = findViewById(R.id.ll_audio);
        audioButton = findViewById(R.id.ib_audio);
        audioLabel = findViewById(R.id.tv_bottom_audio);
        ll3.setOnClickListener(this);
        LinearLayout ll4 = findViewById(R.id.ll_explain);
        explainButton = findViewById(R.id.ib_explain);
        explainLabel = findViewById(R.id.tv_bottom_explain);
        ll4.setOnClickListener(this);
        // Buttons and labels are filled in before the first switchFragment call, which reads them
        // by the same index as fragments.
        tabButtons.add(stateButton);
        tabButtons.add(eqButton);
        tabButtons.add(audioButton);
        tabButtons.add(explainButton);
        tabLabels.add(stateLabel);
        tabLabels.add(eqLabel);
        tabLabels.add(audioLabel);
        tabLabels.add(explainLabel);
        // Emptied first so the list ends up with exactly the four entries below, matching the four
        // tab buttons and labels.
        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        Fragment fragment1 = new StateFragment();
        Fragment fragment2 = new ControlFragment();
        Fragment fragment3 = new AudioFragment();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        // The AudioFragment fills both index 2 and index 3. The audio tab row is hidden just
        // below, so the explain tab, index 3, shows the audio screen.
        fragments.add(fragment3);
        findViewById(R.id.ll_audio).setVisibility(View.GONE);
        switchFragment(fragment1);
        // Set after switchFragment, so it replaces the title that switchFragment took from the
        // state fragment.
        titleView.setText(getString(R.string.new_btr3_state));
        DeviceNameViewModel deviceNameViewModel = new ViewModelProvider(this).get(DeviceNameViewModel.class);
        // A null value leaves the box unchecked, since Boolean.TRUE.equals(null) is false.
        deviceNameViewModel.eqEnabled.observe(this, v -> eqEnableCheckBox.setChecked(Boolean.TRUE.equals(v)));
        // Registers this screen with the shared controller so it receives onConnected and
        // onMessage; onDestroy unregisters it.
        FiiOControllerImpl.getInstance().register(this);
        // Asks the device service to open the link to this product.
        bleManager.send(null, 327682, getProductId(), 0);
    }

    /** The link is up: every tab queries its state. */
    @Override
    public final void onConnected() {
        refreshDevices();
    }

    /**
     * A reply of the device goes to the screens that take replies (sendData), as the GAIA frame
     * their parsers read (FF, version 01, flags 00, payload length, then the packet).
     */
    @Override
    public final void onMessage(String message) {
        // A 6-byte reply arrives as 12 hex characters, and 12 / 2 - 4 gives 2, so "FF010002" is
        // put in front; the length byte counts the reply bytes after its first four. Text shorter
        // than 8 characters gives a negative value, which %02X prints as eight hex digits.
        FiiOControllerImpl.getInstance().dispatch(String.format("FF0100%02X", message.length() / 2 - 4) + message);
    }

    /**
     * With nothing shown yet, the fragment is simply added to frame_fragment. Later, a fragment
     * not yet added is added while the current one is hidden, and one already added goes through
     * FragmentTransitionHelper.replace. Passing the current fragment again starts no transaction
     * but still refreshes the title and tabs.
     */
    public final void switchFragment(Fragment to) {
        if (currentFragment != null && to != null && currentFragment != to) {
            FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(currentFragment);
                transaction.add(R.id.frame_fragment, to, null);
                transaction.commit();
            } else {
                FragmentTransitionHelper.replace(transaction, currentFragment, to);
            }
        } else if (to != null && currentFragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.frame_fragment, to, null);
            transaction.commit();
        }
        // A null target also reaches this line, leaving no current fragment and an empty title.
        currentFragment = to;
        if (currentFragment instanceof EqTabFragment) {
            titleView.setText(getString(R.string.fiio_eq));
        } else if (currentFragment instanceof BaseDeviceFragment) {
            BaseDeviceFragment fragment = (BaseDeviceFragment) currentFragment;
            titleView.setText(getString(fragment.getTitleResId()));
        } else {
            titleView.setText("");
        }
        Fragment currentShowFragment = currentFragment;
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            ImageButton imageButton = tabButtons.get(i);
            TextView textView = tabLabels.get(i);
            // isFragmentOK is false only for the selected tab. That tab gets the pressed icon and
            // highlight colour, and the others get the normal icon and white_60. Because index 2
            // and 3 share one fragment, showing it marks both tabs as selected.
            boolean isFragmentOK = true;
            if (fragment == currentShowFragment) {
                isFragmentOK = false;
            }
            if (fragment instanceof BaseDeviceFragment) {
                BaseDeviceFragment f = (BaseDeviceFragment) fragment;
                imageButton.setImageResource(f.getIcon(isFragmentOK));
                textView.setText(getString(f.getTitleResId()));
                textView.setTextColor(ContextColors.getColor(this,isFragmentOK ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            } else if (fragment instanceof EqTabFragment) {
                imageButton.setImageResource(isFragmentOK ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p);
                textView.setText(R.string.fiio_eq);
                textView.setTextColor(ContextColors.getColor(this,isFragmentOK ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the delayed ScanThrottle posted by refreshDevices along with any other pending
        // message or callback.
        handler.removeCallbacksAndMessages(null);
        FiiOControllerImpl.getInstance().unregister(this);
    }

}
