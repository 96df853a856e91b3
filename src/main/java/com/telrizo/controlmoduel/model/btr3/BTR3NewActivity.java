/*
 * Runs the BTR3 control screen. A bottom bar of four tabs switches between the state, EQ, filter
 * and explain pages. Device replies reach onServiceMessage through ServiceActivity's handler, are
 * parsed here and are written into whichever page is visible. A tab click goes through
 * switchFragment, which adds a page on first use and after that only hides and shows pages. It
 * then calls updateBottomTabs, which sets the toolbar title and highlights one tab. Message 1 and
 * a disconnect both finish the activity.
 */
package com.telrizo.controlmoduel.model.btr3;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.helper.ToastHelper;
import com.telrizo.controlmoduel.model.btr3.fragment.EQFragment;
import com.telrizo.controlmoduel.model.btr3.fragment.ExplainFragment;
import com.telrizo.controlmoduel.model.btr3.fragment.FilterFragment;
import com.telrizo.controlmoduel.model.btr3.fragment.StateFragment;
import com.telrizo.controlmoduel.utils.BTR3Utils;

import java.util.ArrayList;

public class BTR3NewActivity extends ServiceActivity implements View.OnClickListener {
    public ImageButton stateButton;
    public ImageButton eqButton;
    public ImageButton filterButton;
    public ImageButton explainButton;
    public TextView stateLabel;
    public TextView eqLabel;
    public TextView filterLabel;
    public TextView explainLabel;
    public StateFragment stateFragment;
    public EQFragment eqFragment;
    public FilterFragment filterFragment;
    public ExplainFragment explainFragment;
    public TextView toolbarTitle;
    public Fragment currentFragment;
    /**
     * This raw list holds the pages in the fixed order state, EQ, filter, explain. onClick reads
     * it by the indices 0 to 3, so this order must match the tab ids there.
     */
    public ArrayList fragments = new ArrayList<>();

    @Override
    public final int getDeviceId() {
        // ServiceActivity.onCreate sends this id to CommMSGController with inbox message 327682.
        return 1;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_btr3);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.tb_toolbar);
        this.toolbarTitle = (TextView)this.findViewById(R.id.tv_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        this.findViewById(R.id.ib_control).setVisibility(View.GONE);
        // init runs after setContentView because it looks up the tab views and the frame_fragment
        // container in this layout.
        this.init();
    }

    public final void init() {
        ((LinearLayout)this.findViewById(R.id.ll_state)).setOnClickListener(this);
        ((LinearLayout)this.findViewById(R.id.ll_eq)).setOnClickListener(this);
        ((LinearLayout)this.findViewById(R.id.ll_filter)).setOnClickListener(this);
        ((LinearLayout)this.findViewById(R.id.ll_explain)).setOnClickListener(this);
        this.stateButton = (ImageButton)this.findViewById(R.id.ib_state);
        this.eqButton = (ImageButton)this.findViewById(R.id.ib_eq);
        this.filterButton = (ImageButton)this.findViewById(R.id.ib_filter);
        this.explainButton = (ImageButton)this.findViewById(R.id.ib_explain);
        this.stateLabel = (TextView)this.findViewById(R.id.tv_bottom_state);
        this.eqLabel = (TextView)this.findViewById(R.id.tv_bottom_eq);
        this.filterLabel = (TextView)this.findViewById(R.id.tv_bottom_filter);
        this.explainLabel = (TextView)this.findViewById(R.id.tv_bottom_explain);
        this.stateFragment = new StateFragment();
        this.eqFragment = new EQFragment();
        this.filterFragment = new FilterFragment();
        this.explainFragment = new ExplainFragment();
        this.fragments.add(this.stateFragment);
        this.fragments.add(this.eqFragment);
        this.fragments.add(this.filterFragment);
        this.fragments.add(this.explainFragment);
        this.currentFragment = this.stateFragment;
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Pages restored into frame_fragment after recreation are removed, so only the new state
        // page shows. Not commitNow: StateFragment.onDetach needs the dialog made in onCreateView.
        for (Fragment restored : fm.getFragments()) {
            if (restored.getId() == R.id.frame_fragment) transaction.remove(restored);
        }
        transaction.add(R.id.frame_fragment, this.currentFragment);
        transaction.commit();
        this.updateBottomTabs(R.string.new_btr3_state, 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tab maps to a list index and to a tab number one higher: state is 0 and 1, EQ is 1
        // and 2, filter is 2 and 3, explain is 3 and 4. Tapping the tab already shown leaves the
        // fragments as they are, because switchFragment ignores equal pages, but the title and
        // highlight are set again.
        if (id == R.id.ll_state) {
            this.switchFragment(this.currentFragment, (Fragment)this.fragments.get(0));
            this.updateBottomTabs(R.string.new_btr3_state, 1);
        } else if (id == R.id.ll_eq) {
            this.switchFragment(this.currentFragment, (Fragment)this.fragments.get(1));
            this.updateBottomTabs(R.string.fiio_eq, 2);
        } else if (id == R.id.ll_filter) {
            this.switchFragment(this.currentFragment, (Fragment)this.fragments.get(2));
            this.updateBottomTabs(R.string.fiio_q5_wave_filter, 3);
        } else if (id == R.id.ll_explain) {
            this.switchFragment(this.currentFragment, (Fragment)this.fragments.get(3));
            this.updateBottomTabs(R.string.new_btr3_explain, 4);
        }

    }

    public final void switchFragment(Fragment fragmentFrom, Fragment fragmentTo) {
        // A page that has not been added yet is added next to the hidden old page. A page already
        // added is simply shown again. Pages therefore stay in the FragmentManager and keep their
        // state while hidden.
        if (fragmentFrom != fragmentTo) {
            // currentFragment changes at once, while commit only schedules the transaction, so the
            // page is added or shown slightly later.
            this.currentFragment = fragmentTo;
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (!fragmentTo.isAdded()) {
                transaction.hide(fragmentFrom);
                transaction.add(R.id.frame_fragment, fragmentTo);
                transaction.commit();
            } else {
                transaction.hide(fragmentFrom).show(fragmentTo).commit();
            }

        }
    }

    public final void updateBottomTabs(int titleId, int tabNum) {
        this.toolbarTitle.setText(titleId);
        // Every tab starts with its unselected drawable and white_60 text, and only the chosen tab
        // then gets its pressed drawable and the highlight color.
        int stateRes = R.drawable.btn_new_btr3_tabbar_state_n;
        int eqRes = R.drawable.btn_new_btr3_tabbar_eq_n;
        int filterRes = R.drawable.btn_new_btr3_tabbar_filter_n;
        int explainRes = R.drawable.btn_new_btr3_tabbar_explain_n;
        int stateColor = R.color.white_60;
        int eqColor = R.color.white_60;
        int filterColor = R.color.white_60;
        int explainColor = R.color.white_60;
        // tabNum is not range-checked: any value other than 1, 2 or 3, such as 4 or 0, highlights
        // the explain tab.
        if (tabNum == 1) {
            stateRes = R.drawable.btn_new_btr3_tabbar_state_p;
            stateColor = R.color.new_btr3_bottom_text_color;
        } else if (tabNum == 2) {
            eqRes = R.drawable.btn_new_btr3_tabbar_eq_p;
            eqColor = R.color.new_btr3_bottom_text_color;
        } else if (tabNum == 3) {
            filterRes = R.drawable.btn_new_btr3_tabbar_filter_p;
            filterColor = R.color.new_btr3_bottom_text_color;
        } else {
            explainRes = R.drawable.btn_new_btr3_tabbar_explain_p;
            explainColor = R.color.new_btr3_bottom_text_color;
        }

        this.stateButton.setImageResource(stateRes);
        this.stateLabel.setTextColor(ContextCompat.getColor(this.getApplicationContext(), stateColor));
        this.eqButton.setImageResource(eqRes);
        this.eqLabel.setTextColor(ContextCompat.getColor(this.getApplicationContext(), eqColor));
        this.filterButton.setImageResource(filterRes);
        this.filterLabel.setTextColor(ContextCompat.getColor(this.getApplicationContext(), filterColor));
        this.explainButton.setImageResource(explainRes);
        this.explainLabel.setTextColor(ContextCompat.getColor(this.getApplicationContext(), explainColor));
    }

    @Override
    public final void onServiceMessage(Message msg) {
        int what = msg.what;
        // A what of 1 skips every branch below and reaches finish at the end. Any what other than
        // 1, 262144 or 262146 is ignored.
        if (what != 1) {
            // 262144: a response frame from the device
            if (what == 262144) {
                String result = (String)msg.obj;
                // Null or empty frames are dropped. Only one page takes a frame, picked by
                // visibility in the order state, EQ, filter. The state branch returns on every
                // path, so while the state page is visible the other pages never see a frame.
                if (result != null && !result.isEmpty()) {
                    if (this.stateFragment != null && this.stateFragment.isVisible()) {
                        StateFragment fragment = this.stateFragment;
                        // A frame with this marker is read into the vehicle mode views. The text
                        // after the first C in the frame is parsed as hex, and only 1 counts as
                        // open. For example, FF010002000A841C01 has its first C at index 15, which
                        // leaves 01; that parses to 1 and checks the box.
                        if (result.contains("FF010002000A841C")) {
                            if (Integer.parseInt(result.substring(result.indexOf("C") + 1), 16) != 1) {
                                fragment.tv_vehicle_mode.setText(fragment.getString(R.string.state_close));
                                fragment.cb_vehicle_mode.setChecked(false);
                                return;
                            }
                            fragment.tv_vehicle_mode.setText(fragment.getString(R.string.state_open));
                            fragment.cb_vehicle_mode.setChecked(true);
                            return;
                        }
                        if (result.contains("FF010001000A840B00")) {
                            return;
                        }
                        String command;
                        String value;
                        try {
                            // Characters 13 to 15 hold the command and everything from 18 onward
                            // holds the value, so characters 16 and 17 are skipped. A frame
                            // shorter than 18 characters throws here and is dropped.
                            command = result.substring(13, 16);
                            value = result.substring(18);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        boolean enabled;
                        // The three command characters are read as decimal here, so case 413
                        // matches the text 413. The filter branch below reads the same characters
                        // as hex.
                        switch (Integer.valueOf(command)) {
                            // A blank value counts as 0, and any nonzero number means on. After
                            // the views are set, command 13 goes out with an empty payload. Cases
                            // 415 and 416 do the same with 14 and 15.
                            case 287:
                                enabled = Integer.valueOf(value.trim().isEmpty() ? "0" : value) != 0;
                                fragment.cb_rgb.setChecked(enabled);
                                fragment.tv_rgb_checkbox_name.setText(
                                        fragment.getString(enabled ? R.string.state_open : R.string.state_close));
                                fragment.sendCommand(13, new byte[0]);
                                return;
                            case 413: {
                                // The value holds a two-character side, one skipped character,
                                // then the level. Side 01 picks the left label and any other
                                // number picks the right. A level of D is looked up as C.
                                String side = value.substring(0, 2);
                                String sideText = fragment.getString(Integer.valueOf(side) == 1
                                        ? R.string.state_left_L : R.string.state_right_R);
                                String level = value.substring(3);
                                if (level.equals("D")) {
                                    level = "C";
                                }
                                byte[] steps = BTR3Utils.leftChannels;
                                int sideValue = Integer.valueOf(side);
                                int levelValue = BTR3Utils.changeToInt(level);
                                int position = 0;
                                // The search covers only the first 13 entries of leftChannels. A
                                // level not found leaves position 0. Negating for side 1 gives a
                                // range of -12 to 12. For example, a match at index 4 on side 1
                                // gives progress -4.
                                for (int k = 0; k < 13; k++) {
                                    if (steps[k] == levelValue) {
                                        position = k;
                                        break;
                                    }
                                }
                                if (sideValue == 1) {
                                    position *= -1;
                                }
                                // A level that converts to 0 shows just 0 with no side. Otherwise
                                // the side label comes before the number, so side 01 with a level
                                // converting to 3 shows the left label followed by 3.
                                int displayLevel = BTR3Utils.changeToInt(level);
                                fragment.tv_balance_name.setText(
                                        displayLevel != 0 ? sideText + displayLevel : "0");
                                fragment.btr3_channel_balance.setProgress(position);
                                return;
                            }
                            case 414:
                                try {
                                    // A value of 0 is looked up as 1. Each reply schedules
                                    // queryDecodeTypeRunnable again 5000 ms later.
                                    int index = BTR3Utils.getDecodIndex(
                                            Integer.valueOf(Integer.valueOf(value) != 0 ? value : "1"));
                                    // getDecodIndex gives one index that is used for both
                                    // decodTypeNames and decodImgs, so those two arrays must stay
                                    // aligned.
                                    String name = BTR3Utils.decodTypeNames[index];
                                    int icon = BTR3Utils.decodImgs[index];
                                    fragment.tv_decode_type.setText(name);
                                    fragment.iv_btr3_bitmap.setImageResource(icon);
                                    fragment.mHandler.postDelayed(fragment.queryDecodeTypeRunnable, 5000L);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                return;
                            case 415:
                                enabled = Integer.valueOf(value.trim().isEmpty() ? "0" : value) != 0;
                                fragment.cb_charging.setChecked(enabled);
                                fragment.tv_charging_checkbox_name.setText(
                                        fragment.getString(enabled ? R.string.state_open : R.string.state_close));
                                fragment.sendCommand(14, new byte[0]);
                                return;
                            case 416:
                                enabled = Integer.valueOf(value.trim().isEmpty() ? "0" : value) != 0;
                                // The two images work as a pair. Exactly one of them gets the _p
                                // background, and isClicked records which mode the device
                                // reported.
                                if (enabled) {
                                    fragment.iv_hand.setBackgroundResource(R.drawable.btn_new_btr3_select_p);
                                    fragment.iv_automatic.setBackgroundResource(R.drawable.btn_new_btr3_select_n);
                                    fragment.isClicked = fragment.CLICK_HAND;
                                } else {
                                    fragment.iv_hand.setBackgroundResource(R.drawable.btn_new_btr3_select_n);
                                    fragment.iv_automatic.setBackgroundResource(R.drawable.btn_new_btr3_select_p);
                                    fragment.isClicked = fragment.CLICK_AUTOMATIC;
                                }
                                fragment.tv_input_checkbox_name.setText(
                                        fragment.getString(enabled ? R.string.state_hand : R.string.state_automic));
                                fragment.sendCommand(15, new byte[0]);
                                return;
                            case 417:
                                try {
                                    // The first two characters of the flag string are dropped.
                                    // Each remaining character is stored under decodeSelecteds at the
                                    // same index. Any exception, including more flags than keys,
                                    // skips the decode dialog.
                                    char[] flags = BTR3Utils.bytes2BinaryStr(BTR3Utils.HexStringToBinary(value))
                                            .substring(2).toCharArray();
                                    if (flags != null && flags.length > 0) {
                                        for (int k = 0; k < flags.length; k++) {
                                            fragment.resultMaps.put(fragment.decodeSelecteds[k], String.valueOf(flags[k]));
                                        }
                                    }
                                    // resultMaps is not cleared here, so any key past the received
                                    // flags keeps its value from an earlier reply. The dialog
                                    // opens with second argument 1 even when no flags arrived.
                                    fragment.btr3Dialog.showDecodeSelectDialog(fragment.resultMaps, 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return;
                            case 418:
                                try {
                                    if (!value.trim().isEmpty()) {
                                        // The first two characters are the major part and the rest
                                        // the minor part. Both are read as decimal and formatted
                                        // through the btr3_version string, and the number after
                                        // the first colon is then parsed back as a float.
                                        String major = value.substring(0, 2);
                                        String minor = value.substring(2);
                                        if (major.trim().length() > 0 && minor.trim().length() > 0) {
                                            String version = String.format(fragment.getString(R.string.btr3_version),
                                                    Integer.valueOf(major), Integer.valueOf(minor));
                                            float versionNumber = Float.valueOf(
                                                    version.substring(version.indexOf(":") + 1));
                                            // The float is compared with the double 1.2. A parsed
                                            // 1.2 widens to about 1.20000005, which is not less,
                                            // so it shows the vehicle row, while 1.1 hides it.
                                            // Only at 1.2 or above is firmwareVersion stored on
                                            // the host activity and command 0x041c (1052) sent 700
                                            // ms later.
                                            if (versionNumber < 1.2) {
                                                fragment.rl_vehicle.setVisibility(View.GONE);
                                            } else {
                                                fragment.rl_vehicle.setVisibility(View.VISIBLE);
                                                ((ServiceActivity) fragment.getActivity()).firmwareVersion =
                                                        versionNumber;
                                                fragment.mHandler.postDelayed(() -> fragment.sendCommand(0x041c, new byte[0]), 700L);
                                            }
                                            fragment.tv_version.setText(version);
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failure, such as a one-character value or a format string
                                    // with no number after the colon, throws before any view is
                                    // changed, and the exception is caught here.
                                    e.printStackTrace();
                                }
                                return;
                            default:
                                return;
                        }
                    }
                    if (this.eqFragment != null && this.eqFragment.isVisible()) {
                        // The EQ page gets the whole frame and does its own parsing.
                        this.eqFragment.handlerMessageFromService(result);
                        return;
                    }
                    if (this.filterFragment != null && this.filterFragment.isVisible()) {
                        FilterFragment filter = this.filterFragment;
                        try {
                            String command = result.substring(13, 16);
                            String value = result.substring(18);
                            // Here the command is read as hex: the text 411 is 4*256 + 1*16 + 1 =
                            // 1041. The value is hex as well, 0 is treated as 1, and one is
                            // subtracted to give a zero-based choice, so 03 selects 2 and 00
                            // selects 0.
                            if (Integer.valueOf(command, 16) == 1041) {
                                filter.ChooseCheckBox(Integer.valueOf(Integer.valueOf(value, 16) != 0 ? value : "1", 16)
                                        - 1);
                            }
                        } catch (NumberFormatException | IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
            }
            // 262146: the device disconnected
            if (what != 262146) {
                return;
            }
            ToastHelper.getInstance().showShortToast(getString(R.string.fiio_q5_disconnect));
            // After the toast, message 1 is queued for two seconds later, and the code falls
            // through to finish right away.
            messageHandler.sendEmptyMessageDelayed(1, 2000L);
        }
        this.finish();
    }

    @Override
    public final void onDestroy() {
        // The parent removes messageHandler from CommMSGController and this activity from
        // DeviceManager, so the controller stops passing device replies to onServiceMessage.
        super.onDestroy();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
