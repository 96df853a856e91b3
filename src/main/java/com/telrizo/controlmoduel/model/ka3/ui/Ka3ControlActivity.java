/*
 * Shows the KA3 control screen: a toolbar and three bottom tabs (state, audio, explain), each tied
 * to one fragment. onCreate fills three parallel lists, so index i of fragments, tabButtons and
 * subTabTitles is the same tab, and only then calls showFragment. showFragment adds a fragment on
 * its first show or hides the old one and shows the new one, then restyles every tab.
 * bindListeners wraps the inherited usbManager and usbDevice, using interface 0, in a
 * FiiOUsbDevice, registers it with UsbDeviceManager and asks every fragment to start requesting
 * data. unbindListeners and finish mark every fragment as not ready.
 */
package com.telrizo.controlmoduel.model.ka3.ui;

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

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseUsbControlActivity;

import java.util.ArrayList;

import compat.ContextColors;
import transition.FragmentTransitionHelper;
import com.telrizo.controlmoduel.model.ka3.fragment.Ka3AboutFragment;
import com.telrizo.controlmoduel.model.ka3.fragment.Ka3AudioFragment;
import com.telrizo.controlmoduel.model.ka3.fragment.Ka3BaseFragment;
import com.telrizo.controlmoduel.model.ka3.fragment.Ka3StateFragment;
import listener.RestoreDialogCancelListener;
import navigation.BackClickListener;
import com.telrizo.controlmoduel.usb.UsbDeviceManager;
import com.telrizo.controlmoduel.usb.bean.FiiOUsbDevice;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

/**
 * Receives clicks from the three tab containers through onClick, which turns a view id into a
 * fragment index.
 */
public class Ka3ControlActivity extends BaseUsbControlActivity implements View.OnClickListener {

    // The layout is set in onCreate.
    @Override
    public final void getLayoutId() {
    }

    /**
     * Toolbar title, which showFragment rewrites with the current tab's title on every switch.
     */
    public TextView titleView;
    public ImageButton controlBtn;

    public ImageButton stateBtn;
    public ImageButton audioBtn;
    public ImageButton explainBtn;

    public TextView tvStateTab;
    public TextView tvAudioTab;
    public TextView tvExplainTab;

    /**
     * Index into fragments, where 0 is the state fragment added first in onCreate.
     */
    public static final int DEFAULT_TAB = 0;
    /**
     * Parallel to tabButtons and subTabTitles; showFragment reads all three with the same index,
     * so each must hold at least as many entries as this list.
     */
    public ArrayList<Ka3BaseFragment> fragments = new ArrayList();
    public ArrayList<ImageView> tabButtons = new ArrayList();
    public ArrayList<TextView> subTabTitles = new ArrayList();

    /**
     * Null until the first showFragment call; while null the target is added without hiding
     * anything.
     */
    public Fragment currentFragment;

    public final void unbindListeners() {
        // Every tab stops querying and keeps the current USB device for later.
        for (Ka3BaseFragment fragment : fragments) {
            fragment.setReadyForData(false);
        }
    }

    @Override
    public final void bindListeners() {
        // The granted device is what the tabs and the filter screen talk to.
        UsbDeviceManager.getInstance().setUsbHidDevice(new FiiOUsbDevice(usbManager, usbDevice, usbDevice.getInterface(0)));
        // Every tab takes the device; attached tabs query it now, the others once attached.
        for (Ka3BaseFragment fragment : fragments) {
            fragment.startRequireData();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which would otherwise find no views.
        setContentView(R.layout.activity_ka3);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        titleView = (TextView) findViewById(R.id.tv_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        controlBtn = (ImageButton) findViewById(R.id.ib_control);
        controlBtn.setOnClickListener(new RestoreDialogCancelListener(11,this));

        LinearLayout stateTab = (LinearLayout) findViewById(R.id.ll_state);
        stateBtn = (ImageButton) findViewById(R.id.ib_state);
        tvStateTab = (TextView) findViewById(R.id.tv_bottom_state);
        // The whole LinearLayout takes the click, not the ImageButton inside it; onClick matches
        // the ll_ ids.
        stateTab.setOnClickListener(this);
        LinearLayout audioTab = (LinearLayout) findViewById(R.id.ll_audio);
        audioBtn = (ImageButton) findViewById(R.id.ib_audio);
        tvAudioTab = (TextView) findViewById(R.id.tv_bottom_audio);
        audioTab.setOnClickListener(this);
        LinearLayout explainTab = (LinearLayout) findViewById(R.id.ll_explain);
        explainBtn = (ImageButton) findViewById(R.id.ib_explain);
        tvExplainTab = (TextView) findViewById(R.id.tv_bottom_explain);
        explainTab.setOnClickListener(this);

        // Order must match the fragments added below (state, audio, explain), or a tab would light
        // up the wrong icon and label.
        tabButtons.add(stateBtn);
        tabButtons.add(audioBtn);
        tabButtons.add(explainBtn);
        subTabTitles.add(tvStateTab);
        subTabTitles.add(tvAudioTab);
        subTabTitles.add(tvExplainTab);

        // Keeps the list at exactly three entries, so the fixed indexes 0 to 2 in onClick stay
        // valid.
        if (!fragments.isEmpty()){
            fragments.clear();
        }
        Ka3StateFragment stateFragment = new Ka3StateFragment();
        Ka3AudioFragment audioFragment = new Ka3AudioFragment();
        Ka3AboutFragment explainFragment = new Ka3AboutFragment();
        fragments.add(stateFragment);
        fragments.add(audioFragment);
        fragments.add(explainFragment);
        //默认选中
        showFragment(fragments.get(DEFAULT_TAB));
        // Overrides the title that showFragment just took from the state fragment's getTitle with
        // a fixed string.
        titleView.setText(getString(R.string.new_btr3_state));
    }

    @Override
    public final void finish() {
        super.finish();
        // Runs after super.finish, so fragments stop taking data even though the activity is
        // already finishing.
        for (Ka3BaseFragment fragment : fragments) {
            fragment.setReadyForData(false);
        }
    }

    /**
     * Handles three cases. If nothing is shown yet, the fragment is added and committed. Switching
     * to a fragment for the first time, for example from state to audio, hides state and adds
     * audio in one transaction. Switching back to an already added fragment goes through
     * FragmentTransitionHelper.hideAndShow. Passing the current fragment again runs no transaction
     * but still refreshes the title and the tabs.
     */
    public final void showFragment(Fragment fragment) {
        if (currentFragment != null && fragment != null){
            if (currentFragment != fragment) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                if (!fragment.isAdded()) {
                    // 如果目标 fragment 尚未添加，先隐藏当前再添加
                    transaction.hide(currentFragment);
                    transaction.add(R.id.frame_fragment, fragment, null);
                    transaction.commit();
                } else {
                    FragmentTransitionHelper.hideAndShow(transaction, currentFragment, fragment);
                }
            }
        }else if (fragment != null && currentFragment == null){
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.frame_fragment, fragment, null);
            transaction.commit();
        }
        // Updated even when no transaction ran, so a null argument leaves no current fragment.
        currentFragment = fragment;
        titleView.setText(fragment instanceof Ka3BaseFragment ? ((Ka3BaseFragment) fragment).getTitle(this) : "");

        Fragment bottomFragment = currentFragment;
        // Each tab is styled against the new currentFragment; tabButtons and subTabTitles being
        // shorter than fragments would throw here.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment deviceFragment = fragments.get(i);
            ImageButton tabIcon = (ImageButton) tabButtons.get(i);
            TextView subTabTitle = subTabTitles.get(i);
            // True for every tab that is not current. For example, with audio current, i=1 gives
            // false (selected icon and new_btr3_bottom_text_color) and i=0 and i=2 give true
            // (unselected icon and white_60).
            boolean z2 = deviceFragment != bottomFragment;
            if (deviceFragment != null) {
                tabIcon.setImageResource(((Ka3BaseFragment) deviceFragment).getResourceId(z2));
                subTabTitle.setText(((Ka3BaseFragment) deviceFragment).getTitle(this));
                subTabTitle.setTextColor(ContextColors.getColor(this, z2 ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tab ids map to the fixed fragment indexes 0, 1 and 2 that onCreate set up.
        int id = v.getId();
        if(id == R.id.ll_state){
            showFragment(fragments.get(0));
        }else if (id == R.id.ll_audio){
            showFragment(fragments.get(1));
        }else if (id == R.id.ll_explain){
            showFragment(fragments.get(2));
        }else if (id == R.id.btn_notification_confirm){
            finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair request 1 with result 2 closes this screen; any other result is ignored.
        if (requestCode == 1 && resultCode == 2) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
