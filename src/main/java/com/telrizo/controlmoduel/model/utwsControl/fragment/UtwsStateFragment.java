/*
 * Fragment that shows a device's state (name, version, left and right battery, an environment
 * switch, the function-key scheme and the auto power-off time) and sends the user's changes to a
 * UtwsStateModel. Values come in through the UtwsStateListener built in getListener. Most of its
 * callbacks repost their work with runOnUiThread and do nothing once the fragment has no activity.
 * Changes go out the other way: the check box, radio group and power-off slider call setters on
 * mModel. The check box and radio group forward only changes the user pressed, so state echoed
 * from the device is not sent back. The slider and onAutoShutdown use the same minutes-to-progress
 * mapping, inverted in getProgressValue.
 */
package com.telrizo.controlmoduel.model.utwsControl.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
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

import com.telrizo.controlmoduel.FiiOControlCenter;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.utwsControl.listener.UtwsStateListener;
import com.telrizo.controlmoduel.model.utwsControl.model.UtwsStateModel;
import com.telrizo.controlmoduel.model.utwsControl.ui.UtwsControlActivity;
import com.telrizo.controlmoduel.model.utwsControl.ui.UtwsFunctionKeyActivity;
import com.telrizo.controlmoduel.views.Q5sPowerOffSlider;
import com.telrizo.controlmoduel.views.UtwsCleanConfirmDialog;

public class UtwsStateFragment extends UtwsBaseFragment<UtwsStateModel, UtwsStateListener> implements CompoundButton.OnCheckedChangeListener {
    private static final float MAX_MIN = 30;
    private static final String TAG = UtwsStateFragment.class.getSimpleName();
    /**
     * Battery icons in ascending order, indexed 0 to 5 by getBatteryImageByValue, so reordering
     * them shifts every reading to a wrong icon.
     */
    private static final int[] batteryImage = new int[]{R.drawable.icon_battery_0, R.drawable.icon_battery_20, R.drawable.icon_battery_40, R.drawable.icon_battery_60, R.drawable.icon_battery_80, R.drawable.icon_battery_100};
    /**
     * Set by onUpdateMacAddress on whatever thread calls it, while version is only written on the
     * UI thread in onUpdateVersion.
     */
    public String macAddress;
    public String version;
    private ImageView iv_utws_bitmap;
    private TextView tv_name;
    private TextView tv_version_code;
    private LinearLayout ll_battery_left;
    private LinearLayout ll_battery_right;
    private ImageView iv_battery_left;
    private ImageView iv_battery_right;
    private TextView tv_battery_left;
    private TextView tv_battery_right;
    private TextView tv_envir_value;
    private TextView tv_power_off_value;
    private CheckBox cb_envir;
    private RadioGroup rg_function_key;
    private ImageButton ib_function_1_noti;
    private ImageButton ib_function_2_noti;
    private ImageButton ib_function_3_noti;
    private Q5sPowerOffSlider sl_q5s_power_off;
    /**
     * Maps the checked button to scheme 0, 1 or 2 for mModel.setFunctionKey, in the same order
     * onButtonScheme uses to check a button.
     */
    private RadioGroup.OnCheckedChangeListener mOnRadioGroupChangedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton rb = group.findViewById(checkedId);
            // A check set in code, as onButtonScheme does, leaves the button unpressed and stops
            // here, so the device's own scheme is not sent back. A null button, for example when
            // no id matches, passes through but matches no branch below.
            if (rb != null && !rb.isPressed()) {
                return;
            }
            if (mModel == null) {
                return;
            }
            if (checkedId == R.id.rb_function_1) {
                mModel.setFunctionKey(0);
            } else if (checkedId == R.id.rb_function_2) {
                mModel.setFunctionKey(1);
            } else if (checkedId == R.id.rb_function_3) {
                mModel.setFunctionKey(2);
            }
        }
    };
    private View view_spilt_1;
    private RelativeLayout rl_envir;
    /**
     * The slider calls this with progress assumed in 0 to 1; the result is 5 to 30 whole minutes.
     */
    private Q5sPowerOffSlider.OnProgressChange mOnProgressChange = new Q5sPowerOffSlider.OnProgressChange() {
        @Override
        public void onPowerOffChange(int sliderId, int num, float progress) {
            // The cast truncates: progress 0.4 gives 10 + 5 = 15 min, and 0.43 gives (int) 10.75 +
            // 5 = 15 as well.
            int min = (int) (progress * 25.0f) + 5;
            // When num is 2 only the label changes; when num is 1 the value is sent to the model,
            // provided it exists.
            if (num == 2) {
                String text = min == 0 ? "OFF" : min + "min";
                tv_power_off_value.setText(text);
            } else if (num == 1 && mModel != null) {
                mModel.setAutoCloseValue(min);
            }
        }
    };
    private int debugCount = 0;

    @Override
    protected int getLayout() {
        return R.layout.fragment_utws_state;
    }

    @Override
    protected void initViews(View view) {
        iv_utws_bitmap = (ImageView) view.findViewById(R.id.iv_utws_bitmap);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_version_code = (TextView) view.findViewById(R.id.tv_version_code);
        ll_battery_left = (LinearLayout) view.findViewById(R.id.ll_battery_left);
        ll_battery_right = (LinearLayout) view.findViewById(R.id.ll_battery_right);
        iv_battery_left = (ImageView) view.findViewById(R.id.iv_battery_left);
        iv_battery_right = (ImageView) view.findViewById(R.id.iv_battery_right);
        tv_battery_left = (TextView) view.findViewById(R.id.tv_battery_left);
        tv_battery_right = (TextView) view.findViewById(R.id.tv_battery_right);
        tv_envir_value = (TextView) view.findViewById(R.id.tv_envir_value);
        cb_envir = (CheckBox) view.findViewById(R.id.cb_envir);
        // Checks of cb_envir go to this fragment's onCheckedChanged.
        cb_envir.setOnCheckedChangeListener(this);
        rg_function_key = (RadioGroup) view.findViewById(R.id.rg_function_key);
        rg_function_key.setOnCheckedChangeListener(mOnRadioGroupChangedListener);
        ib_function_1_noti = (ImageButton) view.findViewById(R.id.ib_function_1_noti);
        ib_function_2_noti = (ImageButton) view.findViewById(R.id.ib_function_2_noti);
        ib_function_3_noti = (ImageButton) view.findViewById(R.id.ib_function_3_noti);
        // All three buttons are handled in onClick, which tells them apart by view id.
        ib_function_1_noti.setOnClickListener(this);
        ib_function_2_noti.setOnClickListener(this);
        ib_function_3_noti.setOnClickListener(this);
        sl_q5s_power_off = (Q5sPowerOffSlider) view.findViewById(R.id.sl_q5s_power_off);
        sl_q5s_power_off.setOnProgressChange(mOnProgressChange);
        tv_power_off_value = (TextView) view.findViewById(R.id.tv_power_off_value);
        view_spilt_1 = view.findViewById(R.id.view_spilt_1);
        // The divider and the environment row stay hidden, though cb_envir is still wired and
        // onEnvironmentEnable still updates it.
        view_spilt_1.setVisibility(View.GONE);
        rl_envir = (RelativeLayout) view.findViewById(R.id.rl_envir);
        rl_envir.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // When this returns true, the base initData runs only once the clean dialog is cancelled,
        // so nothing it sets up happens while the dialog is open.
        if (FiiOControlCenter.shouldNotifyUtwsClean(getContext(), 7)) {
            new UtwsCleanConfirmDialog().showDialog(getActivity(), 7, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    UtwsStateFragment.super.initData();
                }
            });
        } else {
            super.initData();
        }
    }

    @Override
    protected UtwsStateListener getListener() {
        return new UtwsStateListener() {
            @Override
            public void onStartQuery() {

            }

            @Override
            public void onEndQuery() {

            }

            @Override
            public void onUpdateDeviceName(String name) {
                // A detached fragment has no activity to post to, so the update is dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Assumes the host is a UtwsControlActivity; another host would throw
                            // ClassCastException here. deviceSide 0 appends " L", 1 appends " R",
                            // and any other value shows the bare name.
                            UtwsControlActivity utwsControlActivity = (UtwsControlActivity) getActivity();
                            if (utwsControlActivity == null) {
                                return;
                            }
                            if (utwsControlActivity.deviceSide == 0) {
                                tv_name.setText(name + " L");
                            } else if (utwsControlActivity.deviceSide == 1) {
                                tv_name.setText(name + " R");
                            } else {
                                tv_name.setText(name);
                            }
                        }
                    });
                }
            }

            @Override
            public void onUpdateVersion(String versionCode) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "run: " + versionCode);
                            version = versionCode;
                            tv_version_code.setText(versionCode);
                        }
                    });
                }
            }

            @Override
            public void onUpdateMacAddress(String macAddress) {
                // Unlike the other callbacks, this one does not post to the UI thread; it only
                // stores the field.
                Log.i(TAG, "onUpdateMacAddress: " + macAddress);
                UtwsStateFragment.this.macAddress = macAddress;
            }

            @Override
            public void onUpdatePower(int powerLeft, int powerRight) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A reading of 0xff hides that side's row and empties its text. That
                            // value is also above 100, so its icon falls back to icon_battery_0.
                            ll_battery_left.setVisibility(powerLeft == 0xff ? View.GONE : View.VISIBLE);
                            ll_battery_right.setVisibility(powerRight == 0xff ? View.GONE : View.VISIBLE);
                            tv_battery_left.setText(powerLeft == 0xff ? "" : powerLeft + "%");
                            tv_battery_right.setText(powerRight == 0xff ? "" : powerRight + "%");
                            iv_battery_left.setBackgroundResource(getBatteryImageByValue(powerLeft));
                            iv_battery_right.setBackgroundResource(getBatteryImageByValue(powerRight));
                        }
                    });
                }
            }

            @Override
            public void onEnvironmentEnable(boolean enable) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // setChecked below fires onCheckedChanged, but the box is not pressed,
                            // so nothing is sent to the model.
                            tv_envir_value.setText(enable ? getString(R.string.state_open) : getString(R.string.state_close));
                            cb_envir.setChecked(enable);
                        }
                    });
                }
            }

            @Override
            public void onButtonScheme(int scheme) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only 0 to 2 are used; the scheme is taken as a child position, so
                            // the group's first three children must be the radio buttons in
                            // rb_function_1 to rb_function_3 order.
                            if (scheme >= 0 && scheme < 3) {
                                RadioButton rb = (RadioButton) rg_function_key.getChildAt(scheme);
                                if (rb != null) {
                                    rb.setChecked(true);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onAutoShutdown(int time) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A time of 0 shows OFF, and getProgressValue(0) gives -0.2, outside
                            // the 0 to 1 range the slider's own callback maps.
                            tv_power_off_value.setText(time == 0 ? "OFF" : time + "min");
                            sl_q5s_power_off.setProgressValue(getProgressValue(time));
                        }
                    });
                }
            }
        };
    }

    @Override
    protected UtwsStateModel createModel(UtwsStateListener listener) {
        return new UtwsStateModel(listener);
    }

    @Override
    public int getTitle() {
        return R.string.new_btr3_state;
    }

    @Override
    public int getResourceId(boolean isTabHost) {
        // Returns btn_tab_state_n when isTabHost is true, otherwise btn_tab_state_p.
        return isTabHost ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }

    @Override
    public void onClick(View v) {
        // Each button opens UtwsFunctionKeyActivity with an "index" extra of 0, 1 or 2, the same
        // numbering as the function-key schemes.
        if (v.getId() == R.id.ib_function_1_noti) {
            Intent intent = new Intent(getActivity(), UtwsFunctionKeyActivity.class);
            intent.putExtra("index", 0);
            startActivity(intent);
        } else if (v.getId() == R.id.ib_function_2_noti) {
            Intent intent = new Intent(getActivity(), UtwsFunctionKeyActivity.class);
            intent.putExtra("index", 1);
            startActivity(intent);
        } else if (v.getId() == R.id.ib_function_3_noti) {
            Intent intent = new Intent(getActivity(), UtwsFunctionKeyActivity.class);
            intent.putExtra("index", 2);
            startActivity(intent);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes made before the model exists are dropped, and so are the device's own state
        // shown by onEnvironmentEnable: only a press is sent.
        if (mModel == null || !buttonView.isPressed()) {
            return;
        }
        if (buttonView.getId() == R.id.cb_envir) {
            mModel.setEnvironmentEnable(isChecked);
        }
    }

    private int getBatteryImageByValue(int value) {
        // Anything outside 0 to 100, including 0xff, gets the empty icon.
        if (value < 0 || value > 100) {
            return R.drawable.icon_battery_0;
        }
        // Each band is 20 wide, with lower bounds inclusive: 55 gives index 2 (icon_battery_40),
        // 99 gives 4, and only exactly 100 reaches 5.
        int index = value < 20 ? 0 : (value < 40 ? 1 : (value < 60 ? 2 : (value < 80 ? 3 : (value < 100 ? 4 : 5))));
        return batteryImage[index];
    }

    private float getProgressValue(int time) {
        // Inverse of the slider mapping in mOnProgressChange: 15 min gives (15 - 5) / 25 = 0.4,
        // and 30 gives 1.0.
        return (time - 5) / 25.0f;
    }
}
