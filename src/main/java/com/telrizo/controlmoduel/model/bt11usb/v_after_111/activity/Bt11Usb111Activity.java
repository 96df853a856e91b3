/*
 * Runs the two-tab control screen for a USB-attached device, with a state page and an explain page
 * sharing one frame; showFragment swaps the pages and recolours the tabs, title and header buttons
 * to match. onCreate picks a USB device, builds the page list in the same order as the tab buttons
 * and labels, shows the state page and wires two view models to observers. Pages shown with
 * isRecord set are pushed on backStack, which onBackPressed pops before falling back to closing
 * the activity. Upgrade choices that come back with request 152 launch QccUsbUpgradeActivity.
 */
package com.telrizo.controlmoduel.model.bt11usb.v_after_111.activity;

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

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.activity.QccUsbUpgradeActivity;
import com.telrizo.controlmoduel.model.bt11usb.v_109.activity.Bt11UsbOtaUpgradeActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import executor.BackgroundExecutor;

import bt11fragment.PeqDetailFragment;
import bt11fragment.PeqFragment;
import bt11fragment.StateFragment;

import basefragment.ControlFragment;
import explain.DefaultFragment;
import basemodel.BaseViewModel;
import bt11model.Bt11ViewModel;
import bt11model.UpgradeViewModel;
import bt11listener.Bt11ClickListener;
import bt11listener.StateObserver;
import bt11listener.UpgradeObserver;
import compat.ContextColors;
import dispatch.IndexedClickListener;
import databinding.ActivityBt11UsbBinding;

public class Bt11Usb111Activity extends Bt11UsbOtaUpgradeActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    public ActivityBt11UsbBinding binding;
    /**
     * buttons, labels and fragments are parallel lists: index i of each belongs to the same tab.
     * showFragment walks all three up to buttons.size(), so fragments and labels must be at least
     * that long.
     */
    public ArrayList<ImageButton> buttons = new ArrayList();
    public ArrayList<TextView> labels = new ArrayList();
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public boolean pendingFlag = false;
    public boolean forceUpgrade;
    public UpgradeViewModel upgradeViewModel;

    /**
     * Asks the shown page to refresh if it is a ControlFragment. In onCreate this runs before any
     * page is shown, so currentFragment is still null and the call does nothing.
     */
    @Override
    public final void bindListeners() {
        Fragment fragment = this.currentFragment;
        if (fragment instanceof ControlFragment) {
            ((ControlFragment) fragment).refreshState();
        }
    }

    /**
     * With true, the save button is enabled and its handler depends on the shown page: a
     * Bt11ClickListener for the PEQ list, or an IndexedClickListener with 19 for the PEQ detail
     * page. Any other page keeps the previous listener, and visibility is left as it was. With
     * false, it is shown disabled with the cancel background and the save text, the same state
     * showFragment gives the PEQ page.
     */
    public final void setSaveButtonState(boolean state) {
        if (state) {
            this.binding.saveButton.setBackgroundResource(R.drawable.peq_button_selector);
            this.binding.saveButton.setEnabled(true);
            Fragment fragment = this.currentFragment;
            if (fragment instanceof PeqFragment) {
                this.binding.saveButton.setOnClickListener(new Bt11ClickListener(this, 0));
            } else if (fragment instanceof PeqDetailFragment) {
                this.binding.saveButton.setOnClickListener(new IndexedClickListener(19, this));
            }
        } else {
            this.binding.saveButton.setVisibility(View.VISIBLE);
            this.binding.saveButton.setBackgroundResource(R.drawable.icon_button_cancel);
            this.binding.saveButton.setEnabled(false);
            this.binding.saveButton.setText(R.string.eq_save);
        }
    }

    /**
     * push adds at the head and pollFirst takes from the head, so back always returns to the most
     * recently recorded page.
     */
    public ArrayDeque<Fragment> backStack = new ArrayDeque<>();
    public Fragment currentFragment;

    /**
     * Tab pages in fragments are only hidden when left, so their state survives, while any other
     * page, such as the PEQ screens, is removed. If targetFragment is already shown, nothing is
     * queued, but the empty transaction is still committed and the views are refreshed.
     */
    public final void showFragment(Fragment targetFragment, boolean isRecord) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (this.currentFragment == null) {
            transaction.add(R.id.frame_fragment, targetFragment, null);
        } else if (targetFragment != this.currentFragment) {
            if (this.fragments.contains(this.currentFragment)) {
                transaction.hide(this.currentFragment);
            } else {
                transaction.remove(this.currentFragment);
            }
            if (targetFragment.isAdded()) {
                transaction.show(targetFragment);
            } else {
                transaction.add(R.id.frame_fragment, targetFragment, null);
            }
            // Back navigation passes false so the page it returns to is not pushed again, which
            // would otherwise make back bounce between two pages.
            if (isRecord) {
                this.backStack.push(this.currentFragment);
            }
        }
        this.currentFragment = targetFragment;
        transaction.commit();
        Objects.toString(targetFragment);
        String title = "";
        if (targetFragment instanceof ControlFragment) {
            title = getString(((ControlFragment) targetFragment).getTitleRes());
        }
        binding.titleText.setText(title);
        // Tab pages show the bottom bar and settings button; other pages hide them, and only a
        // PeqFragment gets the save button, disabled until setSaveButtonState(true).
        if (this.fragments.contains(targetFragment)) {
            binding.bottomBar.setVisibility(View.VISIBLE);
            binding.extraButton.setVisibility(View.GONE);
            binding.saveButton.setVisibility(View.GONE);
            binding.settingButton.setVisibility(View.VISIBLE);
            binding.moreButton.setVisibility(View.GONE);
        } else {
            binding.settingButton.setVisibility(View.GONE);
            binding.moreButton.setVisibility(View.GONE);
            binding.bottomBar.setVisibility(View.GONE);
            binding.extraButton.setVisibility(View.GONE);
            binding.saveButton.setVisibility(View.GONE);
            if (targetFragment instanceof PeqFragment) {
                binding.saveButton.setVisibility(View.VISIBLE);
                binding.saveButton.setBackgroundResource(R.drawable.icon_button_cancel);
                binding.saveButton.setEnabled(false);
                binding.saveButton.setText(R.string.eq_save);
            }
        }
        for (int i = 0; i < this.buttons.size(); i++) {
            ImageButton button = this.buttons.get(i);
            TextView textView = this.labels.get(i);
            Fragment fragment = this.fragments.get(i);
            // flag is true for every tab except the shown one and selects the idle icon and text
            // colour. For example, showing fragments.get(1) gives true for tab 0 and false for tab
            // 1.
            boolean flag = fragment != targetFragment;
            if (fragment instanceof ControlFragment) {
                button.setImageResource(((ControlFragment) fragment).getTabIcon(flag));
                textView.setText(getString(((ControlFragment) fragment).getTitleRes()));
                int intColor=((ControlFragment) fragment).getTabTextColor(flag);
                textView.setTextColor(ContextColors.getColor(this, intColor));
            }
        }
    }

    /**
     * Only request 152 with a result intent is handled. Result 0 opens the upgrade screen in mode
     * 0 with the returned version as newVersion; result 1 opens it in mode 1 with the returned Uri
     * as its data.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 152 && intent != null) {
            if (resultCode == 0) {
                Intent versionIntent = new Intent(this, QccUsbUpgradeActivity.class);
                versionIntent.putExtra("upgrade_mode", 0);
                versionIntent.putExtra("newVersion", intent.getStringExtra("version"));
                startActivity(versionIntent);
            } else if (resultCode == 1) {
                Uri data = intent.getData();
                Intent fileIntent = new Intent(this, QccUsbUpgradeActivity.class);
                fileIntent.putExtra("upgrade_mode", 1);
                fileIntent.setData(data);
                startActivity(fileIntent);
            }
        }
    }

    /**
     * The page being left is not recorded, since showFragment gets false. An empty stack yields
     * null, and the default back handling runs instead.
     */
    @Override
    public final void onBackPressed() {
        String.valueOf(this.backStack.size());
        Fragment fragment = this.backStack.pollFirst();
        Objects.toString(fragment);
        if (fragment != null) {
            showFragment(fragment, false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Tab taps do not record history. The back button goes through onBackPressed, so it pops the
     * same stack as the system back key.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_state) {
            showFragment(this.fragments.get(0), false);
        } else if (id == R.id.ll_explain) {
            showFragment(this.fragments.get(1), false);
        } else if (id == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = ActivityBt11UsbBinding.inflate(getLayoutInflater());
        bindListeners();
        setContentView(this.binding.root);
        // take the first attached USB device
        for (Map.Entry<String, UsbDevice> entry : this.usbManager.getDeviceList().entrySet()) {
            this.usbDevice = entry.getValue();
            break;
        }
        this.binding.backButton.setOnClickListener(this);
        this.binding.stateTab.setOnClickListener(this);
        this.binding.explainTab.setOnClickListener(this);
        this.binding.settingButton.setOnClickListener(new Bt11ClickListener(this, 1));
        this.binding.thirdTab.setVisibility(View.GONE);
        this.binding.fourthTab.setVisibility(View.GONE);
        // The shared layout's EQ switch: this screen has no EQ, so it is not shown (as on the BT11 Pro).
        this.binding.eqSwitch.setVisibility(View.GONE);
        // Filled in tab order before showFragment runs, because its tab loop reads these lists by
        // position alongside fragments.
        this.buttons.add(this.binding.stateIcon);
        this.buttons.add(this.binding.explainIcon);
        this.labels.add(this.binding.stateLabel);
        this.labels.add(this.binding.explainLabel);
        if (!this.fragments.isEmpty()) {
            this.fragments.clear();
        }
        // Pages restored into frame_fragment after recreation are removed, so only the new set
        // below is shown.
        if (bundle != null) {
            FragmentTransaction removal = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getId() == R.id.frame_fragment) removal.remove(restored);
            }
            removal.commitNow();
        }
        StateFragment stateboardFragment = new StateFragment();
        DefaultFragment defaultFragment = new DefaultFragment();
        // The order must match the tab lists and the onClick indices: 0 is the state page, 1 is
        // the explain page.
        this.fragments.add(stateboardFragment);
        this.fragments.add(defaultFragment);
        showFragment(stateboardFragment, false);

        BaseViewModel viewModel = new ViewModelProvider(this).get(Bt11ViewModel.class);
        viewModel.stateData.observe(this, new StateObserver(this));
        this.upgradeViewModel = new ViewModelProvider(this).get(UpgradeViewModel.class);
        this.upgradeViewModel.upgradeState.observe(this, new UpgradeObserver(this));
        this.forceUpgrade = getIntent().getBooleanExtra("forceUpgrade", false);
        // Scheduled with a 5000 ms delay, after the observers are registered: the firmware
        // version the check screen passed on then goes to UpgradeObserver, which asks the server for a newer one.
        BackgroundExecutor.postDelayed(() -> {
            // Skipped when no USB device was found at start. A missing version extra is posted as
            // null.
            if (usbDevice != null) upgradeViewModel.upgradeState.postValue(getIntent().getStringExtra("version"));
        }, 5000L);
    }

    @Override
    public final void getLayoutId() {
    }
}
