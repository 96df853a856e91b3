/*
 * Hosts a device control screen whose four bottom tabs (state, EQ, audio, explain) each show one
 * fragment inside frame_fragment, with one fragment visible at a time. onCreate builds the views
 * and fragments, and every tab click goes through switchFragment, which also repaints the toolbar
 * title and all tab icons and labels. The fragments list, tabButtons and tabTexts are parallel
 * lists, so index i means the same tab in all three. Service messages carrying a string are passed
 * to the controller of whichever fragment is visible. The toolbar control button opens
 * Fw3SettingActivity with request code 4100, and onActivityResult acts on the result code.
 */
package com.telrizo.controlmoduel.model.fw3.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.utws5Control.ui.EdrUpgradeActivity;

import base.BaseFragment;
import base.DeviceController;

import controller.ScanThrottle;

import eq.EqTabFragment;

import fw3fragment.Fw3AudioFragment;
import fw3fragment.Fw3EqFragment;
import fw3fragment.Fw3ExplainFragment;
import fw3fragment.Fw3StateFragment;

import transition.FragmentTransitionHelper;

import xd.EqChangeListener;

import manager.DeviceManager;

import ad.DeviceNameViewModel;

import java.util.ArrayList;

/**
 * Shows one EQ checkbox in the toolbar only on the EQ tab and shows the control button on the
 * other tabs.
 */
public class Fw3SppActivity extends EdrUpgradeActivity implements View.OnClickListener {
    /**
     * Index of the state fragment in fragments; onServiceMessage uses it to reach that fragment's
     * controller.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Filled in onCreate in a fixed order: 0 state, 1 EQ, 2 audio, 3 explain; onClick and
     * onServiceMessage rely on these indexes.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Stays null until the first switchFragment call, which makes that call add the fragment
     * instead of swapping it.
     */
    public Fragment currentFragment;
    public ImageButton controlButton;
    public CheckBox eqEnableCheckBox;
    public TextView toolbarTitle;
    public ImageButton stateButton;
    public TextView stateText;
    public ImageButton eqButton;
    public TextView eqText;
    public ImageButton audioButton;
    public TextView audioText;
    public ImageButton explainButton;
    public TextView explainText;
    /**
     * Same order as fragments; switchFragment reads these lists with the fragment's index, so they
     * must hold at least as many entries as fragments.
     */
    public ArrayList<ImageButton> tabButtons = new ArrayList<>();
    public ArrayList<TextView> tabTexts = new ArrayList<>();
    /**
     * Calls setChecked from the view model observer do not press the button, so they are dropped
     * here and never echo back to the EQ fragment; the fragment at index 1 must implement
     * EqChangeListener or the cast fails.
     */
    public final CompoundButton.OnCheckedChangeListener eqCheckedListener = (buttonView, isChecked) -> {
        if (buttonView.isPressed()) {//只处理用户点击引起的变化
            EqChangeListener eqFragment = (EqChangeListener) fragments.get(1);
            eqFragment.onCheckedChanged(buttonView, isChecked);
        }
    };
    /**
     * Sent to the settings screen as the "version" extra.
     */
    public String version5 = "0.1";

    @Override
    public final int getDeviceId() {
        return 23;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_device);
        // The device arrives as a Parcelable extra and is later forwarded unchanged to the
        // settings screen.
        device = getIntent().getParcelableExtra("device");
        controlButton = findViewById(R.id.ib_control);
        controlButton.setOnClickListener(this);
        eqEnableCheckBox = findViewById(R.id.cb_eq_enable);
        eqEnableCheckBox.setOnCheckedChangeListener(eqCheckedListener);
        toolbarTitle = findViewById(R.id.tv_toolbar);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        //底部tab
        //首页
        LinearLayout stateLayout = findViewById(R.id.ll_state);
        stateButton = findViewById(R.id.ib_state);
        stateText = findViewById(R.id.tv_bottom_state);
        stateLayout.setOnClickListener(this);
        //配置
        LinearLayout eqLayout = findViewById(R.id.ll_eq);
        eqButton = findViewById(R.id.ib_eq);
        eqText = findViewById(R.id.tv_bottom_eq);
        eqLayout.setOnClickListener(this);
        //声音
        LinearLayout audioLayout = findViewById(R.id.ll_audio);
        audioButton = findViewById(R.id.ib_audio);
        audioText = findViewById(R.id.tv_bottom_audio);
        audioLayout.setOnClickListener(this);
        //说明
        LinearLayout explainLayout = findViewById(R.id.ll_explain);
        explainButton = findViewById(R.id.ib_explain);
        explainText = findViewById(R.id.tv_bottom_explain);
        explainLayout.setOnClickListener(this);
        // These adds must follow the same order as the fragment adds further down.
        tabButtons.add(stateButton);
        tabButtons.add(eqButton);
        tabButtons.add(audioButton);
        tabButtons.add(explainButton);
        tabTexts.add(stateText);
        tabTexts.add(eqText);
        tabTexts.add(audioText);
        tabTexts.add(explainText);
        // Keeps the list at exactly four fresh fragments even if onCreate runs on an instance
        // whose list is already filled.
        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        // When the activity is recreated, the FragmentManager puts back the old fragments in
        // frame_fragment; commitNow removes them right away so the new instances added below are
        // not stacked over stale copies.
        if (savedInstanceState != null) {
            FragmentManager restoredFm = getSupportFragmentManager();
            FragmentTransaction removeTransaction = restoredFm.beginTransaction();
            for (Fragment restored : restoredFm.getFragments()) {
                if (restored.getId() == R.id.frame_fragment) {
                    removeTransaction.remove(restored);
                }
            }
            removeTransaction.commitNow();
        }
        Fw3StateFragment fragment5 = new Fw3StateFragment();
        Fw3EqFragment controlFragment = new Fw3EqFragment();
        Fw3AudioFragment periFragment = new Fw3AudioFragment();
        Fw3ExplainFragment explainFragment = new Fw3ExplainFragment();
        fragments.add(fragment5);
        fragments.add(controlFragment);
        fragments.add(periFragment);
        fragments.add(explainFragment);
        // currentFragment is still null here, so switchFragment takes its plain add branch.
        switchFragment(fragment5);
        // Sets the state title explicitly, replacing the title that switchFragment just chose.
        toolbarTitle.setText(getString(R.string.new_btr3_state));
        //页面数据初始化
        DeviceNameViewModel viewModel = new ViewModelProvider(this).get(DeviceNameViewModel.class);
        // The null check guards the unboxing cast; a non-null value sets the checkbox, and the
        // checked listener then ignores it because it was not pressed.
        viewModel.eqEnabled.observe(this, s -> {
            if (s != null) {
                boolean isOpen = (boolean) s;
                eqEnableCheckBox.setChecked(isOpen);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the EQ tab shows the EQ checkbox and hides the control button; the state, audio and
        // explain tabs do the opposite.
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
            Fw3StateFragment fragment = (Fw3StateFragment) fragments.get(0);
            String deviceName = null;
            if (fragment != null) {
                deviceName = fragment.deviceName;
            }
            Intent intent = new Intent(this, Fw3SettingActivity.class);
            intent.putExtra("deviceName", deviceName);
            intent.putExtra("version", version5);
            intent.putExtra("device", device);
            startActivityForResult(intent, 4100);
            overridePendingTransition(R.anim.push_right_in, 0);
        }
    }

    /**
     * Picking the current fragment again makes no transaction but still refreshes the title and
     * tabs. A fragment not yet added is added after hiding the current one, while one already
     * added is swapped through FragmentTransitionHelper.
     */
    public final void switchFragment(Fragment fragment) {
        if (currentFragment != null && fragment != null && currentFragment != fragment) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (!fragment.isAdded()) {
                transaction.hide(currentFragment);
                transaction.add(R.id.frame_fragment, fragment, null);
                transaction.commit();
            } else {
                FragmentTransitionHelper.switchTo(transaction, currentFragment, fragment);
            }
        } else if (fragment != null && currentFragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.frame_fragment, fragment, null);
            transaction.commit();
        }
        currentFragment = fragment;
        // EqTabFragment is tested first and gets the fiio_eq title; any other BaseFragment gives
        // its own title id, and anything else gives an empty title.
        toolbarTitle.setText(currentFragment instanceof EqTabFragment
                ? getString(R.string.fiio_eq)
                : currentFragment instanceof BaseFragment
                ? getString(((BaseFragment) currentFragment).getTitleId()) : "");
        Fragment fragment1 = currentFragment;
        // Each tab is compared with the chosen fragment. For example, choosing index 2 gives tabs
        // 0, 1 and 3 their unselected icon and white_60 text, and tab 2 its selected icon and
        // new_btr3_bottom_text_color.
        for (int i = 0, len = fragments.size(); i < len; i++) {
            Fragment fragmentTemp = fragments.get(i);
            boolean isHide = (fragmentTemp != fragment1);
            ImageView tab = tabButtons.get(i);
            TextView textView = tabTexts.get(i);
            if (fragmentTemp instanceof BaseFragment) {
                tab.setImageResource(((BaseFragment) fragmentTemp).getIconId(isHide));
                textView.setText(((BaseFragment) fragmentTemp).getTitleId());
                textView.setTextColor(ContextCompat.getColor(this,
                        isHide ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            } else if (fragmentTemp instanceof EqTabFragment) {
                // An EQ tab that is not a BaseFragment gets fixed drawables: _n when unselected
                // and _p when selected.
                tab.setImageResource(isHide ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p);
                textView.setText(R.string.fiio_eq);
                textView.setTextColor(ContextCompat.getColor(this,
                        isHide ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            }
        }

    }

    @Override
    public final void onServiceMessage(Message msg) {
        switch (msg.what) {
            case 1:
                finish();
                break;
            case 262144:
                String description = (String) msg.obj;
                // A null or empty reply is dropped before any fragment sees it.
                if (description == null || description.isEmpty()) {
                    return;
                }
                // Visibility is checked in the order state, EQ, audio, so only the first visible
                // fragment gets the text and the explain tab never does. The EQ tab passes it to
                // its view model's controller and not to a fragment controller.
                if (fragments.get(DEFAULT_INDEX) != null && fragments.get(DEFAULT_INDEX).isVisible()) {//状态
                    ((BaseFragment) fragments.get(DEFAULT_INDEX)).controller.onReceive(description);
                } else if (fragments.get(1) != null && fragments.get(1).isVisible()) {//配置
                    if (fragments.get(1) instanceof EqTabFragment) {
                        DeviceNameViewModel viewModel = (DeviceNameViewModel) ((EqTabFragment) fragments.get(1)).viewModel;
                        viewModel.controller.handleMessage(description);
                    }
                } else if (fragments.get(2) != null && fragments.get(2).isVisible()) {//声音
                    ((BaseFragment) fragments.get(2)).controller.onReceive(description);
                }
                break;
            case 262146:
                // When started is set, the state fragment's controller is cast to ScanThrottle and
                // its timer is cancelled and cleared. Otherwise a disconnect notice is shown only
                // while this activity is the current one, and message 1 is scheduled after 2000
                // ms, the case that finishes this activity.
                if (started) {
                    if (fragments.get(DEFAULT_INDEX) != null) {
                        DeviceController deviceController = ((Fw3StateFragment) fragments.get(DEFAULT_INDEX)).controller;
                        if (deviceController != null) {
                            ScanThrottle meunCastImp = (ScanThrottle) deviceController;
                            if (meunCastImp.timer != null) {
                                meunCastImp.timer.cancel();
                                meunCastImp.timer = null;
                            }
                        }
                    }
                } else {
                    if (DeviceManager.getInstance().getCurrentActivity().equals(this)) {
                        DeviceManager.getNotifier().showMessage(getString(R.string.fiio_q5_disconnect));
                    }
                    messageHandler.sendEmptyMessageDelayed(1, 2000);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings request 4100 counts here: result 256 closes this screen, and 4102
        // makes every BaseFragment tab refresh its data.
        if (requestCode == 4100) {
            if (resultCode == 256) {
                finish();
            } else if (resultCode == 4102) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).refresh();
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops any queued messages with what 0 from the handler before the activity goes away.
        if (messageHandler != null) {
            messageHandler.removeMessages(0);
        }
    }

}
