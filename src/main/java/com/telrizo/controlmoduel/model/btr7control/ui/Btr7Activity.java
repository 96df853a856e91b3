/*
 * Hosts four tab fragments (state, EQ, audio, explain) in one container and keeps the bottom tab
 * bar, toolbar title and top-right controls in step with the tab shown. fragments, tabIcons and
 * tabTexts are parallel lists indexed 0 to 3, and several methods cast by index, so their order is
 * fixed. Service messages arrive here: data strings go to whichever fragment is visible, and a
 * disconnect either stops the state tab's command loop or shows a toast and closes the page. The
 * settings button opens Btr7SettingActivity with request 12, and a result of 14 makes the state
 * tab send command 2049.
 */
package com.telrizo.controlmoduel.model.btr7control.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.utws5Control.ui.EdrUpgradeActivity;

import java.util.ArrayList;

import transition.FragmentTransitionHelper;
import ad.DeviceNameViewModel;
import compat.ContextColors;
import n6.AudioFragment;
import n6.EqFragment;
import n6.ExplainFragment;
import n6.StateFragment;
import n6.TabFragment;
import p6.BtrCommandSender;
import p6.CommandChannel;
import q6.DeviceNameObserver;
import manager.DeviceManager;
import xc.EqTabFragment;
import xd.EqChangeListener;

public class Btr7Activity extends EdrUpgradeActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX;
    public ImageButton controlButton, stateButton, eqButton, audioButton, explainButton;
    public TextView toolbarTitle, stateText, eqText, audioText, explainText;
    public CheckBox eqEnableCheckBox;
    /**
     * The index order is state, EQ, audio, explain. tabIcons and tabTexts must use the same order
     * because switchFragment walks all three lists with one index.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<ImageButton> tabIcons = new ArrayList<>();
    public final ArrayList<TextView> tabTexts = new ArrayList<>();
    public Fragment currentFragment;
    /**
     * Version string passed to the settings screen as the "version" extra; the settings screen
     * forwards it to the OTA page.
     */
    public String version2 = "1.70";
    public String deviceName = null;
    /**
     * isPressed is true only for a user tap, so checks made by the view-model observer in onCreate
     * are not echoed back to the EQ fragment. The fragment at index 1 must implement
     * EqChangeListener, or the cast throws.
     */
    public final CompoundButton.OnCheckedChangeListener eqCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.isPressed()) {
                EqChangeListener eqListener = (EqChangeListener) fragments.get(1);
                eqListener.onCheckedChanged(buttonView, isChecked);
            }
        }
    };

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The EQ tab swaps the settings button for the EQ enable checkbox; every other tab shows
        // the button and hides the checkbox.
        if (id == R.id.ll_state) {
            switchFragment(fragments.get(0));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableCheckBox.setVisibility(View.GONE);
        } else if (id == R.id.ll_eq) {
            switchFragment(fragments.get(1));
            controlButton.setVisibility(View.GONE);
            eqEnableCheckBox.setVisibility(View.VISIBLE);
        } else if (id == R.id.ll_audio) {
            switchFragment(fragments.get(2));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableCheckBox.setVisibility(View.GONE);
        } else if (id == R.id.ll_explain) {
            switchFragment(fragments.get(3));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableCheckBox.setVisibility(View.GONE);
        } else if (id == R.id.ib_control) {
            // Request code 12 is matched in onActivityResult, and the extra keys are the ones
            // Btr7SettingActivity reads.
            Intent intent = new Intent(this, Btr7SettingActivity.class);
            intent.putExtra("deviceName", deviceName);
            intent.putExtra("version",version2);
            intent.putExtra("device",device);
            startActivityForResult(intent,12);
        }


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_device);
        deviceName = getIntent().getStringExtra("name");
        // device is the inherited field and is later forwarded to the settings screen.
        device = (BluetoothDevice) getIntent().getParcelableExtra("device");

        controlButton = findViewById(R.id.ib_control);
        controlButton.setOnClickListener(this);
        eqEnableCheckBox = findViewById(R.id.cb_eq_enable);
        eqEnableCheckBox.setOnCheckedChangeListener(eqCheckedListener);

        toolbarTitle = findViewById(R.id.tv_toolbar);
        ImageButton cusBack = findViewById(R.id.btn_back);
        cusBack.setOnClickListener(v -> this.finish());

        LinearLayout tabState = findViewById(R.id.ll_state);
        stateButton = findViewById(R.id.ib_state);
        stateText = findViewById(R.id.tv_bottom_state);
        tabState.setOnClickListener(this);

        LinearLayout tabEq = findViewById(R.id.ll_eq);
        eqButton = findViewById(R.id.ib_eq);
        eqText = findViewById(R.id.tv_bottom_eq);
        tabEq.setOnClickListener(this);

        LinearLayout tabAudio = findViewById(R.id.ll_audio);
        audioButton = findViewById(R.id.ib_audio);
        audioText = findViewById(R.id.tv_bottom_audio);
        tabAudio.setOnClickListener(this);

        LinearLayout tabExplain = findViewById(R.id.ll_explain);
        explainButton = findViewById(R.id.ib_explain);
        explainText = findViewById(R.id.tv_bottom_explain);
        tabExplain.setOnClickListener(this);

        // These lists must be filled before the switchFragment call below, which indexes them for
        // every fragment.
        this.tabIcons.add(stateButton);
        this.tabIcons.add(eqButton);
        this.tabIcons.add(audioButton);
        this.tabIcons.add(explainButton);

        this.tabTexts.add(stateText);
        this.tabTexts.add(eqText);
        this.tabTexts.add(audioText);
        this.tabTexts.add(explainText);

        StateFragment stateFragment = new StateFragment();
        // The state fragment is given the name before it is first shown.
        stateFragment.deviceName = deviceName;
        EqFragment eqFragment = new EqFragment();
        AudioFragment audioFragment = new AudioFragment();
        ExplainFragment explainFragment = new ExplainFragment();

        fragments.add(stateFragment);
        fragments.add(eqFragment);
        fragments.add(audioFragment);
        fragments.add(explainFragment);

        // On this first call currentFragment is null, so the fragment is added without hiding
        // anything.
        switchFragment(stateFragment);

        // Keeps the checkbox in sync with the view model's eqEnabled value, and null counts as
        // unchecked.
        new ViewModelProvider(this).get(DeviceNameViewModel.class)
                .eqEnabled.observe(this, v -> eqEnableCheckBox.setChecked(Boolean.TRUE.equals(v)));
    }

    @Override
    public final void onServiceMessage(Message msg) {
        switch (msg.what) {
            // device disconnected
            case 262146:
                // started is inherited. When it is set, the state tab's command sender is stopped:
                // running is cleared and pending what-0 messages are dropped.
                if (started) {
                    StateFragment fragment = (StateFragment) fragments.get(0);
                    if (fragment != null) {
                        BtrCommandSender helper = (CommandChannel) fragment.commandHelper;
                        helper.running = false;
                        helper.handler.removeMessages(0);
                    }
                } else {
                    DeviceManager.getInstance();
                    // The toast is shown only when this activity is the top one, but the page
                    // closes either way.
                    if (DeviceManager.getTopActivity().equals(this)){
                        DeviceManager.getToastHelper().showToast(getString(R.string.fiio_q5_disconnect));
                    }
                    // Schedules what=1 two seconds later; case 1 below finishes the page.
                    handler.sendEmptyMessageDelayed(1, 2000L);
                }
                break;
            // data received from the device
            case 262144:
                String data = (String) msg.obj;
                // Null or empty data is ignored. Only the first visible fragment, checked in the
                // order state, EQ, audio, gets the data, and the explain tab never does.
                if (data != null && !data.isEmpty()) {
                    if (fragments.get(0) != null && fragments.get(0).isVisible()) {
                        StateFragment fragment = (StateFragment) fragments.get(0);
                        fragment.commandHelper.parseResponse(data);
                    } else if (fragments.get(1) != null && fragments.get(1).isVisible()) {
                        EqTabFragment fragment = (EqTabFragment) fragments.get(1);
                        // EQ data goes to the view model's controller instead of to a command
                        // helper.
                        DeviceNameViewModel viewModel = (DeviceNameViewModel) fragment.viewModel;
                        viewModel.controller.handleMessage(data);
                    } else if (fragments.get(2) != null && fragments.get(2).isVisible()) {
                        AudioFragment fragment = (AudioFragment) fragments.get(2);
                        fragment.commandHelper.parseResponse(data);
                    }
                }
                break;
            // close the page
            case 1:
                this.finish();
                break;
            default:
                break;
        }
    }

    public final void switchFragment(Fragment fragment) {
        // There are three paths. A fragment not yet added causes the current one to be hidden and
        // the new one added. An already added fragment is switched through
        // FragmentTransitionHelper. Reselecting the current fragment or passing null starts no
        // transaction.
        if (this.currentFragment != null && fragment != null && this.currentFragment != fragment) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction trans = fragmentManager.beginTransaction();
            if (!fragment.isAdded()) {
                trans.hide(this.currentFragment);
                trans.add(R.id.frame_fragment, fragment, (String) null);
                trans.commit();
            } else {
                FragmentTransitionHelper.switchFragments(trans, this.currentFragment, fragment);
            }
        } else if (fragment != null && this.currentFragment == null) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.add(R.id.frame_fragment, fragment, (String) null);
            trans.commit();
        }

        // The tab styling below runs even when the same tab is reselected. A null fragment leaves
        // every tab as it was.
        this.currentFragment = fragment;
        if (this.currentFragment != null) {
            int i = 0;

            for (int size = this.fragments.size(); i < size; ++i) {
                Fragment temp = this.fragments.get(i);
                ImageButton imgBtn = this.tabIcons.get(i);
                TextView txt = this.tabTexts.get(i);
                // isPress is true for every tab except the current one. The current tab gets the
                // selected icon variant and new_btr3_bottom_text_color; the others get white_60.
                boolean isPress = temp != this.currentFragment;
                // A TabFragment supplies its own icon and title, and any other fragment is styled
                // as the EQ tab.
                if (temp instanceof TabFragment) {
                    TabFragment temp1 = (TabFragment) temp;
                    imgBtn.setImageResource(temp1.getTabIconResId(isPress));
                    txt.setText(temp1.getTabTitle());
                    txt.setTextColor(ContextColors.getColor(this, isPress ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
                } else {
                    imgBtn.setImageResource(isPress ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p);
                    txt.setText(R.string.fiio_eq);
                    txt.setTextColor(ContextColors.getColor(this, isPress ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
                }
            }
            if (currentFragment instanceof TabFragment) {
                TabFragment tabFragment = (TabFragment) currentFragment;
                toolbarTitle.setText(tabFragment.getTabTitle());
            } else {
                toolbarTitle.setText(R.string.fiio_eq);
            }
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 14 is the result Btr7SettingActivity sets after it sends a rename. Command 2049 then
        // goes out with an empty payload through the state tab's sender.
        if(requestCode ==12&&resultCode==14){
            StateFragment stateFragment = (StateFragment) this.fragments.get(0);

            BtrCommandSender helper = stateFragment.commandHelper;
            // No command is sent if the state tab has no sender yet.
            if(helper!=null)
                ((CommandChannel) helper).sendCommand(2049, new byte[0]);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }

    // device type of the BTR7
    @Override
    public final int getDeviceId() {
        return 18;
    }
}
