/*
 * Hosts the USB control screen, which swaps pages inside frame_fragment and restyles the top bar,
 * bottom tab bar and save button to match the page shown. onCreate fills the parallel lists
 * tabIcons, tabTexts and tabFragments before the first showFragment call, because showFragment
 * indexes all three together. showFragment may push the page being left onto fragmentStack, and
 * onBackPressed pops it back. Results for request 152 launch QccUsbUpgradeActivity, and two
 * view-model streams are observed through StateObserver and UpgradeObserver.
 */
package com.telrizo.controlmoduel.model.bt11usb.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.activity.QccUsbUpgradeActivity;

import basefragment.TabPageFragment;
import viewmodelbase.StateViewModel;
import databinding.ActivityBt11UsbBinding;
import viewmodel.UsbStateViewModel;
import viewmodel.UsbUpgradeViewModel;
import listener.ClickListener;
import listener.StateObserver;
import listener.UpgradeObserver;
import callback.IndexedClickListener;
import pages.EqEditFragment;
import pages.EqSaveFragment;
import pages.EqPresetFragment;
import pages.EqFragment;
import compat.ColorCompat;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Objects;

public class Bt11UsbActivity extends Bt11UsbOtaUpgradeActivity implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;
    public ActivityBt11UsbBinding binding;
    public Fragment currentFragment;
    public UsbUpgradeViewModel upgradeViewModel;

    /**
     * Index i of tabIcons, tabTexts and tabFragments all describe the same tab. showFragment loops
     * up to tabIcons.size() and reads tabFragments at each index, so tabFragments must be at least
     * as long.
     */
    public ArrayList<ImageButton> tabIcons = new ArrayList<>();

    public ArrayList<TextView> tabTexts = new ArrayList<>();
    public ArrayList<Fragment> tabFragments = new ArrayList<>();
    public boolean stackEnabled = false;
    /**
     * Earlier pages are pushed onto the front, and onBackPressed takes from the front, so the most
     * recently left page returns first.
     */
    public ArrayDeque<Fragment> fragmentStack = new ArrayDeque<>();

    @Override
    public final void refreshCurrentFragment() {
        Fragment fragment = this.currentFragment;
        if (fragment instanceof TabPageFragment) {
            ((TabPageFragment) fragment).refresh();
        }
    }

    /**
     * When true, the button's visibility is left unchanged, and its click handler depends on the
     * current page. When false, the button is shown disabled with the cancel background and the
     * eq_save label.
     */
    public final void setSaveEnabled(boolean z) {
        if (z) {
            this.binding.btnSave.setBackgroundResource(R.drawable.peq_button_selector);
            this.binding.btnSave.setEnabled(true);
            if (this.currentFragment instanceof EqEditFragment) {
                this.binding.btnSave.setOnClickListener(new IndexedClickListener(12, this));
                return;
            } else if (!(this.currentFragment instanceof EqSaveFragment)) {
                return;
            } else {
                this.binding.btnSave.setOnClickListener(new ClickListener(this, 1));
                return;
            }
        }
        this.binding.btnSave.setVisibility(0);
        this.binding.btnSave.setBackgroundResource(R.drawable.icon_button_cancel);
        this.binding.btnSave.setEnabled(false);
        this.binding.btnSave.setText(R.string.eq_save);
    }

    /**
     * After the transaction, the title, bar visibility and tab styling are always reapplied, even
     * when the fragment is already current.
     */
    public final void showFragment(Fragment fragment, boolean addToStack) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.a_2 transaction = androidx.activity.c_2.a(supportFragmentManager, supportFragmentManager);
        // On the first call nothing is on screen yet, so the page is only added and nothing is
        // pushed.
        if (this.currentFragment == null) {
            transaction.c(R.id.frame_fragment, fragment, null, 1);
        } else if (fragment != this.currentFragment) {
            // tab pages and other pages are taken off the screen in different ways
            if (this.tabFragments.contains(this.currentFragment)) {
                transaction.k(this.currentFragment);
            } else {
                transaction.l(this.currentFragment);
            }
            if (fragment.isAdded()) {
                transaction.n(fragment);
            } else {
                transaction.c(R.id.frame_fragment, fragment, null, 1);
            }
            // The page being left is what is stored, not the page being shown.
            if (addToStack) {
                this.fragmentStack.push(this.currentFragment);
            }
        }
        this.currentFragment = fragment;
        transaction.e();
        Objects.toString(fragment);
        // Pages that are not TabPageFragment get an empty title.
        this.binding.tvTitle.setText(fragment instanceof TabPageFragment ? getString(((TabPageFragment) fragment).getTitleRes()) : "");
        if (this.tabFragments.contains(fragment)) {
            this.binding.bottomBar.setVisibility(0);
            this.binding.topBarStatus.setVisibility(8);
            this.binding.btnSave.setVisibility(8);
            this.binding.topBarMenu.setVisibility(0);
            this.binding.topBarExtra.setVisibility(8);
        } else {
            this.binding.topBarMenu.setVisibility(8);
            this.binding.topBarExtra.setVisibility(8);
            this.binding.bottomBar.setVisibility(8);
            this.binding.topBarStatus.setVisibility(8);
            this.binding.btnSave.setVisibility(8);
            // For example, opening an EqEditFragment first hides the save button (8 = GONE), then
            // setSaveEnabled(false) makes it visible (0) but disabled.
            if (fragment instanceof EqEditFragment) {
                setSaveEnabled(false);
            }
        }
        // Each tab that is not the shown page gets getIconRes(true) and white_60 text. The shown
        // tab gets getIconRes(false) and the bottom-text color.
        for (int i = 0; i < this.tabIcons.size(); i++) {
            Fragment tabFragment = this.tabFragments.get(i);
            ImageView imageView = this.tabIcons.get(i);
            TextView textView = this.tabTexts.get(i);
            if (tabFragment instanceof TabPageFragment) {
                boolean z = tabFragment != fragment;
                TabPageFragment tabPageFragment = (TabPageFragment) tabFragment;
                imageView.setImageResource(tabPageFragment.getIconRes(z));
                textView.setText(getString(tabPageFragment.getTitleRes()));
                textView.setTextColor(z ? ColorCompat.getColor(this, R.color.white_60) : ColorCompat.getColor(this, R.color.new_btr3_bottom_text_color));
            }
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request 152 with a returned intent is handled. Result 0 passes the returned version
        // as newVersion with mode 0, result 1 forwards the returned URI with mode 1, and any other
        // result is ignored.
        if (i != 152 || intent == null) {
            return;
        }
        if (i2 == 0) {
            Intent intent2 = new Intent(this, QccUsbUpgradeActivity.class);
            intent2.putExtra("upgrade_mode", 0);
            intent2.putExtra("newVersion", intent.getStringExtra("version"));
            startActivity(intent2);
        } else if (i2 != 1) {
        } else {
            Uri data = intent.getData();
            Intent intent3 = new Intent(this, QccUsbUpgradeActivity.class);
            intent3.putExtra("upgrade_mode", 1);
            intent3.setData(data);
            startActivity(intent3);
        }
    }

    @Override
    public final void onBackPressed() {
        ArrayDeque<Fragment> arrayDeque = this.fragmentStack;
        String.valueOf(arrayDeque.size());
        // pollFirst pairs with push in showFragment, giving last-in-first-out order. With an empty
        // stack it yields null, and the default back handling runs.
        Fragment pollLast = arrayDeque.pollFirst();
        Objects.toString(pollLast);
        if (pollLast != null) {
            showFragment(pollLast, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_state) {
            // Tab switches pass false, so back navigation never returns to a previously selected
            // tab.
            showFragment(this.tabFragments.get(0), false);
        } else if (id == R.id.ll_explain) {
            showFragment(this.tabFragments.get(1), false);
        } else if (id == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityBt11UsbBinding inflated = ActivityBt11UsbBinding.inflate(getLayoutInflater());
        this.binding = inflated;
        setContentView(inflated.rootView);
        this.binding.btnBack.setOnClickListener(this);
        this.binding.llState.setOnClickListener(this);
        this.binding.llExplain.setOnClickListener(this);
        this.binding.topBarMenu.setOnClickListener(new ClickListener(this, 0));
        this.binding.extraTab.setVisibility(8);
        this.binding.extraTabIcon.setVisibility(8);
        this.tabIcons.add(this.binding.ibState);
        this.tabIcons.add(this.binding.ibExplain);
        this.tabTexts.add(this.binding.tvState);
        this.tabTexts.add(this.binding.tvExplain);
        // Cleared so the list holds only the two pages added below, keeping indices 0 and 1
        // aligned with the state and explain tabs.
        if (!this.tabFragments.isEmpty()) {
            this.tabFragments.clear();
        }
        // Pages restored into frame_fragment after recreation are removed, so only the new set
        // below is shown.
        if (bundle != null) {
            androidx.fragment.app.FragmentTransaction removal = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getId() == R.id.frame_fragment) removal.remove(restored);
            }
            removal.commitNow();
        }
        EqFragment eqFragment = new EqFragment();
        EqPresetFragment eqPresetFragment = new EqPresetFragment();
        this.tabFragments.add(eqFragment);
        this.tabFragments.add(eqPresetFragment);
        // Must come after both tabs are added, since showFragment checks tabFragments membership
        // and styles each tab.
        showFragment(eqFragment, false);
        ((StateViewModel) new ViewModelProvider(this).get(UsbStateViewModel.class)).state.observe(this, new StateObserver(this));
        UsbUpgradeViewModel usbUpgradeViewModel = new ViewModelProvider(this).get(UsbUpgradeViewModel.class);
        this.upgradeViewModel = usbUpgradeViewModel;
        usbUpgradeViewModel.upgradeState.observe(this, new UpgradeObserver(this));
    }

    @Override
    public final void onDeviceReady() {
    }
}
