/*
 * Runs a four-tab control screen for the Bluetooth device passed in the intent. The state, EQ,
 * audio and about pages sit in a list in the same order as their tab icons and labels, and
 * switchFragment shows one page, sets the toolbar title and restyles every tab. onServiceMessage
 * sends data strings to the controller of whichever of the first three pages is visible. A
 * disconnect code either stops the state page's polling timer or shows a toast and closes the
 * screen after a delay. The settings button opens Utws5SettingActivity for a result, and the EQ
 * checkbox follows the activity-scoped DeviceNameViewModel's eqEnabled value and forwards user
 * presses to the EQ page.
 */
package com.telrizo.controlmoduel.model.utws5Control.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.regex.Pattern;

import clickaction.ButtonClickAction;
import compat.ContextColors;
import base.DeviceController;
import com.telrizo.controlmoduel.model.utws5Control.fragment.Utws5AudioFragment;
import devicefragment.BaseDeviceFragment;
import com.telrizo.controlmoduel.model.utws5Control.fragment.Utws5EqFragment;
import com.telrizo.controlmoduel.model.utws5Control.fragment.Utws5AboutFragment;
import com.telrizo.controlmoduel.model.utws5Control.fragment.Utws5StateFragment;
import manager.DeviceManager;
import eq.EqTabFragment;
import xd.EqChangeListener;
import ad.DeviceNameViewModel;
import transition.FragmentTransitionHelper;
import regex.RegexPatterns;
import runnable.VersionUpdateRunnable;
import timercontrol.TimerDeviceController;

public class Utws5SppActivity extends EdrUpgradeActivity implements View.OnClickListener {
    public static final int DEFAULT_STATE = 0;
    public ImageButton audioButton;
    public TextView audioLabel;
    public ImageButton controlButton;
    /**
     * Stays null until the first switchFragment call; switchFragment uses that null to add the
     * first page without hiding anything.
     */
    public Fragment currentFragment;
    public CheckBox eqEnableCheckBox;
    public ImageButton eqButton;
    public TextView eqLabel;
    public ImageButton explainButton;
    public TextView explainLabel;
    /**
     * Set only by updateVersion and passed to the settings screen as the "version" extra, so it
     * stays null until a version arrives.
     */
    public String firmwareVersion;
    public ImageButton stateButton;
    public TextView stateLabel;
    public TextView toolbarTitle;

    /**
     * Holds the state, EQ, audio and about pages at indexes 0 to 3. switchFragment reads
     * tabButtons and tabLabels with the same index, so those lists must keep this order and have
     * at least as many entries.
     */
    public ArrayList fragments = new ArrayList();
    public ArrayList tabButtons = new ArrayList();
    public ArrayList tabLabels = new ArrayList();

    @Override
    public int getDeviceId() {
        // The same value is Utws5UpgradeNotifyActivity's default "deviceType".
        return 13;
    }

    @Override
    public final void onServiceMessage(Message msg) {
        // Message 262146: while started, only the state page's timer is cancelled and the screen
        // stays open. Otherwise a toast is shown and message 1 is posted to messageHandler after
        // 2000 ms, and this method answers message 1 with finish().
        if (msg.what == 262146) {
            if (this.started) {
                // Stop the polling timer of the state fragment's controller
                if (this.fragments.get(0) != null) {
                    DeviceController controller = ((Utws5StateFragment) this.fragments.get(0)).controller;
                    if (controller != null) {
                        // The cast assumes the state page's controller is a TimerDeviceController;
                        // any other controller type throws ClassCastException here.
                        TimerDeviceController timerController = (TimerDeviceController) controller;
                        Timer timer = timerController.timer;
                        if (timer != null) {
                            timer.cancel();
                            timerController.timer = null;
                        }
                    }
                }
                return;
            }
            DeviceManager.getInstance();
            // The toast appears only when this activity is the top one, so it is not shown over
            // another screen.
            if (DeviceManager.getTopActivity().equals(this)) {
                DeviceManager.getToastHelper().showToast(getString(R.string.fiio_q5_disconnect));
            }
            this.messageHandler.sendEmptyMessageDelayed(1, 2000L);
            return;
        }
        // Any code other than 262144, 262146 or 1 is ignored.
        if (msg.what != 262144) {
            if (msg.what == 1) {
                finish();
                return;
            }
            return;
        }
        // Forward the received data to the visible fragment
        String deviceName = (String) msg.obj;
        if (TextUtils.isEmpty(deviceName)) {
            return;
        }
        if (this.fragments.get(0) != null && ((Fragment) this.fragments.get(0)).isVisible()) {
            ((BaseDeviceFragment) this.fragments.get(0)).controller.handleMessage(deviceName);
            return;
        }
        if (this.fragments.get(1) != null && ((Fragment) this.fragments.get(1)).isVisible()) {
            // An EqTabFragment (FW5) takes it through its view model; UTWS5's own EQ page through its
            // controller, as the other tabs.
            if (this.fragments.get(1) instanceof EqTabFragment) {
                ((DeviceNameViewModel) ((EqTabFragment) this.fragments.get(1)).viewModel).controller.handleMessage(deviceName);
                return;
            }
            ((BaseDeviceFragment) this.fragments.get(1)).controller.handleMessage(deviceName);
            return;
        }
        if (this.fragments.get(2) != null && ((Fragment) this.fragments.get(2)).isVisible()) {
            ((BaseDeviceFragment) this.fragments.get(2)).controller.handleMessage(deviceName);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_device);
        // The device from the "device" extra is read later by updateVersion and passed on again by
        // openSettings.
        this.device = (BluetoothDevice) getIntent().getParcelableExtra("device");
        ImageButton imageButton = (ImageButton) findViewById(R.id.ib_control);
        this.controlButton = imageButton;
        imageButton.setOnClickListener(this);
        CheckBox checkBox = (CheckBox) findViewById(R.id.cb_eq_enable);
        this.eqEnableCheckBox = checkBox;
        // eqCheckListener is a field initializer, so it already exists when onCreate runs and is
        // never null here.
        checkBox.setOnCheckedChangeListener(this.eqCheckListener);
        this.toolbarTitle = (TextView) findViewById(R.id.tv_toolbar);
        ((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(new ButtonClickAction(19, this));
        LinearLayout stateTabLayout = (LinearLayout) findViewById(R.id.ll_state);
        this.stateButton = (ImageButton) findViewById(R.id.ib_state);
        this.stateLabel = (TextView) findViewById(R.id.tv_bottom_state);
        stateTabLayout.setOnClickListener(this);
        LinearLayout eqTabLayout = (LinearLayout) findViewById(R.id.ll_eq);
        this.eqButton = (ImageButton) findViewById(R.id.ib_eq);
        this.eqLabel = (TextView) findViewById(R.id.tv_bottom_eq);
        eqTabLayout.setOnClickListener(this);
        // The EQ tab starts hidden until showEqTab makes it visible (the state tab
        // calls it once the device reported its version).
        eqTabLayout.setVisibility(View.GONE);
        LinearLayout audioTabLayout = (LinearLayout) findViewById(R.id.ll_audio);
        this.audioButton = (ImageButton) findViewById(R.id.ib_audio);
        this.audioLabel = (TextView) findViewById(R.id.tv_bottom_audio);
        audioTabLayout.setOnClickListener(this);
        LinearLayout explainTabLayout = (LinearLayout) findViewById(R.id.ll_explain);
        this.explainButton = (ImageButton) findViewById(R.id.ib_explain);
        this.explainLabel = (TextView) findViewById(R.id.tv_bottom_explain);
        explainTabLayout.setOnClickListener(this);
        // This order must match the order in which initFragments adds the pages, because
        // switchFragment pairs them by index.
        this.tabButtons.add(this.stateButton);
        this.tabButtons.add(this.eqButton);
        this.tabButtons.add(this.audioButton);
        this.tabButtons.add(this.explainButton);
        this.tabLabels.add(this.stateLabel);
        this.tabLabels.add(this.eqLabel);
        this.tabLabels.add(this.audioLabel);
        this.tabLabels.add(this.explainLabel);
        // This must come last: switchFragment, called inside initFragments, needs toolbarTitle and
        // both tab lists already filled.
        initFragments();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From the settings screen (request 4100), result 256 closes this screen and 4102
        // refreshes every BaseDeviceFragment. Other results change nothing.
        if (requestCode == 4100 && resultCode == 256) {
            finish();
        } else if (requestCode == 4100 && resultCode == 4102) {
            Iterator it = this.fragments.iterator();
            while (it.hasNext()) {
                Fragment fragment = (Fragment) it.next();
                if (fragment instanceof BaseDeviceFragment) {
                    ((BaseDeviceFragment) fragment).refresh();
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Handler handler = this.messageHandler;
        if (handler != null) {
            // Only messages with what 0 are removed from the handler.
            handler.removeMessages(0);
        }
    }

    /**
     * The EQ slot shows the EQ checkbox in place of the
     * settings button, and every other tab shows the button.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_state) {
            switchFragment((Fragment) this.fragments.get(0));
            this.controlButton.setVisibility(View.VISIBLE);
            this.eqEnableCheckBox.setVisibility(View.GONE);
            return;
        }
        if (id == R.id.ll_eq) {
            switchFragment((Fragment) this.fragments.get(1));
            this.controlButton.setVisibility(View.GONE);
            this.eqEnableCheckBox.setVisibility(View.VISIBLE);
            return;
        }
        if (id == R.id.ll_audio) {
            switchFragment((Fragment) this.fragments.get(2));
            this.controlButton.setVisibility(View.VISIBLE);
            this.eqEnableCheckBox.setVisibility(View.GONE);
        } else if (id == R.id.ll_explain) {
            switchFragment((Fragment) this.fragments.get(3));
            this.controlButton.setVisibility(View.VISIBLE);
            this.eqEnableCheckBox.setVisibility(View.GONE);
        } else if (id == R.id.ib_control) {
            openSettings();
        }
    }

    /**
     * The EQ tab page has a fixed title, a BaseDeviceFragment supplies its own string resource,
     * and any other fragment, or null, gets an empty title.
     */
    public String getFragmentTitle(Fragment fragment) {
        if (fragment instanceof EqTabFragment) {
            ((EqTabFragment) fragment).getClass();
            return getString(R.string.fiio_eq);
        }
        if (fragment instanceof BaseDeviceFragment) {
            BaseDeviceFragment baseDeviceFragment = (BaseDeviceFragment) fragment;
            return getString(baseDeviceFragment.getTitleRes());
        }
        return "";
    }

    public void initFragments() {
        // Clearing first means a repeated call replaces the four pages and does not add a second
        // set after them.
        if (!this.fragments.isEmpty()) {
            this.fragments.clear();
        }
        Utws5StateFragment stateFragment = new Utws5StateFragment();
        Utws5EqFragment controlFragment = new Utws5EqFragment();
        Utws5AudioFragment audioFragment = new Utws5AudioFragment();
        Utws5AboutFragment explainFragment = new Utws5AboutFragment();
        this.fragments.add(stateFragment);
        this.fragments.add(controlFragment);
        this.fragments.add(audioFragment);
        this.fragments.add(explainFragment);
        // currentFragment is still null on the first call, so switchFragment only adds the state
        // page and starts no hide.
        switchFragment(stateFragment);
        // This replaces the title that switchFragment has just set from getFragmentTitle.
        this.toolbarTitle.setText(getString(R.string.new_btr3_state));
        // The view model is scoped to this activity and observed for this activity's lifecycle.
        // Each new eqEnabled value sets the checkbox.
        new ViewModelProvider(this).get(DeviceNameViewModel.class).eqEnabled.observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                Utws5SppActivity.this.onEqEnableChanged((Boolean) obj);
            }
        });
    }

    private void onEqEnableChanged(Boolean isEnable) {
        // A setChecked from code is not a press, so onEqCheckedChanged's isPressed check keeps
        // this update from being sent back to the EQ page.
        this.eqEnableCheckBox.setChecked(isEnable.booleanValue());
    }

    /**
     * Reveals the EQ tab that onCreate hid.
     */
    public void showEqTab() {
        findViewById(R.id.ll_eq).setVisibility(View.VISIBLE);
    }

    public void updateVersion(String version) {
        // Only a new value is stored and scheduled. The first call always passes because
        // firmwareVersion starts null; for example "1.2" followed by "1.2" posts just one
        // VersionUpdateRunnable, 1000 ms after the first call.
        if (!version.equals(this.firmwareVersion)) {
            String address = this.device.getAddress();
            Pattern pattern = RegexPatterns.pattern;
            this.firmwareVersion = version;
            this.messageHandler.postDelayed(new VersionUpdateRunnable(this, 28, version), 1000L);
        }
    }

    public final void switchFragment(Fragment targetFragment) {
        // There are three cases. Moving to a different page either hides the current one and adds
        // a page that was never added, or hands both to FragmentTransitionHelper. The first call
        // adds the page and hides nothing. Passing the same page or null starts no transaction.
        if (this.currentFragment != null && targetFragment != null && this.currentFragment != targetFragment) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            if (!targetFragment.isAdded()) {
                transaction.hide(this.currentFragment);
                transaction.add(R.id.frame_fragment, targetFragment, null);
                transaction.commit();
            } else {
                FragmentTransitionHelper.hideAndShow(transaction, this.currentFragment, targetFragment);
            }
        } else if (targetFragment != null && this.currentFragment == null) {
            FragmentManager manager2 = getSupportFragmentManager();
            FragmentTransaction transaction2 = manager2.beginTransaction();
            transaction2.add(R.id.frame_fragment, targetFragment, null);
            transaction2.commit();
        }
        // This is stored even when the target is null, and getFragmentTitle then gives an empty
        // title.
        this.currentFragment = targetFragment;
        this.toolbarTitle.setText(getFragmentTitle(targetFragment));
        Fragment current = this.currentFragment;
        // Every tab is restyled on each switch. Unselected pages get getIconRes(true) and
        // white_60, and the selected page gets getIconRes(false) and the highlight colour. An
        // EqTabFragment gets the fixed _n or _p drawable, and a fragment of any other type leaves
        // its tab as it was.
        for (int i10 = 0; i10 < this.fragments.size(); i10++) {
            Fragment currentFragment = (Fragment) this.fragments.get(i10);
            ImageButton iconButton = (ImageButton) this.tabButtons.get(i10);
            TextView label = (TextView) this.tabLabels.get(i10);
            if (currentFragment != current) {
                if (currentFragment instanceof BaseDeviceFragment) {
                    BaseDeviceFragment bdf = (BaseDeviceFragment) currentFragment;
                    iconButton.setImageResource(bdf.getIconRes(true));
                    label.setText(bdf.getTitleRes());
                    label.setTextColor(ContextColors.getColor(this, R.color.white_60));
                } else if (currentFragment instanceof EqTabFragment) {
                    ((EqTabFragment) currentFragment).getClass();
                    iconButton.setImageResource(R.drawable.btn_q5s_tabbar_eq_n);
                    label.setText(R.string.fiio_eq);
                    label.setTextColor(ContextColors.getColor(this, R.color.white_60));
                }
            } else if (currentFragment instanceof BaseDeviceFragment) {
                BaseDeviceFragment bdf2 = (BaseDeviceFragment) currentFragment;
                iconButton.setImageResource(bdf2.getIconRes(false));
                label.setText(bdf2.getTitleRes());
                label.setTextColor(ContextColors.getColor(this, R.color.new_btr3_bottom_text_color));
            } else if (currentFragment instanceof EqTabFragment) {
                ((EqTabFragment) currentFragment).getClass();
                iconButton.setImageResource(R.drawable.btn_q5s_tabbar_eq_p);
                label.setText(R.string.fiio_eq);
                label.setTextColor(ContextColors.getColor(this, R.color.new_btr3_bottom_text_color));
            }
        }
    }

    public void openSettings() {
        // Index 0 must be a Utws5StateFragment or the cast fails. The device name extra stays null
        // only if that slot is null.
        Utws5StateFragment stateFragment = (Utws5StateFragment) this.fragments.get(0);
        String deeName = null;
        if (stateFragment != null) {
            deeName = stateFragment.getDeviceName();
        }
        Intent intent = new Intent(this, (Class<?>) Utws5SettingActivity.class);
        intent.putExtra("deviceName", deeName);
        intent.putExtra("version", this.firmwareVersion);
        intent.putExtra("device", this.device);
        // Request code 4100 is the one onActivityResult checks to close or refresh this screen.
        startActivityForResult(intent, 4100);
        overridePendingTransition(R.anim.push_right_in, 0);
    }

    public final CompoundButton.OnCheckedChangeListener eqCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean z10) {
            Utws5SppActivity.this.onEqCheckedChanged(compoundButton, z10);
        }
    };

    private void onEqCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a press by the user is forwarded. The page at index 1 must implement
        // EqChangeListener, or the cast throws ClassCastException.
        if (buttonView.isPressed()) {
            ((EqChangeListener) this.fragments.get(1)).onCheckedChanged(buttonView, isChecked);
        }
    }
}
