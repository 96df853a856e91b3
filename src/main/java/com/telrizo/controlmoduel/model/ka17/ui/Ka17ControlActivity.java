/*
 * Runs the four-tab USB control screen for this device. onCreate fills three index-aligned lists
 * of tab buttons, labels and fragments, shows the state tab and observes two activity-scoped view
 * models. Every content switch, whether from a tab tap or from back navigation, goes through
 * showFragment. It swaps fragments, records the one it leaves for onBackPressed, and restyles the
 * title, EQ switch, bottom bar and tab icons. bindListeners hands the USB device to the shared
 * manager, and the EQ switch sends its state through the view model's command model.
 */
package com.telrizo.controlmoduel.model.ka17.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import transition.FragmentTransitionHelper;
import tasks.DelayedTask;
import compat.ContextColors;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseUsbControlActivity;
import com.telrizo.controlmoduel.usb.bean.FiiOUsbDevice;
import com.telrizo.controlmoduel.usb.UsbDeviceManager;
import deviceinfo.DeviceInfoViewModel;
import fragments.BaseFragment;
import databinding.ActivityBt11UsbBinding;
import soundeffect.SoundEffectFragment;

import java.util.ArrayList;
import java.util.Objects;

import ka17fragments.EqFragment;
import ka17fragments.StateFragment;

public class Ka17ControlActivity extends BaseUsbControlActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    public ActivityBt11UsbBinding binding;
    public ka17viewmodel.Ka17ViewModel viewModel;
    /**
     * The three lists are index-aligned, so entry i of each belongs to the same tab. The loop in
     * showFragment and the fixed indices 0 to 3 in onClick both depend on this.
     */
    public ArrayList tabButtons = new ArrayList();
    public ArrayList tabLabels = new ArrayList();
    public ArrayList tabFragments = new ArrayList();
    /**
     * currentFragment stays null until the first showFragment call. previousFragment is the
     * fragment shown before the last real switch, and back navigation returns to it.
     */
    public Fragment currentFragment;
    public Fragment previousFragment;

    @Override
    public final void getLayoutId() {

    }

    /**
     * The device is wrapped with its first interface, index 0. Only the currently shown tab is
     * refreshed, and only when it is a BaseFragment, since that type is the one that has
     * refresh().
     */
    @Override
    public final void bindListeners() {
        // The granted device is what the tabs and the command sender talk to.
        UsbDeviceManager.getInstance().setUsbHidDevice(new FiiOUsbDevice(usbManager, usbDevice, usbDevice.getInterface(0)));
        if (currentFragment instanceof BaseFragment) {
            ((BaseFragment) currentFragment).refresh();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The tabs are rebuilt below, so fragments from a saved state are not restored.
        super.onCreate(null);
        binding = ActivityBt11UsbBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.eqSwitch.setOnCheckedChangeListener(checkedChangeListener);
        binding.btnBack.setOnClickListener(this);
        binding.hiddenView.setVisibility(View.GONE);
        binding.llState.setOnClickListener(this);
        binding.llEq.setOnClickListener(this);
        binding.llAudio.setOnClickListener(this);
        binding.llExplain.setOnClickListener(this);
        tabButtons.add(binding.ibState);
        tabButtons.add(binding.ibEq);
        tabButtons.add(binding.ibAudio);
        tabButtons.add(binding.ibExplain);
        tabLabels.add(binding.tvState);
        tabLabels.add(binding.tvEq);
        tabLabels.add(binding.tvAudio);
        tabLabels.add(binding.tvExplain);
        // Clearing keeps exactly four entries to match the four buttons and labels. A second set
        // appended here would break the index alignment.
        if (!tabFragments.isEmpty()) tabFragments.clear();
        StateFragment myAirworksStateFragment = new StateFragment();
        EqFragment eQFragment = new EqFragment();
        ka17fragments.AudioFragment audioFragment = new ka17fragments.AudioFragment();
        ka17fragments.ExplainFragment explainFragment = new ka17fragments.ExplainFragment();
        tabFragments.add(myAirworksStateFragment);
        tabFragments.add(eQFragment);
        tabFragments.add(audioFragment);
        tabFragments.add(explainFragment);
        // currentFragment is still null, so this call takes the plain add path with nothing to
        // hide.
        showFragment(myAirworksStateFragment);

        // The view models come from this activity's ViewModelProvider. The switch listener and
        // setDeviceConnected read viewModel, so they depend on it being assigned here.
        viewModel = new ViewModelProvider(this).get(ka17viewmodel.Ka17ViewModel.class);
        viewModel.eqEnabled.observe(this, new ka17observers.EqEnabledObserver(this));

        DeviceInfoViewModel deviceInfoViewModel = new ViewModelProvider(this).get(DeviceInfoViewModel.class);
        deviceInfoViewModel.deviceInfo.observe(this, new ka17observers.DeviceInfoObserver(this));
    }

    @Override
    public final void onBackPressed() {
        Objects.toString(currentFragment);
        Objects.toString(previousFragment);
        // A fragment that is not one of the four tabs, such as a sub-page, returns to
        // previousFragment. On a tab, normal back handling runs. For example, going from the state
        // tab to a sub-page and pressing back shows the state tab again.
        if (!tabFragments.contains(currentFragment)) {
            showFragment(previousFragment);
        } else {
            super.onBackPressed();
        }
    }

    public final void showFragment(Fragment fragment) {
        if (currentFragment == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.frame_fragment, fragment, null);
            transaction.commit();
            currentFragment = fragment;
        } else {
            // Showing the fragment that is already current starts no transaction, but the title
            // and bar styling below still run.
            if (fragment != currentFragment) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // A fragment that has never been added is added on top while the current one is
                // hidden, so earlier tabs stay in the manager. An already-added one is handed to
                // the transition helper together with the open transaction.
                if (!fragment.isAdded()) {
                    transaction.hide(currentFragment);
                    transaction.add(R.id.frame_fragment, fragment, null);
                    transaction.commit();
                } else {
                    FragmentTransitionHelper.switchFragment(transaction, currentFragment, fragment);
                }
                previousFragment = currentFragment;
                currentFragment = fragment;
            }
        }
        // The title stays empty for a fragment that is neither a BaseFragment nor a
        // SoundEffectFragment.
        String title = "";
        if (fragment instanceof BaseFragment) {
            title = getString(((BaseFragment) fragment).getTitleRes());
        } else if (fragment instanceof SoundEffectFragment) {
            title = getString(R.string.sound_effect);
        }
        binding.tvTitle.setText(title);
        // The EQ tab shows both the switch and the bar. The other tabs show only the bar, and
        // non-tab pages hide both.
        if (fragment instanceof EqFragment) {//EQ
            binding.eqSwitch.setVisibility(View.VISIBLE);
            binding.bottomBar.setVisibility(View.VISIBLE);
        } else {
            if (tabFragments.contains(fragment)) {
                binding.eqSwitch.setVisibility(View.GONE);
                binding.bottomBar.setVisibility(View.VISIBLE);
            } else {
                binding.eqSwitch.setVisibility(View.GONE);
                binding.bottomBar.setVisibility(View.GONE);
            }
        }
        // isCCheck is true for every tab that is not the one being shown, and it selects the icon
        // and the white_60 text color. For example, showing EqFragment makes index 1 false and
        // indices 0, 2 and 3 true.
        for (int index = 0; index < tabButtons.size(); index++) {
            boolean isCCheck = tabFragments.get(index) != fragment;
            Fragment frgItem = (Fragment) tabFragments.get(index);
            ImageView button = (ImageButton) tabButtons.get(index);
            TextView textView = (TextView) tabLabels.get(index);
            if (frgItem instanceof BaseFragment) {
                button.setImageResource(((BaseFragment) frgItem).getIconRes(isCCheck));
                textView.setText(getString(((BaseFragment) frgItem).getTitleRes()));
                int color = ContextColors.getColor(this, isCCheck ? R.color.white_60 : R.color.new_btr3_bottom_text_color);
                textView.setTextColor(color);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Indices 0 to 3 follow the order in which onCreate added the fragments.
        if (v.getId() == R.id.ll_state) {
            showFragment((Fragment) tabFragments.get(0));
        } else if (v.getId() == R.id.ll_eq) {
            showFragment((Fragment) tabFragments.get(1));
        } else if (v.getId() == R.id.ll_audio) {
            showFragment((Fragment) tabFragments.get(2));
        } else if (v.getId() == R.id.ll_explain) {
            showFragment((Fragment) tabFragments.get(3));
        } else if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }


    /**
     * The flag is written straight onto the command model. Only a disconnect posts the DelayedTask
     * to the UI thread.
     */
    public final void setDeviceConnected(boolean connected) {
        ((ka17model.Ka17CommandModel) viewModel.model).connected = connected;
        if (!connected) {
            runOnUiThread(new DelayedTask(16, this));
        }
    }

    public final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // isPressed filters out changes made by code while the switch is not being touched, so
            // only user taps update the view model and send an EQ command.
            if (buttonView.isPressed()) {
                ka17viewmodel.Ka17ViewModel vm = viewModel;
                vm.eqEnabled.setValue(isChecked);
                // switched off: the device gets 10 instead of the stored EQ value
                if (isChecked) {
                    ((ka17model.Ka17CommandModel) vm.model).setEq(vm.eqValue.getValue().intValue());
                } else {
                    ((ka17model.Ka17CommandModel) vm.model).setEq(10);
                }
            }
        }
    };

}
