/*
 * Hosts four tab fragments (state, EQ, audio, explain) under a bottom bar, with a toolbar title, a
 * control button and an EQ on/off switch. onCreate inflates the binding, wires the click listeners
 * and fills iconViews and textViews in the same order as fragments. switchFragment relies on that
 * order when it pairs them by index. Unless skipSetup is true, onCreate then builds the fragments,
 * shows the state tab and observes EQ-enabled, device and memory state. switchFragment adds or
 * hides and shows fragments and records the current and previous one. It also sets the title and
 * the visible controls and recolours every tab. Back returns to the previous fragment when the
 * current one is not a tab.
 */
package com.telrizo.controlmoduel.model.memory.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;

import clickaction.ButtonClickAction;
import compat.ContextColors;
import fragments.BaseFragment;
import databinding.ActivityBt11UsbBinding;
import memoryfragment.MemoryAudioFragment;
import memoryfragment.MemoryEqFragment;
import memoryfragment.MemoryExplainFragment;
import memoryfragment.MemoryStateFragment;
import ka17model.Ka17CommandModel;
import observer.DeviceObserver;
import observer.EqEnabledObserver;
import observer.MemoryStateObserver;
import transition.FragmentTransitionHelper;
import ka17viewmodel.Ka17ViewModel;
import viewmodel.MemoryViewModel;
import wrapper.ViewModelWrapper;

import java.util.ArrayList;
import java.util.Objects;

public class MemoryActivity extends MemoryOtaUpgradeActivity implements View.OnClickListener {

    public static final int defaultValue = 0;
    /**
     * Index 0 to 3 is state, EQ, audio, explain; onClick and the tab loop in switchFragment both
     * depend on this order.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<ImageView> iconViews = new ArrayList<>();
    public ArrayList<TextView> textViews = new ArrayList<>();
    public boolean enabled = false;
    public Fragment currentFragment;
    /**
     * The fragment shown before the last real switch; onBackPressed returns to it when the current
     * fragment is not one of the tabs.
     */
    public Fragment previousFragment;
    public Ka17ViewModel viewModel;
    public ViewModelWrapper stateViewModel;
    public String deviceName;

    public ActivityBt11UsbBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBt11UsbBinding.inflate(getLayoutInflater());
        View view = binding.rootView;
        setContentView(view);
        // Field initializers run during construction, so checkedChangeListener is already set when
        // onCreate reaches this line.
        binding.switchEq.setOnCheckedChangeListener(checkedChangeListener);
        binding.btnBack.setOnClickListener(this);
        binding.ibControl.setVisibility(View.VISIBLE);
        binding.ibControl.setOnClickListener(new ButtonClickAction(9, this));
        binding.llState.setOnClickListener(this);
        binding.llEq.setOnClickListener(this);
        binding.llAudio.setOnClickListener(this);
        binding.llExplain.setOnClickListener(this);
        iconViews.add(binding.ibState);
        iconViews.add(binding.ibEq);
        iconViews.add(binding.ibAudio);
        iconViews.add(binding.ibExplain);
        textViews.add(binding.tvBottomState);
        textViews.add(binding.tvBottomEq);
        textViews.add(binding.tvBottomAudio);
        textViews.add(binding.tvBottomExplain);
        // When skipSetup is true, fragments stays empty and viewModel and stateViewModel stay
        // null.
        if (!skipSetup) {
            // Clearing keeps indices 0 to 3 pointing at the four fragments built below.
            if (!fragments.isEmpty()) {
                fragments.clear();
            }
            MemoryStateFragment controlFragment = new MemoryStateFragment();
            MemoryEqFragment eqFragment = new MemoryEqFragment();
            MemoryAudioFragment stageFragment = new MemoryAudioFragment();
            MemoryExplainFragment aboutFragment = new MemoryExplainFragment();
            fragments.add(controlFragment);
            fragments.add(eqFragment);
            fragments.add(stageFragment);
            fragments.add(aboutFragment);
            // currentFragment is still null here, so this first call takes the plain add path
            // through replace.
            switchFragment(controlFragment);
            viewModel = new ViewModelProvider(this).get(Ka17ViewModel.class);
            viewModel.eqEnabled.observe(this, new EqEnabledObserver(this));
            stateViewModel = new ViewModelProvider(this).get(ViewModelWrapper.class);
            stateViewModel.deviceState.observe(this, new DeviceObserver(this));
            new ViewModelProvider(this).get(MemoryViewModel.class).state.observe(this, new MemoryStateObserver(this));
        }
    }

    @Override
    public final void onOtaComplete() {

    }

    public final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Only a change made by the user's touch has isPressed true. Programmatic setChecked
            // calls therefore don't write back to the view model or the device EQ.
            if (compoundButton.isPressed()) {
                // Switching on restores the EQ value held in the view model, while switching off sends
                // the fixed value 240.
                viewModel.eqEnabled.setValue(isChecked);
                if (isChecked) {
                    Integer gainValue = viewModel.eqValue.getValue();
                    ((Ka17CommandModel) viewModel.model).setEq(gainValue);
                } else {
                    ((Ka17CommandModel) viewModel.model).setEq(240);
                }
            }
        }
    };

    @Override
    public final void onPause() {
        super.onPause();
        stateViewModel.pause();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Resource ids serve as case labels, which is what the NonConstantResourceId suppression
        // covers.
        switch (v.getId()) {
            case R.id.ll_state:
                switchFragment(fragments.get(0));
                break;
            case R.id.ll_eq:
                switchFragment(fragments.get(1));
                break;
            case R.id.ll_audio:
                switchFragment(fragments.get(2));
                break;
            case R.id.ll_explain:
                switchFragment(fragments.get(3));
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    public final void switchFragment(Fragment targetFragment) {
        // With nothing shown yet, the target is added without hiding anything.
        if (currentFragment == null) {
            replace(targetFragment);
            currentFragment = targetFragment;
        } else if (targetFragment != currentFragment) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // A fragment never added is added in the same commit that hides the current one; an
            // added one is handed with the current one to FragmentTransitionHelper.hideAndShow.
            if (!targetFragment.isAdded()) {
                transaction.hide(currentFragment);
                transaction.add(R.id.frame_fragment, targetFragment, null);
                transaction.commit();
            } else {
                FragmentTransitionHelper.hideAndShow(transaction,currentFragment,targetFragment);
            }
            previousFragment = currentFragment;
            currentFragment = targetFragment;
        }
        // The title stays empty for a target that is not a BaseFragment.
        String title = "";
        if (targetFragment instanceof BaseFragment) {
            title = getString(((BaseFragment) targetFragment).getTitleRes());
        }
        binding.tvToolbar.setText(title);
        // EQ tab shows the switch and bar; state tab shows the bar and control button; the other
        // tabs show only the bar; a fragment outside the list hides all three.
        if (targetFragment instanceof MemoryEqFragment) {
            binding.switchEq.setVisibility(View.VISIBLE);
            binding.llBottom.setVisibility(View.VISIBLE);
            binding.ibControl.setVisibility(View.GONE);
        } else if (targetFragment instanceof MemoryStateFragment) {
            binding.switchEq.setVisibility(View.GONE);
            binding.llBottom.setVisibility(View.VISIBLE);
            binding.ibControl.setVisibility(View.VISIBLE);
        } else if (fragments.contains(targetFragment)){
            binding.switchEq.setVisibility(View.GONE);
            binding.llBottom.setVisibility(View.VISIBLE);
            binding.ibControl.setVisibility(View.GONE);
        } else {
            binding.switchEq.setVisibility(View.GONE);
            binding.llBottom.setVisibility(View.GONE);
            binding.ibControl.setVisibility(View.GONE);
        }
        // Loops over iconViews.size(), which is 4, and reads fragments.get(i), so fragments must
        // hold at least four entries. For example, with target fragments.get(1), index 1 is drawn
        // in colour and indices 0, 2 and 3 grey.
        for (int i = 0; i < iconViews.size(); i++) {
            Fragment fragment = fragments.get(i);
            // The binding fields are stored as ImageView, so each must really be an ImageButton
            // for this cast.
            ImageButton iconView = (ImageButton) iconViews.get(i);
            TextView textView = textViews.get(i);
            boolean grey = fragment != targetFragment;
            if (fragment instanceof BaseFragment) {
                BaseFragment controlFragment = (BaseFragment) fragment;
                iconView.setImageResource(controlFragment.getIconRes(grey));
                textView.setText(getString(controlFragment.getTitleRes()));
                textView.setTextColor(ContextColors.getColor(this, controlFragment.getTextColorRes(grey)));
            }
        }
    }

    /**
     * Adds the fragment to frame_fragment without removing anything; only the first switchFragment
     * call uses it.
     */
    private void replace(@NonNull Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.frame_fragment, fragment, null);
        transaction.commit();
    }

    @Override
    public final void onBackPressed() {
        Objects.toString(currentFragment);
        Objects.toString(previousFragment);
        // From a fragment outside the tab list, back shows previousFragment again; from any tab it
        // runs the default back handling.
        if (!fragments.contains(currentFragment)) {
            switchFragment(previousFragment);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public final void refreshFragment() {
        if (currentFragment instanceof BaseFragment) {
            ((BaseFragment) currentFragment).refresh();
        }
    }
}
