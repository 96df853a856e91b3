/*
 * Hosts the FD17 control screen: a bottom tab bar over one fragment container, an EQ switch, and
 * observers on device view models. onCreate fills a four-slot tab list in which slots 0, 2 and 3
 * share one state fragment and slot 1 holds the volume fragment, hides every tab but the second,
 * and shows the volume page. switchFragment is the only path that changes the shown page; it hides
 * rather than removes the old page, remembers it as previousFragment for back navigation, and
 * restyles the title, EQ switch, bottom bar and tab icons. Refresh calls from the parent class are
 * forwarded to the shown page.
 */
package com.telrizo.controlmoduel.model.fd17.activity;


import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fragments.BaseFragment;

import com.telrizo.controlmoduel.R;

import databinding.ActivityBt11UsbBinding;

import fragment.Fd17StateFragment;
import fragment.Fd17VolumeFragment;

import java.util.ArrayList;
import java.util.Objects;

import androidx.lifecycle.ViewModelProvider;

import listener.CheckedChangeHandler;

import observer.Fd17Observer;

import ota.OtaViewModel;

import compat.ContextColors;


import viewmodel.Fd17ViewModel;

public class FD17Activity extends FD17OtaUpgradeActivity implements View.OnClickListener {
    public static final int INITIAL_TAB = 0;
    public ActivityBt11UsbBinding binding;
    public Fragment currentFragment;
    public Fragment previousFragment;
    public final ArrayList<ImageButton> imageButtons = new ArrayList<>();
    public final ArrayList<TextView> textButtons = new ArrayList<>();
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public Fd17ViewModel firmwareViewModel;
    /**
     * Matches the 122 that the parent uses as the default deviceType when the intent carries none.
     */
    public final int deviceId = 122;

    @Override
    public final void onPrepare() {

    }

    @Override
    public final void onBackPressed() {
        Objects.toString(currentFragment);
        Objects.toString(previousFragment);
        // A shown page outside the tab list is a sub page, so back returns to the page it
        // replaced; on a tab page back falls through to the default behavior.
        if (!fragments.contains(currentFragment)) {
            switchFragment(previousFragment);
        } else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_state) {
            switchFragment(fragments.get(0));
        } else if (i == R.id.ll_eq) {
            switchFragment(fragments.get(1));
        } else if (i == R.id.ll_audio) {
            switchFragment(fragments.get(2));
        } else if (i == R.id.ll_explain) {
            switchFragment(fragments.get(4));
        } else if (i == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBt11UsbBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The listener field is set by its initializer during construction, so it is already
        // non-null here.
        binding.eqSwitch.setOnCheckedChangeListener(checkedChangeListener);
        binding.btnBack.setOnClickListener(this);
        binding.hiddenView.setVisibility(View.GONE);

        binding.llState.setOnClickListener(this);
        binding.llEq.setOnClickListener(this);
        binding.llAudio.setOnClickListener(this);
        binding.llExplain.setOnClickListener(this);

        imageButtons.add(binding.ibState);
        imageButtons.add(binding.ibEq);
        imageButtons.add(binding.ibAudio);
        imageButtons.add(binding.ibExplain);
        textButtons.add(binding.tvState);
        textButtons.add(binding.tvEq);
        textButtons.add(binding.tvAudio);
        textButtons.add(binding.tvExplain);


        // Keeps the list at exactly the four entries added below, which the tab loop in
        // switchFragment indexes in step with the four image and text buttons.
        if (!fragments.isEmpty()) fragments.clear();
        Fd17VolumeFragment volumeFragment = new Fd17VolumeFragment();
        Fd17StateFragment foot = new Fd17StateFragment();
        fragments.add(foot);
        fragments.add(volumeFragment);
        fragments.add(foot);
        fragments.add(foot);

        binding.llState.setVisibility(View.GONE);
        binding.llAudio.setVisibility(View.GONE);
        binding.llExplain.setVisibility(View.GONE);

        // First switch: currentFragment is still null, so this takes the add path and leaves
        // previousFragment null.
        switchFragment(volumeFragment);

        firmwareViewModel = new ViewModelProvider(this).get(Fd17ViewModel.class);
        firmwareViewModel.upgradeInfo.observe(this, new Fd17Observer(this, 0));
        // ViewModelProvider returns one instance per owner and class, so this is the same
        // OtaViewModel the parent stored in otaModel; the interval is set before its observer is
        // attached.
        OtaViewModel settingsVM = new ViewModelProvider(this).get(OtaViewModel.class);
        settingsVM.interval = 250;
        settingsVM.otaState.observe(this, new Fd17Observer(this, 1));
        firmwareViewModel.connectState.observe(this, new Fd17Observer(this, 2));
    }

    @Override
    public final void onRefresh() {
        if (currentFragment instanceof BaseFragment) ((BaseFragment) currentFragment).refresh();
    }

    public final CheckedChangeHandler checkedChangeListener = new CheckedChangeHandler(this, 7);
    public boolean pendingFragmentSwitch = false;

    /**
     * Passing the fragment already shown runs no transaction but still reapplies the title and tab
     * styling.
     */
    public final void switchFragment(Fragment fragment) {

        if (currentFragment == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.frame_fragment, fragment);
            transaction.commit();
            currentFragment = fragment;
        } else {
            if (fragment != currentFragment) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // A fragment never added is added to the container now; one added earlier is only
                // shown again and keeps its state.
                if (!fragment.isAdded()) {
                    transaction.hide(currentFragment);
                    transaction.add(R.id.frame_fragment, fragment);
                    transaction.commit();
                } else {
                    transaction.hide(currentFragment).show(fragment).commit();
                }
                previousFragment = currentFragment;
                currentFragment = fragment;
            }
        }
        binding.tvTitle.setText(fragment instanceof BaseFragment ? getString(((BaseFragment) fragment).getTitleRes()) : "");
        if (fragment instanceof Fd17VolumeFragment) {
            binding.eqSwitch.setVisibility(View.VISIBLE);
            binding.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            // Tab pages other than volume keep the bottom bar but hide the EQ switch; pages
            // outside the tab list hide both.
            if (fragments.contains(fragment)) {
                binding.eqSwitch.setVisibility(View.GONE);
                binding.bottomLayout.setVisibility(View.VISIBLE);
            } else {
                binding.eqSwitch.setVisibility(View.GONE);
                binding.bottomLayout.setVisibility(View.GONE);
            }
        }

        // Update tab icons and labels; the selected tab is the one whose fragment is shown
        for (int i = 0; i < imageButtons.size(); i++) {
            Fragment fragment1 = fragments.get(i);
            ImageButton imageButton = imageButtons.get(i);
            TextView textButton = textButtons.get(i);
            // Because one state fragment fills three slots, showing it marks tabs 0, 2 and 3
            // active together; showing the volume fragment marks only tab 1 active.
            boolean isInactive = fragment1 != fragment;
            if (fragment1 instanceof BaseFragment) {
                BaseFragment portableFragment = (BaseFragment) fragment1;
                imageButton.setImageResource(portableFragment.getIconRes(isInactive));
                textButton.setText(getString(portableFragment.getTitleRes()));
                textButton.setTextColor(ContextColors.getColor(this, portableFragment.getTextColorRes(isInactive)));
            }
        }
    }
}
