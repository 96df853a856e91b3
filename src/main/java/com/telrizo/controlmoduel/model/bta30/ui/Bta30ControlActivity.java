/*
 * Runs a four-tab BLE control screen (state, EQ, filter, explain) whose pages share one frame and
 * are swapped by switchFragment, which also resets the toolbar title and tab colours. onCreate
 * builds the pages in the same order as the tab buttons and labels, choosing the EQ and filter
 * page types by the deviceType extra. It then attaches to BleManager and waits behind a loading
 * dialog. The BLE callback marks pages ready, forwards incoming data to the controller of the
 * visible page, and reports disconnects. Filter-picker results (4099) go to the shown EQ page, and
 * a 4101 result makes the state page request the device name again.
 */
package com.telrizo.controlmoduel.model.bta30.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ble.activity.BleServiceActivity;

import transition.FragmentTransitionHelper;
import bluetooth.BleManager;
import callback.BleCallback;
import compat.ContextColors;
import q3.DeviceInfo;
import r3.DeviceRegistry;
import core.DeviceController;
import bta30controller.Bta30EqController;
import bta30controller.DeviceEqController;
import navigation.NavBackListener;

import bta30fragment.Bta30EqFragment;
import bta30fragment.Bta30ExplainFragment;
import bta30fragment.Bta30FilterFragment;
import com.telrizo.controlmoduel.model.bta30.fragment.Bta30StateFragment;
import bta30fragment.Bta30TabFragment;
import bta30fragment.DeviceEqFragment;
import bta30fragment.DeviceFilterFragment;

import java.util.ArrayList;

public class Bta30ControlActivity extends BleServiceActivity implements View.OnClickListener {
    public static final int INITIAL_INDEX;

    static {
        INITIAL_INDEX = 0;
    }

    public Fragment currentFragment;
    /**
     * fragments, buttons and labels are parallel lists indexed by tab position; switchFragment
     * reads all three up to fragments.size().
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<ImageButton> buttons = new ArrayList<>();
    public ArrayList<TextView> labels = new ArrayList<>();

    public TextView stateLabel;
    public TextView eqLabel;
    public TextView filterLabel;
    public TextView explainLabel;

    public ImageButton stateButton;
    public ImageButton eqButton;
    public ImageButton filterButton;
    public ImageButton explainButton;

    public TextView toolbarTitle;
    public String deviceName;
    /** The firmware version the state tab reports, passed on to the settings screen. */
    public String version;

    /** The state tab reports the device name, passed on to the settings screen. */
    public final void setDeviceName(String name) {
        deviceName = name;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_new_btr3;
    }

    /**
     * Three cases: a different, non-null page is shown by hiding the current one and either adding
     * the new page or, if it is already added, handing both to FragmentTransitionHelper. The very
     * first page is simply added. A null page, or the one already shown, queues no transaction,
     * but the title and tabs are still refreshed.
     */
    public final void switchFragment(Fragment fragment) {
        if (currentFragment != null && fragment != null && currentFragment != fragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!fragment.isAdded()) {
                transaction.hide(currentFragment);
                transaction.add(R.id.frame_fragment, fragment, null);
                transaction.commit();
            } else {
                FragmentTransitionHelper.hideAndShow(transaction, currentFragment,fragment);
            }
        } else {
            if (fragment != null && currentFragment == null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.frame_fragment, fragment, null);
                transaction.commit();
            }
        }
        // Assigned even when fragment is null; the title then becomes empty, because null is not a
        // Bta30TabFragment.
        currentFragment = fragment;
        toolbarTitle.setText(fragment instanceof Bta30TabFragment ? ((Bta30TabFragment) fragment).getTitle(this) : "");
        Fragment currentFragment = this.currentFragment;
        for (int i = 0; i < fragments.size(); i++) {
            Fragment targetFragment = fragments.get(i);
            ImageButton button = buttons.get(i);
            TextView label = labels.get(i);
            // selected is true for each tab other than the shown one, picking the idle icon and
            // white_60. The shown tab gets new_btr3_bottom_text_color.
            boolean selected = targetFragment != currentFragment;
            if (targetFragment instanceof Bta30TabFragment) {
                Bta30TabFragment fragment1 = (Bta30TabFragment) targetFragment;
                button.setImageResource(fragment1.getIconRes(selected));
                label.setText(fragment1.getTitle(this));
                label.setTextColor(ContextColors.getColor(this,
                        selected ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            }
        }
    }

    /**
     * Replaced in onCreate by the deviceType extra, which defaults to 9. A value of 9 selects the
     * Bta30 EQ and filter pages; any other value selects the Device ones.
     */
    public int deviceType = 9;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the 4099 result set by Bta30FilterActivity.finish; the request code is not
        // checked. value is -1 when the extra is absent and is written only to the shown EQ
        // fragment (its controller and model).
        if (resultCode == 4099 && data != null) {
            int value = data.getIntExtra("value", -1);
            Fragment fragment = currentFragment;
            if (fragment instanceof Bta30EqFragment) {
                DeviceController deviceController = ((Bta30EqFragment) fragment).controller;
                if (deviceController != null) {
                    ((Bta30EqController) deviceController).filterValue = value;
                    ((Bta30EqFragment) fragment).setDacFilter(value);
                }
            } else if (fragment instanceof DeviceEqFragment) {
                DeviceController deviceController = ((DeviceEqFragment) fragment).controller;
                if (deviceController != null) {
                    ((DeviceEqController) deviceController).filterValue = value;
                    ((DeviceEqFragment) fragment).setDacFilter(value);
                }
            }
            return;
        }
        // Reached only when the 4099 branch did not run. This relies on onCreate placing the state
        // page at index 0.
        if (resultCode == 4101) {
            ((Bta30StateFragment) fragments.get(0)).requestDeviceName();
        }
    }

    /**
     * Tab indices 0 to 3 follow the order onCreate adds the pages. The control button opens
     * Bta30SettingActivity with request 4100, passing the name and version as they currently
     * stand, the type, and the launching intent's device parcelable.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_state) {
            switchFragment(fragments.get(0));
        } else if (id == R.id.ll_eq) {
            switchFragment(fragments.get(1));
        } else if (id == R.id.ll_filter) {
            switchFragment(fragments.get(2));
        } else if (id == R.id.ll_explain) {
            switchFragment(fragments.get(3));
        } else if (id == R.id.ib_control) {
            Intent intent = new Intent(this, Bta30SettingActivity.class);
            intent.putExtra("deviceName", deviceName);
            intent.putExtra("version", version);
            intent.putExtra("deviceType", deviceType);
            intent.putExtra("device", (android.os.Parcelable) getIntent().getParcelableExtra("device"));
            startActivityForResult(intent, 4100);
            overridePendingTransition(R.anim.push_right_in, 0);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.deviceType = getIntent().getIntExtra("deviceType", 9);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        toolbarTitle = findViewById(R.id.tv_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NavBackListener(this));
        findViewById(R.id.ib_control).setOnClickListener(this);
        View linearLayout = findViewById(R.id.ll_state);
        stateButton = findViewById(R.id.ib_state);
        stateLabel = findViewById(R.id.tv_bottom_state);
        linearLayout.setOnClickListener(this);
        View linearLayout1 = findViewById(R.id.ll_eq);
        eqButton = findViewById(R.id.ib_eq);
        eqLabel = findViewById(R.id.tv_bottom_eq);
        linearLayout1.setOnClickListener(this);
        View linearLayout2 = findViewById(R.id.ll_filter);
        filterButton = findViewById(R.id.ib_filter);
        filterLabel = findViewById(R.id.tv_bottom_filter);
        linearLayout2.setOnClickListener(this);
        View linearLayout3 = findViewById(R.id.ll_explain);
        explainButton = findViewById(R.id.ib_explain);
        explainLabel = findViewById(R.id.tv_bottom_explain);
        linearLayout3.setOnClickListener(this);
        // Added in the order state, EQ, filter, explain, which must match fragments because
        // switchFragment indexes all three lists together.
        this.buttons.add(stateButton);
        buttons.add(eqButton);
        buttons.add(filterButton);
        buttons.add(explainButton);
        labels.add(stateLabel);
        labels.add(eqLabel);
        labels.add(filterLabel);
        labels.add(explainLabel);
        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        // Only the state and explain pages get deviceType as an argument; the EQ and filter pages
        // are chosen by type instead.
        Bundle stateArguments = new Bundle();
        stateArguments.putInt("deviceType", deviceType);
        Fragment stateFragment = new Bta30StateFragment();
        stateFragment.setArguments(stateArguments);
        Bundle explainArguments = new Bundle();
        explainArguments.putInt("deviceType", deviceType);
        Fragment explainFragment = new Bta30ExplainFragment();
        explainFragment.setArguments(explainArguments);
        fragments.add(stateFragment);
        if (this.deviceType == 9) {
            fragments.add(new Bta30EqFragment());
            fragments.add(new Bta30FilterFragment());
        } else {
            fragments.add(new DeviceEqFragment());
            fragments.add(new DeviceFilterFragment());
        }
        fragments.add(explainFragment);
        // currentFragment is still null here, so this only adds the state page.
        switchFragment(stateFragment);
        // Replaces the title switchFragment just set with the fixed state string.
        toolbarTitle.setText(getString(R.string.new_btr3_state));
        // The loading dialog stays up until bleListener receives onDeviceReady or
        // onDeviceDisconnected. This callback registration is undone in onDestroy.
        BleManager.getInstance().attach(this);
        BleManager.getInstance().callbacks.add(this.bleListener);
        showLoadingDialog();
    }

    public final BleCallback bleListener = new BleCallback() {
        @Override
        public final void onDeviceReady() {
            Bta30ControlActivity.this.dismissLoadingDialog();
            // Every page is cast to Bta30TabFragment, so all four page types must extend it. A
            // page whose controller is not yet set is only flagged ready and gets no state
            // request.
            for (Fragment item : fragments) {
                Bta30TabFragment fragment = (Bta30TabFragment) item;
                fragment.ready = true;
                if (fragment.controller != null) {
                    fragment.controller.requestState();
                }
            }
        }

        // Routes data to exactly one controller, checking visibility in the order state, EQ,
        // filter. For example, with the EQ tab shown, page 0 is not visible and page 1 is, so the
        // EQ controller handles it. When the explain tab is shown, or the visible page has no
        // controller, the data is dropped.
        @Override
        public final void onDataReceived(String data) {
            if (fragments.get(0) == null || !fragments.get(0).isVisible()) {
                if (fragments.get(1) != null && fragments.get(1).isVisible()) {
                    DeviceController deviceController = ((Bta30TabFragment) fragments.get(1)).controller;
                    if (deviceController != null) {
                        deviceController.handleData(data);
                        return;
                    }
                    return;
                } else if (fragments.get(2) == null || !fragments.get(2).isVisible()) {
                    return;
                } else {
                    DeviceController deviceController2 = ((Bta30TabFragment) fragments.get(2)).controller;
                    if (deviceController2 != null) {
                        deviceController2.handleData(data);
                        return;
                    }
                    return;
                }
            }
            DeviceController deviceController3 = ((Bta30TabFragment) fragments.get(0)).controller;
            if (deviceController3 != null) {
                deviceController3.handleData(data);
            }
        }

        @Override
        public final void onDeviceDisconnected() {
            // Every device in the shared registry is marked disconnected, not only the one this
            // screen uses.
            for (DeviceInfo deviceInfo : DeviceRegistry.Holder.INSTANCE.devices) {
                deviceInfo.connected = false;
            }
            Bta30ControlActivity.this.dismissLoadingDialog();
            Bta30ControlActivity.this.showConnectFailedDialog();
        }
    };

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the callback keeps BLE events from reaching the destroyed activity and its
        // pages.
        BleManager.getInstance().callbacks.remove(this.bleListener);
        bleManager.unregister(this);
    }
}
