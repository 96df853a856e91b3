/*
 * Shows a USB device's state page (version, sample info, depop, power save, indicator, res and
 * gain) and sends the user's changes back through a Ka3StateModel. Every optional row starts
 * hidden in initViews and becomes visible only when the model reports that setting through the
 * listener built in getListener. The model is created with that listener and this fragment's
 * Handler, and polls only between onResume and onPause. User edits pass through two shared change
 * listeners that act only on pressed widgets, so the setChecked calls made while showing device
 * values are not sent back to the device.
 */
package com.telrizo.controlmoduel.model.ka3.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.ka3.listener.Ka3StateListener;
import com.telrizo.controlmoduel.model.ka3.model.Ka3StateModel;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

public class Ka3StateFragment extends Ka3BaseFragment<Ka3StateModel, Ka3StateListener> {
    private static final String TAG = "Ka3StateFragment";
    /**
     * Bound to the Looper of the thread that constructs the fragment, and handed to the model in
     * createModel.
     */
    private final Handler mHandler = new Handler();
    private TextView tv_version;
    private TextView tv_sample;
    private RelativeLayout rl_depop;
    private TextView tv_depop_value;
    private CheckBox cb_depop;
    private FrameLayout fl_depop_compensation;

    private RelativeLayout rl_power_save;
    private TextView tv_power_save_value;
    private CheckBox cb_power_save;
    private FrameLayout fl_power_save_compensation;

    private RelativeLayout rl_indicator;
    private RadioGroup rg_indicator;
    private CheckBox cb_indicator;
    private TextView tv_indicator_value;
    private FrameLayout fl_indicator_once_off_compensation;
    private FrameLayout fl_indicator_off_compensation;

    private RelativeLayout rl_res;
    private RadioGroup rg_res;
    private TextView tv_res_value;
    private ImageButton ib_res_compensation;

    private RelativeLayout rl_gain;
    private RadioGroup rg_gain;
    private TextView tv_gain_value;

    @Override
    protected int getLayout() {
        return R.layout.fragment_ka3_state;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because mModel can still be null when the fragment resumes; polling runs only
        // while the page is in the foreground.
        if (mModel != null) {
            mModel.startLoopQuery();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping on pause means no queries run while the page is hidden; onDestroy issues the
        // same stop as well.
        if (mModel != null) {
            mModel.stopLoopQuery();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mModel != null) {
            mModel.stopLoopQuery();
        }
    }

    @Override
    protected void initViews(View view) {
        tv_version = view.findViewById(R.id.tv_version);
        tv_sample = view.findViewById(R.id.tv_sample);
        rl_depop = view.findViewById(R.id.rl_depop);
        tv_depop_value = view.findViewById(R.id.tv_depop_value);
        cb_depop = view.findViewById(R.id.cb_depop);
        cb_depop.setOnCheckedChangeListener(mCheckBoxChangeListener);
        fl_depop_compensation = view.findViewById(R.id.fl_depop_compensation);
        // Each compensation area opens a help dialog with its own explanatory string and does not
        // change any setting.
        fl_depop_compensation.setOnClickListener(v -> showNotificationDialog(getString(R.string.ka3_hardware_mute_tips)));
        rl_power_save = view.findViewById(R.id.rl_power_save);
        tv_power_save_value = view.findViewById(R.id.tv_power_save_value);
        cb_power_save = view.findViewById(R.id.cb_power_save);
        cb_power_save.setOnCheckedChangeListener(mCheckBoxChangeListener);
        fl_power_save_compensation = view.findViewById(R.id.fl_power_save_compensation);
        fl_power_save_compensation.setOnClickListener(v -> showNotificationDialog(getString(R.string.ka3_power_policy_tips)));
        rl_indicator = view.findViewById(R.id.rl_indicator);
        rg_indicator = view.findViewById(R.id.rg_indicator);
        rg_indicator.setOnCheckedChangeListener(mRadioGroupCheckedListener);
        cb_indicator = view.findViewById(R.id.cb_indicator);
        cb_indicator.setOnCheckedChangeListener(mCheckBoxChangeListener);
        tv_indicator_value = view.findViewById(R.id.tv_indicator_value);
        rl_res = view.findViewById(R.id.rl_res);
        rg_res = view.findViewById(R.id.rg_res);
        rg_res.setOnCheckedChangeListener(mRadioGroupCheckedListener);
        tv_res_value = view.findViewById(R.id.tv_res_value);
        ib_res_compensation = view.findViewById(R.id.ib_res_compensation);
        ib_res_compensation.setOnClickListener(v -> showNotificationDialog(getString(R.string.ka3_res_explain)));
        rl_gain = view.findViewById(R.id.rl_gain);
        rg_gain = view.findViewById(R.id.rg_gain);
        rg_gain.setOnCheckedChangeListener(mRadioGroupCheckedListener);
        tv_gain_value = view.findViewById(R.id.tv_gain_value);
        fl_indicator_once_off_compensation = view.findViewById(R.id.fl_indicator_once_off_compensation);
        fl_indicator_once_off_compensation.setOnClickListener(v -> showNotificationDialog(getString(R.string.ka3_turn_off_once_tips)));
        fl_indicator_off_compensation = view.findViewById(R.id.fl_indicator_off_compensation);
        fl_indicator_off_compensation.setOnClickListener(v -> showNotificationDialog(getString(R.string.ka3_turn_off_always_tips)));

        // Rows stay hidden until their listener callback arrives, so a setting the device never
        // reports never appears on the page.
        fl_indicator_once_off_compensation.setVisibility(View.GONE);
        fl_indicator_off_compensation.setVisibility(View.GONE);
        rl_depop.setVisibility(View.GONE);
        rl_power_save.setVisibility(View.GONE);
        rl_gain.setVisibility(View.GONE);
        rl_res.setVisibility(View.GONE);
        rl_indicator.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected Ka3StateListener getListener() {
        // These callbacks write to views directly, so they have to be invoked on the UI thread.
        return new Ka3StateListener() {
            @Override
            public void onUpdateSample(String sampleMsg) {
                tv_sample.setText(sampleMsg);
            }

            @Override
            public void onUpdateVersion(String version) {
                tv_version.setText(version);
            }

            @Override
            public void onUpdateDepop(boolean enable) {
                rl_depop.setVisibility(View.VISIBLE);
                // This setChecked fires mCheckBoxChangeListener, but that listener returns at once
                // because the box is not pressed, so the value is not written back to the device.
                cb_depop.setChecked(enable);
                tv_depop_value.setText(enable ? R.string.state_open : R.string.state_close);
            }

            @Override
            public void onUpdateOptimization(boolean enable) {
                rl_power_save.setVisibility(View.VISIBLE);
                cb_power_save.setChecked(enable);
                tv_power_save_value.setText(enable ? R.string.state_open : R.string.state_close);
            }

            @Override
            public void onStartQuery() {
                showLoading();
            }

            @Override
            public void onEndQuery() {
                closeLoading();
            }

            @Override
            public void onUpdateRes(int value) {
                rl_res.setVisibility(View.VISIBLE);
                // The device value is 1-based and the radio children are 0-based. Value 1 selects
                // child 0 (low) and value 2 selects child 1 (high). Any value other than 1 shows
                // the high text.
                updateResRadioGroup(value - 1);
                tv_res_value.setText((value == 1) ? R.string.lcbt2_mic_sense_low : R.string.lcbt2_mic_sense_high);
            }

            @Override
            public void onUpdateLevel(int value) {
                rl_gain.setVisibility(View.VISIBLE);
                // Uses the same mapping as onUpdateRes: value 2 gives index 1 and the high label,
                // and value 1 gives index 0 and the low label.
                updateLevelRadioGroup(value - 1);
                tv_gain_value.setText((value == 1) ? R.string.lcbt2_mic_sense_low : R.string.lcbt2_mic_sense_high);
            }

            @Override
            public void onUpdateLed(int value) {
                // The int form reports a three-state indicator, so the radio group and both help
                // areas are shown and the plain checkbox is hidden.
                fl_indicator_once_off_compensation.setVisibility(View.VISIBLE);
                fl_indicator_off_compensation.setVisibility(View.VISIBLE);
                rl_indicator.setVisibility(View.VISIBLE);
                cb_indicator.setVisibility(View.GONE);
                // Here the value is already 0-based: 0 is on, 1 is off once and 2 is always off.
                // Any other value checks no button and leaves the label text as it was.
                updateIndicatorRadioGroup(value);
                switch (value) {
                    case 0:
                        tv_indicator_value.setText(R.string.ka3_turn_on);
                        break;
                    case 1:
                        tv_indicator_value.setText(R.string.ka3_turn_off_once);
                        break;
                    case 2:
                        tv_indicator_value.setText(R.string.ka3_turn_off_always);
                        break;
                }
            }

            @Override
            public void onUpdateLed(boolean enable) {
                // The boolean form is the two-state indicator, so it swaps to the checkbox and
                // hides the radio group.
                rl_indicator.setVisibility(View.VISIBLE);
                rg_indicator.setVisibility(View.GONE);
                cb_indicator.setChecked(enable);
                tv_indicator_value.setText(enable ? R.string.state_open : R.string.state_close);
            }
        };
    }

    @Override
    protected Ka3StateModel createModel(Ka3StateListener listener, UsbHidDevice device) {
        return new Ka3StateModel(listener, mHandler, device);
    }

    @Override
    public String getTitle(Context context) {
        // A null context yields an empty title instead of an exception.
        return (context != null) ? context.getString(R.string.new_btr3_state) : "";
    }

    @Override
    public int getResourceId(boolean isNeedNormal) {
        // True selects the _n drawable and false selects the _p drawable.
        return isNeedNormal ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }

    /**
     * One listener serves all three checkboxes and dispatches on the view id. The label is updated
     * as soon as the command is sent, without waiting for the device to report back.
     */
    private final CompoundButton.OnCheckedChangeListener mCheckBoxChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a real user press passes this check; checks made by the update callbacks are
            // dropped here.
            if (!buttonView.isPressed())
                return;
            if (mModel == null)
                return;
            if (buttonView.getId() == R.id.cb_indicator) {
                mModel.setIndicatorEnable(isChecked);
                tv_indicator_value.setText(isChecked ? R.string.state_open : R.string.state_close);
            } else if (buttonView.getId() == R.id.cb_depop) {
                mModel.setDepopEnable(isChecked);
                tv_depop_value.setText(isChecked ? R.string.state_open : R.string.state_close);
            } else if (buttonView.getId() == R.id.cb_power_save) {
                mModel.setOptimizationEnable(isChecked);
                tv_power_save_value.setText(isChecked ? R.string.state_open : R.string.state_close);
            }
        }
    };

    /**
     * One listener serves the res, gain and indicator groups, and tells them apart by the checked
     * button's id.
     */
    private final RadioGroup.OnCheckedChangeListener mRadioGroupCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
            // The same press filter applies here, so updateResRadioGroup and the other update
            // helpers do not cause a write back to the device.
            if (!radioButton.isPressed())
                return;
            if (mModel == null)
                return;
            if (checkedId == R.id.rb_res_low) {
                // Res and gain send 1 for low and 2 for high, the same 1-based values that
                // onUpdateRes and onUpdateLevel receive.
                mModel.setResValue(1);
                tv_res_value.setText(R.string.lcbt2_mic_sense_low);
            } else if (checkedId == R.id.rb_res_high) {
                mModel.setResValue(2);
                tv_res_value.setText(R.string.lcbt2_mic_sense_high);
            } else if (checkedId == R.id.rb_gain_low) {
                mModel.setGainMode(1);
                tv_gain_value.setText(R.string.lcbt2_mic_sense_low);
            } else if (checkedId == R.id.rb_gain_high) {
                mModel.setGainMode(2);
                tv_gain_value.setText(R.string.lcbt2_mic_sense_high);
            } else if (checkedId == R.id.rb_indicator_off) {
                // Indicator values are 0 for on, 1 for off once and 2 for always off, matching the
                // values that onUpdateLed(int) maps to its buttons.
                mModel.setIndicatorValue(2);
                tv_indicator_value.setText(getString(R.string.ka3_turn_off_always));
            } else if (checkedId == R.id.rb_indicator_once_off) {
                mModel.setIndicatorValue(1);
                tv_indicator_value.setText(getString(R.string.ka3_turn_off_once));
            } else if (checkedId == R.id.rb_indicator_on) {
                mModel.setIndicatorValue(0);
                tv_indicator_value.setText(getString(R.string.ka3_turn_on));
            }
        }
    };

    /**
     * ViewGroup.getChildAt returns null for an index out of range, so a device value outside the
     * button count (for example res 0, giving index -1) checks nothing.
     */
    private void updateResRadioGroup(int index) {
        RadioButton radioButton = (RadioButton) rg_res.getChildAt(index);
        if (radioButton != null) {
            radioButton.setChecked(true);
        }
    }

    /**
     * Gain works like res: it takes a 0-based index derived from the 1-based device value.
     */
    private void updateLevelRadioGroup(int index) {
        RadioButton radioButton = (RadioButton) rg_gain.getChildAt(index);
        if (radioButton != null) {
            radioButton.setChecked(true);
        }
    }

    /**
     * The index is the raw indicator value, so 0 through 2 pick the on, off once and always off
     * children in layout order.
     */
    private void updateIndicatorRadioGroup(int index) {
        RadioButton radioButton = (RadioButton) rg_indicator.getChildAt(index);
        if (radioButton != null) {
            radioButton.setChecked(true);
        }
    }
}
