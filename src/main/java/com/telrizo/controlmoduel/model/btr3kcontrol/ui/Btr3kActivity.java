/*
 * Hosts the device's main screen: a toolbar, a four-tab bottom bar and a frame that shows one
 * fragment at a time. onCreate builds the four fragments into the fragments list and shows the
 * state tab. Tab taps go through onClick to showFragment, which hides the old fragment, shows or
 * adds the new one, and restyles the bar and title. Service messages that carry a command string
 * go to whichever of the first three fragments is visible. The control button opens
 * Btr3kMoreActivity for a result, and a restore result from it releases the EQ fragment and closes
 * this screen.
 */
package com.telrizo.controlmoduel.model.btr3kcontrol.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.helper.ToastHelper;
import com.telrizo.controlmoduel.model.btr3kcontrol.fragment.Btr3kAboutFragment;
import com.telrizo.controlmoduel.model.btr3kcontrol.fragment.Btr3kAudioFragment;
import com.telrizo.controlmoduel.model.btr3kcontrol.fragment.Btr3kBaseFragment;
import com.telrizo.controlmoduel.model.btr3kcontrol.fragment.Btr3kStateFragment;

import equalizer.EqFragment;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;


import java.util.ArrayList;

public class Btr3kActivity extends ServiceActivity implements View.OnClickListener {

    /**
     * Holds the tab fragments in a fixed order: 0 Btr3kStateFragment, 1 EqFragment, 2 Btr3kAudioFragment, 3
     * Btr3kAboutFragment. onServiceMessage, showFragment, onActivityResult and onClick all index and
     * cast by this order, so reordering the list breaks them.
     */
    public ArrayList fragments = new ArrayList<>();
    /**
     * The fragment now shown in frame_fragment. It is null until the first showFragment call, and
     * that is how showFragment tells the first add apart from a switch.
     */
    public Fragment currentFragment;
    public ImageButton stateButton, eqButton, filterButton, explainButton;
    public TextView stateText, eqText, filterText, explainText, titleView;
    public String deviceName = null;

    @Override
    public final int getDeviceId() {
        return 5;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_btr3);
        // Null when the launching intent has no "name" extra. In that case it is not given to
        // Btr3kStateFragment, but it is still forwarded to the settings screen.
        deviceName = getIntent().getStringExtra("name");
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        titleView = findViewById(R.id.tv_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        // A click on the control button opens the settings screen in onClick.
        ImageView btn_control = findViewById(R.id.ib_control);
        btn_control.setOnClickListener(this);
        LinearLayout state_layout = findViewById(R.id.ll_state);
        stateButton = findViewById(R.id.ib_state);
        stateText = findViewById(R.id.tv_bottom_state);
        state_layout.setOnClickListener(this);
        LinearLayout eq_layout = findViewById(R.id.ll_eq);
        eqButton = findViewById(R.id.ib_eq);
        eqText = findViewById(R.id.tv_bottom_eq);
        eq_layout.setOnClickListener(this);
        LinearLayout filter_layout = findViewById(R.id.ll_filter);
        filterButton = findViewById(R.id.ib_filter);
        filterText = findViewById(R.id.tv_bottom_filter);
        filter_layout.setOnClickListener(this);
        LinearLayout explain_layout = findViewById(R.id.ll_explain);
        explainButton = findViewById(R.id.ib_explain);
        explainText = findViewById(R.id.tv_bottom_explain);
        explain_layout.setOnClickListener(this);
        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        // After a recreation the FragmentManager restores the old fragments into frame_fragment,
        // but fresh instances are created below. Removing the restored ones first keeps two sets
        // from overlapping in the frame. commitNow finishes the removal before showFragment adds
        // the new state fragment.
        if (savedInstanceState != null) {
            FragmentManager restoredFm = getSupportFragmentManager();
            FragmentTransaction removeTransaction = restoredFm.beginTransaction();
            for (Fragment restored : restoredFm.getFragments()) {
                if (restored.getId() == R.id.frame_fragment) {
                    removeTransaction.remove(restored);
                }
            }
            removeTransaction.commitNow();
        }
        Btr3kStateFragment stateFragment = new Btr3kStateFragment();
        if (deviceName != null) {
            stateFragment.setDeviceName(deviceName);
        }
        EqFragment eqFragment = new EqFragment();
        Btr3kAudioFragment filterFragment = new Btr3kAudioFragment();
        Btr3kAboutFragment explainFragment = new Btr3kAboutFragment();
        fragments.add(stateFragment);
        fragments.add(eqFragment);
        fragments.add(filterFragment);
        fragments.add(explainFragment);
        // currentFragment is still null here, so showFragment takes its first-add branch.
        showFragment(stateFragment);
    }

    @Override
    public final void onServiceMessage(Message msg) {
        // Only 262146, 1 and 262144 are handled; every other code is ignored.
        switch (msg.what) {
            case 262146:
                //蓝牙已经断开
                ToastHelper.getInstance().showShortToast(getString(R.string.fiio_q5_disconnect));
                // Waits two seconds so the toast can be read, then posts message 1 on
                // messageHandler; this method handles message 1 by finishing the activity.
                messageHandler.sendEmptyMessageDelayed(1, 2000);
                break;
            case 1:
                finish();
                break;
            case 262144:
                String cmdHex = (String) msg.obj;
                if (cmdHex == null || cmdHex.isEmpty()) return;
                // The checks run in list order, so at most one fragment gets the command.
                // Btr3kAboutFragment at index 3 never receives one, and while it is shown the
                // command is dropped.
                if (fragments.get(0) != null && (((Fragment) fragments.get(0)).isVisible())) {
                    ((Btr3kStateFragment) fragments.get(0)).handlerMessageFromService(cmdHex);
                } else if (fragments.get(1) != null && ((Fragment) fragments.get(1)).isVisible()) {
                    ((EqFragment) fragments.get(1)).handleMessage(cmdHex);
                } else if (fragments.get(2) != null && ((Fragment) fragments.get(2)).isVisible()) {
                    ((Btr3kAudioFragment) fragments.get(2)).handlerMessageFromService(cmdHex);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Switches the frame to fragment and restyles the tab bar. There are three cases: switching to
     * a different fragment, showing the first fragment when nothing is current, and a null or
     * already-current fragment, which makes no transaction but still refreshes the bar.
     */
    public final void showFragment(Fragment fragment) {
        if (currentFragment != null && fragment != null && currentFragment != fragment) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Fragments are hidden and shown instead of replaced, so each keeps its view and state
            // after it is first added.
            if (!fragment.isAdded()) {    // 先判断是否被add过
                transaction.hide(currentFragment);
                transaction.add(R.id.frame_fragment, fragment);
                transaction.commit();
            } else {
                transaction.hide(currentFragment).show(fragment).commit();
            }
            currentFragment = fragment;
        } else if (fragment != null && currentFragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.frame_fragment, fragment);
            transaction.commit();
            currentFragment = fragment;
        }
        if (currentFragment != null) {
            // Each isTab flag is true when that tab is NOT selected; an unselected tab gets the _n
            // icon and white_60 text, and the selected tab gets the _p icon and the highlight
            // colour. The state, audio and about tabs compare by identity with the fragments list,
            // while the EQ tab tests the type instead.
            boolean isTab1 = ((Btr3kStateFragment) fragments.get(0) != currentFragment);
            stateButton.setImageResource(isTab1 ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p);
            stateText.setText(R.string.new_btr3_state);
            stateText.setTextColor(ContextCompat.getColor(getApplicationContext(), isTab1 ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            boolean isTab2 = !(currentFragment instanceof EqFragment);
            eqText.setText(getString(R.string.fiio_eq));
            eqButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), isTab2 ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p));
            eqText.setTextColor(ContextCompat.getColor(getApplicationContext(), isTab2 ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            boolean isTab3 = ((Btr3kAudioFragment) fragments.get(2) != currentFragment);
            filterButton.setImageResource(isTab3 ? R.drawable.btn_tab_voice_n : R.drawable.btn_tab_voice_p);
            filterText.setText(R.string.audio);
            filterText.setTextColor(ContextCompat.getColor(getApplicationContext(), isTab3 ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            boolean isTab4 = ((Btr3kAboutFragment) fragments.get(3) != currentFragment);
            explainButton.setImageResource(isTab4 ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p);
            explainText.setText(R.string.new_btr3_explain);
            explainText.setTextColor(ContextCompat.getColor(getApplicationContext(), isTab4 ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            // The title comes from the fragment when it is a Btr3kBaseFragment, and EqFragment gets
            // the EQ string. Any other fragment leaves the previous title in place.
            if (currentFragment instanceof Btr3kBaseFragment) {
                titleView.setText(((Btr3kBaseFragment) currentFragment).getTitle());
            } else if (currentFragment instanceof EqFragment) {
                titleView.setText(getString(R.string.fiio_eq));
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 12 matches startActivityForResult in onClick. Btr3kMoreActivity sets result
        // 13 only after restore to factory is confirmed, and the EQ fragment is released before
        // this screen closes.
        if (requestCode == 12 && resultCode == 13) {
            ((EqFragment) fragments.get(1)).release();
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The tab layouts map to list indices 0 to 3, and the control button opens the settings
        // screen.
        int id = v.getId();
        if(id == R.id.ll_state){
            showFragment((Fragment) fragments.get(0));
        }else if(id == R.id.ll_eq){
            showFragment((Fragment) fragments.get(1));
        }else if(id == R.id.ll_filter){
            showFragment((Fragment) fragments.get(2));
        }else if(id == R.id.ll_explain){
            showFragment((Fragment) fragments.get(3));
        }else if(id == R.id.ib_control){
            Intent intent = new Intent(this, Btr3kMoreActivity.class);
            // The extra key here is "deviceName", not the "name" key read in onCreate, and the
            // value may be null.
            intent.putExtra("deviceName",deviceName);
            startActivityForResult(intent, 12);
        }
    }
}
