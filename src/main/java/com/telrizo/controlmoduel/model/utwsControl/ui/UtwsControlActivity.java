/*
 * Runs a bottom-tab screen with four pages, for state, EQ, audio and explanation. onCreate builds
 * the pages, and switchFragment swaps them in one container. Each switch also restyles all four
 * tabs and the toolbar title. onCreate reads the connected BLE device's name to set deviceSide.
 * The control button opens UtwsSettingActivity with a device built from the state page's MAC
 * address and that page's version.
 */
package com.telrizo.controlmoduel.model.utwsControl.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import transition.FragmentTransitionHelper;

import ble.BleConfig;

import compat.ContextColors;

import com.clj.fastble.data.BleDevice;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseActivity;

import utwsfragment.AudioFragment;
import utwsfragment.EqFragment;
import utwsfragment.ExplainFragment;
import utwsfragment.StateFragment;
import utwsfragment.TitledFragment;

import navigation.NavBackListener;

import java.util.ArrayList;

public class UtwsControlActivity extends BaseActivity implements View.OnClickListener {
    /**
     * titleText is filled by switchFragment from the page being shown.
     */
    public TextView titleText;
    public ImageButton stateButton, eqButton, filterButton, explainButton;
    public TextView stateLabel, eqLabel, filterLabel, explainLabel;
    public StateFragment stateFragment;
    /**
     * currentFragment is null until the first switchFragment call in onCreate.
     */
    public Fragment currentFragment;
    /**
     * The list order is state, EQ, audio, explain, and onClick and switchFragment depend on those
     * indices.
     */
    public ArrayList<Fragment> tabFragments = new ArrayList<>();
    /**
     * deviceSide is -1 when the side is unknown, 0 for "L" and 1 for "R". Only onCreate sets it.
     */
    public int deviceSide = -1;
    /** Factory mode (extra "factory_mode") shows the test-only rows. */
    public boolean factoryMode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_btr3);
        // The flag defaults to false when the intent lacks the extra.
        factoryMode = getIntent().getBooleanExtra("factory_mode", false);
        BluetoothDevice dev = null;
        // If BleConfig holds no connected device, dev stays null and deviceSide stays -1.
        BleDevice bleDevice = BleConfig.getInstance().connectedDevice;
        if (bleDevice != null) {
            dev = bleDevice.getDevice();
        }
        if (dev != null) {
            String devName = dev.getName();
            if (devName != null && !devName.isEmpty()) {
                // the last character of the name tells the earbud side
                String side = String.valueOf(devName.charAt(devName.length() - 1));
                // The test is case-sensitive. A name ending in "R" gives 1, while one ending in
                // "r" or a digit leaves -1.
                if (side.equals("L")) {
                    deviceSide = 0;
                } else if (side.equals("R")) {
                    deviceSide = 1;
                }
            }

        }

        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        titleText = findViewById(R.id.tv_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        // The toolbar's own title is blanked so that only titleText shows a title.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NavBackListener(this));

        ((ImageView) findViewById(R.id.ib_control)).setOnClickListener(this);
        // Each whole tab row is the click target. onClick matches the row ids, not the ImageButton
        // ids.
        LinearLayout stateView = findViewById(R.id.ll_state);
        stateButton = findViewById(R.id.ib_state);
        stateLabel = findViewById(R.id.tv_bottom_state);
        stateView.setOnClickListener(this);
        LinearLayout eqView = findViewById(R.id.ll_eq);
        eqButton = findViewById(R.id.ib_eq);
        eqLabel = findViewById(R.id.tv_bottom_eq);
        eqView.setOnClickListener(this);
        LinearLayout audioView = findViewById(R.id.ll_filter);
        filterButton = findViewById(R.id.ib_filter);
        filterLabel = findViewById(R.id.tv_bottom_filter);
        audioView.setOnClickListener(this);
        LinearLayout explainView = findViewById(R.id.ll_explain);
        explainButton = findViewById(R.id.ib_explain);
        explainLabel = findViewById(R.id.tv_bottom_explain);
        explainView.setOnClickListener(this);

        // The list is rebuilt so it holds exactly the four pages in tab order.
        if (!tabFragments.isEmpty()) {
            tabFragments.clear();
        }
        stateFragment=new StateFragment();
        EqFragment eqFragment=new EqFragment();
        AudioFragment audioFragment=new AudioFragment();
        ExplainFragment explainFragment=new ExplainFragment();
        tabFragments.add(stateFragment);
        tabFragments.add(eqFragment);
        tabFragments.add(audioFragment);
        tabFragments.add(explainFragment);
        // currentFragment is still null here, so switchFragment takes its plain add branch.
        switchFragment(stateFragment);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        // The tab ids map to tabFragments indices 0 through 3, in the order they were added in
        // onCreate.
        int id = v.getId();
        if (id == R.id.ll_state) {
            switchFragment(tabFragments.get(0));
        } else if (id == R.id.ll_eq) {
            switchFragment(tabFragments.get(1));
        } else if (id == R.id.ll_filter) {
            switchFragment(tabFragments.get(2));
        } else if (id == R.id.ll_explain) {
            switchFragment(tabFragments.get(3));
        } else if (id == R.id.ib_control) {
            // BluetoothAdapter.getRemoteDevice accepts only upper-case hex addresses, hence
            // toUpperCase. If the state page has no MAC yet, the "device" extra is null.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice device=null;
            String mac = stateFragment.macAddress;
            if(mac!=null){
                device = adapter.getRemoteDevice(mac.toUpperCase());
            }
            String firmVersion = stateFragment.version;
            Intent intent = new Intent(this, UtwsSettingActivity.class);
            intent.putExtra("device",device);
            intent.putExtra("version", firmVersion);
            startActivity(intent);
            // The settings screen slides in from the right, with no exit animation for this
            // screen.
            overridePendingTransition(R.anim.push_right_in, 0);
        }

    }

    /**
     * Shows the given page and restyles the tabs. If another page is showing, it is hidden, and
     * the new page is either added or, if already added, shown by FragmentTransitionHelper. The
     * first call just adds the page. Passing the page already showing skips the transaction but
     * still restyles.
     */
    public final void switchFragment(Fragment fragment) {
        if (currentFragment != null && fragment != null && currentFragment != fragment) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // For example, the first tap on EQ adds the EQ page. A later tap back on State finds
            // it already added and takes the hideAndShow path.
            if (!fragment.isAdded()) {
                // 隐藏当前的fragment，add下一个到Activity中
                transaction.hide(currentFragment);
                transaction.add(R.id.frame_fragment, fragment);
                transaction.commit();
            } else {
                FragmentTransitionHelper.hideAndShow(transaction, currentFragment, fragment);
            }

            // currentFragment is updated right after the commit call, which only schedules the
            // transaction.
            currentFragment = fragment;
        } else if (fragment != null && currentFragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.frame_fragment, fragment);
            transaction.commit();
            currentFragment = fragment;
        }
        // Each tab gets its "_p" icon and new_btr3_bottom_text_color when selected, and its "_n"
        // icon and white_60 otherwise.
        if (currentFragment != null) {
            if (tabFragments.get(0) == currentFragment) {
                stateFragment.getClass();
                stateButton.setImageResource(R.drawable.btn_tab_state_p);
                stateLabel.setText(R.string.new_btr3_state);
                Context context = this.getApplicationContext();
                stateLabel.setTextColor(ContextColors.getColor(context, R.color.new_btr3_bottom_text_color));
            } else {
                stateFragment.getClass();
                stateButton.setImageResource(R.drawable.btn_tab_state_n);
                stateLabel.setText(R.string.new_btr3_state);
                Context context = this.getApplicationContext();
                stateLabel.setTextColor(ContextColors.getColor(context, R.color.white_60));
            }
            // The EQ tab is matched by type, while the other three are matched by list position.
            if (currentFragment instanceof EqFragment) {
                eqLabel.setText(getString(R.string.fiio_eq));
                Context context = this.getApplicationContext();
                eqButton.setImageDrawable(ContextColors.DrawableCompat.getDrawable(context, R.drawable.btn_q5s_tabbar_eq_p));
                eqLabel.setTextColor(ContextColors.getColor(context, R.color.new_btr3_bottom_text_color));
            } else {
                eqLabel.setText(getString(R.string.fiio_eq));
                Context context = this.getApplicationContext();
                eqButton.setImageDrawable(ContextColors.DrawableCompat.getDrawable(context, R.drawable.btn_q5s_tabbar_eq_n));
                eqLabel.setTextColor(ContextColors.getColor(context, R.color.white_60));
            }
            if (tabFragments.get(2) == currentFragment) {
                AudioFragment audioFragment = (AudioFragment) tabFragments.get(2);
                audioFragment.getClass();
                filterButton.setImageResource(R.drawable.btn_tab_voice_p);
                filterLabel.setText(R.string.audio);
                Context context = this.getApplicationContext();
                filterLabel.setTextColor(ContextColors.getColor(context, R.color.new_btr3_bottom_text_color));
            } else {
                AudioFragment audioFragment = (AudioFragment) tabFragments.get(2);
                audioFragment.getClass();
                filterButton.setImageResource(R.drawable.btn_tab_voice_n);
                filterLabel.setText(R.string.audio);
                Context context = this.getApplicationContext();
                filterLabel.setTextColor(ContextColors.getColor(context, R.color.white_60));
            }
            if (tabFragments.get(3) == currentFragment) {
                ExplainFragment explainFragment = (ExplainFragment) tabFragments.get(3);
                explainFragment.getClass();
                explainButton.setImageResource(R.drawable.btn_tab_explain_p);
                explainLabel.setText(R.string.new_btr3_explain);
                Context context = this.getApplicationContext();
                explainLabel.setTextColor(ContextColors.getColor(context, R.color.new_btr3_bottom_text_color));
            } else {
                explainLabel.setText(R.string.new_btr3_explain);
                ExplainFragment explainFragment = (ExplainFragment) tabFragments.get(3);
                explainFragment.getClass();
                explainButton.setImageResource(R.drawable.btn_tab_explain_n);
                Context context = this.getApplicationContext();
                explainLabel.setTextColor(ContextColors.getColor(context, R.color.white_60));
            }
            // A TitledFragment supplies its own title. An EqFragment that is not one gets the
            // fixed EQ string, and any other page leaves the previous title in place.
            if (currentFragment instanceof TitledFragment) {
                TitledFragment titledFragment = (TitledFragment) currentFragment;
                titleText.setText(titledFragment.getTitle());
            } else if (currentFragment instanceof EqFragment) {
                titleText.setText(getString(R.string.fiio_eq));
            }
        }
    }
}
