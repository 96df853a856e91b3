/*
 * USB control screen with two tabs, state and explain, under a bottom bar; the audio tab of the
 * shared layout is hidden. onCreate sets the layout and toolbar, shows the control button, binds
 * the bottom views and builds the fragments, showing state first. bindListeners registers a
 * FiiOUsbDevice, built from usbManager and usbDevice's first interface, with UsbDeviceManager. It
 * then marks every fragment connected and refreshes those whose view exists. The control button
 * opens Q11SettingActivity with request code 1, and result code 2 from it reloads the state
 * fragment's model.
 */
package com.telrizo.controlmoduel.model.q11.ui;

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

import compat.ContextColors;
import control.ControlFragment2;
import device.DeviceController;
import navigation.BackClickListener;
import q11fragment.Q11ExplainFragment;
import q11fragment.Q11StateFragment;
import transition.FragmentTransitionHelper;
import com.telrizo.controlmoduel.usb.UsbDeviceManager;
import com.telrizo.controlmoduel.usb.bean.FiiOUsbDevice;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

import java.util.ArrayList;

public class Q11ControlActivity extends BaseUsbControlActivity implements View.OnClickListener {

    // The layout is set in onCreate.
    @Override
    public final void getLayoutId() {
    }

    /**
     * Every entry must be a ControlFragment2, since bindListeners and showFragment cast without
     * checking.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index 0 is state and 1 is explain, matching fragments; showFragment pairs the lists by
     * index.
     */
    public ArrayList<ImageButton> iconButtons = new ArrayList<>();
    public ArrayList<TextView> textViews = new ArrayList<>();
    public Fragment currentFragment;
    public ImageButton controlButton;
    public TextView titleView;
    public String currentTitle = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ka3);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        titleView = (TextView) findViewById(R.id.tv_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        controlButton = (ImageButton) findViewById(R.id.ib_control);
        controlButton.setVisibility(View.VISIBLE);
        controlButton.setOnClickListener(this);

        // Must run before setupFragments, because showFragment indexes iconButtons and textViews
        // by fragment position and would fail on empty lists.
        bindBottomViews();
        setupFragments();
    }

    @Override
    public final void bindListeners() {
        // The granted device is what the tabs and the filter screen talk to.
        UsbDeviceManager.getInstance().setUsbHidDevice(new FiiOUsbDevice(usbManager, usbDevice, usbDevice.getInterface(0)));
        // A fragment whose contentView is still null is only marked connected; its model gets no
        // controller or refresh here.
        for (Fragment fragment : fragments) {
            ((ControlFragment2) fragment).connected = true;
            {
                if (((ControlFragment2) fragment).contentView != null) {
                    ((ControlFragment2) fragment).model.usbController = UsbDeviceManager.getInstance().getUsbHidDevice();
                    ((ControlFragment2) fragment).model.refresh();
                }
            }
        }
    }

    public void bindBottomViews() {
        LinearLayout llState = (LinearLayout) findViewById(R.id.ll_state);
        ImageButton ibState = (ImageButton) findViewById(R.id.ib_state);
        TextView tvState = (TextView) findViewById(R.id.tv_bottom_state);
        llState.setOnClickListener(this);
        LinearLayout llExplain = (LinearLayout) findViewById(R.id.ll_explain);
        ImageButton ibExplain = (ImageButton) findViewById(R.id.ib_explain);
        TextView tvExplain = (TextView) findViewById(R.id.tv_bottom_explain);
        llExplain.setOnClickListener(this);

        // Only two tabs exist, so the third slot of the shared layout is hidden.
        findViewById(R.id.ll_audio).setVisibility(View.GONE);

        iconButtons.add(ibState);
        iconButtons.add(ibExplain);

        textViews.add(tvState);
        textViews.add(tvExplain);
    }

    public void setupFragments() {
        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        Q11StateFragment stateFragment = new Q11StateFragment();
        Q11ExplainFragment explainFragment = new Q11ExplainFragment();
        fragments.add(stateFragment);
        fragments.add(explainFragment);
        showFragment(stateFragment);
        // Replaces the title showFragment set from the fragment with this fixed string.
        titleView.setText(getString(R.string.new_btr3_state));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_state) {
            showFragment(fragments.get(0));
        } else if (id == R.id.ll_explain) {
            showFragment(fragments.get(1));
        } else if (id == R.id.btn_notification_confirm){

        } else if (id == R.id.ib_control) {
            openSettings();
        }
    }

    public void openSettings(){
        Intent intent = new Intent(this, Q11SettingActivity.class);
        // device_type 104 goes to the settings screen; its result returns through onActivityResult
        // under request code 1.
        intent.putExtra("device_type", 104);
        startActivityForResult(intent, 1);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves the state tab as it is.
        if (requestCode == 1 && resultCode == 2) {
            refreshStateFragment();
        }
    }

    public void refreshStateFragment(){
        ControlFragment2 stateFragment = null;
        // The last Q11StateFragment in the list wins; setupFragments adds exactly one.
        for (Fragment fragment : fragments) {
            if (fragment instanceof Q11StateFragment) {
                stateFragment = (Q11StateFragment) fragment;
            }
        }
        // Nothing is reloaded while the fragment has no model.
        if (stateFragment != null&& stateFragment.model != null){
            stateFragment.model.reload();
        }
    }

    public final void showFragment(Fragment targetFragment) {
        // Three cases: a different fragment is added or hidden and shown, a first fragment is only
        // added, and the same or a null target runs no transaction.
        if (currentFragment != null && targetFragment != null && currentFragment != targetFragment) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            if (!targetFragment.isAdded()) {
                transaction.hide(currentFragment);
                transaction.add(R.id.frame_fragment, targetFragment, null);
                transaction.commit();
            } else {
                FragmentTransitionHelper.hideAndShow(transaction,currentFragment,targetFragment);
            }
        } else if (targetFragment != null && currentFragment == null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.frame_fragment, targetFragment, null);
            transaction.commit();
        }
        // Set even when the target is null, so a later call then takes the first-show path.
        currentFragment = targetFragment;
        String title = "";
        if (targetFragment instanceof ControlFragment2) {
            title = ((ControlFragment2) targetFragment).getTitle(this);
        }
        titleView.setText(title);
        Fragment targetFragment2 = currentFragment;
        // Loops over fragments.size(), so iconButtons and textViews must have at least as many
        // entries; non-selected tabs use white_60 text.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            ImageButton iconView = iconButtons.get(i);
            TextView textView = textViews.get(i);
            boolean grey = fragment != targetFragment2;
            if (fragment != null) {
                ControlFragment2 f = (ControlFragment2) fragment;
                iconView.setImageResource(f.getBottomIconRes(grey));
                textView.setText(f.getTitle(this));
                textView.setTextColor(ContextColors.getColor(this, grey ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            }
        }
    }

    public final void onOtaComplete() {}
}
