/*
 * Runs a four-tab device control screen whose pages (state, EQ, audio, explain) sit in the
 * fragments list in that order, with tabButtons and tabLabels kept in the same order. onCreate
 * binds the views, builds the pages through initFragments, registers with EventRegistry and shows
 * a loading dialog that onConnected or pauseFragments closes. switchFragment is the only method
 * that assigns currentFragment, and it restyles every tab to match. onMessage hands device
 * messages to the visible page. The control button opens K9SettingActivity, and a matching result
 * from it closes this screen.
 */
package com.telrizo.controlmoduel.model.k9.ui;

import transition.FragmentTransitionHelper;
import a8.AltEqFragment;
import a8.AudioFragment;
import a8.DeviceFragment;
import a8.EqFragment;
import a8.ExplainFragment;
import a8.PageFragmentAdapter;
import ad.DeviceNameViewModel;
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import b3.EventRegistry;
import compat.ContextColors;
import c8.DevicePresenter;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ble.activity.BleUpgradeActivity;
import com.telrizo.controlmoduel.model.k9.fragment.K9BaseFragment;
import java.util.ArrayList;
import xc.EqTabFragment;
import xd.EqChangeListener;

public class K9ControlActivity extends BleUpgradeActivity implements View.OnClickListener {
    /**
     * The order is fixed at state, EQ, audio, explain (indices 0 to 3). onMessage, onClick and
     * onActivityResult pick pages by these indices, and switchFragment pairs entry i with
     * tabButtons and tabLabels entry i.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public Fragment currentFragment;
    public ImageButton stateButton, eqButton, audioButton, explainButton, controlButton;
    public TextView titleView, stateLabel, eqLabel, audioLabel, explainLabel;
    public CheckBox eqEnableBox;
    /**
     * Filled in onCreate in the same tab order as fragments. switchFragment indexes both lists by
     * fragment position, so each must hold at least as many entries as fragments.
     */
    public ArrayList<ImageButton> tabButtons = new ArrayList<>();
    public ArrayList<TextView> tabLabels = new ArrayList<>();

    public String deviceName;
    public String version;
    /**
     * Defaults to 12. onCreate overwrites it from the deviceType extra before initFragments reads
     * it to choose the EQ page and fill the tab arguments.
     */
    public int deviceType = 12;

    /** The state tab reports the device name, shown in the settings screen. */
    public final void setDeviceName(String name) {
        deviceName = name;
    }

    /** The state tab reports the firmware version, shown in the settings screen. */
    public final void setDeviceString(String code) {
        version = code;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_control_device;
    }

    @Override
    public int getProductId() {
        return deviceType;
    }

    /**
     * The link is up: the loading dialog closes and every tab queries its state.
     */
    @Override
    public final void onConnected() {
        dismissLoadingDialog();
        for (Fragment fragment : fragments) {
            // A DeviceFragment whose presenter is still null is not resumed here; it falls through
            // to the K9BaseFragment test instead.
            if (fragment instanceof DeviceFragment && ((DeviceFragment) fragment).presenter != null) {
                ((DeviceFragment) fragment).paused = false;
                ((DeviceFragment) fragment).presenter.resume();
            } else if (fragment instanceof K9BaseFragment) {
                // a tab not opened yet asks once its views are made (K9BaseFragment.onActivityCreated)
                ((K9BaseFragment<?, ?>) fragment).readyForGetData();
            }
        }
    }

    /**
     * Marks every page except an EqTabFragment as paused and pauses its presenter if it has one,
     * which reverses the resume step in onConnected.
     */
    public final void pauseFragments() {
        dismissLoadingDialog();
        for (Fragment fragment : fragments) {
            if (!(fragment instanceof EqTabFragment)) {
                DeviceFragment deviceFragment = (DeviceFragment) fragment;
                deviceFragment.paused = true;
                DevicePresenter devicePresenter = deviceFragment.presenter;
                if (devicePresenter != null) {
                    devicePresenter.pause();
                }
            }
        }
    }

    @Override
    public final void onMessage(String message) {
        // The check runs over indices 0, 1 and 2 in that order, and only the first visible page
        // gets the message. The explain page at index 3 never gets it. The message is dropped when
        // the visible page has no presenter, or when none of these pages is visible.
        if (fragments.get(0) != null && fragments.get(0).isVisible()) {
            DevicePresenter devicePresenter = ((DeviceFragment) fragments.get(0)).presenter;
            if (devicePresenter != null) {
                devicePresenter.handleMessage(message);
            }
        } else if (fragments.get(1) != null && fragments.get(1).isVisible()) {
            // An EqTabFragment at index 1 has no presenter, so the message goes to the controller
            // of its view model instead.
            if (fragments.get(1) instanceof EqTabFragment) {
                ((DeviceNameViewModel) ((EqTabFragment) fragments.get(1)).viewModel).controller.handleMessage(message);
            } else {
                DevicePresenter devicePresenter = ((DeviceFragment) fragments.get(1)).presenter;
                if (devicePresenter != null) {
                    devicePresenter.handleMessage(message);
                }
            }
        } else if (fragments.get(2) != null && fragments.get(2).isVisible()) {
            DevicePresenter devicePresenter = ((DeviceFragment) fragments.get(2)).presenter;
            if (devicePresenter != null) {
                devicePresenter.handleMessage(message);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen asked to leave the device page
        if (requestCode == 4102 && resultCode == 4104) {
            // Only an EqFragment is released before the screen finishes; an AltEqFragment at index
            // 1 is closed without that step.
            if (fragments.get(1) instanceof EqFragment) {
                ((EqFragment) fragments.get(1)).release();
            }
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_state) {
            switchFragment(fragments.get(0));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableBox.setVisibility(View.GONE);
        } else if (id == R.id.ll_eq) {
            switchFragment(fragments.get(1));
            // The control button is swapped for the EQ checkbox only when the EQ page implements
            // EqChangeListener. Otherwise both keep the visibility the previous tab left.
            if (fragments.get(1) instanceof EqChangeListener) {
                controlButton.setVisibility(View.GONE);
                eqEnableBox.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.ll_audio) {
            switchFragment(fragments.get(2));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableBox.setVisibility(View.GONE);
        } else if (id == R.id.ll_explain) {
            switchFragment(fragments.get(3));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableBox.setVisibility(View.GONE);
        } else if (id == R.id.ib_control) {
            Intent intent = new Intent(this, K9SettingActivity.class);
            intent.putExtra("deviceName", deviceName);
            intent.putExtra("version", version);
            intent.putExtra("deviceType", getProductId());
            intent.putExtra("device", device);
            // 4102 is the request code that onActivityResult checks for the leave signal.
            startActivityForResult(intent, 4102);
            overridePendingTransition(R.anim.push_right_in, 0);
        }
    }

    /**
     * When the eqEnabled observer in initFragments calls setChecked, the button is not pressed, so
     * that state is not sent back to the EQ page.
     */
    public final CompoundButton.OnCheckedChangeListener eqCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only forward changes made by the user
            if (buttonView.isPressed()) {
                ((EqChangeListener) fragments.get(1)).onCheckedChanged(buttonView, isChecked);
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is read before initFragments, because it decides which EQ page is built and goes
        // into each tab's arguments.
        deviceType = getIntent().getIntExtra("deviceType", 12);
        controlButton = (ImageButton) findViewById(R.id.ib_control);
        controlButton.setOnClickListener(this);
        eqEnableBox = (CheckBox) findViewById(R.id.cb_eq_enable);
        eqEnableBox.setOnCheckedChangeListener(eqCheckedListener);
        titleView = (TextView) findViewById(R.id.tv_toolbar);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        LinearLayout stateLayout = (LinearLayout) findViewById(R.id.ll_state);
        stateButton = (ImageButton) findViewById(R.id.ib_state);
        stateLabel = (TextView) findViewById(R.id.tv_bottom_state);
        stateLayout.setOnClickListener(this);
        LinearLayout eqLayout = (LinearLayout) findViewById(R.id.ll_eq);
        eqButton = (ImageButton) findViewById(R.id.ib_eq);
        eqLabel = (TextView) findViewById(R.id.tv_bottom_eq);
        eqLayout.setOnClickListener(this);
        LinearLayout audioLayout = (LinearLayout) findViewById(R.id.ll_audio);
        audioButton = (ImageButton) findViewById(R.id.ib_audio);
        audioLabel = (TextView) findViewById(R.id.tv_bottom_audio);
        audioLayout.setOnClickListener(this);
        LinearLayout explainLayout = (LinearLayout) findViewById(R.id.ll_explain);
        explainButton = (ImageButton) findViewById(R.id.ib_explain);
        explainLabel = (TextView) findViewById(R.id.tv_bottom_explain);
        explainLayout.setOnClickListener(this);
        // Added in the same order as the fragments list, so index i names the same tab in all
        // three lists.
        tabButtons.add(stateButton);
        tabButtons.add(eqButton);
        tabButtons.add(audioButton);
        tabButtons.add(explainButton);
        tabLabels.add(stateLabel);
        tabLabels.add(eqLabel);
        tabLabels.add(audioLabel);
        tabLabels.add(explainLabel);
        // This must run after titleView and the tab lists are bound, because it calls
        // switchFragment, which writes to them.
        initFragments();
        EventRegistry.getInstance().register(this);
        showLoadingDialog();
    }

    /**
     * Only the list entry at index 1 is replaced, and no fragment transaction is made, so the new
     * page appears on the next EQ tab click. An AltEqFragment already in that slot is kept.
     */
    public final void replaceEqFragment() {
        if (fragments.get(1) instanceof EqFragment) {
            AltEqFragment fragment2 = new AltEqFragment();
            fragments.set(1, fragment2);
        }
    }

    public void initFragments() {
        if (!fragments.isEmpty()) fragments.clear();
        Bundle stateArgs = new Bundle();
        stateArgs.putInt("deviceType", deviceType);
        Fragment stateFragment = new PageFragmentAdapter();
        stateFragment.setArguments(stateArgs);
        fragments.add(stateFragment);
        // Types 21 and 27 get AltEqFragment and every other type gets EqFragment. Neither receives
        // arguments, unlike the other three pages.
        if (deviceType == 21 || deviceType == 27) {
            AltEqFragment eqFragment = new AltEqFragment();
            fragments.add(eqFragment);
        } else {
            EqFragment eqFragment = new EqFragment();
            fragments.add(eqFragment);
        }
        Bundle audioArgs = new Bundle();
        audioArgs.putInt("deviceType", deviceType);
        Fragment audioFragment = new AudioFragment();
        audioFragment.setArguments(audioArgs);
        fragments.add(audioFragment);
        Bundle explainArgs = new Bundle();
        explainArgs.putInt("deviceType", deviceType);
        Fragment explainFragment = new ExplainFragment();
        explainFragment.setArguments(explainArgs);
        fragments.add(explainFragment);
        // Shows the state page first. The next line then replaces the title that switchFragment
        // set with a fixed string.
        switchFragment(stateFragment);
        titleView.setText(getString(R.string.new_btr3_state));
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        DeviceNameViewModel deviceNameViewModel = viewModelProvider.get(DeviceNameViewModel.class);
        // Bound to this activity's lifecycle, so the EQ checkbox follows eqEnabled from the
        // activity-scoped view model.
        deviceNameViewModel.eqEnabled.observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                eqEnableBox.setChecked((Boolean) value);
            }
        });
    }

    public final void switchFragment(Fragment targetFragment) {
        // A different target that is not yet added is added while the current page is hidden. An
        // added target is shown through the helper. On the first call the target is added alone.
        // Choosing the current page again, or a null target, makes no transaction.
        if (currentFragment != null && targetFragment != null && currentFragment != targetFragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!targetFragment.isAdded()) {
                transaction.hide(currentFragment);
                transaction.add(R.id.frame_fragment, targetFragment, null);
                transaction.commit();
            } else {
                FragmentTransitionHelper.hideAndShow(transaction, currentFragment, targetFragment);
            }
        } else if (targetFragment != null && currentFragment == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.frame_fragment, targetFragment, null);
            transaction.commit();
        }
        // This is assigned even when no transaction ran, so a null target leaves currentFragment
        // null and the title empty.
        currentFragment = targetFragment;
        String title;
        if (currentFragment instanceof EqTabFragment) {
            title = getString(R.string.fiio_eq);
        } else {
            title = currentFragment instanceof DeviceFragment ? ((DeviceFragment) currentFragment).getTitle(this) : "";
        }
        titleView.setText(title);
        // Update every tab's icon, label and colour for the shown page
        int size = fragments.size();
        // For example, after a tap on the audio tab (index 2) only i = 2 is selected. That tab
        // gets its selected icon and text colour, while tabs 0, 1 and 3 get their unselected icon
        // and white_60. A page of neither type leaves its tab unchanged.
        for (int i = 0; i < size; i++) {
            Fragment fragment = fragments.get(i);
            ImageButton button = tabButtons.get(i);
            TextView label = tabLabels.get(i);
            boolean isUnselected = fragment != currentFragment;
            if (fragment instanceof DeviceFragment) {
                button.setImageResource(((DeviceFragment) fragment).getIconResource(isUnselected));
                label.setText(((DeviceFragment) fragment).getTitle(this));
                label.setTextColor(ContextColors.getColor(this, isUnselected ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            } else if (fragment instanceof EqTabFragment) {
                button.setImageResource(isUnselected ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p);
                label.setText(R.string.fiio_eq);
                label.setTextColor(ContextColors.getColor(this, isUnselected ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, then detaches this activity from bleManager.
        EventRegistry.getInstance().unregister(this);
        bleManager.unregister(this);
    }
}
