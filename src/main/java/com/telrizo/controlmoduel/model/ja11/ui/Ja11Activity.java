/*
 * Hosts one device's control screen: a bottom bar of four tab slots, each mapped by index to a
 * page in a shared fragment list, plus a top bar with title, back button, EQ switch and a control
 * button. switchFragment is the only path that changes the visible page. It adds, hides or shows
 * fragments in frame_fragment, then rewrites the title, top-bar widgets and tab icons for the new
 * page. The EQ switch writes through the state view model's command model, and the view model's
 * eqEnabled LiveData is mirrored back into the switch. Starting an upgrade first cancels the
 * upgrade view model's tasks.
 */
package com.telrizo.controlmoduel.model.ja11.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import databinding.ActivityBt11UsbBinding;
import compat.ContextColors;
import com.telrizo.controlmoduel.R;
import debug.LogFragment;
import deviceinfo.DeviceInfoViewModel;
import soundeffect.SoundEffectFragment;
import ja11model.Ja11CommandModel;
import ja11pages.Ja11EqFragment;
import ja11pages.Ja11SoundEffectFragment;
import ja11pages.Ja11StateFragment;
import ja11viewmodel.Ja11StateViewModel;
import ja11viewmodel.Ja11UpgradeViewModel;
import fragments.BaseFragment;
import transition.FragmentTransitionHelper;

import java.util.ArrayList;
import java.util.Objects;

public class Ja11Activity extends Ja11OtaUpgradeActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate; every method that touches views needs onCreate to have run first.
     */
    public ActivityBt11UsbBinding binding;
    /**
     * buttonViews, labelViews and fragments are parallel lists: the tab loop in switchFragment
     * walks buttonViews.size() and reads the same index from the other two, so fragments must hold
     * at least as many entries.
     */
    public ArrayList<ImageButton> buttonViews = new ArrayList<>();
    public ArrayList<TextView> labelViews = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Set only when switching between two different pages after the first one; onBackPressed
     * returns to it from pages outside the tab list.
     */
    public androidx.fragment.app.Fragment previousFragment;
    public androidx.fragment.app.Fragment currentFragment;
    public static final int DEFAULT_PAGE = 0;
    public boolean pending = false;

    public Ja11StateViewModel stateViewModel;
    public Ja11UpgradeViewModel upgradeViewModel;

    @Override
    public final void refreshCurrentFragment() {
        if (currentFragment instanceof BaseFragment) {
            BaseFragment fragment = (BaseFragment) currentFragment;
            fragment.refresh();
        }
    }

    @Override
    public final void startUpgrade(String filePath) {
        if (upgradeViewModel != null) {
            upgradeViewModel.cancelTasks();
        }
        super.startUpgrade(filePath);
    }

    /**
     * The first call adds the page without hiding anything. Later calls hide the current page and
     * add the new one, or hand both to hideAndShow if it was added before, so pages stay attached
     * and keep their state. Passing the current page skips the transaction but still redraws the
     * bars.
     */
    public final void switchFragment(Fragment fragment) {
        if (currentFragment == null) {
            FragmentManager childFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.add(
                    R.id.frame_fragment, fragment, null);
            fragmentTransaction.commit();
            currentFragment = fragment;
        } else if (fragment != currentFragment) {
            FragmentManager childFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            if (!fragment.isAdded()) {
                fragmentTransaction.hide(currentFragment);
                fragmentTransaction.add(R.id.frame_fragment, fragment, null);
                fragmentTransaction.commit();
            } else {
                FragmentTransitionHelper.hideAndShow(fragmentTransaction, currentFragment, fragment);
            }
            previousFragment = currentFragment;
            currentFragment = fragment;
        }
        // Title comes from the page's title resource for BaseFragment, a fixed string for
        // SoundEffectFragment, and is empty otherwise.
        binding.tvTitle.setText(fragment instanceof BaseFragment ? getString(((BaseFragment) fragment).getTitleRes()) : fragment instanceof SoundEffectFragment ? getString(R.string.sound_effect) : "");
        // Three layouts: the EQ page shows the switch, other tab pages show the control button,
        // and pages outside the list (such as the log page) hide both bars' extras and the bottom
        // bar.
        if (fragment instanceof Ja11EqFragment) {
            binding.ibControl.setVisibility(View.GONE);
            binding.eqSwitch.setVisibility(View.VISIBLE);
            binding.llBottom.setVisibility(View.VISIBLE);
        } else if (fragments.contains(fragment)) {
            binding.ibControl.setVisibility(View.VISIBLE);
            binding.eqSwitch.setVisibility(View.GONE);
            binding.llBottom.setVisibility(View.VISIBLE);
        } else {
            binding.ibControl.setVisibility(View.GONE);
            binding.eqSwitch.setVisibility(View.GONE);
            binding.llBottom.setVisibility(View.GONE);
        }
        for (int i = 0; i < buttonViews.size(); i++) {
            Fragment fragmentItem = fragments.get(i);
            ImageButton buttonViewItem = buttonViews.get(i);
            TextView tvLabelItem = labelViews.get(i);
            // isOther is false only for slots whose fragment is the one being shown; slots holding
            // a non-BaseFragment are left untouched.
            boolean isOther = fragmentItem != fragment;
            if (fragmentItem instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragmentItem;
                buttonViewItem.setImageResource(baseFragment.getIconRes(isOther));
                tvLabelItem.setText(getString(baseFragment.getTitleRes()));
                tvLabelItem.setTextColor(ContextColors.getColor(this, isOther ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            }
        }
    }

    // Only reacts to user taps; 4 is sent when the EQ is switched off
    public final CompoundButton.OnCheckedChangeListener eqSwitchListener = (buttonView, isChecked) -> {
        if (buttonView.isPressed()) {
            Ja11StateViewModel viewModel = stateViewModel;
            // Updating eqEnabled also fires the observer in onCreate, which re-sets the switch
            // with this listener detached, so no second command is sent.
            viewModel.eqEnabled.setValue(isChecked);
            // Turning EQ on restores the stored preset index, so eqIndex must already hold a value
            // or the unboxing throws.
            if (isChecked) {
                ((Ja11CommandModel) viewModel.model).setEqIndex(viewModel.eqIndex.getValue().intValue());
            } else {
                ((Ja11CommandModel) viewModel.model).setEqIndex(4);
            }
            // Runs after the model has the new index so the synced state includes it.
            stateViewModel.syncEqState();
        }
    };

    @Override
    public final void onBackPressed() {
        Objects.toString(currentFragment);
        Objects.toString(previousFragment);
        // Pages outside the tab list go back to the page shown before them; tab pages fall through
        // to the default back handling.
        if (!fragments.contains(currentFragment)) {
            switchFragment(previousFragment);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBt11UsbBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        binding.eqSwitch.setOnCheckedChangeListener(eqSwitchListener);
        binding.btnBack.setOnClickListener(this);
        binding.llState.setOnClickListener(this);
        binding.llEq.setOnClickListener(this);
        binding.llAudio.setOnClickListener(this);
        // The audio slot stays in the three lists and keeps its index; only its tab is hidden.
        binding.llAudio.setVisibility(View.GONE);
        binding.llExplain.setOnClickListener(this);
        // This button opens the log page in onClick.
        binding.ibControl.setBackgroundResource(R.drawable.btn_about_selector);
        binding.ibControl.setOnClickListener(this);

        // Order must match the fragments list and the indices used in onClick: state, EQ, audio,
        // explain.
        buttonViews.add(binding.ibState);
        buttonViews.add(binding.ibEq);
        buttonViews.add(binding.ibAudio);
        buttonViews.add(binding.ibExplain);
        labelViews.add(binding.tvState);
        labelViews.add(binding.tvEq);
        labelViews.add(binding.tvAudio);
        labelViews.add(binding.tvExplain);

        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        androidx.fragment.app.Fragment stateFragment = new Ja11StateFragment();
        androidx.fragment.app.Fragment eqFragment = new Ja11EqFragment();
        androidx.fragment.app.Fragment soundEffectFragment = new Ja11SoundEffectFragment();
        // Indices 2 and 3 hold the same sound-effect page, so the audio and explain slots open it
        // and both show as current while it is shown.
        fragments.add(stateFragment);
        fragments.add(eqFragment);
        fragments.add(soundEffectFragment);
        fragments.add(soundEffectFragment);
        // Runs before the view models are fetched; switchFragment only needs binding and the
        // lists.
        switchFragment(stateFragment);

        stateViewModel = new ViewModelProvider(this).get(Ja11StateViewModel.class);
        // Detaching the listener around setChecked keeps this programmatic change from being
        // treated as a command.
        stateViewModel.eqEnabled.observe(this, aBoolean -> {
            binding.eqSwitch.setEnabled(true);
            binding.eqSwitch.setOnCheckedChangeListener(null);
            binding.eqSwitch.setChecked(aBoolean);
            binding.eqSwitch.setOnCheckedChangeListener(eqSwitchListener);
        });
        DeviceInfoViewModel infoViewModel = new ViewModelProvider(this).get(DeviceInfoViewModel.class);
        infoViewModel.deviceInfo.observe(this, deviceInfo -> {
            // Forwards every device info update to the upgrade view model together with this
            // activity.
            upgradeViewModel.updateDeviceInfo(deviceInfo, this);
        });

        upgradeViewModel = new ViewModelProvider(this).get(Ja11UpgradeViewModel.class);
        // This can change the control button after switchFragment has set it for the current page.
        upgradeViewModel.showControl.observe(this, isChecked -> {
            binding.ibControl.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onClick(View v) {
        // View ids map to list indices 0 to 3, matching the order built in onCreate.
        if (v.getId() == R.id.ll_state) {
            switchFragment(fragments.get(0));
        } else if (v.getId() == R.id.ll_eq) {
            switchFragment(fragments.get(1));
        } else if (v.getId() == R.id.ll_audio) {
            switchFragment(fragments.get(2));
        } else if (v.getId() == R.id.ll_explain) {
            switchFragment(fragments.get(3));
        } else if (v.getId() == R.id.btn_back) {
            onBackPressed();
        } else if (v.getId() == R.id.ib_control) {
            // The log page is not in fragments, so switchFragment hides the bottom bar and back
            // returns to the previous page.
            LogFragment fragment = new LogFragment();
            fragment.deviceType = 109;
            switchFragment(fragment);
        }
    }

    @Override
    public final void onUpgradeFinished() {
    }

}
