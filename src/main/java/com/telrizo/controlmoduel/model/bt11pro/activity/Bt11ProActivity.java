/*
 * The BT11 Pro control screen: it reuses a shared USB layout but shows only two tabs, state and
 * explain, and hides the EQ, audio and extra-tab controls. switchFragment handles all navigation.
 * It hides tab fragments so they keep their state and removes any other fragment, then sets the
 * title, the toolbar buttons and the tab icons and colours for the fragment now shown. Each switch
 * made with addToBack pushes the previous fragment onto backStack, which onBackPressed pops in
 * last-in-first-out order. onCreate binds the views, picks a USB device if none is set, registers
 * both tabs, shows the state tab and starts observing the theme and device ViewModels.
 */
package com.telrizo.controlmoduel.model.bt11pro.activity;

import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;

import bt11prolistener.Bt11ProClickAction;
import bt11prolistener.Bt11ProDeviceObserver;
import bt11prolistener.Bt11ProThemeObserver;

import bt11profragment.StateFragment;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class Bt11ProActivity extends AirLinkOtaUpgradeActivity implements View.OnClickListener {
    public databinding.ActivityBt11UsbBinding binding;
    /**
     * These three lists run in parallel: index i of each refers to the same tab. switchFragment
     * walks them by the size of imageButtons, so tabFragments and tabTextViews must have at least
     * as many entries.
     */
    public ArrayList<ImageButton> imageButtons = new ArrayList<>();
    public ArrayList<TextView> tabTextViews = new ArrayList<>();
    public ArrayList<Fragment> tabFragments = new ArrayList<>();
    public Fragment currentFragment;//当前正在显示的Fragment
    public boolean isFragmentStackEnabled = false;
    public ArrayDeque<Fragment> backStack = new ArrayDeque<>();//Fragment 后退栈（ArrayDeque），用于“后退”逻辑
    public bt11proviewmodel.DeviceViewModel deviceViewModel;

    public static final int TAB_INDEX_ZERO = 0;

    @Override
    public final void bindListeners() {

        // A refresh happens only when the fragment now shown is a ControlFragment; otherwise the
        // call does nothing.
        Fragment f=currentFragment;
        if (f instanceof tabfragment.ControlFragment){
            ((tabfragment.ControlFragment) f).refresh();
        }
    }

    /**
     * Enabling changes only the background, the enabled flag and the listener. The listener
     * depends on the fragment shown: a theme screen saves through SaveClickAction and an EQ screen
     * through Bt11ProClickAction with 1. For any other fragment, the previous listener stays in
     * place.
     */
    public final void setSaveButtonState(boolean enable) {
        if (enable) {
            binding.btnSave.setBackgroundResource(R.drawable.peq_button_selector);
            binding.btnSave.setEnabled(true);
            if (currentFragment instanceof bt11profragment.ThemeSetFragment){
                binding.btnSave.setOnClickListener(new save.SaveClickAction(8, this));
            }else if (currentFragment instanceof bt11profragment.EqFragment){
                binding.btnSave.setOnClickListener(new Bt11ProClickAction(this, 1));
            }
        } else {
            // Disabling also forces the button visible and resets its text, matching the initial
            // state switchFragment gives the theme screen.
            binding.btnSave.setVisibility(View.VISIBLE);
            binding.btnSave.setBackgroundResource(R.drawable.icon_button_cancel);
            binding.btnSave.setEnabled(false);
            binding.btnSave.setText(R.string.eq_save);
        }

    }

    public final void switchFragment(Fragment nextFragment, boolean addToBack) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // The first call only adds the fragment, so nothing is hidden and nothing is pushed onto
        // the back stack.
        if (currentFragment == null) {
            int containerId = R.id.frame_fragment;
            beginTransaction.add(containerId, nextFragment, null);
        } else {
            // Switching to the fragment already shown adds no operations, but the transaction is
            // still committed and the toolbar and tabs are still redrawn.
            if (nextFragment != currentFragment) {
                // Tab fragments are only hidden so their views survive tab changes; any other
                // fragment is removed, so it must be created again to be shown again.
                if (tabFragments.contains(currentFragment)) {
                    beginTransaction.hide(currentFragment);
                } else {
                    beginTransaction.remove(currentFragment);
                }
                if (nextFragment.isAdded()) {
                    beginTransaction.show(nextFragment);
                } else {
                    beginTransaction.add(R.id.frame_fragment, nextFragment, null);
                }
                // The fragment being left is pushed onto the front of the deque, and onBackPressed
                // takes it from there.
                if (addToBack) {
                    backStack.push(currentFragment);
                }
            }
        }
        currentFragment = nextFragment;
        beginTransaction.commit();
        Objects.toString(nextFragment);

        // Only ControlFragment supplies a title; any other fragment clears it.
        binding.tvTitle.setText(nextFragment instanceof tabfragment.ControlFragment ?getString(((tabfragment.ControlFragment) nextFragment).getTitleRes()):"");
        if (tabFragments.contains(nextFragment)) {
            binding.llTabBar.setVisibility(View.VISIBLE);
            binding.btnOption.setVisibility(View.GONE);
            binding.btnSave.setVisibility(View.GONE);
            binding.btnUpgrade.setVisibility(View.VISIBLE);
            binding.btnMenu.setVisibility(View.GONE);
        } else {
            // Non-tab screens hide the tab bar and every toolbar button; only the theme screen
            // brings back a disabled save button, which setSaveButtonState later enables.
            binding.btnUpgrade.setVisibility(View.GONE);
            binding.btnMenu.setVisibility(View.GONE);
            binding.llTabBar.setVisibility(View.GONE);
            binding.btnOption.setVisibility(View.GONE);
            binding.btnSave.setVisibility(View.GONE);

            if (nextFragment instanceof bt11profragment.ThemeSetFragment){
                binding.btnSave.setVisibility(View.VISIBLE);
                binding.btnSave.setBackgroundResource(R.drawable.icon_button_cancel);
                binding.btnSave.setEnabled(false);
                binding.btnSave.setText(R.string.eq_save);
            }
        }
        for (int i = 0; i < imageButtons.size(); i++) {
            androidx.fragment.app.Fragment fragment = tabFragments.get(i);
            ImageButton button = imageButtons.get(i);
            TextView textView = tabTextViews.get(i);
            // The flag is false only for the tab being shown. For example, with the explain tab
            // shown, index 0 gets true and index 1 gets false for its icon and text colour.
            boolean selected = fragment != nextFragment;
            if (fragment instanceof tabfragment.ControlFragment)
            {
                button.setImageResource(((tabfragment.ControlFragment) fragment).getIconRes(selected));
                textView.setText( getString(((tabfragment.ControlFragment) fragment).getTitleRes()));
                textView.setTextColor(compat.ContextColors.getColor(Bt11ProActivity.this, ((tabfragment.ControlFragment) fragment).getTextColorRes(selected)));
            }
        }
    }

    @Override
    public final void onBackPressed() {

        int size = backStack.size();
        String.valueOf(size);
        // push adds at the head, so pollFirst returns the most recently pushed fragment. It is
        // shown with addToBack false so that going back does not push it again. With an empty
        // stack, the system back handling runs.
        Fragment pop = backStack.pollFirst();
        String.valueOf(pop);
        if (pop != null) {
            switchFragment(pop, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The indices follow the order in which onCreate adds the tabs: 0 is state and 1 is
        // explain. Tab changes pass false, so they never add to the back stack.
        if (id == R.id.ll_state) {
            switchFragment(tabFragments.get(0), false);
        } else if (id == R.id.ll_explain) {
            switchFragment(tabFragments.get(1), false);
        } else if (id == R.id.btn_back) {
            onBackPressed();
        }
    }

    /**
     * The layout comes from the view binding inflated in onCreate, so this has nothing to supply.
     */
    @Override
    public final void getLayoutId() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = databinding.ActivityBt11UsbBinding.inflate(getLayoutInflater());
        bindListeners();
        setContentView(binding.getRoot());

        // Without the intent's device, takes the first entry of getDeviceList, a map with no
        // defined order. With no device attached, usbDevice is left unchanged.
        Iterator<Map.Entry<String, UsbDevice>> it = usbManager.getDeviceList().entrySet().iterator();
        if (usbDevice == null && it.hasNext()) {
            usbDevice = it.next().getValue();
        }
        // The back button calls onBackPressed through onClick, so it follows the same stack as the
        // system back key.
        binding.llState.setOnClickListener(this);//设备状态
        binding.llExplain.setOnClickListener(this);//解释问题
        binding.btnBack.setOnClickListener(this);
        binding.btnUpgrade.setOnClickListener(new Bt11ProClickAction(this, 0));
        binding.llExtraTab.setVisibility(View.GONE);
        binding.ibExtraTab.setVisibility(View.GONE);
        // The shared layout's EQ switch: the BT11 Pro has no EQ report, so it is not shown.
        binding.eqSwitch.setVisibility(View.GONE);
        // These views are hidden, but their bindings stay in place because the layout is shared.
        binding.llEq.setVisibility(View.GONE);   // nor its EQ and audio tabs: only state and explain are its tabs
        binding.llAudio.setVisibility(View.GONE);
        // The order of these adds must match the order of tabFragments below: state first, then
        // explain.
        imageButtons.add(binding.ibState);
        imageButtons.add(binding.ibExplain);
        tabTextViews.add(binding.tvState);
        tabTextViews.add(binding.tvExplain);
        // Clearing keeps the list at exactly the two fragments added next, so the tab indices stay
        // at 0 and 1.
        if (!tabFragments.isEmpty()) {
            tabFragments.clear();
        }
        StateFragment statusFragment = new StateFragment();
        bt11profragment.ExplainFragment settingFragment = new bt11profragment.ExplainFragment();
        tabFragments.add(statusFragment);
        tabFragments.add(settingFragment);
        // currentFragment is still null here, so this takes the first-call path of switchFragment
        // and adds the state fragment.
        switchFragment(statusFragment, false);
        // ViewModelProvider(this) returns activity-scoped instances, and each observer is bound to
        // this activity's lifecycle, so updates stop when the activity is destroyed.
        bt11proviewmodel.ThemeViewModel themeViewModel = new ViewModelProvider(this).get(bt11proviewmodel.ThemeViewModel.class);
        themeViewModel.themeData.observe(this, new Bt11ProThemeObserver(this));
        deviceViewModel = new ViewModelProvider(this).get(bt11proviewmodel.DeviceViewModel.class);
        deviceViewModel.deviceData.observe(this, new Bt11ProDeviceObserver(this));
    }

}
