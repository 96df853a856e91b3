/*
 * Drives an audio-settings screen: sliders, a balance seek bar, a checkbox, a radio group and two
 * number fields turn user input into calls on btr5Model, and device state coming back through the
 * Btr5AudioListener built in getListener is written into the same widgets. Each listener callback
 * hops to the main thread through getActivity().runOnUiThread and drops the update when the
 * fragment has no activity. So that widget updates made by code are not sent straight back, the
 * slider callback forwards only when progress is 1 and the checkbox handler only when the button
 * is pressed. Polling follows visibility: hiding or destroying the fragment calls removeLoopQuery,
 * and showing it again calls queryCommand.
 */
package com.telrizo.controlmoduel.model.btr5control.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.helper.SharePreferenceHelper;
import com.telrizo.controlmoduel.model.btr5control.listener.Btr5AudioListener;
import com.telrizo.controlmoduel.model.btr5control.model.Btr5AudioModel;
import com.telrizo.controlmoduel.model.btr5control.ui.Btr5FilterActivity;
import com.telrizo.controlmoduel.views.NewBTR3ChannelBalanceSeekBar;
import com.telrizo.controlmoduel.views.Q5sPowerOffSlider;

public class Btr5AudioFragment extends Btr5BaseFragment<Btr5AudioModel,Btr5AudioListener> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, NewBTR3ChannelBalanceSeekBar.ResponseTouch {
    private static final String TAG = "Btr5AudioFragment";
    /**
     * Passed on to Btr5FilterActivity as the btr5_device_type extra; stays 0 until setDeviceType
     * is called.
     */
    private int mDeviceType;
    private LinearLayout ll_volume_control,ll_distortion_control,ll_mic_control;
    private ImageButton ib_volume_close,ib_mic_close,ib_distortion_close,ib_alarm_test,ib_distortion_compensation,ib_re_sample_compensation,ib_go_select;
    private RelativeLayout rl_filter;
    private TextView tv_power_value,tv_pressure_value,tv_range_value,tv_balance_value,tv_distortion_2_value,tv_distortion_3_value,tv_re_sample_value,tv_btr5_volume_value,tv_alert_volume_value,tv_call_volume_value;
    private NewBTR3ChannelBalanceSeekBar btr5_channel_balance;
    private Q5sPowerOffSlider sl_btr5_vol,sl_btr5_tone_vol,sl_distortion_2,sl_distortion_3,sl_call_vol;
    private CheckBox cb_distortion,cb_ambient_sound;
    private EditText et_load,et_agi;
    private RadioGroup rg_re_sample;
    /**
     * Shared by all five sliders and dispatched on sliderId. Each branch turns the fraction per
     * into a whole number for its label with a truncating cast: per 0.5 gives 30 for the volume
     * and call sliders (per*60), 18 for the tone slider (per*36) and 2 for the distortion sliders
     * (per*5 is 2.5, truncated). The label is refreshed on every callback, while the model is told
     * only when progress is 1.
     */
    private Q5sPowerOffSlider.OnProgressChange sliderProgressChange = new Q5sPowerOffSlider.OnProgressChange() {
        @Override
        public void onPowerOffChange(int sliderId, int progress, float per) {
            // progress == 1 means the change came from the user, so it is sent to the device
            if (sliderId == R.id.sl_btr5_vol) {
                if (progress == 1){
                    btr5Model.setDacGain(per);
                }
                try {
                    // The label is updated whatever progress is; an exception thrown while setting
                    // it is printed and swallowed, so the callback still returns normally.
                    setBtr5VolText(String.valueOf((int) (per * 60)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (sliderId == R.id.sl_btr5_tone_vol) {
                if (progress == 1){
                    btr5Model.setToneVolGain(per);
                }
                try {
                    // The tone slider uses a label range of 36 instead of 60: per 0.25 gives 9,
                    // and per 1 gives 36.
                    setToneVolText(String.valueOf((int) (per * 36)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (sliderId == R.id.sl_call_vol){
                if (progress == 1){
                    btr5Model.setCallVol(per);
                }
                try {
                    setCallVolText(String.valueOf((int)(per*60)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (sliderId == R.id.sl_distortion_2){
                if (progress == 1){
                    btr5Model.setThdcomsValue(per);
                }
                try {
                    // Both distortion sliders use a scale of 5, which onUpdateThdcomsValue and
                    // onUpdateThdcomtValue invert with value/5f. So device value 3 puts the slider
                    // at 0.6 and the label at 3.
                    setDistortionSText(String.valueOf((int)(per*5)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (sliderId == R.id.sl_distortion_3){
                if (progress == 1){
                    btr5Model.setThdcomtValue(per);
                }
                try {
                    setDistortionTText(String.valueOf((int)(per*5)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Must be called before the filter screen is opened from onClick, or the extra carries 0.
     */
    public void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (btr5Model==null){
            return;
        }
        if (hidden){
            btr5Model.removeLoopQuery();
        }else {
            btr5Model.queryCommand();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the loop query so the model is not left polling after the fragment is destroyed;
        // it is skipped if btr5Model was never set.
        super.onDestroy();
        if (btr5Model!=null){
            btr5Model.removeLoopQuery();
        }
    }
    /**
     * Radio button ids map to resample indexes 0, 1 and 2 and to the labels "1/4", "1/2" and "1";
     * any other id changes nothing. onUpdateDriveClk checks buttons by child position, so the
     * layout's child order must match these indexes.
     */
    private RadioGroup.OnCheckedChangeListener radioGroupOnCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            if (i == R.id.rb_re_sample_1) {
                btr5Model.setResampleValueByIndex(0);
                setResampleValueText("1/4");
            } else if (i == R.id.rb_re_sample_2) {
                btr5Model.setResampleValueByIndex(1);
                setResampleValueText("1/2");
            } else if (i == R.id.rb_re_sample_3) {
                btr5Model.setResampleValueByIndex(2);
                setResampleValueText("1");
            }
        }
    };
    /**
     * Handles the done action of the load and AGI fields. Every path returns false, so the
     * editor's default handling of the action still runs.
     */
    private TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            String text = v.getText().toString();
            int viewId = v.getId();
            if (viewId == R.id.et_load){
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // An empty load clears all three derived labels (power, pressure and range)
                    // without calling the model.
                    if (text.length() == 0){
                        setHpPowerValueText("");
                        setHpPressureValueText("");
                        setHpRangeValueText("");
                        return false;
                    }
                    // The text must parse as an int; Integer.valueOf throws NumberFormatException
                    // for anything else.
                    int value = Integer.valueOf(text);
                    // Loads below 8 are raised to 8, both in the field and in the value sent:
                    // typing 5 shows 8 and calls onResistanceChange(8).
                    if (value < 8){
                        v.setText(String.valueOf(8));
                        value = 8;
                    }
                    btr5Model.onResistanceChange(value);
                }
            }else if (viewId == R.id.et_agi){
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // An empty AGI clears only the pressure label, unlike the load field, which
                    // clears all three.
                    if (text.length() == 0){
                        setHpPressureValueText("");
                        return false;
                    }
                    int value = Integer.valueOf(text);
                    // AGI values below 80 are clamped in the same way, so 60 becomes 80 in the
                    // field and in onAgiChange.
                    if (value < 80){
                        v.setText(String.valueOf(80));
                        value = 80;
                    }
                    btr5Model.onAgiChange(value);
                }
            }
            return false;
        }
    };
    @Override
    public void onClick(View view) {
        // Each collapse button toggles its section. The new visibility is true only when the
        // section is currently GONE, so a VISIBLE or INVISIBLE section gets hidden.
        if (view.getId() == R.id.ib_volume_close){
            setVolumeControlVisible(ll_volume_control.getVisibility() == View.GONE);
        }else if (view.getId() == R.id.ib_distortion_close){
            setDistortionControlVisible(ll_distortion_control.getVisibility() == View.GONE);
        }else if (view.getId() == R.id.ib_mic_close){
            setMicControlVisible(ll_mic_control.getVisibility() == View.GONE);
        }else if (view.getId() == R.id.rl_filter || view.getId() == R.id.ib_go_select){
            Intent intent =new Intent(getActivity(), Btr5FilterActivity.class);
            intent.putExtra("btr5_device_type",mDeviceType);
            startActivity(intent);
        }else if (view.getId() == R.id.ib_alarm_test){
            btr5Model.testToneVol();
        }else if (view.getId() == R.id.ib_distortion_compensation){
            // The two info buttons only show a notification dialog with a fixed string; nothing is
            // sent to the model.
            showNotificationDialog(getString(R.string.btr5_distortion_notification));
        }else if (view.getId() == R.id.ib_re_sample_compensation){
            showNotificationDialog(getString(R.string.btr5_dac_clock_notification));
        }else {
            // Ids not handled here go to the base fragment's onClick.
            super.onClick(view);
        }
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // isPressed is false when the change comes from code, such as cb_distortion.setChecked in
        // onUpdateThdcomEnable, so a state reported by the device is not sent back to it.
        if (!compoundButton.isPressed()) {
            return;
        }
        if (compoundButton.getId() == R.id.cb_distortion){
            // Enabling compensation also unlocks the two distortion sliders, and disabling it
            // locks them.
            btr5Model.setThdcomEnable(b);
            enableDistortionScroll(b);
        }
    }
    @Override
    protected int getLayout() {
        return R.layout.fragment_btr5_audio;
    }

    @Override
    protected void initViews(View view) {
        // Every widget field is assigned here, and the listeners and helpers below use them
        // without null checks, so this must run before any callback touches them.
        ll_volume_control = view.findViewById(R.id.ll_volume_control);
        tv_btr5_volume_value = view.findViewById(R.id.tv_btr5_volume_value);
        tv_alert_volume_value = view.findViewById(R.id.tv_alert_volume_value);
        tv_call_volume_value = view.findViewById(R.id.tv_call_volume_value);
        sl_btr5_vol = view.findViewById(R.id.sl_btr5_vol);
        sl_btr5_tone_vol = view.findViewById(R.id.sl_btr5_tone_vol);
        sl_call_vol = view.findViewById(R.id.sl_call_vol);
        ll_distortion_control = view.findViewById(R.id.ll_distortion_control);
        ll_mic_control = view.findViewById(R.id.ll_mic_control);
        ib_volume_close = view.findViewById(R.id.ib_volume_close);
        ib_distortion_close = view.findViewById(R.id.ib_distortion_close);
        ib_alarm_test = view.findViewById(R.id.ib_alarm_test);
        ib_mic_close = view.findViewById(R.id.ib_mic_close);
        ib_go_select = view.findViewById(R.id.ib_go_select);
        // All three volume sliders share sliderProgressChange, which tells them apart by view id.
        sl_btr5_vol.setOnProgressChange(sliderProgressChange);
        sl_btr5_tone_vol.setOnProgressChange(sliderProgressChange);
        sl_call_vol.setOnProgressChange(sliderProgressChange);
        ib_alarm_test.setOnClickListener(this);
        ib_volume_close.setOnClickListener(this);
        ib_distortion_close.setOnClickListener(this);
        ib_mic_close.setOnClickListener(this);
        ib_go_select.setOnClickListener(this);

        rl_filter = view.findViewById(R.id.rl_filter);
        rl_filter.setOnClickListener(this);

        // Starting state: the volume and distortion sections are expanded and the microphone
        // section is collapsed, each with the matching collapse or expand icon.
        setVolumeControlVisible(true);
        setDistortionControlVisible(true);
        setMicControlVisible(false);

        tv_balance_value = view.findViewById(R.id.tv_balance_value);
        btr5_channel_balance = view.findViewById(R.id.btr5_channel_balance);
        // The balance seek bar reports touches through response.
        btr5_channel_balance.setResponseTouch(this);

        cb_distortion = view.findViewById(R.id.cb_distortion);
        cb_ambient_sound = view.findViewById(R.id.cb_ambient_sound);
        cb_distortion.setOnCheckedChangeListener(this);
        cb_ambient_sound.setOnCheckedChangeListener(this);

        tv_distortion_2_value = view.findViewById(R.id.tv_distortion_2_value);
        tv_distortion_3_value = view.findViewById(R.id.tv_distortion_3_value);
        sl_distortion_2 = view.findViewById(R.id.sl_distortion_2);
        sl_distortion_3 = view.findViewById(R.id.sl_distortion_3);
        // The distortion sliders use the same shared callback as the volume sliders.
        sl_distortion_2.setOnProgressChange(sliderProgressChange);
        sl_distortion_3.setOnProgressChange(sliderProgressChange);

        ib_distortion_compensation = view.findViewById(R.id.ib_distortion_compensation);
        ib_distortion_compensation.setOnClickListener(this);

        tv_re_sample_value = view.findViewById(R.id.tv_re_sample_value);
        rg_re_sample = view.findViewById(R.id.rg_re_sample);
        rg_re_sample.setOnCheckedChangeListener(radioGroupOnCheckListener);
        ib_re_sample_compensation = view.findViewById(R.id.ib_re_sample_compensation);
        ib_re_sample_compensation.setOnClickListener(this);

        et_load = view.findViewById(R.id.et_load);
        // Both number fields share actionListener, which tells them apart by view id.
        et_load.setOnEditorActionListener(actionListener);
        et_agi = view.findViewById(R.id.et_agi);
        et_agi.setOnEditorActionListener(actionListener);
        // Restore the saved headphone load and sensitivity values
        et_load.post(new Runnable() {
            @Override
            public void run() {
                // This runs later on the main thread from the field's message queue. Both values
                // default to 0 when nothing is saved under these keys in the com.telrizo.btr5
                // preferences. setText does not raise an editor action, so the model is not told
                // about the restored values.
                int resistance = SharePreferenceHelper.getInstance("com.telrizo.btr5").getInt("com.telrizo.btr5_resistance",0);
                int agiValue = SharePreferenceHelper.getInstance("com.telrizo.btr5").getInt("com.telrizo.btr5_agi",0);
                et_load.setText(String.valueOf(resistance));
                et_agi.setText(String.valueOf(agiValue));
            }
        });
        // These three labels are written only by the listener callbacks, and cleared by an empty
        // entry in the number fields.
        tv_power_value = view.findViewById(R.id.tv_power_value);
        tv_pressure_value = view.findViewById(R.id.tv_pressure_value);
        tv_range_value = view.findViewById(R.id.tv_range_value);
    }

    @Override
    protected Btr5AudioListener getListener() {
        // Each callback follows the same pattern: it is skipped if the fragment has no activity,
        // otherwise the widget update runs on the main thread, and runOnUiThread runs it at once
        // when already there.
        return new Btr5AudioListener() {
            // The model's query start and end show and close the base fragment's loading
            // indicator.
            @Override
            public void onStartQuery() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoading();
                        }
                    });
                }
            }
            @Override
            public void onEndQuery() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closeLoading();
                        }
                    });
                }
            }
            @Override
            public void onUpdateDacGainSliderProgress(float per) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Moves the slider only; its label arrives separately through
                            // onUpdateDacGainText.
                            sl_btr5_vol.setProgressValue(per);
                        }
                    });
                }
            }
            @Override
            public void onUpdateDacGainText(String value) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setBtr5VolText(value);
                        }
                    });
                }
            }
            @Override
            public void onUpdateToneVolSliderProgress(float per) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sl_btr5_tone_vol.setProgressValue(per);
                        }
                    });
                }
            }
            @Override
            public void onUpdateToneVolText(String value) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setToneVolText(value);
                        }
                    });
                }
            }
            @Override
            public void onUpdateDacBalance(int balance) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The label text comes from the model's mapping of the raw balance,
                            // then the seek bar is moved to the same progress.
                            setBalanceValueText(btr5Model.getChannelBalanceTextByProgress(balance));
                            btr5_channel_balance.setProgress(balance);
                        }
                    });
                }
            }
            @Override
            public void onUpdatePowerText(String value) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setHpPowerValueText(value);
                        }
                    });
                }
            }
            @Override
            public void onUpdatePressureText(String value) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setHpPressureValueText(value);
                        }
                    });
                }
            }
            @Override
            public void onUpdateRangeText(String value) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setHpRangeValueText(value);
                        }
                    });
                }
            }
            @Override
            public void onUpdateDriveClk(int index) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checking the button also makes the RadioGroup fire
                            // radioGroupOnCheckListener, which calls setResampleValueByIndex with
                            // this index. getChildAt returns null for an index outside the group's
                            // children, and then no button is checked.
                            RadioButton radioButton = (RadioButton) rg_re_sample.getChildAt(index);
                            if (radioButton != null){
                                radioButton.setChecked(true);
                            }
                            // Any index other than 0 or 1, including one with no button, is
                            // labelled "1".
                            if (index == 0){
                                setResampleValueText("1/4");
                            }else if (index == 1){
                                setResampleValueText("1/2");
                            }else {
                                setResampleValueText("1");
                            }
                        }
                    });
                }
            }
            @Override
            public void onUpdateThdcomEnable(boolean isOn) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // onCheckedChanged ignores this setChecked because the button is not
                            // pressed, so the sliders are unlocked or locked here directly.
                            cb_distortion.setChecked(isOn);
                            enableDistortionScroll(isOn);
                        }
                    });
                }
            }
            @Override
            public void onUpdateThdcomsValue(int value) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Converts the device value back into a slider fraction, the inverse
                            // of per*5: value 5 gives 1.0, and value 2 gives 0.4.
                            sl_distortion_2.setProgressValue(value/5f);
                            setDistortionSText(String.valueOf(value));
                        }
                    });
                }
            }
            @Override
            public void onUpdateThdcomtValue(int value) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sl_distortion_3.setProgressValue(value/5f);
                            setDistortionTText(String.valueOf(value));
                        }
                    });
                }
            }
            @Override
            public void onUpdateHpVolSliderProgress(float per) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The Hp volume callbacks drive sl_call_vol, the same slider whose
                            // user changes go to setCallVol.
                            sl_call_vol.setProgressValue(per);
                        }
                    });
                }
            }
            @Override
            public void onUpdateHpVolText(String value) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setCallVolText(value);
                        }
                    });
                }
            }
        };
    }

    @Override
    protected Btr5AudioModel createModel(Btr5AudioListener listener, CommMSGController commMSGController) {
        // Gives the model both the listener that writes back into this fragment's widgets and the
        // CommMSGController passed in.
        return new Btr5AudioModel(listener,commMSGController);
    }

    @Override
    public int getTitle() {
        return R.string.audio;
    }

    @Override
    public int getResourceId(boolean onTop) {
        // onTop true selects btn_tab_voice_n, and false selects btn_tab_voice_p.
        return  onTop ? R.drawable.btn_tab_voice_n : R.drawable.btn_tab_voice_p;
    }
    /**
     * Keeps the toggle icon in step with the section: shown sections get the collapse icon and
     * hidden ones the expand icon.
     */
    private void setVolumeControlVisible(boolean isVisible){
        ll_volume_control.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        ib_volume_close.setBackgroundResource(isVisible ? R.drawable.btn_btr5_collapse : R.drawable.btn_btr5_expand);
    }
    private void setDistortionControlVisible(boolean isVisible){
        ll_distortion_control.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        ib_distortion_close.setBackgroundResource(isVisible ? R.drawable.btn_btr5_collapse : R.drawable.btn_btr5_expand);
    }
    private void setMicControlVisible(boolean isVisible){
        ll_mic_control.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        ib_mic_close.setBackgroundResource(isVisible ? R.drawable.btn_btr5_collapse : R.drawable.btn_btr5_expand);
    }

    @Override
    public void response(int progress) {
        setBalanceValueText(btr5Model.getChannelBalanceTextByProgress(progress));
        btr5Model.setChannelBalance(progress);
    }
    private void setBtr5VolText(String value){
        tv_btr5_volume_value.setText(value);
    }
    private void setToneVolText(String value){
        tv_alert_volume_value.setText(value);
    }
    private void setCallVolText(String value){
        tv_call_volume_value.setText(value);
    }
    private void setBalanceValueText(String value) { tv_balance_value.setText(value); }
    private void setHpPowerValueText(String value) { tv_power_value.setText(value); }
    private void setHpPressureValueText(String value) { tv_pressure_value.setText(value); }
    private void setHpRangeValueText(String value) { tv_range_value.setText(value); }
    private void setResampleValueText(String value) { tv_re_sample_value.setText(value); }
    private void setDistortionSText(String value) { tv_distortion_2_value.setText(value); }
    private void setDistortionTText(String value) { tv_distortion_3_value.setText(value); }
    /**
     * Posts to the main thread itself because it is reached both from onCheckedChanged and from
     * onUpdateThdcomEnable; on the main thread it runs at once. With no activity, the sliders keep
     * their old scroll state.
     */
    private void enableDistortionScroll(boolean isEnable){
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sl_distortion_2.setEnableScroll(isEnable);
                    sl_distortion_3.setEnableScroll(isEnable);
                }
            });
        }
    }
}
