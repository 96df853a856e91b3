/*
 * Runs the LC-BT1 state tab: device name, codec, indicator light, battery, charging control with
 * its two-option group, and an auto power-off slider. Device values arrive through the listener
 * from getListener and are written into the views, while user input in those views goes to the
 * Lcbt1StateModel from createModel. Each user path checks isPressed, so views changed by the
 * listener do not send their new values back. The model's loop query runs only while the tab is
 * visible and is stopped on destroy.
 */
package com.telrizo.controlmoduel.model.lcbt1.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr5control.fragment.Btr5BaseFragment;
import com.telrizo.controlmoduel.model.lcbt1.listener.Lcbt1StateListener;
import com.telrizo.controlmoduel.model.lcbt1.model.Lcbt1StateModel;
import com.telrizo.controlmoduel.model.lcbt1.ui.Lcbt1EncodingActivity;
import com.telrizo.controlmoduel.views.Q5sPowerOffSlider;

public class Lcbt1StateFragment extends Btr5BaseFragment<Lcbt1StateModel, Lcbt1StateListener>
        implements CompoundButton.OnCheckedChangeListener{
    /**
     * Six icons for battery levels 0 to 5; onUpdateBattery indexes it with the level straight from
     * the model, so a level outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] batteryImage = {R.drawable.icon_battery_0, R.drawable.icon_battery_20, R.drawable.icon_battery_40,
            R.drawable.icon_battery_60, R.drawable.icon_battery_80, R.drawable.icon_battery_100};

    private TextView tv_btr5_name;
    private ImageView iv_btr5_bitmap;
    private TextView tv_decode;
    private CheckBox cb_indicator;
    private TextView tv_indicator_value;
    private ImageView iv_battery;
    private TextView tv_battery;
    private TextView tv_charge_value;
    private CheckBox cb_charge_control;
    private RadioGroup rg_charge_select;
    private Q5sPowerOffSlider sl_q5s_power_off;
    private TextView tv_power_off_value;

    /**
     * Codec value from the last onUpdateCodecEnable, handed to the encoding screen; 0 until the
     * device reports one.
     */
    private int mCodecBit;
    /**
     * Null until onUpdateVersion runs; getVersion returns it as is.
     */
    private String mVersion;

    private Handler mHandle;

    public Lcbt1StateFragment() {
        mHandle = new Handler();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The loop query stops while the tab is hidden and restarts when it is shown again; with
        // no model yet there is nothing to start or stop.
        if (btr5Model == null) return;
        if (hidden) {
            btr5Model.removeLoopQuery();
        } else {
            btr5Model.queryLoop();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the loop before the base teardown so queries end with the fragment.
        if (btr5Model != null) btr5Model.removeLoopQuery();
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_lcbt1_state;
    }

    @Override
    protected void initViews(View rootView) {
        tv_btr5_name = rootView.findViewById(R.id.tv_btr5_name);
        // The device name is fixed text, not read from the device.
        tv_btr5_name.setText("FiiO LC-BT1");
        iv_btr5_bitmap = rootView.findViewById(R.id.iv_btr5_bitmap);
        tv_decode = rootView.findViewById(R.id.tv_decode);
        cb_indicator = rootView.findViewById(R.id.cb_indicator);
        tv_indicator_value = rootView.findViewById(R.id.tv_indicator_value);
        cb_indicator.setOnCheckedChangeListener(this);
        iv_battery = rootView.findViewById(R.id.iv_battery);
        tv_battery = rootView.findViewById(R.id.tv_battery);
        tv_charge_value = rootView.findViewById(R.id.tv_charge_value);
        cb_charge_control = rootView.findViewById(R.id.cb_charge_control);
        cb_charge_control.setOnCheckedChangeListener(this);
        rg_charge_select = rootView.findViewById(R.id.rg_charge_select);
        rg_charge_select.setOnCheckedChangeListener(radioGroupOnCheckListener);
        ImageButton ib_power_off_notification = rootView.findViewById(R.id.ib_power_off_notification);
        ib_power_off_notification.setOnClickListener(this);
        tv_power_off_value = rootView.findViewById(R.id.tv_power_off_value);
        sl_q5s_power_off = rootView.findViewById(R.id.sl_q5s_power_off);
        sl_q5s_power_off.setOnProgressChange(powerOffListener);
        RelativeLayout rl_decode_select = rootView.findViewById(R.id.rl_decode_select);
        rl_decode_select.setOnClickListener(this);
    }

    @Override
    protected Lcbt1StateListener getListener() {
        return new Lcbt1StateListener() {
            @Override
            public void onUpdateDecode(String decodeText) {
                tv_decode.setText(decodeText);
            }

            @Override
            public void onUpdateCodecEnable(int codecBit) {
                mCodecBit = codecBit;
            }

            @Override
            public void onUpdateBattery(int batteryPercent, int batteryLevel) {
                // batteryPercent fills the label, e.g. 60 shows "60%", while batteryLevel picks
                // the icon from batteryImage.
                tv_battery.setText(batteryPercent + "%");
                iv_battery.setBackgroundResource(batteryImage[batteryLevel]);
            }

            @Override
            public void onUpdateChargeEnable(boolean enable) {
                // Charging on disables the option group and clears its selection; charging off
                // enables it and restores the choice held by the model.
                cb_charge_control.setChecked(enable);
                setChargeValueText(getString(enable ? R.string.state_open : R.string.state_close));
                setChargeRadioGroupEnable(!enable);
            }

            @Override
            public void onUpdateChargeRm(int index) {
                // The index is a child position in the group: 0 is the first button, 1 the second;
                // a position with no child gives null and is skipped.
                RadioButton rb = (RadioButton) rg_charge_select.getChildAt(index);
                if (rb != null) rb.setChecked(true);
            }

            @Override
            public void onUpdatePowerOffValue(int value) {
                // Zero shows "OFF" and any other value shows minutes, e.g. 30 gives "30min"; the
                // slider position comes from the model's value-to-progress mapping.
                setPowerOffText(value == 0 ? "OFF" : value + "min");
                sl_q5s_power_off.setProgressValue(btr5Model.getPowerOffProgressByValue(value));
            }

            @Override
            public void onUpdateIndicator(boolean enable) {
                cb_indicator.setChecked(enable);
                tv_indicator_value.setText(getString(enable ? R.string.state_open : R.string.state_close));
            }

            @Override
            public void onUpdateVersion(String version) {
                mVersion = version;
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
    protected Lcbt1StateModel createModel(Lcbt1StateListener listener, CommMSGController commMSGController) {
        return new Lcbt1StateModel(mHandle, listener, commMSGController);
    }

    @Override
    public int getTitle() {
        return R.string.new_btr3_state;
    }

    @Override
    public int getResourceId(boolean checked) {
        return checked ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }

    @Override
    public void onClick(View v) {
        if (!v.isPressed()) return;
        int id = v.getId();
        if (id == R.id.ib_power_off_notification) {
            // Reuses the shared notice text by swapping BTR5 for LC-BT1.
            showNotificationDialog(getString(R.string.btr5_power_off_notification).replace("BTR5", "LC-BT1"));
        } else if (id == R.id.rl_decode_select) {
            Intent intent = new Intent(getContext(), Lcbt1EncodingActivity.class);
            // Request code 0x1000 marks the encoding result; the last codec value from the device
            // goes in the "value" extra.
            intent.putExtra("value", mCodecBit);
            startActivityForResult(intent, 0x1000);
        } else {
            // Other ids fall through to the base class handler.
            super.onClick(v);
        }
    }

    /**
     * Sends a new codec value through the model; does nothing while the model is null.
     */
    public void setCodecBit(int codec) {
        if (btr5Model != null) btr5Model.setCodecBit(codec);
    }

    public String getVersion() {
        return mVersion;
    }

    /**
     * Both the listener and the user path call this with the inverse of the charge switch.
     * Enabling re-checks the button at the model's stored index, or none if that index has no
     * child; disabling clears the check. Neither clearCheck nor setChecked here is a press, so
     * radioGroupOnCheckListener ignores both.
     */
    private void setChargeRadioGroupEnable(boolean enabled) {
        for (int i = 0; i < rg_charge_select.getChildCount(); i++) {
            rg_charge_select.getChildAt(i).setEnabled(enabled);
        }
        if (enabled && btr5Model != null) {
            int index = btr5Model.getChargeRm();
            RadioButton rb = (RadioButton) rg_charge_select.getChildAt(index);
            if (rb != null) rb.setChecked(true);
        } else {
            rg_charge_select.clearCheck();
        }
    }

    private void setPowerOffText(String powerOffText) {
        tv_power_off_value.setText(powerOffText);
    }

    private void setChargeValueText(String chargeValueText) {
        tv_charge_value.setText(chargeValueText);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only touch-driven changes go on; setChecked calls from the listener stop here, so device
        // updates are not sent back.
        if (!buttonView.isPressed()) return;
        if (btr5Model == null) return;
        int id = buttonView.getId();
        if (id == R.id.cb_indicator) {
            tv_indicator_value.setText(getString(isChecked ? R.string.state_open : R.string.state_close));
            btr5Model.setIndicator(isChecked);
        } else if (id == R.id.cb_charge_control) {
            // Sends to the device first, then updates the label and the option group the same way
            // onUpdateChargeEnable does.
            btr5Model.setChargeEnable(isChecked);
            setChargeValueText(isChecked ? getString(R.string.state_open) : getString(R.string.state_close));
            setChargeRadioGroupEnable(!isChecked);
        }
    }

    private RadioGroup.OnCheckedChangeListener radioGroupOnCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // clearCheck reports checkedId -1, which finds no button, and programmatic checks are
            // not pressed; both return without touching the model.
            RadioButton rb = group.findViewById(checkedId);
            if (rb == null || !rb.isPressed()) {
                return;
            }
            // The first button maps to setting 0 and the second to 1, matching the child positions
            // used by onUpdateChargeRm.
            if (checkedId == R.id.rb_charge_select_1) {
                btr5Model.setChargeRm(0);
            } else if (checkedId == R.id.rb_charge_select_2) {
                btr5Model.setChargeRm(1);
            }
        }
    };

    private Q5sPowerOffSlider.OnProgressChange powerOffListener = new Q5sPowerOffSlider.OnProgressChange() {
        @Override
        public void onPowerOffChange(int id, int type, float progress) {
            if (id == R.id.sl_q5s_power_off) {
                // type 1: the change comes from the user and is sent to the device
                if (type == 1) {
                    btr5Model.setPowerOffValueByProgress(progress);
                }
                // The label is refreshed for every type, using the model's progress-to-text
                // mapping rather than a local formula.
                setPowerOffText(btr5Model.getPowerOffStringBySliderProgress(progress));
            }
        }
    };
}
