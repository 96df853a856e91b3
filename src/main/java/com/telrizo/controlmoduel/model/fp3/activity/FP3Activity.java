/*
 * Runs the FP3 control screen: a bottom tab bar whose buttons, labels and fragment entries are
 * paired by shared index, with one frame that swaps fragments. onCreate fills the three lists in
 * matching order, shows the state fragment first, and then attaches observers for switch,
 * device-info and connection updates. showFragment is the only path for changing screens and
 * records the previously shown fragment, which onBackPressed uses to leave any screen outside the
 * tab list. The toggle switch writes its state to the view model and sends it to the device
 * through the connection's service.
 */
package com.telrizo.controlmoduel.model.fp3.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;

import compat.ContextColors;
import databinding.ActivityBt11UsbBinding;
import deviceinfo.DeviceInfoViewModel;
import fp3fragment.AudioFragment;
import fp3fragment.StateFragment;
import fp3observer.ConnectionObserver;
import fp3observer.StateObserver;
import observer.DeviceObserver;
import fp3protocol.Fp3Connection;
import fp3viewmodel.Fp3ViewModel;
import fragments.BaseFragment;
import transition.FragmentTransitionHelper;

import java.util.ArrayList;
import java.util.Objects;

public class FP3Activity extends FP3OtaUpgradeActivity implements View.OnClickListener {
    /**
     * Inflated in onCreate; every view access below assumes onCreate has already run.
     */
    public ActivityBt11UsbBinding binding;
    /**
     * Index-aligned with filterLabels and fragments: slot i of each belongs to the same tab, and
     * showFragment reads all three by the same index.
     */
    public ArrayList<ImageButton> filterButtons = new ArrayList<>();
    public ArrayList<TextView> filterLabels = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Set by showFragment to the fragment that was on screen before the latest real switch;
     * onBackPressed returns to it.
     */
    public Fragment previousFragment;
    public Fragment currentFragment;
    public static final int INITIAL_STATE = 0;
    public Fp3ViewModel viewModel;
    public boolean hasLoaded = false;

    public final CompoundButton.OnCheckedChangeListener checkedListener =
            (button, isChecked) -> {
                // isPressed is true only while the user is touching the switch, so setChecked
                // calls made from code send no command.
                if (button.isPressed()) {
                    Fp3ViewModel model = viewModel;
                    // Updates the LiveData before sending, so observers of switchState see the
                    // user's choice at once.
                    model.switchState.setValue(isChecked);
                    Fp3Connection connection = (Fp3Connection) model.connection;
                    // Command 26 carries the switch state as a single byte
                    byte[] command = connection.buildCommand((byte) 26, new byte[]{(byte) (isChecked ? 1 : 0)});
                    // Hands the framed command to the connection's service as the object of a
                    // plain Message.
                    Message message = new Message();
                    message.what = 0;
                    message.obj = command;
                    connection.service.sendMessage(message);
                }
            };

    @Override
    public final void onConnectionStateChanged() {

    }

    @Override
    public final void refreshFragment() {
        // Only BaseFragment subclasses can refresh; any other fragment is left unchanged.
        if (currentFragment instanceof BaseFragment) {
            ((BaseFragment) currentFragment).refresh();
        }
    }

    public final void showFragment(Fragment fragment) {
        // First call: there is nothing to hide yet, so the fragment is just added and becomes
        // current, and previousFragment stays as it was.
        if (currentFragment == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.frame_fragment, fragment, null);
            transaction.commit();
            currentFragment = fragment;
        } else if (fragment != currentFragment) {
            FragmentManager m = getSupportFragmentManager();
            FragmentTransaction t = m.beginTransaction();
            // A fragment not yet in the manager is added over the hidden current one; one already
            // added is switched to by the helper, so it is never added twice.
            if (!fragment.isAdded()) {
                t.hide(currentFragment);
                t.add(R.id.frame_fragment, fragment, null);
                t.commit();
            } else {
                FragmentTransitionHelper.switchFragment(t, currentFragment, fragment);
            }
            // History changes only on a real switch; showing the current fragment again still
            // updates the title, bars and tab icons below.
            previousFragment = currentFragment;
            currentFragment = fragment;
        }
        // Fragments that are not BaseFragment get an empty title.
        binding.tvTitle.setText(fragment instanceof BaseFragment
                ? getString(((BaseFragment) fragment).getTitleRes()) : "");
        // StateFragment shows both the toggle and the tab bar, other tab fragments show only the
        // tab bar, and any fragment outside the tab list hides both.
        if (fragment instanceof StateFragment) {
            binding.toggleSwitch.setVisibility(View.VISIBLE);
            binding.bottomLayout.setVisibility(View.VISIBLE);
        } else if (fragments.contains(fragment)) {
            binding.toggleSwitch.setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            binding.toggleSwitch.setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(View.GONE);
        }
        // Loops over filterButtons but reads fragments and filterLabels with the same i, so both
        // need at least as many entries. A tab counts as selected when its fragment is the one
        // shown; because one AudioFragment instance fills slots 0, 2 and 3, showing it marks all
        // three tabs as selected.
        for (int i = 0; i < filterButtons.size(); i++) {
            Fragment f = fragments.get(i);
            ImageButton button = filterButtons.get(i);
            TextView textView = filterLabels.get(i);
            boolean isUnselected = f != fragment;
            if (f instanceof BaseFragment) {
                BaseFragment baseFragment = ((BaseFragment) f);
                button.setImageResource(baseFragment.getIconRes(isUnselected));
                textView.setText(getString(baseFragment.getTitleRes()));
                textView.setTextColor(ContextColors.getColor(this,
                        isUnselected ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            }
        }
    }

    @Override
    public final void onBackPressed() {
        Objects.toString(currentFragment);
        Objects.toString(previousFragment);
        // On a tab screen the default back handling runs; from any other screen, back re-shows the
        // fragment that was shown before it.
        if (!fragments.contains(currentFragment)) {
            showFragment(previousFragment);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated and set before any listener or list below touches binding.
        binding = ActivityBt11UsbBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.toggleSwitch.setOnCheckedChangeListener(checkedListener);
        binding.btnBack.setOnClickListener(this);
        binding.optionalView.setVisibility(View.GONE);
        binding.llState.setOnClickListener(this);
        binding.llEq.setOnClickListener(this);
        binding.llAudio.setOnClickListener(this);
        binding.llExplain.setOnClickListener(this);
        // Added in the same order that onClick maps the tab ids to indices 0 to 3.
        filterButtons.add(binding.ibState);
        filterButtons.add(binding.ibEq);
        filterButtons.add(binding.ibAudio);
        filterButtons.add(binding.ibExplain);
        filterLabels.add(binding.tvState);
        filterLabels.add(binding.tvEq);
        filterLabels.add(binding.tvAudio);
        filterLabels.add(binding.tvExplain);
        // Leaves the list holding exactly the four entries added next, matching the four buttons
        // and labels.
        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        StateFragment stateFragment = new StateFragment();
        AudioFragment audioFragment = new AudioFragment();
        // Slots 0, 2 and 3 hold the same AudioFragment and slot 1 holds the StateFragment; onClick
        // and showFragment depend on these positions.
        fragments.add(audioFragment);
        fragments.add(stateFragment);
        fragments.add(audioFragment);
        fragments.add(audioFragment);
        // The state and audio tabs are hidden, and the explain tab is also hidden when the
        // inherited deviceType is 112 or 119.
        binding.llState.setVisibility(View.GONE);
        binding.llAudio.setVisibility(View.GONE);
        if (this.deviceType == 112 || this.deviceType == 119) {
            binding.llExplain.setVisibility(View.GONE);
        }
        // Runs before viewModel is assigned, which works because checkedListener reads viewModel
        // only when the switch is pressed.
        showFragment(stateFragment);


        // The observers use this activity as lifecycle owner, so LiveData stops delivering to them
        // once it is destroyed.
        this.viewModel = new ViewModelProvider(this).get(Fp3ViewModel.class);
        this.viewModel.switchState.observe(this, new StateObserver(this));
        DeviceInfoViewModel deviceInfoViewModel =
                new ViewModelProvider(this).get(DeviceInfoViewModel.class);
        deviceInfoViewModel.refreshInterval = 250;
        deviceInfoViewModel.deviceInfo.observe(this, new DeviceObserver(this));
        this.viewModel.connectionState.observe(this, new ConnectionObserver(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tab id opens the fragment at the matching list index, so this mapping must stay in
        // step with the filterButtons order set in onCreate.
        if (id == R.id.ll_state) {
            showFragment(fragments.get(0));
        } else if (id == R.id.ll_eq) {
            showFragment(fragments.get(1));
        } else if (id == R.id.ll_audio) {
            showFragment(fragments.get(2));
        } else if (id == R.id.ll_explain) {
            showFragment(fragments.get(3));
        } else if (id == R.id.btn_back) {
            onBackPressed();
        }
    }
}
