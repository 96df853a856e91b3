/*
 * Shows the state of a connected earbud device and sends the user's changes back to it. The base
 * class builds the model from createModel, passing the listener from getListener. The model
 * reports name, version, battery per side, LED, battery protection, game mode, key scheme and
 * auto-shutdown through that listener, which fills the views. The check box and radio listeners
 * send commands through the model only for changes made by a press. So views set from model
 * callbacks are not echoed back to the device. Queries run again on restore and whenever the
 * fragment is unhidden, and the battery query stops in onStop.
 */
package com.telrizo.controlmoduel.model.utws5Control.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.utws5Control.listener.Utws5StateListener;
import com.telrizo.controlmoduel.model.utws5Control.model.Utws5StateModel;
import com.telrizo.controlmoduel.model.utws5Control.ui.Utws5SppActivity;
import com.telrizo.controlmoduel.model.utwsControl.ui.UtwsFunctionKeyActivity;
import com.telrizo.controlmoduel.views.Q5sPowerOffSlider;

public class Utws5StateFragment extends Utws5BaseFragment<Utws5StateModel, Utws5StateListener> {
    /**
     * Top of the auto-shutdown slider in minutes: slider values 0..1 are scaled by this, so 0.5
     * means 15 minutes.
     */
    private final static float MAX_MIN = 30;
    /**
     * Six level icons, indexed 0 to 5 by getBatteryImageByValue.
     */
    private final static int[] batteryImage = {
            R.drawable.icon_battery_0,
            R.drawable.icon_battery_20,
            R.drawable.icon_battery_40,
            R.drawable.icon_battery_60,
            R.drawable.icon_battery_80,
            R.drawable.icon_battery_100
    };
    /**
     * Created with the fragment and handed to the model in createModel.
     */
    private final Handler mHandler = new Handler();
    private TextView tv_name, tv_version_code, tv_rgb_value, tv_battery_protection_value,
            tv_game_mode_value, tv_power_off_value;
    private LinearLayout ll_battery_left, ll_battery_right;
    private ImageView iv_battery_left, iv_battery_right;
    private TextView tv_battery_left, tv_battery_right;
    private RadioGroup rg_function_key;
    private ImageButton ib_function_1_noti, ib_function_2_noti, ib_function_3_noti, ib_battery_protection_notification;
    private CheckBox cb_rgb, cb_battery_protection, cb_game_mode;
    private Q5sPowerOffSlider sl_q5s_power_off;
    private RelativeLayout rl_game_mode;
    /**
     * Stays null until the model first reports a non-null name.
     */
    private String mDeviceName;
    private String mVersion;
    private View v_0;

    @Override
    protected int getLayout() {
        return R.layout.fragment_utws5_state;
    }


    @Override
    protected void initViews(View view) {
        tv_name = view.findViewById(R.id.tv_name);
        tv_version_code = view.findViewById(R.id.tv_version_code);
        ll_battery_left = view.findViewById(R.id.ll_battery_left);
        ll_battery_right = view.findViewById(R.id.ll_battery_right);
        iv_battery_left = view.findViewById(R.id.iv_battery_left);
        iv_battery_right = view.findViewById(R.id.iv_battery_right);
        tv_battery_left = view.findViewById(R.id.tv_battery_left);
        tv_battery_right = view.findViewById(R.id.tv_battery_right);
        rg_function_key = view.findViewById(R.id.rg_function_key);
        // This listener drops changes that did not come from a press, so onButtonScheme can check
        // a button without sending a command.
        rg_function_key.setOnCheckedChangeListener(mOnRadioGroupChangedListener);
        ib_function_1_noti = view.findViewById(R.id.ib_function_1_noti);
        ib_function_2_noti = view.findViewById(R.id.ib_function_2_noti);
        ib_function_3_noti = view.findViewById(R.id.ib_function_3_noti);
        ib_battery_protection_notification = view.findViewById(R.id.ib_battery_protection_notification);
        ib_function_1_noti.setOnClickListener(this);
        ib_function_2_noti.setOnClickListener(this);
        ib_function_3_noti.setOnClickListener(this);
        ib_battery_protection_notification.setOnClickListener(this);
        sl_q5s_power_off = view.findViewById(R.id.sl_q5s_power_off);
        sl_q5s_power_off.setOnProgressChange(mOnProgressChange);
        tv_power_off_value = view.findViewById(R.id.tv_power_off_value);
        tv_rgb_value = view.findViewById(R.id.tv_rgb_value);
        tv_battery_protection_value = view.findViewById(R.id.tv_battery_protection_value);
        cb_rgb = view.findViewById(R.id.cb_rgb);
        cb_rgb.setOnCheckedChangeListener(mCheckBoxChangeListener);
        cb_battery_protection = view.findViewById(R.id.cb_battery_protection);
        cb_battery_protection.setOnCheckedChangeListener(mCheckBoxChangeListener);
        tv_game_mode_value = view.findViewById(R.id.tv_game_mode_value);
        cb_game_mode = view.findViewById(R.id.cb_game_mode);
        cb_game_mode.setOnCheckedChangeListener(mCheckBoxChangeListener);
        rl_game_mode = view.findViewById(R.id.rl_game_mode);
        v_0 = view.findViewById(R.id.v_0);
    }

    @Override
    protected Utws5StateListener getListener() {
        return new Utws5StateListener() {
            @Override
            public void onUpdateVersion(String version) {
                // Stored with a "v" prefix, so "1.36" becomes "v1.36"; getVersion returns this
                // prefixed form.
                mVersion = "v" + version;
                tv_version_code.setText(mVersion);
                ((Utws5SppActivity) mActivity).updateVersion(version);
                ((Utws5SppActivity) mActivity).showEqTab();   // the device answers: its EQ tab shows
                // A version that is not a plain number throws NumberFormatException here, after
                // the label and activity have already been updated.
                float ver = Float.parseFloat(version);

                // Float comparison: "1.4" parses to 1.4 and shows the game mode row, while "1.3"
                // leaves it as laid out. Nothing here hides the row again once shown.
                if (ver >= 1.36f) {
                    rl_game_mode.setVisibility(View.VISIBLE);
                    v_0.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onUpdatePower(int left, int right) {
                // 0xFF (255) marks a side with no reading: its group is hidden and its text
                // blanked. Both sides follow the same rule, written two ways.
                ll_battery_left.setVisibility(left != 0xFF ? View.VISIBLE : View.GONE);
                ll_battery_right.setVisibility(right == 0xFF ? View.GONE : View.VISIBLE);

                tv_battery_left.setText(left == 0xFF ? "" : left + "%");
                tv_battery_right.setText(right == 0xFF ? "" : right + "%");

                // For 0xFF the icon lookup falls into the out-of-range case and returns the empty
                // icon, though that group is hidden.
                iv_battery_left.setBackgroundResource(getBatteryImageByValue(left));
                iv_battery_right.setBackgroundResource(getBatteryImageByValue(right));
            }

            @Override
            public void onUpdateBtName(String name) {
                // A null name is ignored, so the last known name stays on screen and in
                // mDeviceName.
                if (name != null) {
                    tv_name.setText(name);
                    mDeviceName = name;
                }
            }

            @Override
            public void onUpdateLedEnable(boolean enable) {
                tv_rgb_value.setText(enable ? getString(R.string.state_open) : getString(R.string.state_close));
                // setChecked here does fire mCheckBoxChangeListener, but it returns at once
                // because the box was not pressed.
                cb_rgb.setChecked(enable);
            }

            @Override
            public void onUpdateBatteryProtection(boolean enable) {
                tv_battery_protection_value.setText(enable ? getString(R.string.state_open) : getString(R.string.state_close));
                cb_battery_protection.setChecked(enable);
            }

            @Override
            public void onUpdateGameMode(boolean enable) {
                tv_game_mode_value.setText(enable ? getString(R.string.state_open) : getString(R.string.state_close));
                cb_game_mode.setChecked(enable);
            }

            @Override
            public void onButtonScheme(int index) {
                // Scheme 1..3 maps to child 0..2 of the group, so the first three children must be
                // the buttons in that order; other values are ignored.
                if (index >= 1 && index <= 3) {
                    RadioButton radioButton = (RadioButton) rg_function_key.getChildAt(index - 1);
                    if (radioButton != null) {
                        radioButton.setChecked(true);
                    }
                }
            }

            @Override
            public void onAutoShutdown(int min) {
                // Zero reads "OFF"; 15 reads "15min" and puts the slider at 15 / 30 = 0.5.
                tv_power_off_value.setText(min == 0 ? "OFF" : min + "min");
                sl_q5s_power_off.setProgressValue(getProgressValue(min));
            }

            @Override
            public void onStartQuery() {
                showLoading();
            }

            @Override
            public void onEndQuery() {
                closeLoading();
            }
        };
    }

    @Override
    protected Utws5StateModel createModel(Utws5StateListener listener, CommMSGController commMSGController) {
        return new Utws5StateModel(listener, mHandler, commMSGController);
    }

    @Override
    public int getTitle() {
        return R.string.new_btr3_state;
    }

    @Override
    public int getResourceId(boolean isPush) {
        // true gives the _n drawable, false the _p drawable.
        return isPush ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }

    @Override
    public void restore() {
        // Before the model exists this does nothing.
        if (mModel != null) {
            mModel.queryCommand();
        }
    }

    @Override
    public void onClick(View v) {
        // Each of the three function buttons opens the same activity and tells it which entry to
        // show through the "index" extra: 3, 4 and 5.
        if (v.getId() == R.id.ib_function_1_noti) {
            Intent intent = new Intent(getActivity(), UtwsFunctionKeyActivity.class);
            intent.putExtra("index", 3);
            startActivity(intent);
        } else if (v.getId() == R.id.ib_function_2_noti) {
            Intent intent = new Intent(getActivity(), UtwsFunctionKeyActivity.class);
            intent.putExtra("index", 4);
            startActivity(intent);
        } else if (v.getId() == R.id.ib_function_3_noti) {
            Intent intent = new Intent(getActivity(), UtwsFunctionKeyActivity.class);
            intent.putExtra("index", 5);
            startActivity(intent);
        } else if (v.getId() == R.id.ib_battery_protection_notification) {
            showNotificationDialog(getString(R.string.utws5_battery_protection_notification));
        } else if (v.getId() == R.id.btn_notification_confirm) {
            // The confirm button belongs to the dialog opened by showNotificationDialog and just
            // closes it.
            notificationDialog.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes every time the fragment becomes visible again, not only the first time.
        if (!hidden) {
            if (mModel != null) {
                mModel.queryCommand();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mModel != null) {
            // Battery querying stops here; this fragment only asks the model to query again in
            // restore or onHiddenChanged.
            mModel.stopQueryBattery();
        }
    }

    /**
     * Lets callers outside the fragment stop battery querying without stopping the fragment.
     */
    public void stopQueryBattery() {
        if (mModel != null) {
            mModel.stopQueryBattery();
        }
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    private int getBatteryImageByValue(int v) {
        // Any value outside 0..100, including the 0xFF no-reading marker, gets the empty icon.
        if (v < 0 || v > 100) {
            return batteryImage[0];
        }
        int index = 0;
        // Each icon covers a 20-point band below its own level: 45 gives index 2, 99 gives index
        // 4, and only exactly 100 gives index 5.
        if (v < 20) {
            index = 0;
        } else if (v < 40) {
            index = 1;
        } else if (v < 60) {
            index = 2;
        } else if (v < 80) {
            index = 3;
        } else if (v < 100) {
            index = 4;
        } else {
            index = 5;
        }
        return batteryImage[index];
    }

    public String getVersion() {
        return mVersion;
    }

    public void queryDeviceName() {
        if (mModel != null) {
            mModel.queryDeviceName();
        }
    }

    private RadioGroup.OnCheckedChangeListener mOnRadioGroupChangedListener = (group, checkedId) -> {
        RadioButton rb = group.findViewById(checkedId);
        // Programmatic checks, such as from onButtonScheme, stop here. A missing button passes
        // through, but then its id matches no branch below.
        if (rb != null && !rb.isPressed()) {
            return;
        }

        if (mModel == null) {
            return;
        }
        if (checkedId == R.id.rb_function_1) {
            // Buttons 1..3 send the same numbers that onButtonScheme receives, so the two
            // directions agree.
            mModel.setFunctionKey(1);
        } else if (checkedId == R.id.rb_function_2) {
            mModel.setFunctionKey(2);
        } else if (checkedId == R.id.rb_function_3) {
            mModel.setFunctionKey(3);
        }
    };

    private float getProgressValue(int min) {
        // Inverse of the slider scaling: 30 gives 1.0 and 15 gives 0.5; values above 30 give more
        // than 1.
        return min / MAX_MIN;
    }

    // which_view 2: still dragging, only update the label; 1: released, send the value
    private Q5sPowerOffSlider.OnProgressChange mOnProgressChange = (index, which_view, value) -> {
        // Truncates rather than rounds: 0.51 × 30 = 15.3 becomes 15, so the label and the sent
        // value match.
        int min = (int) (MAX_MIN * value);
        if (which_view == 2) {
            tv_power_off_value.setText(min == 0 ? "OFF" : min + "min");
        } else if (which_view == 1 && mModel != null) {
            mModel.setAutoCloseValue(min);
        }
    };

    private final CompoundButton.OnCheckedChangeListener mCheckBoxChangeListener = (buttonView, isChecked) -> {
        // Only a user tap goes on; without this, setChecked calls from the model callbacks would
        // send each reported state back to the device.
        if (!buttonView.isPressed()) {
            return;
        }
        int vid = buttonView.getId();
        if (vid == R.id.cb_rgb) {
            // The label changes at once, before the device answers; a later model report sets both
            // label and box again.
            tv_rgb_value.setText(isChecked ? getString(R.string.state_open) : getString(R.string.state_close));
            mModel.setLedEnable(isChecked);
        } else if (vid == R.id.cb_battery_protection) {
            tv_battery_protection_value.setText(isChecked ? getString(R.string.state_open) : getString(R.string.state_close));
            mModel.setBatteryProtection(isChecked);
        } else if (vid == R.id.cb_game_mode) {
            tv_game_mode_value.setText(isChecked ? getString(R.string.state_open) : getString(R.string.state_close));
            mModel.setGameModeEnable(isChecked);
        }
    };
}
