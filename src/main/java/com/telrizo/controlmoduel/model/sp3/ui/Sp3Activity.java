/*
 * Hosts the SP3 control screen: a bottom bar of four tabs (state, EQ, audio, explanation) backed
 * by four fragments in the fragments list, with the matching icons and labels held at the same
 * indices in tabIcons and tabLabels. switchFragment shows the chosen fragment, restyles every tab
 * and sets the toolbar title. onClick maps tab clicks to those indices and swaps the settings
 * button for the EQ enable checkbox on the EQ tab. Incoming device messages go to whichever of the
 * first three fragments is visible, and state changes refresh every fragment except the EQ tab.
 * The settings button opens Sp3SettingActivity with the firmware version and Bluetooth device.
 */
package com.telrizo.controlmoduel.model.sp3.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import transition.FragmentTransitionHelper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.g_2;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ble.activity.BleUpgradeActivity;

import base.BaseFragment;
import base.DeviceController;
import cache.SessionCache;
import eq.EqTabFragment;
import eqmodel.EqViewModel;
import equalizer.BaseEqFragment;
import observer.Sp3StateObserver;
import registry.ListenerRegistry;
import sp3fragment.Sp3EqFragment;
import sp3fragment.Sp3ExplainFragment;
import sp3fragment.Sp3StateFragment;

import java.util.ArrayList;

public class Sp3Activity extends BleUpgradeActivity implements View.OnClickListener {

    /**
     * Index into fragments, tabIcons and tabLabels of the tab shown when the screen is created.
     */
    public static final int DEFAULT_INDEX = 0;

    public ImageButton controlButton;
    public ImageButton stateButton;
    public TextView stateLabel;
    public ImageButton eqButton;
    public TextView eqLabel;
    public ImageButton audioButton;
    public TextView audioLabel;
    public ImageButton explainButton;
    public TextView explainLabel;
    public TextView toolbarTitle;
    public CheckBox eqEnableCheckBox;
    /**
     * Filled in onCreate in tab order: 0 state, 1 EQ, 2 audio, 3 explanation. Every fixed index
     * used in this class assumes that order.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Parallel to fragments: entry i is the icon of the tab whose fragment is fragments.get(i),
     * which the restyling loop in switchFragment relies on.
     */
    public final ArrayList<ImageView> tabIcons = new ArrayList<>();
    public final ArrayList<TextView> tabLabels = new ArrayList<>();
    public Fragment currentFragment;//当前选中的模式对应的ui
    /**
     * Sent to the settings screen as the version extra; it starts as "0.1".
     */
    public String firmwareVersion = "0.1";

    /**
     * Routes a raw device reply to at most one consumer: the first of the state, EQ or audio
     * fragments found visible, checked in that order. The explanation fragment at index 3 never
     * receives messages. Expects onCreate to have filled fragments, since get(0) on an empty list
     * throws IndexOutOfBoundsException.
     */
    @Override
    public final void onDeviceMessage(String msg) {
        //msg为硬件返回的具体值
        if (fragments.get(0) != null && fragments.get(0).isVisible()) {
            //当前所处状态页面，收到硬件指令后直接上传
            DeviceController data = ((BaseFragment) fragments.get(0)).controller;
            // A state fragment whose controller is not yet set drops the message.
            if (data != null) {
                data.onReceive(msg);
            }
        } else if (fragments.get(1) != null && fragments.get(1).isVisible()) {
            //当前所处eq页面，收到硬件指令后直接上传
            ((EqViewModel) ((EqTabFragment) fragments.get(1)).viewModel).eqController.parseResponse(msg);
        } else if (fragments.get(2) != null && fragments.get(2).isVisible()) {
            //当前所处audio页面，收到硬件指令后直接上传
            DeviceController data = ((BaseFragment) fragments.get(2)).controller;
            if (data != null) {
                data.onReceive(msg);
            }
        }
    }

    @Override
    public final int getDeviceType() {
        return 28;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_control_device;
    }

    /**
     * Sets up views in a fixed order: listeners, then the parallel tab lists, then the fragments,
     * because switchFragment reads tabIcons and tabLabels by the same index as fragments.
     * initDevice runs last, after the view model observer and the listener registration are in
     * place.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controlButton = findViewById(R.id.ib_control);
        controlButton.setOnClickListener(this);
        eqEnableCheckBox = findViewById(R.id.cb_eq_enable);
        eqEnableCheckBox.setOnCheckedChangeListener(eqCheckListener);
        toolbarTitle = findViewById(R.id.tv_toolbar);
        ImageButton btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(v -> finish());
        //状态
        LinearLayout llState = findViewById(R.id.ll_state);
        stateButton = findViewById(R.id.ib_state);
        stateLabel = findViewById(R.id.tv_bottom_state);
        llState.setOnClickListener(this);
        //eq
        LinearLayout llEq = findViewById(R.id.ll_eq);
        eqButton = findViewById(R.id.ib_eq);
        eqLabel = findViewById(R.id.tv_bottom_eq);
        llEq.setOnClickListener(this);
        //audio
        LinearLayout llAudio = findViewById(R.id.ll_audio);
        audioButton = findViewById(R.id.ib_audio);
        audioLabel = findViewById(R.id.tv_bottom_audio);
        llAudio.setOnClickListener(this);
        // The audio tab is hidden, so its bar entry cannot be tapped while this stays GONE, even
        // though onClick still handles its id.
        llAudio.setVisibility(View.GONE);
        //说明
        LinearLayout llExplain = findViewById(R.id.ll_explain);
        explainButton = findViewById(R.id.ib_explain);
        explainLabel = findViewById(R.id.tv_bottom_explain);
        llExplain.setOnClickListener(this);

        tabIcons.add(stateButton);
        tabIcons.add(eqButton);
        tabIcons.add(audioButton);
        tabIcons.add(explainButton);
        tabLabels.add(stateLabel);
        tabLabels.add(eqLabel);
        tabLabels.add(audioLabel);
        tabLabels.add(explainLabel);
        // Makes sure the list holds only the four fragments added below, so indices 0 to 3 stay
        // aligned with the tab lists.
        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        Sp3StateFragment stateFragment = new Sp3StateFragment();
        Sp3EqFragment eqFragment = new Sp3EqFragment();
        // Index 2 (audio) is filled with an explanation fragment, which keeps the list four long
        // to match the four tab slots.
        Sp3ExplainFragment audioFragment = new Sp3ExplainFragment();
        Sp3ExplainFragment explainFragment = new Sp3ExplainFragment();
        fragments.add(stateFragment);
        fragments.add(eqFragment);
        fragments.add(audioFragment);
        fragments.add(explainFragment);
        // currentFragment is still null here, so switchFragment takes its first-show branch and
        // adds the state fragment without hiding anything.
        switchFragment(fragments.get(DEFAULT_INDEX));
        // Overrides the title that switchFragment just set from the fragment's own title id.
        toolbarTitle.setText(getString(R.string.new_btr3_state));
        //初始化viewmodel
        EqViewModel vm = new ViewModelProvider(this).get(EqViewModel.class);
        // Sp3StateObserver receives this activity, so updates posted to stateData can act on it.
        // LiveData stops delivering once this activity's lifecycle is destroyed.
        vm.stateData.observe(this, new Sp3StateObserver(this));
        ListenerRegistry.getInstance().register(this);

        initDevice();
    }

    /**
     * Releases the device, unregisters this activity from bleManager, then empties the shared
     * session cache, so the next screen that reads it starts without these entries.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        releaseDevice();
        bleManager.removeListener(this);
        SessionCache.Holder.INSTANCE.entries.clear();
    }

    /**
     * Refreshes the activity's own state first, then asks each fragment to redraw.
     */
    @Override
    public final void onDeviceStateChanged() {
        refreshState();
        // Every non-EQ fragment is cast to BaseFragment. A new fragment type added here must
        // extend it or be skipped as well.
        for (Fragment fragment : fragments) {
            if (fragment instanceof EqTabFragment) {
                continue;
            }
            ((BaseFragment) fragment).refresh();
        }
    }

    /**
     * Each tab click shows the fragment at a fixed index. The settings button is visible on every
     * tab except EQ, where the EQ enable checkbox takes its place.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_state) {
            switchFragment(fragments.get(0));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableCheckBox.setVisibility(View.GONE);
        } else if (i == R.id.ll_eq) {
            switchFragment(fragments.get(1));
            controlButton.setVisibility(View.GONE);
            eqEnableCheckBox.setVisibility(View.VISIBLE);
        } else if (i == R.id.ll_audio) {
            switchFragment(fragments.get(2));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableCheckBox.setVisibility(View.GONE);
        } else if (i == R.id.ib_control) {
            // Opens settings with request code 1, passing firmwareVersion and bluetoothDevice,
            // which Sp3SettingActivity reads as the version and device extras.
            Intent intent = new Intent(this, Sp3SettingActivity.class);
            intent.putExtra("version", firmwareVersion);
            intent.putExtra("device", bluetoothDevice);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.push_right_in, 0);
        } else if (i == R.id.ll_explain) {
            switchFragment(fragments.get(3));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the checkbox to the EQ fragment at index 1, which must be a BaseEqFragment. The
     * lambda reads fragments only when the box changes, so the field can be initialised before
     * onCreate fills the list.
     */
    public final CompoundButton.OnCheckedChangeListener eqCheckListener = (buttonView, isChecked) -> ((BaseEqFragment) fragments.get(1)).onCheckedChanged(buttonView, isChecked);

    /**
     * Makes targetFragment the visible one and restyles every tab. There are three cases: a
     * different fragment is already shown (swap), nothing is shown yet (add only), or the target
     * is the same or null (no transaction). currentFragment is updated in every case, including to
     * null.
     */
    public final void switchFragment(Fragment targetFragment) {
        if (currentFragment != null && targetFragment != null && currentFragment != targetFragment) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            androidx.fragment.app.a_2 beginTransaction = g_2.d(supportFragmentManager, supportFragmentManager);
            // A fragment not yet added must be placed into frame_fragment in this transaction. One
            // already added is only toggled by FragmentTransitionHelper.hideAndShow.
            if (!targetFragment.isAdded()) {
                beginTransaction.k(currentFragment);
                beginTransaction.c(com.telrizo.controlmoduel.R.id.frame_fragment, targetFragment, null, 1);
                beginTransaction.e();
            } else {
                FragmentTransitionHelper.hideAndShow(beginTransaction, currentFragment, targetFragment);
            }
        } else if (targetFragment != null && currentFragment == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            androidx.fragment.app.a_2 beginTransaction = g_2.d(supportFragmentManager, supportFragmentManager);
            beginTransaction.c(com.telrizo.controlmoduel.R.id.frame_fragment, targetFragment, null, 1);
            beginTransaction.e();
        }
        currentFragment = targetFragment;
        if (targetFragment != null) {
            // nextTemp is true for every tab but the selected one. Example: target =
            // fragments.get(1) gives index 1 its pressed icon and new_btr3_bottom_text_color,
            // while indices 0, 2 and 3 get their unselected icons and white_60. The loop runs
            // fragments.size() times over tabIcons and tabLabels, so those lists need at least as
            // many entries.
            for (int mtmp = 0; mtmp < fragments.size(); mtmp++) {
                Fragment fragmentTemp = fragments.get(mtmp);
                ImageView ivCurrent = (ImageButton) tabIcons.get(mtmp);
                TextView tvCurrent = tabLabels.get(mtmp);
                boolean nextTemp = fragmentTemp != targetFragment;
                if (fragmentTemp instanceof BaseFragment) {
                    BaseFragment fragment = (BaseFragment) fragmentTemp;
                    ivCurrent.setImageResource(fragment.getIconId(nextTemp));
                    tvCurrent.setText(fragment.getTitleId());
                    tvCurrent.setTextColor(ContextCompat.getColor(this, nextTemp ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
                } else {
                    ivCurrent.setImageResource(nextTemp ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p);
                    tvCurrent.setText(R.string.fiio_eq);
                    tvCurrent.setTextColor(ContextCompat.getColor(this, nextTemp ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
                }
            }
            // The toolbar title follows the same rule: the fragment's own title, or fiio_eq for a
            // non-BaseFragment.
            if (currentFragment instanceof BaseFragment) {
                toolbarTitle.setText(((BaseFragment) currentFragment).getTitleId());
            } else {
                toolbarTitle.setText(R.string.fiio_eq);
            }
        }
    }

}
