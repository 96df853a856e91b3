/*
 * Audio settings tab: user edits go to a Btr3kAudioModel, and the values the model reports come
 * back to the screen. In one direction, the volume, alert and call sliders, the channel balance
 * seek bar, the load and agi text fields and the alarm test button call model setters. In the
 * other, the Btr3kAudioListener built by getListener receives model updates and re-posts each one
 * onto the UI thread to set the matching widget. The model lives in the inherited btr3kModel
 * field, built by createModel from that listener and a controller. Its loop query stops when the
 * tab is hidden or destroyed and restarts when the tab is shown again.
 */
package com.telrizo.controlmoduel.model.btr3kcontrol.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.helper.SharePreferenceHelper;
import com.telrizo.controlmoduel.model.btr3kcontrol.listener.Btr3kAudioListener;
import com.telrizo.controlmoduel.model.btr3kcontrol.model.Btr3kAudioModel;
import com.telrizo.controlmoduel.model.btr3kcontrol.ui.Btr3kFilterActivity;
import com.telrizo.controlmoduel.views.NewBTR3ChannelBalanceSeekBar;
import com.telrizo.controlmoduel.views.Q5sPowerOffSlider;

public class Btr3kAudioFragment extends Btr3kBaseFragment<Btr3kAudioModel, Btr3kAudioListener> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, NewBTR3ChannelBalanceSeekBar.ResponseTouch {
    private final static String TAG = "Btr3kAudioFragment";
    private LinearLayout ll_volume_control;
    private TextView tv_btr3k_volume_value, tv_alert_volume_value, tv_call_volume_value;
    private Q5sPowerOffSlider sl_btr3k_vol, sl_btr3k_tone_vol, sl_call_vol;

    private LinearLayout ll_mic_control;
    private ImageButton ib_volume_close, ib_distortion_close, ib_alarm_test, ib_mic_close, ib_go_select;
    private TextView tv_balance_value;
    private NewBTR3ChannelBalanceSeekBar btr3k_channel_balance;

    private CheckBox cb_ambient_sound;

    private EditText et_load, et_agi;
    private TextView tv_power_value, tv_pressure_value, tv_range_value;
    private RelativeLayout rl_filter;

    /**
     * When the tab is hidden, repeated querying is stopped; when it is shown again, a fresh query
     * is issued. The null check covers calls that arrive before the model exists.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (btr3kModel == null) {
            return;
        }
        if (hidden) {
            btr3kModel.removeLoopQuery();
        } else {
            btr3kModel.queryCommand();
        }
    }

    /**
     * Stops the loop query so the model no longer runs queries after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (btr3kModel != null) {
            btr3kModel.removeLoopQuery();
        }
    }

    /**
     * The two collapse buttons flip their section's state: a section that is GONE is shown, and
     * any other state is hidden. The filter row and the go-select button both open the filter
     * screen. Any other id, including the distortion button, is passed to the base class.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_volume_close) {
            setVolumeControlVisible(ll_volume_control.getVisibility() == View.GONE);
        } else if (id == R.id.ib_mic_close) {
            setMicControlVisible(ll_mic_control.getVisibility() == View.GONE);
        } else if (id == R.id.rl_filter||id==R.id.ib_go_select) {
            Intent intent = new Intent(getActivity(), Btr3kFilterActivity.class);
            startActivity(intent);
        } else if (id == R.id.ib_alarm_test) {
            btr3kModel.testToneVol();

        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is false when the box is changed in code rather than by a touch, so those
        // changes return at once.
        if (!buttonView.isPressed()) return;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_btr3k_audio;
    }

    /**
     * Binds every widget and wires its listener. It starts with the volume section expanded and
     * the mic section collapsed.
     */
    @Override
    protected void initViews(View root) {
        ll_volume_control = root.findViewById(R.id.ll_volume_control);
        tv_btr3k_volume_value = (TextView) root.findViewById(R.id.tv_btr3k_volume_value);
        tv_alert_volume_value = (TextView) root.findViewById(R.id.tv_alert_volume_value);
        tv_call_volume_value = (TextView) root.findViewById(R.id.tv_call_volume_value);
        sl_btr3k_vol = (Q5sPowerOffSlider) root.findViewById(R.id.sl_btr3k_vol);
        sl_btr3k_tone_vol = (Q5sPowerOffSlider) root.findViewById(R.id.sl_btr3k_tone_vol);
        sl_call_vol = (Q5sPowerOffSlider) root.findViewById(R.id.sl_call_vol);

        ll_mic_control = root.findViewById(R.id.ll_mic_control);
        ib_volume_close = (ImageButton) root.findViewById(R.id.ib_volume_close);
        ib_distortion_close = (ImageButton) root.findViewById(R.id.ib_distortion_close);
        ib_alarm_test = (ImageButton) root.findViewById(R.id.ib_alarm_test);
        ib_mic_close = (ImageButton) root.findViewById(R.id.ib_mic_close);
        ib_go_select = (ImageButton) root.findViewById(R.id.ib_go_select);

        // All three sliders share one callback, which tells them apart by resource id.
        sl_btr3k_vol.setOnProgressChange(sliderProgressChange);
        sl_btr3k_tone_vol.setOnProgressChange(sliderProgressChange);
        sl_call_vol.setOnProgressChange(sliderProgressChange);

        ib_alarm_test.setOnClickListener(this);
        ib_volume_close.setOnClickListener(this);
        ib_distortion_close.setOnClickListener(this);
        ib_mic_close.setOnClickListener(this);
        ib_go_select.setOnClickListener(this);
        rl_filter = (RelativeLayout) root.findViewById(R.id.rl_filter);
        rl_filter.setOnClickListener(this);

        setVolumeControlVisible(true);
        setMicControlVisible(false);

        tv_balance_value = (TextView) root.findViewById(R.id.tv_balance_value);
        btr3k_channel_balance = (NewBTR3ChannelBalanceSeekBar) root.findViewById(R.id.btr3k_channel_balance);
        btr3k_channel_balance.setResponseTouch(this);
        cb_ambient_sound = (CheckBox) root.findViewById(R.id.cb_ambient_sound);
        cb_ambient_sound.setOnCheckedChangeListener(this);

        et_load = (EditText) root.findViewById(R.id.et_load);
        et_load.setOnEditorActionListener(actionListener);
        et_agi = (EditText) root.findViewById(R.id.et_agi);
        et_agi.setOnEditorActionListener(actionListener);
        // Filling is deferred through the view's message queue so it runs on the UI thread after
        // initViews returns. The saved resistance and agi are read from a shared preference store,
        // defaulting to 0. Setting text this way sends no editor action, so the model is not told
        // about these values.
        et_load.post(new Runnable() {
            @Override
            public void run() {

                SharePreferenceHelper isp = SharePreferenceHelper.getInstance("com.telrizo.btr5");
                int resistance = isp.getInt("com.telrizo.btr5_resistance", 0);
                int agi = isp.getInt("com.telrizo.btr5_agi", 0);
                et_load.setText(String.valueOf(resistance));
                et_agi.setText(String.valueOf(agi));
            }
        });

        tv_power_value = (TextView) root.findViewById(R.id.tv_power_value);
        tv_pressure_value = (TextView) root.findViewById(R.id.tv_pressure_value);
        tv_range_value = (TextView) root.findViewById(R.id.tv_range_value);
    }

    @Override
    protected Btr3kAudioListener getListener() {
        // Every callback returns early when the fragment is detached (getActivity() is null).
        // Otherwise it posts the widget update to the UI thread, so views are touched there
        // whichever thread called back.
        return new Btr3kAudioListener() {
            @Override
            public void onStartQuery() {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading();
                    }
                });
            }

            @Override
            public void onEndQuery() {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoading();
                    }
                });
            }


            @Override
            public void onUpdateDacGainSliderProgress(float progress) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sl_btr3k_vol.setProgressValue(progress);
                    }
                });
            }

            @Override
            public void onUpdateDacGainText(String text) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setBtr5VolText(text);
                    }
                });
            }

            @Override
            public void onUpdateToneVolSliderProgress(float progress) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sl_btr3k_tone_vol.setProgressValue(progress);
                    }
                });
            }

            @Override
            public void onUpdateToneVolText(String text) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setToneVolText(text);
                    }
                });
            }

            // The label text comes from the model's mapping of the balance gain, and the seek bar
            // is then moved to the same value, so the two stay in step.
            @Override
            public void onUpdateDacBalance(int balanceGain) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setBalanceValueText(btr3kModel.getChannelBalanceTextByProgress(balanceGain));
                        btr3k_channel_balance.setProgress(balanceGain);
                    }
                });
            }

            @Override
            public void onUpdatePowerText(String text) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setHpPowerValueText(text);
                    }
                });
            }

            @Override
            public void onUpdatePressureText(String text) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setHpPressureValueText(text);
                    }
                });
            }

            @Override
            public void onUpdateRangeText(String text) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setHpRangeValueText(text);
                    }
                });
            }

            @Override
            public void onUpdateDriveClk(int value) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onUpdateThdcomEnable(boolean isOn) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        enableDistortionScroll(isOn);
                    }
                });
            }

            @Override
            public void onUpdateThdcomsValue(int value) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }

            @Override
            public void onUpdateThdcomtValue(int value) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            // Despite its name, this callback drives the call volume slider, sl_call_vol.
            @Override
            public void onUpdateHpVolSliderProgress(float progress) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sl_call_vol.setProgressValue(progress);
                    }
                });
            }

            // Writes to the call volume label, matching the slider set by
            // onUpdateHpVolSliderProgress.
            @Override
            public void onUpdateHpVolText(String text) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setCallVolText(text);
                    }
                });
            }

        };
    }

    @Override
    protected Btr3kAudioModel createModel(Btr3kAudioListener listener, CommMSGController controller) {
        return new Btr3kAudioModel(listener, controller);
    }

    /**
     * Handles all three sliders. The model is only told of a change when id is 1; every other id
     * refreshes the label alone. Labels scale the slider value and truncate to an int: main volume
     * multiplies by 32, so 0.5 shows 16, while alert and call volume multiply by 16, so 0.5 shows
     * 8. Any exception from a label update is printed, which keeps it from ending the callback.
     */
    private Q5sPowerOffSlider.OnProgressChange sliderProgressChange = new Q5sPowerOffSlider.OnProgressChange() {
        @Override
        public void onPowerOffChange(int resourceId, int id, float newState) {
            if (resourceId == R.id.sl_btr3k_vol) {
                if (id == 1) {
                    btr3kModel.setDacGain(newState);
                }
                try {
                    setBtr5VolText(String.valueOf((int) (newState * 32)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resourceId == R.id.sl_btr3k_tone_vol) {
                if (id == 1) {
                    btr3kModel.setToneVolGain(newState);

                }
                try {
                    setToneVolText(String.valueOf((int) (newState * 16)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resourceId == R.id.sl_call_vol) {
                if (id == 1) {
                    btr3kModel.setCallVol(newState);

                }
                try {
                    setCallVolText(String.valueOf((int) (newState * 16)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Acts only on IME_ACTION_DONE for the two fields and always returns false, so the event is
     * not consumed and the IME still runs its default action.
     */
    private TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            String value = v.getText().toString();
            int id = v.getId();
            if (id == R.id.et_load) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // An empty load clears the power, pressure and range readouts and leaves the
                    // model untouched.
                    if (value.length() == 0) {
                        setHpPowerValueText("");
                        setHpPressureValueText("");
                        setHpRangeValueText("");
                        return false;
                    }
                    int resistance;
                    // Input that is not an int, including a number too large for int, is ignored
                    // without a message.
                    try {
                        resistance = Integer.valueOf(value);
                    } catch (NumberFormatException e) {
                        return false;
                    }

                    // Values below 8, negatives included, are raised to 8 and written back into
                    // the field. For example, entering 4 shows 8 and sends 8 to the model.
                    if (resistance < 8) {
                        v.setText(String.valueOf(8));
                        resistance = 8;
                    }
                    btr3kModel.onResistanceChange(resistance);
                }
            } else if (id == R.id.et_agi) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // An empty agi clears only the pressure readout, not power or range.
                    if (value.length() == 0) {
                        setHpPressureValueText("");
                        return false;
                    }
                    int agi;
                    try {
                        agi = Integer.valueOf(value);
                    } catch (NumberFormatException e) {
                        return false;
                    }

                    // Values below 80 are raised to 80 in both the field and the model. For
                    // example, entering 50 sends 80.
                    if (agi < 80) {
                        v.setText(String.valueOf(80));
                        agi = 80;
                    }
                    btr3kModel.onAgiChange(agi);
                }
            }
            return false;
        }
    };

    @Override
    public int getTitle() {
        return R.string.audio;
    }

    @Override
    public int getResourceId(boolean isSelected) {
        return isSelected ? R.drawable.btn_tab_voice_n : R.drawable.btn_tab_voice_p;
    }

    /**
     * The collapse icon shows while the section is visible and the expand icon while it is hidden;
     * onClick reads the visibility to decide the next state.
     */
    private void setVolumeControlVisible(boolean visible) {
        ll_volume_control.setVisibility(visible ? View.VISIBLE : View.GONE);
        ib_volume_close.setBackgroundResource(visible ? R.drawable.btn_btr5_collapse : R.drawable.btn_btr5_expand);
    }

    private void setMicControlVisible(boolean visible) {

        ll_mic_control.setVisibility(visible ? View.VISIBLE : View.GONE);
        ib_mic_close.setBackgroundResource(visible ? R.drawable.btn_btr5_collapse : R.drawable.btn_btr5_expand);
    }

    /**
     * Called by the balance seek bar when it is touched. The label is updated from the model's
     * text for the progress before the progress is sent to the model.
     */
    @Override
    public void response(int progress) {
        setBalanceValueText(btr3kModel.getChannelBalanceTextByProgress(progress));
        btr3kModel.setChannelBalance(progress);
    }

    /**
     * Main volume label, written by both the slider callback and onUpdateDacGainText.
     */
    private void setBtr5VolText(String value) {
        tv_btr3k_volume_value.setText(value);
    }

    private void setToneVolText(String value) {
        tv_alert_volume_value.setText(value);
    }

    private void setCallVolText(String value) {
        tv_call_volume_value.setText(value);
    }

    private void setBalanceValueText(String value) {
        tv_balance_value.setText(value);
    }

    /**
     * Power readout; the model sets it and it is cleared when the load field is emptied.
     */
    private void setHpPowerValueText(String value) {
        tv_power_value.setText(value);
    }

    /**
     * Pressure readout; it is cleared when either the load field or the agi field is emptied.
     */
    private void setHpPressureValueText(String value) {
        tv_pressure_value.setText(value);
    }

    private void setHpRangeValueText(String value) {
        tv_range_value.setText(value);
    }

    /**
     * Called from onUpdateThdcomEnable; the guard makes it return quietly when the fragment is
     * detached.
     */
    private void enableDistortionScroll(boolean enable) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
