/*
 * Drives the audio tab. It shows sliders for main, alert-tone and call volume, a channel-balance
 * bar, and two number fields (load and agi) whose values the model turns into power, pressure and
 * range text. User input goes from the widgets to Lc_bt2AudioModel setters, while device data
 * comes back through the listener built in getListener, whose callbacks switch to the UI thread
 * before touching widgets. Querying follows visibility: removeLoopQuery runs when the tab is
 * hidden or destroyed, and queryCommand runs when it is shown again. The balance row appears only
 * for version 1.3 or later.
 */
package com.telrizo.controlmoduel.model.lc_bt2.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.telrizo.controlmoduel.model.lc_bt2.listener.Lc_bt2AudioListener;
import com.telrizo.controlmoduel.model.lc_bt2.model.Lc_bt2AudioModel;
import com.telrizo.controlmoduel.model.lc_bt2.ui.Lc_bt2FilterActivity;
import com.telrizo.controlmoduel.views.NewBTR3ChannelBalanceSeekBar;
import com.telrizo.controlmoduel.views.Q5sPowerOffSlider;

/**
 * Registers itself as the click, checkbox and balance-bar listener; lc_bt2Model is inherited from
 * the base fragment and is built by createModel.
 */
public class Lc_bt2AudioFragment extends Lc_bt2BaseFragment<Lc_bt2AudioModel, Lc_bt2AudioListener> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, NewBTR3ChannelBalanceSeekBar.ResponseTouch {
    private static final String TAG = "Lc_bt2AudioFragment";

    private ImageButton ib_volume_close, ib_distortion_close,
            ib_alarm_test, ib_mic_close,ib_go_select;
    private LinearLayout ll_volume_control, ll_mic_control;
    private TextView tv_lc_bt2_volume_value, tv_alert_volume_value, tv_call_volume_value, tv_balance_value,
            tv_power_value, tv_range_value, tv_pressure_value;
    private Q5sPowerOffSlider sl_lc_bt2_vol, sl_lc_bt2_tone_vol, sl_call_vol;
    private NewBTR3ChannelBalanceSeekBar lc_bt2_channel_balance;
    private RelativeLayout rl_filter ;
    private EditText et_load, et_agi;
    private CheckBox cb_ambient_sound;
    /**
     * With the default of 1.0 the balance row stays hidden until setVersion passes 1.3 or more.
     */
    private float mVersion=1.0f;
    private RelativeLayout rl_channel_balance;

    public Lc_bt2AudioFragment() {
        // Required empty public constructor
    }

    /**
     * May run before or after initViews. Before it, only mVersion is stored and initViews applies
     * it later; after it, the row is switched here. For example, 1.2 gives GONE and 1.3 gives
     * VISIBLE.
     */
    public void setVersion(float version) {
        mVersion = version;
        if(mVersion<1.3f) {
            if (rl_channel_balance != null) rl_channel_balance.setVisibility(View.GONE);

        }else{
            if (rl_channel_balance != null) rl_channel_balance.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Guards against visibility changes that arrive before the model exists.
        if (lc_bt2Model == null) {
            return;
        }
        if (hidden) {
            lc_bt2Model.removeLoopQuery();
        } else {
            lc_bt2Model.queryCommand();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lc_bt2Model != null) {
            lc_bt2Model.removeLoopQuery();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ib_volume_close) {
            // Visibility is read from the panel itself: GONE means expand, and any other state,
            // INVISIBLE included, collapses it.
            boolean volVisible = ll_volume_control.getVisibility() == View.GONE;
            setVolumeControlVisible(volVisible);
        } else if (viewId == R.id.ib_mic_close) {
            boolean micVisible = ll_mic_control.getVisibility() == View.GONE;
            setMicControlVisible(micVisible);
        } else if (viewId == R.id.rl_filter || viewId == R.id.ib_go_select) {
            Intent intent = new Intent(getActivity(), Lc_bt2FilterActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.ib_alarm_test) {
            lc_bt2Model.testToneVol();
        } else {
            // Ids not handled here go to the base fragment.
            super.onClick(view);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes made from code rather than by touch arrive with isPressed false and are ignored.
        if (!buttonView.isPressed()) {
            return;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_lc_bt2_audio;
    }

    @Override
    protected void initViews(View view) {
        ll_volume_control = (LinearLayout) view.findViewById(R.id.ll_volume_control);
        tv_lc_bt2_volume_value = (TextView) view.findViewById(R.id.tv_lc_bt2_volume_value);
        tv_alert_volume_value = (TextView) view.findViewById(R.id.tv_alert_volume_value);
        tv_call_volume_value = (TextView) view.findViewById(R.id.tv_call_volume_value);
        sl_lc_bt2_vol = (Q5sPowerOffSlider) view.findViewById(R.id.sl_lc_bt2_vol);
        sl_lc_bt2_tone_vol = (Q5sPowerOffSlider) view.findViewById(R.id.sl_lc_bt2_tone_vol);
        sl_call_vol = (Q5sPowerOffSlider) view.findViewById(R.id.sl_call_vol);

        ll_mic_control = (LinearLayout) view.findViewById(R.id.ll_mic_control);

        ib_volume_close = (ImageButton) view.findViewById(R.id.ib_volume_close);
        ib_distortion_close = (ImageButton) view.findViewById(R.id.ib_distortion_close);
        ib_alarm_test = (ImageButton) view.findViewById(R.id.ib_alarm_test);
        ib_mic_close = (ImageButton) view.findViewById(R.id.ib_mic_close);
        ib_go_select = (ImageButton) view.findViewById(R.id.ib_go_select);
        // All three sliders share one callback, which tells them apart by view id.
        sl_lc_bt2_vol.setOnProgressChange(sliderProgressChange);
        sl_lc_bt2_tone_vol.setOnProgressChange(sliderProgressChange);
        sl_call_vol.setOnProgressChange(sliderProgressChange);




        ib_alarm_test.setOnClickListener(this);
        ib_volume_close.setOnClickListener(this);
        ib_distortion_close.setOnClickListener(this);
        ib_mic_close.setOnClickListener(this);
        ib_go_select.setOnClickListener(this);
        rl_filter =view.findViewById(R.id.rl_filter);
        rl_filter.setOnClickListener(this);
        // Initial state: the volume panel is open and the mic panel is collapsed.
        setVolumeControlVisible(true);
        setMicControlVisible(false);
        tv_balance_value=view.findViewById(R.id.tv_balance_value);
        lc_bt2_channel_balance=view.findViewById(R.id.lc_bt2_channel_balance);
        lc_bt2_channel_balance.setResponseTouch(this);
        rl_channel_balance=view.findViewById(R.id.rl_channel_balance);
        // Same 1.3 threshold as setVersion, applied with whatever version was stored before the
        // views existed.
        if(mVersion<1.3f) {
            rl_channel_balance.setVisibility(View.GONE);
        }else{
            rl_channel_balance.setVisibility(View.VISIBLE);
        }
        cb_ambient_sound = view.findViewById(R.id.cb_ambient_sound);
        cb_ambient_sound.setOnCheckedChangeListener(this);
        et_load = view.findViewById(R.id.et_load);
        et_load.setOnEditorActionListener(actionListener);
        et_agi=view.findViewById(R.id.et_agi);
        et_agi.setOnEditorActionListener(actionListener);

        // Runs later on the UI thread, after initViews returns. It fills both fields from stored
        // preferences; a missing key gives 0, so a first run shows "0".
        et_load.post(new Runnable() {
            @Override
            public void run() {
                int resistance =
                        SharePreferenceHelper.getInstance("com.telrizo.lc_bt2").getInt("com.telrizo.lc_bt2_resistance", 0);
                int agi =
                        SharePreferenceHelper.getInstance("com.telrizo.lc_bt2").getInt("com.telrizo.lc_bt2_agi", 0);
                Lc_bt2AudioFragment.this.et_load.setText(String.valueOf(resistance));
                Lc_bt2AudioFragment.this.et_agi.setText(String.valueOf(agi));
            }
        });
        tv_power_value= view.findViewById(R.id.tv_power_value);
        tv_pressure_value= view.findViewById(R.id.tv_pressure_value);
        tv_range_value= view.findViewById(R.id.tv_range_value);

    }

    /**
     * Fires during a drag and on release. Each model setter is called only on ACTION_UP, while the
     * label follows every change.
     */
    private Q5sPowerOffSlider.OnProgressChange sliderProgressChange = new Q5sPowerOffSlider.OnProgressChange() {
        @Override
        public void onPowerOffChange(int viewId, int action, float progress) {
            if (viewId == R.id.sl_lc_bt2_vol) {
                if (action == MotionEvent.ACTION_UP) {
                    lc_bt2Model.setDacGain(progress);
                }
                try {
                    // The int cast truncates: progress 0.5 shows 16, and 0.99 shows 31 (31.68 cut
                    // down).
                    int volume = (int) (32 * progress);
                    setLc_bt2VolText(String.valueOf(volume));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (viewId == R.id.sl_lc_bt2_tone_vol) {
                if (action == MotionEvent.ACTION_UP) {
                    lc_bt2Model.setToneVolGain(progress);
                }
                try {
                    // The alert tone uses a scale of 16: progress 0.3 gives 4.8, which shows as 4.
                    int toneVol = (int) (16 * progress);
                    setToneVolText(String.valueOf(toneVol));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (viewId == R.id.sl_call_vol) {
                if (action == MotionEvent.ACTION_UP) {
                    lc_bt2Model.setCallVol(progress);
                }
                try {
                    // The call volume uses the same scale of 16 as the alert tone.
                    int callVol = (int) (16 * progress);
                    setCallVolText(String.valueOf(callVol));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Serves both number fields and acts only on IME_ACTION_DONE. Every path returns false, so the
     * system's default handling of the editor action still runs.
     */
    private TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            String value = view.getText().toString();
            int viewId = view.getId();
            if (viewId == R.id.et_load) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // An empty load clears all three derived texts and leaves the model untouched.
                    if (value.length() == 0) {
                        setHpPowerValueText("");
                        setHpPressureValueText("");
                        setHpRangeValueText("");
                        return false;
                    }
                    int resistance;
                    try {
                        // Text that is not a valid int, such as "-" or a number beyond int range,
                        // throws here and is dropped without a message.
                        resistance = Integer.valueOf(value);
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    // Enforces a minimum of 8: entering 4, or any negative value, rewrites the
                    // field to "8" and sends 8.
                    if (resistance < 8) {
                        resistance = 8;
                        view.setText(String.valueOf(resistance));
                    }
                    lc_bt2Model.onResistanceChange(resistance);
                }
                return false;
            } else if (viewId == R.id.et_agi) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // An empty agi clears only the pressure text.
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
                    // Enforces a minimum of 80: entering 60 rewrites the field to "80" and sends
                    // 80.
                    if (agi < 80) {
                        agi = 80;
                        view.setText(String.valueOf(agi));
                    }
                   lc_bt2Model.onAgiChange(agi);
                }
            }
            return false;
        }
    };

    @Override
    protected Lc_bt2AudioListener getListener() {
        // Every callback checks getActivity() for null, so updates that arrive while the fragment
        // is detached are dropped. Widget changes go through runOnUiThread, which runs at once
        // when already on the UI thread and posts otherwise.
        return new Lc_bt2AudioListener() {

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
            public void onUpdateDacGainSliderProgress(float dacGainProgress) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sl_lc_bt2_vol.setProgressValue(dacGainProgress);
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
                            setLc_bt2VolText(value);
                        }
                    });
                }
            }


            @Override
            public void onUpdateToneVolSliderProgress(float toneVolProgress) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sl_lc_bt2_tone_vol.setProgressValue(toneVolProgress);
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
            public void onUpdateDacBalance(final int balanceGain) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The label text comes from the model's mapping of the progress value,
                            // and the bar is then moved to match.
                            setBalanceValueText(lc_bt2Model.getChannelBalanceTextByProgress(balanceGain));
                            lc_bt2_channel_balance.setProgress(balanceGain);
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
            public void onUpdateDriveClk(final int clk) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }

            @Override
            public void onUpdateThdcomEnable(final boolean enable) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            enableDistortionScroll(enable);
                        }
                    });
                }
            }

            @Override
            public void onUpdateThdcomsValue(final int value) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }

            @Override
            public void onUpdateThdcomtValue(final int value) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }

            // The model's HP volume values drive the call-volume slider here and its label in
            // onUpdateHpVolText.
            @Override
            public void onUpdateHpVolSliderProgress(float hpVolProgress) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sl_call_vol.setProgressValue(hpVolProgress);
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
    protected Lc_bt2AudioModel createModel(Lc_bt2AudioListener listener, CommMSGController controller) {
        // The model receives the listener built by getListener together with the controller, so
        // device replies reach the callbacks above.
        return new Lc_bt2AudioModel(listener, controller);
    }

    @Override
    public int getTitle() {
        return R.string.audio;
    }

    @Override
    public int getResourceId(boolean state) {
        // true selects the _n drawable and false the _p one.
        return state ? R.drawable.btn_tab_voice_n : R.drawable.btn_tab_voice_p;
    }


    /**
     * 设置音量控制模块可见性
     */
    private void setVolumeControlVisible(boolean isVisible) {
        // Also swaps the toggle icon, showing collapse while open and expand while closed. Both
        // views must already be bound by initViews.
        ll_volume_control.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        ib_volume_close.setBackgroundResource(isVisible ? R.drawable.btn_btr5_collapse : R.drawable.btn_btr5_expand);
    }

    /**
     * 设置mic控制模块可见性
     */
    private void setMicControlVisible(boolean isVisible) {
        // Same pattern as the volume panel, applied to the mic panel and its button.
        ll_mic_control.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        ib_mic_close.setBackgroundResource(isVisible ? R.drawable.btn_btr5_collapse : R.drawable.btn_btr5_expand);
    }

    @Override
    public void response(int progress) {
        setBalanceValueText(lc_bt2Model.getChannelBalanceTextByProgress(progress));
        lc_bt2Model.setChannelBalance(progress);
    }

    private void setLc_bt2VolText(String value) {
        tv_lc_bt2_volume_value.setText(value);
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

    private void setHpPowerValueText(String value) {
        tv_power_value.setText(value);
    }

    private void setHpPressureValueText(String value) {
        tv_pressure_value.setText(value);
    }

    private void setHpRangeValueText(String value) {
        tv_range_value.setText(value);
    }

    private void enableDistortionScroll(final boolean enable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }
}
