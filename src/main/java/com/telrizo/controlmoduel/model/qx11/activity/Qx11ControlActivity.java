/*
 * Hosts a four-tab control screen in one frame container, switching among state, EQ, audio and
 * explain fragments by hiding and showing them instead of replacing them. Tab clicks in onClick
 * and back presses both route through showFragment, which tracks the current and previous fragment
 * and restyles the title, the EQ switch, the tab bar and every tab's icon and label. The fragments
 * list and the iconButtons and labelViews lists are index-aligned, so position 0 to 3 names the
 * same tab in each. onCreate must fill all three lists before its first showFragment call. Three
 * activity-scoped view models are observed through Qx11Observer instances told apart by the tags
 * 0, 1 and 2.
 */
package com.telrizo.controlmoduel.model.qx11.activity;


import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import qx11fragment.Qx11AudioFragment;
import qx11fragment.Qx11EqFragment;
import qx11fragment.Qx11ExplainFragment;
import qx11fragment.Qx11StateFragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.utils.ActivityUtils;

import qx11viewmodel.Qx11StateViewModel;
import qx11viewmodel.Qx11UpgradeViewModel;

import java.util.ArrayList;
import java.util.Objects;

import layout.Qx11ControlBinding;



import androidx.lifecycle.ViewModelProvider;

import compat.ContextColors;

import fragments.BaseFragment;

import upgrade.UpgradeHelper;

import upgradeviewmodel.CommonUpgradeViewModel;


import soundeffect.SoundEffectFragment;

public class Qx11ControlActivity extends QX11OtaUpgradeActivity implements View.OnClickListener {
    public Qx11ControlBinding binding;
    /**
     * currentFragment is the one on screen; previousFragment is the last one hidden, which
     * onBackPressed returns to when the screen shows a fragment outside the tab list.
     */
    public Fragment currentFragment, previousFragment;
    /**
     * Holds the four tab fragments in tab order; onClick picks them by the fixed indexes 0 to 3.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public UpgradeHelper upgradeHelper;
    public Qx11UpgradeViewModel qx11UpgradeVM;
    /**
     * Filled in the same tab order as fragments, so index i of each list belongs to the same tab.
     */
    public final ArrayList<ImageButton> iconButtons = new ArrayList<>();
    public final ArrayList<TextView> labelViews = new ArrayList<>();
    public static final int START_TAB = 0;
    public boolean ready = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = Qx11ControlBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.eqSwitch.setOnCheckedChangeListener(checkedChangeListener);
        binding.backButton.setOnTouchListener(new PressTouchListener());
        binding.backButton.setOnClickListener(this);
        binding.headerButton.setOnClickListener(this);
        binding.hiddenView.setVisibility(View.GONE);
        binding.stateLayout.setOnClickListener(this);
        binding.eqLayout.setOnClickListener(this);
        binding.audioLayout.setOnClickListener(this);
        binding.explainLayout.setOnClickListener(this);
        binding.moreLayout.setOnClickListener(this);
        iconButtons.add(binding.stateIcon);
        iconButtons.add(binding.eqIcon);
        iconButtons.add(binding.audioIcon);
        iconButtons.add(binding.explainIcon);

        labelViews.add(binding.stateLabel);
        labelViews.add(binding.eqLabel);
        labelViews.add(binding.audioLabel);
        labelViews.add(binding.explainLabel);

        // Keeps exactly four entries; leftover fragments would shift the indexes that onClick and
        // the styling loop rely on.
        if (!fragments.isEmpty()) fragments.clear();
        Qx11StateFragment statusFragment = new Qx11StateFragment();
        Qx11EqFragment eqFragment = new Qx11EqFragment();
        Qx11AudioFragment audioFragment = new Qx11AudioFragment();
        Qx11ExplainFragment explainFragment = new Qx11ExplainFragment();
        fragments.add(statusFragment);
        fragments.add(eqFragment);
        fragments.add(audioFragment);
        fragments.add(explainFragment);
        // Must come after all three lists are filled, because showFragment's loop calls
        // fragments.get(i) for each icon button and would throw on an empty list.
        showFragment(statusFragment);
        Qx11StateViewModel viewModel = new ViewModelProvider(this).get(Qx11StateViewModel.class);
        // Each observer gets this activity plus a tag (0 for state, 1 for upgrade messages, 2 for
        // the background data), so one observer class can serve three LiveData sources.
        viewModel.stateLiveData.observe(this, new Qx11Observer(this, 0));
        qx11UpgradeVM = new ViewModelProvider(this).get(Qx11UpgradeViewModel.class);
        qx11UpgradeVM.messageLiveData.observe(this, new Qx11Observer(this, 1));
        CommonUpgradeViewModel commonUpgradeVM = new ViewModelProvider(this).get(CommonUpgradeViewModel.class);
        commonUpgradeVM.bgLiveData.observe(this, new Qx11Observer(this, 2));
    }

    @Override
    public final void onBackPressed() {
        Objects.toString(currentFragment);
        Objects.toString(previousFragment);
        // A tab fragment on screen brings up the exit dialog, which gets finish as its callback;
        // any other fragment sends the screen back to the fragment it replaced.
        if (!fragments.contains(currentFragment)) {
            showFragment(previousFragment);
        } else {
            ActivityUtils.INSTANCE.showExitDialog(currentFragment.requireContext(), this::finish);
        }
    }

    /**
     * A field initializer runs at construction, so this listener already exists when onCreate
     * attaches it to eqSwitch; it gets this activity and the tag 19.
     */
    public final Qx11SwitchListener checkedChangeListener = new Qx11SwitchListener(this, 19);

    public final void showFragment(Fragment fragment) {
        // On the first call nothing is shown yet, so the fragment is only added and
        // previousFragment stays null.
        if (null == currentFragment) {
            FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.frame_fragment, fragment);
            transaction.commit();
            currentFragment = fragment;
        } else if (fragment != currentFragment) {
            FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
            // A fragment not yet added is added next to the hidden one; an added one is just
            // shown, so its view keeps its state instead of being rebuilt.
            if (!fragment.isAdded()) { // 先判断是否被add过
                transaction.hide(currentFragment);
                transaction.add(R.id.frame_fragment, fragment);
                transaction.commit();
            } else {
                transaction.hide(currentFragment).show(fragment).commit();
            }
            previousFragment = currentFragment;
            currentFragment = fragment;
        }
        if (currentFragment instanceof Qx11StateFragment) {
            binding.titleText.setText("FIIO QX11");
        } else {
            String txt = "";
            // A fragment that is neither a BaseFragment nor a SoundEffectFragment gets an empty
            // title.
            if (fragment instanceof BaseFragment) {
                txt = getString(((BaseFragment) fragment).getTitleRes());
            } else if (fragment instanceof SoundEffectFragment) {
                ((SoundEffectFragment) fragment).getClass();
                txt = getString(R.string.sound_effect);
            }
            binding.titleText.setText(txt);
        }

        // The EQ tab shows both the switch and the tab bar, the other tabs show only the tab bar,
        // and any fragment outside the tab list hides both.
        if (fragment instanceof Qx11EqFragment) {
            binding.eqSwitch.setVisibility(View.VISIBLE);
            binding.tabBar.setVisibility(View.VISIBLE);
        } else if (fragments.contains(fragment)) {
            binding.eqSwitch.setVisibility(View.GONE);
            binding.tabBar.setVisibility(View.VISIBLE);
        } else {
            binding.eqSwitch.setVisibility(View.GONE);
            binding.tabBar.setVisibility(View.GONE);
        }
        // isDirty is false only for the tab being shown; for example, showing the EQ fragment
        // gives false at index 1 and true at 0, 2 and 3, which picks each tab's icon and text
        // color.
        for (int i = 0; i < iconButtons.size(); i++) {
            Fragment fra = fragments.get(i);
            ImageView ic = iconButtons.get(i);
            TextView label = labelViews.get(i);
            boolean isDirty = fra != fragment;
            if (fra instanceof BaseFragment) {
                BaseFragment tabFrag = (BaseFragment) fra;
                ic.setImageResource(tabFrag.getIconRes(isDirty));
                label.setText(getString(tabFrag.getTitleRes()));
                label.setTextColor(ContextColors.getColor(this, tabFrag.getTextColorRes(isDirty)));
            }
        }
    }

    @Override
    public final void onConnectionChanged() {
    }

    @Override
    public final void refreshCurrent() {
        // Only a BaseFragment can be refreshed; any other current fragment is left as it is.
        if (currentFragment instanceof BaseFragment) {
            ((BaseFragment) currentFragment).refresh();
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Clicks on headerButton and moreLayout match none of these ids, so they do nothing here.
        if (vid == R.id.ll_state) {
            showFragment(fragments.get(0));
        } else if (vid == R.id.ll_eq) {
            showFragment(fragments.get(1));
        } else if (vid == R.id.ll_audio) {
            showFragment(fragments.get(2));
        } else if (vid == R.id.ll_explain) {
            showFragment(fragments.get(3));
        } else if (vid == R.id.btn_back) {
            onBackPressed();
        }
    }
}
