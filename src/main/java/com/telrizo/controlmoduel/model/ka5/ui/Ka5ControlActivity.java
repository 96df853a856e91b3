/*
 * Hosts the KA5 control screen: a toolbar plus a three-tab bottom bar that swaps StateFragment,
 * AudioFragment and ExplainFragment inside R.id.frame_fragment. onCreate builds the tab views and
 * the fragments in one fixed order, and showFragment relies on that order to match each fragment
 * to its icon and label by list index. bindListeners, a hook from BaseUsbControlActivity,
 * registers a FiiOUsbDevice with the UsbDeviceManager singleton, hands it to each fragment that
 * already has a view, and asks that fragment's controller to refresh. unbindListeners clears the
 * connected flag again.
 */
package com.telrizo.controlmoduel.model.ka5.ui;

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

import java.util.ArrayList;

import transition.FragmentTransitionHelper;
import compat.ContextColors;
import listener.RestoreDialogCancelListener;
import clickaction.ButtonClickAction;
import ka5fragment.AudioFragment;
import control.ControlFragment2;
import ka5fragment.ExplainFragment;
import ka5fragment.StateFragment;
import device.DeviceController;
import com.telrizo.controlmoduel.usb.UsbDeviceManager;
import com.telrizo.controlmoduel.usb.bean.FiiOUsbDevice;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

public class Ka5ControlActivity extends BaseUsbControlActivity implements View.OnClickListener {

    // The layout is set in onCreate.
    @Override
    public final void getLayoutId() {
    }
    public ImageButton controlButton;
    public ImageButton stateButton;
    public ImageButton audioButton;
    public ImageButton explainButton;
    public TextView stateLabel;
    public TextView audioLabel;
    public TextView explainLabel;
    /**
     * After onCreate this holds three ControlFragment2 subclasses in tab order (state, audio,
     * explain); onClick indexes it as 0, 1 and 2, and iconButtons and labels are read with the
     * same index.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public Fragment currentFragment;
    /**
     * Parallel to fragments: entry i is the icon for fragments.get(i), so the add order in
     * onCreate must match the fragment order.
     */
    public ArrayList<ImageButton> iconButtons = new ArrayList<>();
    public ArrayList<TextView> labels = new ArrayList<>();
    public TextView toolbarTitle;
    public static final int defaultIndex = 0;


    /**
     * Every fragment is cast to ControlFragment2, so only that type may be put in fragments.
     */
    public final void unbindListeners() {
        // Marks each fragment disconnected; fragments whose view exists also re-read usbController
        // from UsbDeviceManager, so they hold whatever device the manager returns at this moment.
        for (Fragment item : fragments) {
            ControlFragment2 fragment = (ControlFragment2) item;
            fragment.connected = false;
            if (fragment.contentView != null) {
                fragment.model.usbController = UsbDeviceManager.getInstance().getUsbHidDevice();
            }
        }
    }

    @Override
    public final void bindListeners() {
        // Wraps the inherited usbManager and usbDevice using the device's first interface (index
        // 0), and stores it in the singleton before the loop so every fragment below reads the
        // same instance.
        UsbDeviceManager.getInstance().setUsbHidDevice(new FiiOUsbDevice(usbManager, usbDevice, usbDevice.getInterface(0)));
        for (Fragment item : fragments) {
            ControlFragment2 fragment = (ControlFragment2) item;
            fragment.connected = true;
            // Fragments whose view has not been created yet are skipped; only ones with a
            // contentView get the device and a refresh call.
            if (fragment.contentView != null) {
                fragment.model.usbController = UsbDeviceManager.getInstance().getUsbHidDevice();
                if (fragment.connected) {
                    DeviceController controller = fragment.model;
                    if (controller != null) {
                        // The refresh goes through the fragment's DeviceController after its
                        // usbController was set above, so it talks to the new device.
                        controller.refresh();
                    }
                }
            }
        }
    }

    public final void showFragment(Fragment shownFragment) {
        // Three cases: switching between two different fragments, first display when nothing is
        // shown yet, and reselecting the current fragment (or passing null), which starts no
        // transaction but still rewrites the title and tabs below.
        if (currentFragment != null && shownFragment != null && currentFragment != shownFragment) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // A fragment not yet added is added to frame_fragment while the old one is hidden; one
            // already added is only toggled via FragmentTransitionHelper, so it is not added a
            // second time.
            if (!shownFragment.isAdded()) {
                transaction.hide(currentFragment);
                transaction.add(R.id.frame_fragment, shownFragment, null);
                transaction.commit();
            } else {
                FragmentTransitionHelper.hideAndShow(transaction, currentFragment, shownFragment);
            }
        } else if (shownFragment != null && currentFragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.frame_fragment, shownFragment, null);
            transaction.commit();
        }
        // Assigned even when shownFragment is null; then the instanceof check fails and the title
        // becomes an empty string.
        currentFragment = shownFragment;
        toolbarTitle.setText(currentFragment instanceof ControlFragment2 ? ((ControlFragment2) currentFragment).getTitle(this) : "");
        for (Fragment fragment : fragments) {
            ImageButton iconView = iconButtons.get(fragments.indexOf(fragment));
            TextView labelView = labels.get(fragments.indexOf(fragment));
            // The flag is true for every tab other than the shown one: with audio shown, state and
            // explain get getBottomIconRes(true) and white_60 text, while audio gets false and
            // new_btr3_bottom_text_color.
            boolean isSelected = fragment != currentFragment;
            if (fragment != null) {
                iconView.setImageResource(((ControlFragment2) fragment).getBottomIconRes(isSelected));
                labelView.setText(((ControlFragment2) fragment).getTitle(this));
                labelView.setTextColor(ContextColors.getColor(this, isSelected ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : fragments) {
            // Only fragments currently visible get onHiddenChanged(false) after a child activity
            // returns, the same callback they receive when shown again; hidden ones are left
            // alone.
            if (fragment.isVisible()) {
                fragment.onHiddenChanged(false);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tab layouts map to the fixed fragment indexes 0, 1 and 2; btn_notification_confirm
        // closes the activity.
        if (id == R.id.ll_state) {
            showFragment(fragments.get(0));
        } else if (id == R.id.ll_audio) {
            showFragment(fragments.get(1));
        } else if (id == R.id.ll_explain) {
            showFragment(fragments.get(2));
        } else if (id == R.id.btn_notification_confirm) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_ka3 layout must provide every id looked up below: the toolbar, ib_control
        // and the three ll_, ib_ and tv_bottom_ tab views.
        setContentView(R.layout.activity_ka3);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        toolbarTitle = findViewById(R.id.tv_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ButtonClickAction(5, this));

        controlButton = findViewById(R.id.ib_control);
        controlButton.setVisibility(View.VISIBLE);
        controlButton.setOnClickListener(new RestoreDialogCancelListener(13, this));
        LinearLayout stateLayout = findViewById(R.id.ll_state);
        stateButton = findViewById(R.id.ib_state);
        stateLabel = findViewById(R.id.tv_bottom_state);
        stateLayout.setOnClickListener(this);
        LinearLayout audioLayout = findViewById(R.id.ll_audio);
        audioButton = findViewById(R.id.ib_audio);
        audioLabel = findViewById(R.id.tv_bottom_audio);
        audioLayout.setOnClickListener(this);
        LinearLayout explainLayout = findViewById(R.id.ll_explain);
        explainButton = findViewById(R.id.ib_explain);
        explainLabel = findViewById(R.id.tv_bottom_explain);
        explainLayout.setOnClickListener(this);

        iconButtons.add(stateButton);
        iconButtons.add(audioButton);
        iconButtons.add(explainButton);

        labels.add(stateLabel);
        labels.add(audioLabel);
        labels.add(explainLabel);

        // Drops fragments left from an earlier onCreate on this instance, so exactly three entries
        // remain.
        if (!fragments.isEmpty()) {
            fragments.clear();
        }

        StateFragment stateFragment = new StateFragment();
        AudioFragment audioFragment = new AudioFragment();
        ExplainFragment explainFragment = new ExplainFragment();
        fragments.add(stateFragment);
        fragments.add(audioFragment);
        fragments.add(explainFragment);

        // currentFragment is still null here, so showFragment takes its first-display branch and
        // adds the state fragment.
        showFragment(stateFragment);
        // Overwrites the title that showFragment just set from getTitle with a fixed string
        // resource.
        toolbarTitle.setText(getString(R.string.new_btr3_state));
    }
}
