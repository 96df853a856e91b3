/*
 * Hosts the three-tab control screen for a USB-attached device. onCreate builds parallel lists of
 * tab fragments, icon buttons and labels in state, audio, explain order, and switchFragment shows
 * one fragment in R.id.frame_fragment while recolouring the bottom tabs and updating the toolbar
 * title. bindListeners registers a FiiOUsbDevice for the current usbDevice with the
 * UsbDeviceManager singleton and pushes it into each fragment's model, reloading those that have a
 * view; unbindListeners marks the fragments disconnected. The control button opens
 * Ka2SettingActivity with request code 1, and a result code 2 from it closes this screen as well.
 */
package com.telrizo.controlmoduel.model.ka2.ui;

import com.telrizo.controlmoduel.usb.UsbDeviceManager;
import com.telrizo.controlmoduel.usb.bean.FiiOUsbDevice;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseUsbControlActivity;

import action.ActionClickListener;
import ka2.AudioFragment;
import control.ControlFragment2;
import ka2.ExplainFragment;
import ka2.StateFragment;
import device.DeviceController;
import transition.FragmentTransitionHelper;
import compat.ContextColors;

import java.util.ArrayList;
import java.util.Iterator;

public class Ka2ControlActivity extends BaseUsbControlActivity implements View.OnClickListener {

    // The layout is set in onCreate.
    @Override
    public final void getLayoutId() {
    }

    /**
     * Fragment now shown; null until the first switchFragment call, and compared by reference to
     * choose between adding, showing or starting no transaction.
     */
    public Fragment currentFragment;
    /**
     * Parallel to iconButtons and labels: index 0 is the state tab, 1 audio, 2 explain, and
     * onClick and switchFragment rely on that order. Every entry is cast to ControlFragment2, so
     * only such fragments may be added.
     */
    public ArrayList fragments = new ArrayList();
    public ArrayList iconButtons = new ArrayList();
    public ArrayList labels = new ArrayList();
    public static final int defaultIndex = 0;
    public ImageButton explainButton;
    public ImageButton audioButton;
    public ImageButton stateButton;
    public TextView explainLabel;
    public TextView audioLabel;
    public TextView stateLabel;
    public ImageButton controlButton;
    public TextView titleView;

    /**
     * Marks every fragment disconnected; for fragments whose view exists it reassigns the model's
     * usbController to whatever UsbDeviceManager currently holds, without reloading.
     */
    public final void unbindListeners() {
        Iterator iterator = fragments.iterator();
        while (iterator.hasNext()) {
            ControlFragment2 fragment = (ControlFragment2) iterator.next();
            fragment.connected = false;
            if (fragment.contentView != null) {
                fragment.model.usbController = UsbDeviceManager.getInstance().getUsbHidDevice();
            }
        }

    }

    @Override
    public final void bindListeners() {
        // Wraps the base class's usbManager and usbDevice with the device's first interface (index
        // 0) and stores it in the shared UsbDeviceManager, so later getUsbHidDevice calls,
        // including the filter screen's, use this device.
        UsbDeviceManager.getInstance().setUsbHidDevice(new FiiOUsbDevice(usbManager, usbDevice, usbDevice.getInterface(0)));
        Iterator iterator = fragments.iterator();

        // The outer loop runs only once: when the iterator is exhausted it returns.
        while (true) {
            while (iterator.hasNext()) {
                ControlFragment2 fragment = (ControlFragment2) iterator.next();
                fragment.connected = true;
                // Fragments whose contentView is still null are only flagged connected; they get
                // no controller and no reload here.
                if (fragment.contentView != null) {
                    fragment.model.usbController = UsbDeviceManager.getInstance().getUsbHidDevice();
                    if (fragment.connected) {
                        DeviceController controller = fragment.model;
                        if (controller != null) {
                            // Reload works through the controller just assigned; continue only
                            // moves on to the next fragment.
                            controller.reload();
                            continue;
                        }
                    }

                }
            }

            return;
        }
    }

    /**
     * A different non-null target is added (hiding the current one) if not yet added, otherwise
     * handed to FragmentTransitionHelper.hideAndShow with the open transaction; with no current
     * fragment the target is simply added; the same fragment or a null target starts no
     * transaction. In every case currentFragment, the title and the tab colours are still updated.
     */
    public final void switchFragment(final Fragment targetFragment) {
        if (currentFragment != null && targetFragment != null && currentFragment != targetFragment) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            if (!targetFragment.isAdded()) {
                transaction.hide(currentFragment);
                transaction.add(R.id.frame_fragment, targetFragment, (String) null);
                transaction.commit();
            } else {
                FragmentTransitionHelper.hideAndShow(transaction, currentFragment, targetFragment);
            }
        } else if (targetFragment != null && currentFragment == null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.frame_fragment, targetFragment, (String) null);
            transaction.commit();
        }

        // Assigned even when no transaction ran, so a null target clears currentFragment and the
        // title below becomes empty.
        currentFragment = targetFragment;
        if (targetFragment instanceof ControlFragment2) {
            ControlFragment2 controlFragment = (ControlFragment2) targetFragment;
            this.titleView.setText(controlFragment.getTitle(this));
        } else {
            this.titleView.setText("");
        }

        // Loops by iconButtons size, so fragments and labels must hold at least as many entries.
        // For example, after tapping audio, index 1 gets getBottomIconRes(false) and the highlight
        // colour, while indices 0 and 2 get getBottomIconRes(true) and white_60.
        for (int i = 0; i < this.iconButtons.size(); ++i) {
            Fragment fragment = (Fragment) this.fragments.get(i);
            ImageButton imageButton = (ImageButton) this.iconButtons.get(i);
            TextView textView = (TextView) this.labels.get(i);
            int colorId;
            if (fragment == targetFragment) {
                colorId = R.color.new_btr3_bottom_text_color;
                if (fragment != null) {
                    ControlFragment2 controlFragment = (ControlFragment2) fragment;
                    imageButton.setImageResource(controlFragment.getBottomIconRes(false));
                    textView.setText(controlFragment.getTitle(this));
                    textView.setTextColor(ContextColors.getColor(this, colorId));
                }
            } else {
                colorId = R.color.white_60;
                if (fragment != null) {
                    ControlFragment2 controlFragment = (ControlFragment2) fragment;
                    imageButton.setImageResource(controlFragment.getBottomIconRes(true));
                    textView.setText(controlFragment.getTitle(this));
                    textView.setTextColor(ContextColors.getColor(this, colorId));
                }
            }
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onClick uses to start Ka2SettingActivity; result code 2 from
        // it finishes this activity too, while other results leave it open.
        if (requestCode == 1 && resultCode == 2) {
            this.finish();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tab layouts map to fixed fragment indices 0, 1 and 2; ids matched by no branch are
        // ignored.
        if (id == R.id.ll_state) {
            switchFragment((Fragment) this.fragments.get(0));
        } else if (id == R.id.ll_audio) {
            switchFragment((Fragment) this.fragments.get(1));
        } else if (id == R.id.ll_explain) {
            switchFragment((Fragment) this.fragments.get(2));
        } else if (id != R.id.ib_control) {
            if (id == R.id.btn_notification_confirm) {
                finish();
            }
        } else {
            // Started for result with request code 1 so onActivityResult can react to how the
            // settings screen ends.
            Intent intent = new Intent(this, Ka2SettingActivity.class);
            this.startActivityForResult(intent, 1);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ka3);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.tb_toolbar);
        this.titleView = (TextView) this.findViewById(R.id.tv_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ActionClickListener(8, this));
        controlButton = (ImageButton) findViewById(R.id.ib_control);
        controlButton.setVisibility(View.VISIBLE);
        controlButton.setOnClickListener(this);
        LinearLayout stateLayout = (LinearLayout) findViewById(R.id.ll_state);
        stateButton = (ImageButton) findViewById(R.id.ib_state);
        stateLabel = (TextView) findViewById(R.id.tv_bottom_state);
        stateLayout.setOnClickListener(this);
        LinearLayout audioLayout = (LinearLayout) findViewById(R.id.ll_audio);
        audioButton = (ImageButton) findViewById(R.id.ib_audio);
        audioLabel = (TextView) findViewById(R.id.tv_bottom_audio);
        audioLayout.setOnClickListener(this);
        LinearLayout explainLayout = (LinearLayout) findViewById(R.id.ll_explain);
        explainButton = (ImageButton) findViewById(R.id.ib_explain);
        explainLabel = (TextView) findViewById(R.id.tv_bottom_explain);
        explainLayout.setOnClickListener(this);
        // Added in the same state, audio, explain order as the fragments below so the three lists
        // stay index-aligned.
        iconButtons.add(stateButton);
        iconButtons.add(audioButton);
        iconButtons.add(explainButton);
        labels.add(stateLabel);
        labels.add(audioLabel);
        labels.add(explainLabel);
        // Clearing makes the three fragments added below the only entries in the list.
        if (!fragments.isEmpty()) {
            fragments.clear();
        }

        StateFragment stateFragment = new StateFragment();
        AudioFragment audioFragment = new AudioFragment();
        ExplainFragment explainFragment = new ExplainFragment();
        fragments.add(stateFragment);
        fragments.add(audioFragment);
        fragments.add(explainFragment);
        // currentFragment is still null here, so this takes the plain add branch and highlights
        // the state tab.
        switchFragment(stateFragment);
        // Replaces the title that switchFragment took from the fragment's getTitle with the fixed
        // state string.
        this.titleView.setText(this.getString(R.string.new_btr3_state));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
