/*
 * Runs the audio settings page for the UTWS5: it binds a channel-balance bar, three volume
 * sliders, an ambient-sound slider, a prompt-language radio group and a filter row, and turns user
 * input into setter calls on Utws5AudioModel. Device state flows back the other way through the
 * listener built in getListener, which rewrites the labels and moves the sliders. Sliders work in
 * a 0–1 fraction that is scaled by 32 for volumes and by 16 for the ambient level. The state is
 * queried again whenever the page is unhidden or restore() is called, and on first creation by the
 * base class.
 */
package com.telrizo.controlmoduel.model.utws5Control.fragment;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.utws5Control.listener.Utws5AudioListener;
import com.telrizo.controlmoduel.model.utws5Control.model.Utws5AudioModel;
import com.telrizo.controlmoduel.model.utws5Control.ui.Utws5FilterActivity;
import com.telrizo.controlmoduel.views.NewBTR3ChannelBalanceSeekBar;
import com.telrizo.controlmoduel.views.Q5sPowerOffSlider;

public class Utws5AudioFragment extends Utws5BaseFragment<Utws5AudioModel, Utws5AudioListener> implements NewBTR3ChannelBalanceSeekBar.ResponseTouch {
    private static final String TAG = "Utws5AudioFragment";
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the fragment; it is handed to the model in createModel.
     */
    private final Handler mHandler = new Handler();
    private NewBTR3ChannelBalanceSeekBar sb_balance;
    private TextView tv_balance_value;
    private Q5sPowerOffSlider sl_utws_bt_vol;
    private TextView tv_utws_bt_volume_value;
    private Q5sPowerOffSlider sl_utws_tone_vol;
    private TextView tv_alert_volume_value;
    private Q5sPowerOffSlider sl_utws_call_vol;
    private TextView tv_call_volume_value;
    private RadioGroup rg_tone_language;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mModel != null) {
            mModel.queryCommand();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_utws5_audio;
    }

    @Override
    protected void initViews(View view) {
        sb_balance = (NewBTR3ChannelBalanceSeekBar) view.findViewById(R.id.btr5_channel_balance);
        tv_balance_value = (TextView) view.findViewById(R.id.tv_balance_value);
        // Drag results from the balance bar come back through response(int), which this fragment
        // implements.
        sb_balance.setResponseTouch(this);
        sl_utws_bt_vol = (Q5sPowerOffSlider) view.findViewById(R.id.sl_utws_bt_vol);
        sl_utws_tone_vol = (Q5sPowerOffSlider) view.findViewById(R.id.sl_utws_tone_vol);
        sl_utws_call_vol = (Q5sPowerOffSlider) view.findViewById(R.id.sl_utws_call_vol);
        sl_utws_bt_vol.setOnProgressChange(mOnSliderChanged);
        sl_utws_tone_vol.setOnProgressChange(mOnSliderChanged);
        sl_utws_call_vol.setOnProgressChange(mOnSliderChanged);
        tv_utws_bt_volume_value = (TextView) view.findViewById(R.id.tv_utws_bt_volume_value);
        tv_alert_volume_value = (TextView) view.findViewById(R.id.tv_alert_volume_value);
        tv_call_volume_value = (TextView) view.findViewById(R.id.tv_call_volume_value);
        rg_tone_language = (RadioGroup) view.findViewById(R.id.rg_tone_language);
        rg_tone_language.setOnCheckedChangeListener(mOnCheckedChangeListener);

        RelativeLayout rl_filter = (RelativeLayout) view.findViewById(R.id.rl_filter);
        ImageView ib_filter_select = (ImageView) view.findViewById(R.id.ib_filter_select);
        // The row and its icon share onClick, so a tap on either opens the filter screen.
        rl_filter.setOnClickListener(this);
        ib_filter_select.setOnClickListener(this);

        tv_ambient_sound_value = (TextView) view.findViewById(R.id.tv_ambient_sound_value);
        sl_ambient_sound = (Q5sPowerOffSlider) view.findViewById(R.id.sl_ambient_sound);
        sl_ambient_sound.setOnProgressChange(mOnSliderChanged);
        rl_ambient_sound = (RelativeLayout) view.findViewById(R.id.rl_ambient_sound);
    }

    /**
     * Only set in initViews; the ambient row stays hidden until onUpdateVersion reports a version
     * of at least 1.36.
     */
    private TextView tv_ambient_sound_value;
    private Q5sPowerOffSlider sl_ambient_sound;
    private RelativeLayout rl_ambient_sound;

    /**
     * One listener serves all four sliders and branches on the slider's view id; labels update on
     * every call, but the model is sent a command only when seekType is 1.
     */
    private final Q5sPowerOffSlider.OnProgressChange mOnSliderChanged = new Q5sPowerOffSlider.OnProgressChange() {
        @Override
        public void onPowerOffChange(int seekBarId, int seekType, float progress) {
            if (mModel == null) {
                Log.e(TAG, "onPowerOffChange: model is null");
                return;
            }
            if (seekBarId == R.id.sl_utws_bt_vol) {
                // The cast truncates, so a fraction of 0.5 gives 16 and 0.99 gives 31; the top of
                // the range reaches 32 only at exactly 1.0.
                int volume = (int) (progress * 32.0F);
                if (seekType == 1) {
                    mModel.setDeviceVolume(volume);
                }
                tv_utws_bt_volume_value.setText(String.valueOf(volume));
            } else if (seekBarId == R.id.sl_utws_tone_vol) {
                int volume = (int) (progress * 32.0F);
                if (seekType == 1) {
                    mModel.setAlertVolume(volume);
                }
                tv_alert_volume_value.setText(String.valueOf(volume));
            } else if (seekBarId == R.id.sl_utws_call_vol) {
                int volume = (int) (progress * 32.0F);
                if (seekType == 1) {
                    mModel.setCallVolume(volume);
                }
                tv_call_volume_value.setText(String.valueOf(volume));
            } else if (seekBarId == R.id.sl_ambient_sound) {
                Log.i(TAG, "ambient_sound onPowerOffChange: progress >> " + progress);
                // 计算档位
                int level = (int) (progress * 16);
                if(seekType == 1) {
                    mModel.setAmbientSoundLevel(level);
                }
                if (level == 0) {
                    tv_ambient_sound_value.setText(getString(R.string.state_close));
                } else {
                    tv_ambient_sound_value.setText(String.valueOf(level));
                }

            }
            else {
                Log.e(TAG, "onPowerOffChange: viewId not found");
            }
        }
    };

    /**
     * Sends a language command only for user taps: onUpdatePromptLanguage checks buttons in code,
     * which does not leave them pressed, so those changes return here without writing back to the
     * device.
     */
    private final RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = (group, checkedId) -> {
        RadioButton radioButton = group.findViewById(checkedId);
        if (!radioButton.isPressed()) {
            return;
        }
        if (mModel == null) {
            return;
        }
        if (checkedId == R.id.rb_tone_language_1) {
            mModel.setToneLanguage(1);
        } else if (checkedId == R.id.rb_tone_language_2) {
            mModel.setToneLanguage(2);
        }
    };

    @Override
    protected Utws5AudioListener getListener() {
        // Built in the base class's onAttach before any view exists, so these callbacks rely on
        // initViews having run before the model reports anything.
        return new Utws5AudioListener() {
            @Override
            public void onUpdateVersion(String version) {
                // Float.parseFloat throws NumberFormatException for a non-numeric version; the row
                // is only ever made visible here, never hidden again.
                if (Float.parseFloat(version) >= 1.36f) {
                    rl_ambient_sound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onUpdateBalance(int balance) {
                tv_balance_value.setText(getBalanceText(balance));
                sb_balance.setProgress(balance);
            }

            @Override
            public void onUpdateDeviceVolume(int volume) {
                tv_utws_bt_volume_value.setText(String.valueOf(volume));
                // Inverse of the slider scaling: a device volume of 16 becomes a slider fraction
                // of 0.5.
                sl_utws_bt_vol.setProgressValue(volume / 32.0F);
            }

            @Override
            public void onUpdatePromptVolume(int volume) {
                tv_alert_volume_value.setText(String.valueOf(volume));
                sl_utws_tone_vol.setProgressValue(volume / 32.0F);
            }

            @Override
            public void onUpdateCallVolume(int volume) {
                tv_call_volume_value.setText(String.valueOf(volume));
                sl_utws_call_vol.setProgressValue(volume / 32.0F);
            }

            @Override
            public void onUpdatePromptLanguage(int condition) {
                // Only values 1 and 2 are accepted, mapped to child index 0 and 1 of the radio
                // group, so the button order in the layout must match the language codes.
                if (condition >= 1 && condition <= 2) {
                    RadioButton button = (RadioButton) rg_tone_language.getChildAt(condition - 1);
                    if (button != null) {
                        button.setChecked(true);
                    }
                }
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
            public void onUpdateAmbientSound(int level) {
                if (level == 0) {
                    tv_ambient_sound_value.setText(getString(R.string.state_close));
                } else {
                    tv_ambient_sound_value.setText(String.valueOf(level));
                }
                // Unlike the volume sliders, this passes the level itself rather than a 0–1
                // fraction.
                sl_ambient_sound.setProgressValueBySection(level);
            }

            @Override
            public void onUpdateDacFilter(int value) {

            }
        };
    }

    @Override
    protected Utws5AudioModel createModel(Utws5AudioListener listener, CommMSGController controller) {
        // The model receives the listener, the handler and the Bluetooth message controller taken
        // from the host activity.
        return new Utws5AudioModel(listener, mHandler, controller);
    }

    @Override
    public int getTitle() {
        return R.string.audio;
    }

    @Override
    public int getResourceId(boolean isSelected) {
        return isSelected ? R.drawable.btn_tab_voice_n : R.drawable.btn_tab_voice_p;
    }

    @Override
    public void restore() {
        if (mModel != null) {
            // Re-reads all audio settings from the device; nothing is done if no model was
            // created.
            mModel.queryCommand();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (mModel != null && (id == R.id.rl_filter || id == R.id.ib_filter_select)) {
            Intent intent = new Intent(getContext(), Utws5FilterActivity.class);
            // Passes the model's current DAC filter value to the filter screen under the key
            // "value".
            intent.putExtra("value", mModel.getDacFilterValue());
            startActivity(intent);
        }
    }

    @Override
    public void response(int progress) {
        // The label is updated before the model is called, so it still changes when mModel is
        // null.
        tv_balance_value.setText(getBalanceText(progress));
        if (mModel != null)
            mModel.setBalanceValue(progress);
    }

    /**
     * Public entry for a filter-only query, for callers outside this fragment.
     */
    public void queryFilter() {
        if (mModel != null){
            mModel.queryFilter();
        }
    }

    /**
     * Turns a signed balance into a side label: 0 gives "0", 5 gives "R5", -3 gives "L3".
     */
    private String getBalanceText(int value) {
        if (value == 0) {
            return "0";
        } else if (value > 0) {
            return "R" + value;
        } else {
            return "L" + (-value);
        }
    }
}
