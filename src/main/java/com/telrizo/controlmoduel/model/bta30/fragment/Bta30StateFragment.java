/*
 * Shows device status (name, codec and version) and edits the indicator, USB audio version,
 * follow-boot and RGB settings through a Bta30StateModel. The device type comes from the
 * "deviceType" argument, default 9. Type 17 swaps the indicator row for the USB version row, and
 * the type is also passed to the model. Listener callbacks update the views and, when the host is
 * Bta30ControlActivity, that activity's device name and version; user presses call model setters.
 * A device name request can be deferred with requestDeviceName and is sent on the next onResume.
 */
package com.telrizo.controlmoduel.model.bta30.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.bta30.listener.Bta30StateListener;
import com.telrizo.controlmoduel.model.bta30.model.Bta30StateModel;
import com.telrizo.controlmoduel.model.bta30.ui.Bta30ControlActivity;

public class Bta30StateFragment extends Bta30BaseFragment<Bta30StateModel, Bta30StateListener> {
    private TextView tv_decode;
    private TextView tv_version_code;
    private RadioGroup rg_usb_version_option;
    private RadioGroup rg_status_indicator_option;
    private CheckBox cb_follow_boot;
    private TextView tv_follow_boot_value;
    private CheckBox cb_rgb;
    private TextView tv_rgb_value;
    private TextView tv_name;
    private boolean needRequestDeviceName = false;
    private RelativeLayout rl_indicator;
    private RelativeLayout rl_usb_version;

    private final Handler mHandler = new Handler();
    /**
     * Used when there are no arguments or no "deviceType" key.
     */
    private int mDeviceType = 9;

    /**
     * Stores the type in the arguments Bundle, which Android restores when it re-creates the
     * fragment; initViews and createModel read it back.
     */
    public static Bta30StateFragment newInstance(int device) {
        Bundle args = new Bundle();
        args.putInt("deviceType", device);
        Bta30StateFragment fragment = new Bta30StateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_bta30_state;
    }

    @Override
    protected void initViews(View rootView) {
        if (getArguments() != null) {
            mDeviceType = getArguments().getInt("deviceType", 9);
        }
        rl_indicator = rootView.findViewById(R.id.rl_indicator);
        rl_usb_version = rootView.findViewById(R.id.rl_usb_version);
        // Device type 17 shows the USB version option instead of the indicator
        if (mDeviceType == 17) {
            rootView.findViewById(R.id.view_spilt).setVisibility(View.GONE);
            rl_indicator.setVisibility(View.GONE);
            rl_usb_version.setVisibility(View.VISIBLE);
            // Assigned only for type 17, so for other types it stays null and onUacVersion skips
            // its update.
            rg_usb_version_option = rootView.findViewById(R.id.rg_usb_version_option);
            rg_usb_version_option.setOnCheckedChangeListener(mRadioGroupChangeListener);
        }
        tv_name = rootView.findViewById(R.id.tv_name);
        tv_decode = rootView.findViewById(R.id.tv_decode);
        tv_version_code = rootView.findViewById(R.id.tv_version_code);

        rg_status_indicator_option = rootView.findViewById(R.id.rg_status_indicator_option);
        rg_status_indicator_option.setOnCheckedChangeListener(mRadioGroupChangeListener);

        tv_follow_boot_value = rootView.findViewById(R.id.tv_follow_boot_value);
        cb_follow_boot = rootView.findViewById(R.id.cb_follow_boot);
        cb_follow_boot.setOnCheckedChangeListener(mCheckBoxChangeListener);
        tv_rgb_value = rootView.findViewById(R.id.tv_rgb_value);
        cb_rgb = rootView.findViewById(R.id.cb_rgb);
        cb_rgb.setOnCheckedChangeListener(mCheckBoxChangeListener);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the deferred request once. If the model is still null, the flag stays set and a
        // later resume tries again.
        if (needRequestDeviceName && mModel != null) {
            needRequestDeviceName = false;
            mModel.requestDeviceName();
        }
    }

    @Override
    protected Bta30StateListener getListener() {
        return new Bta30StateListener() {
            @Override
            public void onUpdateName(String name) {
                Log.i(Bta30StateFragment.class.getSimpleName(), "onUpdateName: " + name);
                tv_name.setText(name);
                // A Bta30ControlActivity host also receives the name; any other host only gets the
                // label.
                if (getActivity() instanceof Bta30ControlActivity) {
                    ((Bta30ControlActivity) getActivity()).setDeviceName(name);
                }
            }

            @Override
            public void onUpdateCodecBit(String value) {
                tv_decode.setText(value);
            }

            @Override
            public void onUpdateVersionCode(String versionCode) {
                tv_version_code.setText(versionCode);
                if (getActivity() instanceof Bta30ControlActivity) {
                    ((Bta30ControlActivity) getActivity()).version = versionCode;
                }
            }

            @Override
            public void onIndicatorChanged(int type) {
                // Applies only while the indicator row is visible, which is never the case for
                // type 17. The type is used directly as the child index, the same 0/1 numbering
                // that mRadioGroupChangeListener sends.
                if (rl_indicator != null && rl_indicator.getVisibility() == View.VISIBLE)
                    ((RadioButton) rg_status_indicator_option.getChildAt(type)).setChecked(true);
            }

            @Override
            public void onFollowBootChanged(boolean bootEnable) {
                tv_follow_boot_value.setText(getString(bootEnable ? R.string.state_open : R.string.state_close));
                cb_follow_boot.setChecked(bootEnable);
            }

            @Override
            public void onRgbChanged(boolean rgbEnable) {
                tv_rgb_value.setText(getString(rgbEnable ? R.string.state_open : R.string.state_close));
                cb_rgb.setChecked(rgbEnable);
            }

            @Override
            public void onUacVersion(int uacVersion) {
                // Null unless the type is 17. Version 1 checks the first child and any other value
                // checks the second, matching the 1 and 2 that mRadioGroupChangeListener sends.
                if (rg_usb_version_option != null)
                    ((RadioButton) rg_usb_version_option.getChildAt(uacVersion == 1 ? 0 : 1)).setChecked(true);
            }

            @Override
            public void onWriteData(byte[] data) {
                // Forwards the model's bytes only when an observer is set.
                if (mWriteObserver != null)
                    mWriteObserver.onWrite(data);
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
    protected Bta30StateModel createModel(Bta30StateListener listener) {
        // Read again here so the model gets the type from the arguments whether or not initViews
        // has already run.
        if (getArguments() != null) {
            mDeviceType = getArguments().getInt("deviceType", 9);
        }
        Bta30StateModel stateModel = new Bta30StateModel(listener, mHandler);
        stateModel.setDeviceType(mDeviceType);
        return stateModel;
    }

    @Override
    public String getTitle(Context context) {
        // A null context yields an empty title instead of a resource lookup.
        if (context != null) {
            return context.getString(R.string.new_btr3_state);
        } else return "";
    }

    @Override
    public int getResourceId(boolean checked) {
        return checked ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }

    /**
     * Only sets a flag; onResume sends the request.
     */
    public void requestDeviceName() {
        needRequestDeviceName = true;
    }

    /**
     * Shared by both radio groups. Indicator options send 0 and 1, and USB version options send 1
     * and 2.
     */
    private final RadioGroup.OnCheckedChangeListener mRadioGroupChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton radioButton = group.findViewById(checkedId);
            // Checks made by the listener callbacks are not presses, so they stop here and are not
            // written back to the device.
            if (!radioButton.isPressed()) return;
            radioButton.setChecked(true);
            if (checkedId == R.id.rb_status_indicator_option_1) {
                mModel.setIndicatorValue(0);
            } else if (checkedId == R.id.rb_status_indicator_option_2) {
                mModel.setIndicatorValue(1);
            } else if (checkedId == R.id.rb_usb_version_option_1) {
                mModel.setUacVersion(1);
            } else if (checkedId == R.id.rb_usb_version_option_2) {
                mModel.setUacVersion(2);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener mCheckBoxChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
            if (!compoundButton.isPressed()) return;
            int id = compoundButton.getId();
            // The label updates before the model check, so it reflects the press even without a
            // model. Follow-boot sends isCheck to setBootMode, and the RGB box passes its state
            // unchanged to setLedOff.
            if (id == R.id.cb_follow_boot) {
                tv_follow_boot_value.setText(getString(isCheck ? R.string.state_open : R.string.state_close));
                if (mModel != null) mModel.setBootMode(isCheck);
            } else if (id == R.id.cb_rgb) {
                tv_rgb_value.setText(getString(isCheck ? R.string.state_open : R.string.state_close));
                if (mModel != null) mModel.setLedOff(isCheck);
            }
        }
    };
}
