/*
 * Runs a two-tab control screen for a USB device, with one fragment at a time in frame_fragment
 * and the title, bottom bar and save button set to match it. onCreate inflates the binding, takes
 * the first entry of the USB device list, registers two tabs with Bt11Fragment first, shows it and
 * observes two view models. Tab clicks and onBackPressed change pages through switchFragment. It
 * keeps tab pages hidden when they are left, removes other fragments, and pushes to backStack only
 * when isBack is true. Results for request 152 start QccUsbUpgradeActivity with upgrade_mode 0 or
 * 1.
 */
package com.telrizo.controlmoduel.model.bt11usb.v_after_109.activity;

import com.telrizo.controlmoduel.R;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.base.activity.QccUsbUpgradeActivity;
import com.telrizo.controlmoduel.model.bt11usb.v_109.activity.Bt11UsbOtaUpgradeActivity;

import compat.ContextColors;
import wrapper.ViewModelWrapper;
import ld.ControlFragment;
import o4.DefaultFragment;
import q4.StateViewModel;
import databinding.ActivityBt11UsbBinding;
import s4.PageClickListener110;
import s4.ProgressObserver110;
import s4.StateObserver110;
import t4.Bt11Fragment;
import t4.SaveableFragment110;
import t4.SecondaryFragment110;
import v4.FragmentViewModel110;
import listener.ClickListener;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class Bt11Usb110Activity extends Bt11UsbOtaUpgradeActivity implements View.OnClickListener {
    public static final int defaultMode = 0;
    /**
     * Parallel lists: index i of navIcons, navLabels and pageFragments describes one tab. The
     * styling loop in switchFragment indexes pageFragments by navIcons' size, so both must hold
     * the same tabs in the same order.
     */
    public ArrayList<View> navIcons = new ArrayList<>();
    public ArrayList<TextView> navLabels = new ArrayList<>();
    public ArrayList<Fragment> pageFragments = new ArrayList<>();
    public Fragment currentFragment;
    public boolean isSwitching = false;
    public ActivityBt11UsbBinding binding;
    public FragmentViewModel110 fragmentViewModel;
    /**
     * Used as a stack through push and pollFirst, so back returns to the most recently pushed
     * fragment first.
     */
    public ArrayDeque<Fragment> backStack = new ArrayDeque<>();

    /**
     * Refreshes the shown page when it is a ControlFragment. It does nothing while currentFragment
     * is still null.
     */
    @Override
    public final void bindListeners() {
        if (currentFragment instanceof ControlFragment) {
            ((ControlFragment) currentFragment).refresh();
        }
    }

    @Override
    public final void getLayoutId() {
    }

    /**
     * true enables the button and chooses its listener from the shown page's type, leaving any
     * earlier listener when the page matches neither type. It does not change visibility. false
     * makes it visible but disabled with the cancel background and save text, matching what
     * switchFragment sets for a SaveableFragment110.
     */
    public final void updateSaveButton(boolean show) {
        if (show) {
            binding.btnSave.setBackgroundResource(R.drawable.peq_button_selector);
            binding.btnSave.setEnabled(true);
            if (currentFragment instanceof SaveableFragment110) {
                binding.btnSave.setOnClickListener(new ClickListener(15, this));
            } else if (currentFragment instanceof SecondaryFragment110) {
                binding.btnSave.setOnClickListener(new PageClickListener110(this, 1));
            }
        } else {
            binding.btnSave.setVisibility(View.VISIBLE);
            binding.btnSave.setBackgroundResource(R.drawable.icon_button_cancel);
            binding.btnSave.setEnabled(false);
            binding.btnSave.setText(R.string.eq_save);
        }
    }

    /**
     * Example: going from the Bt11Fragment tab to dfragment hides Bt11Fragment and adds dfragment
     * the first time, or shows it again afterwards. A fragment outside pageFragments is removed
     * when left, so returning to it adds it again. Passing the fragment already shown commits
     * nothing new but refreshes the bars and tabs.
     */
    public final void switchFragment(Fragment target, boolean isBack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (null == currentFragment) {
            ft.add(R.id.frame_fragment, target, null);
        } else if (currentFragment != target) {
            if (pageFragments.contains(currentFragment)) {
                ft.hide(currentFragment);
            } else {
                ft.remove(currentFragment);
            }
            if (target.isAdded()) {
                ft.show(target);
            } else {
                ft.add(R.id.frame_fragment, target, null);
            }
            // The page being left is recorded only on isBack true. onBackPressed passes false, so
            // a pop never pushes.
            if (isBack) {
                backStack.push(currentFragment);
            }
        }
        // Set before commit, and commit only schedules the change, so the title and bar updates
        // below happen before the fragments actually swap.
        currentFragment = target;
        ft.commit();

        Objects.toString(target);
        binding.tvTitle.setText(target instanceof ControlFragment ? getString(((ControlFragment) target).getTitleResId()) : "");
        if (pageFragments.contains(target)) {
            binding.llBottomBar.setVisibility(View.VISIBLE);
            binding.btnLeft.setVisibility(View.GONE);
            binding.btnSave.setVisibility(View.GONE);
            binding.btnMenu.setVisibility(View.VISIBLE);
            binding.btnRight.setVisibility(View.GONE);
        } else {
            binding.btnMenu.setVisibility(View.GONE);
            binding.btnRight.setVisibility(View.GONE);
            binding.llBottomBar.setVisibility(View.GONE);
            binding.btnLeft.setVisibility(View.GONE);
            binding.btnSave.setVisibility(View.GONE);
            if (target instanceof SaveableFragment110) {
                binding.btnSave.setVisibility(View.VISIBLE);
                binding.btnSave.setBackgroundResource(R.drawable.icon_button_cancel);
                binding.btnSave.setEnabled(false);
                binding.btnSave.setText(R.string.eq_save);
            }
        }

        // refresh the bottom navigation icons and labels
        for (int i = 0; i < navIcons.size(); i++) {
            // A tab is selected only when its page is the target itself, so every tab getter
            // receives !selected, which is true when the target is not that tab's page.
            Fragment page = pageFragments.get(i);
            ImageButton btn = (ImageButton) navIcons.get(i);
            TextView tv = navLabels.get(i);
            boolean selected = (page == target);

            if (page instanceof ControlFragment) {
                btn.setImageResource(((ControlFragment) page).getIconResId(!selected));
                tv.setText(getString(((ControlFragment) page).getTitleResId()));
                tv.setTextColor(ContextColors.getColor(this, ((ControlFragment) page).getColorResId(!selected)));
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request 152 with non-null data. Result 0 passes the "version" extra on as
        // newVersion with upgrade_mode 0, result 1 passes the data URI with upgrade_mode 1, and
        // any other result does nothing.
        if (152 == requestCode && data != null) {
            if (0 == resultCode) {
                String newVersion = data.getStringExtra("version");
                Intent intent = new Intent(this, QccUsbUpgradeActivity.class);
                intent.putExtra("upgrade_mode", 0);
                intent.putExtra("newVersion", newVersion);
                startActivity(intent);
            } else if (1 == resultCode) {
                Uri uri = data.getData();
                Intent intent = new Intent(this, QccUsbUpgradeActivity.class);
                intent.putExtra("upgrade_mode", 1);
                intent.setData(uri);
                startActivity(intent);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        String.valueOf(backStack.size());
        // pollFirst gives null on an empty stack, and then the default back handling runs.
        Fragment f = backStack.pollFirst();
        Objects.toString(f);
        if (f != null) {
            // false keeps the popped page from being pushed again.
            switchFragment(f, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBt11UsbBinding.inflate(getLayoutInflater());
        // Runs before any page is shown. On a fresh instance currentFragment is still null, so no
        // page is refreshed here.
        bindListeners();
        setContentView(binding.root);

        // Uses the device the map iterator returns first; with no device attached, usbDevice is
        // left as it was.
        Iterator<Map.Entry<String, UsbDevice>> iterator = usbManager.getDeviceList().entrySet().iterator();
        if (iterator.hasNext()) {
            usbDevice = iterator.next().getValue();
        }

        binding.btnBack.setOnClickListener(this);
        binding.llState.setOnClickListener(this);
        binding.llExplain.setOnClickListener(this);
        binding.btnMenu.setOnClickListener(new PageClickListener110(this, 0));
        binding.llFourthTab.setVisibility(View.GONE);
        binding.llThirdTab.setVisibility(View.GONE);

        navIcons.add(binding.ibState);
        navIcons.add(binding.ibExplain);
        navLabels.add(binding.tvState);
        navLabels.add(binding.tvExplain);
        if (!pageFragments.isEmpty()) {
            pageFragments.clear();
        }
        // Pages restored into frame_fragment after recreation are removed, so only the new set
        // below is shown.
        if (savedInstanceState != null) {
            FragmentTransaction removal = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getId() == R.id.frame_fragment) removal.remove(restored);
            }
            // commitNow completes the removal immediately, so it is done before switchFragment
            // below schedules adding the new first page.
            removal.commitNow();
        }
        // Index 0 is Bt11Fragment and index 1 the default page, matching ll_state and ll_explain
        // in onClick and the order of the icon and label lists.
        Bt11Fragment mainFragment = new Bt11Fragment();
        DefaultFragment dfragment = new DefaultFragment();
        pageFragments.add(mainFragment);
        pageFragments.add(dfragment);
        switchFragment(mainFragment, false);

        ((ViewModelWrapper) new ViewModelProvider(this).get(StateViewModel.class)).stateLiveData.observe(this, new StateObserver110(this));
        fragmentViewModel = new ViewModelProvider(this).get(FragmentViewModel110.class);
        fragmentViewModel.progressLiveData.observe(this, new ProgressObserver110(this));
    }

    @Override
    public void onClick(View v) {
        // Tab clicks pass isBack false, so only other callers of switchFragment can fill
        // backStack; btn_back behaves like the system back key.
        int id = v.getId();
        if (id == R.id.ll_state) {
            switchFragment(pageFragments.get(0),false);
        } else if (id == R.id.ll_explain) {
            switchFragment(pageFragments.get(1),false);
        } else if (id == R.id.btn_back) {
            onBackPressed();
        }
    }
}
