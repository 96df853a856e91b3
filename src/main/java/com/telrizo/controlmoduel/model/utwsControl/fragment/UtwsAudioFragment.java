/*
 * Audio settings tab that maps user input to UtwsAudioModel setters and device reports back onto
 * the views. Three sliders turn a fractional progress into device volume steps, the balance seek
 * bar sends signed values, and a radio group and a check box send tone language and four-click
 * mode. Model callbacks arrive through the listener from getListener and are posted to the UI
 * thread before touching views. The four-click row and its divider start hidden and are shown only
 * while the host activity is in factory mode.
 */
package com.telrizo.controlmoduel.model.utwsControl.fragment;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.utwsControl.listener.UtwsAudioListener;
import com.telrizo.controlmoduel.model.utwsControl.model.UtwsAudioModel;
import com.telrizo.controlmoduel.model.utwsControl.ui.UtwsControlActivity;
import com.telrizo.controlmoduel.views.NewBTR3ChannelBalanceSeekBar;
import com.telrizo.controlmoduel.views.Q5sPowerOffSlider;

public class UtwsAudioFragment extends UtwsBaseFragment<UtwsAudioModel, UtwsAudioListener>
        implements NewBTR3ChannelBalanceSeekBar.ResponseTouch {
    private static final String TAG = UtwsAudioFragment.class.getSimpleName();

    // 声道平衡控制
    private NewBTR3ChannelBalanceSeekBar sb_balance;
    private TextView tv_balance_value;
    // 音量
    private Q5sPowerOffSlider sl_utws_bt_vol;   // 蓝牙音量滑块
    private Q5sPowerOffSlider sl_utws_tone_vol;   // 提示音音量滑块
    private Q5sPowerOffSlider sl_utws_call_vol;   // 通话音量滑块

    private TextView tv_utws_bt_volume_value;   // 蓝牙音量数值文本

    private TextView tv_alert_volume_value;   // 提示音音量数值文本

    private TextView tv_call_volume_value;   // 通话音量数值文本

    /**
     * 音量改变监听器
     */
    private Q5sPowerOffSlider.OnProgressChange mOnSliderChanged = new Q5sPowerOffSlider.OnProgressChange() {
        // Shared by all three sliders; the view id picks the scale and the model setter, and the
        // value label is refreshed for every move type so it follows the drag.
        @Override
        public void onPowerOffChange(int id, int moveType, float progress) {
            if (mModel == null) {
                Log.e(TAG, "onPowerOffChange: model is null");
                return;
            }
            // moveType 为 1 时才下发音量
            if (id == R.id.sl_utws_bt_vol) {
                // Scales progress by 26 and truncates, the inverse of onUpdateDeviceVolume; for
                // example progress 0.5 gives 13 and 0.99 gives 25.
                int deviceVolume = (int) (26 * progress);
                if (moveType == 1) {
                    mModel.setDeviceVolume(deviceVolume);
                }
                tv_utws_bt_volume_value.setText(String.valueOf(deviceVolume));
            } else if (id == R.id.sl_utws_tone_vol) {
                int alertVolume = (int) (26 * progress);
                if (moveType == 1) {
                    mModel.setAlertVolume(alertVolume);
                }
                tv_alert_volume_value.setText(String.valueOf(alertVolume));
            } else if (id == R.id.sl_utws_call_vol) {
                // Call volume uses a scale of 20 instead of 26, so progress 0.75 gives 15.
                int callVolume = (int) (20 * progress);
                if (moveType == 1) {
                    mModel.setCallVolume(callVolume);
                }
                tv_call_volume_value.setText(String.valueOf(callVolume));
            } else {
                Log.e(TAG, "onPowerOffChange: viewId not found");
            }
        }
    };
    // 四击模式
    private RelativeLayout rl_four_click;
    private TextView tv_four_click_value;   // 四击模式状态文本
    private CheckBox cb_four_click; // 四击模式开关
    // 语音
    private RadioGroup rg_tone_language;

    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Looks up the newly checked button to test whether the user pressed it.
            RadioButton button = group.findViewById(checkedId);
            // Only a user press is sent; checks set from code in onUpdateToneLanguage leave the
            // button unpressed, so a reported value is not written back to the model.
            if (!button.isPressed()) {
                return;
            }
            if (mModel == null) {
                return;
            }
            if (checkedId == R.id.rb_tone_language_1) {
                // The first button sends 0 and the second 1, matching onUpdateToneLanguage, which
                // checks the radio group child at that index.
                mModel.setToneLanguage(0);
            } else if (checkedId == R.id.rb_tone_language_2) {
                mModel.setToneLanguage(1);
            }

        }
    };

    private CompoundButton.OnCheckedChangeListener mOnFourClickCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Same press check as the radio group, so cb_four_click.setChecked in
            // onUpdateFourClickEnable does not send the value back.
            if (!buttonView.isPressed()) return;
            if (mModel == null) return;
            mModel.setFourClickEnable(isChecked);
            // The label changes at once, before any device report.
            tv_four_click_value.setText(isChecked ? getString(R.string.state_open) : getString(R.string.state_close));
        }
    };

    private View view_split_1;

    @Override
    protected int getLayout() {
        return R.layout.fragment_utws_audio;
    }

    @Override
    protected void initViews(View view) {
        // 获取声道平衡滑块
        sb_balance = view.findViewById(R.id.btr5_channel_balance);
        // 获取平衡声道值视图
        tv_balance_value = view.findViewById(R.id.tv_balance_value);
        // 设置滑动监听
        sb_balance.setResponseTouch(this);

        // All three sliders share mOnSliderChanged, which tells them apart by view id.
        sl_utws_bt_vol = view.findViewById(R.id.sl_utws_bt_vol);
        sl_utws_tone_vol = view.findViewById(R.id.sl_utws_tone_vol);
        sl_utws_call_vol = view.findViewById(R.id.sl_utws_call_vol);

        sl_utws_bt_vol.setOnProgressChange(mOnSliderChanged);
        sl_utws_tone_vol.setOnProgressChange(mOnSliderChanged);
        sl_utws_call_vol.setOnProgressChange(mOnSliderChanged);
        // 蓝牙音量数值视图

        tv_utws_bt_volume_value = view.findViewById(R.id.tv_utws_bt_volume_value);
        // 提示音音量数值视图
        tv_alert_volume_value = view.findViewById(R.id.tv_alert_volume_value);
        // 通话音量数值视图
        tv_call_volume_value = view.findViewById(R.id.tv_call_volume_value);

        // 获取语音单选组
        rg_tone_language = view.findViewById(R.id.rg_tone_language);
        // 单选组监听器
        rg_tone_language.setOnCheckedChangeListener(mOnCheckedChangeListener);

        // 四击模式
        rl_four_click = view.findViewById(R.id.rl_four_click);
        // Hidden here; onHiddenChanged later shows it only in factory mode.
        rl_four_click.setVisibility(View.GONE);
        tv_four_click_value = view.findViewById(R.id.tv_four_click_value);
        cb_four_click = view.findViewById(R.id.cb_four_click);
        // Registered after the label is found, since the listener writes to tv_four_click_value.
        cb_four_click.setOnCheckedChangeListener(mOnFourClickCheckChangeListener);

        view_split_1 = view.findViewById(R.id.view_split_1);
        // The divider follows the four-click row's visibility.
        view_split_1.setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            if (rl_four_click != null && view_split_1 != null) {
                // Reads factoryMode each time the tab becomes visible; the host must be a
                // UtwsControlActivity or the cast throws ClassCastException.
                boolean factoryMode = ((UtwsControlActivity) getActivity()).factoryMode;
                rl_four_click.setVisibility(factoryMode ? View.VISIBLE : View.GONE);
                view_split_1.setVisibility(factoryMode ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected UtwsAudioListener getListener() {
        // Each update skips the work when the fragment has no activity and otherwise runs on the
        // UI thread, since views may only be changed there.
        return new UtwsAudioListener() {
            @Override
            public void onStartQuery() {

            }

            @Override
            public void onEndQuery() {

            }

            @Override
            public void onUpdateBalance(int balance) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_balance_value.setText(getBalanceText(balance));
                            // The label uses getBalanceText and the bar takes the same signed
                            // value.
                            sb_balance.setProgress(balance);
                        }
                    });
                }
            }

            @Override
            public void onUpdateDeviceVolume(int deviceVolume) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_utws_bt_volume_value.setText(String.valueOf(deviceVolume));
                            // Divides by 26 to get slider progress, so a reported 13 sets 0.5.
                            sl_utws_bt_vol.setProgressValue(deviceVolume / 26f);
                        }
                    });
                }
            }

            @Override
            public void onUpdateAlertVolume(int alertVolume) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_alert_volume_value.setText(String.valueOf(alertVolume));
                            sl_utws_tone_vol.setProgressValue(alertVolume / 26f);
                        }
                    });
                }
            }

            @Override
            public void onUpdateCallVolume(int callVolume) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_call_volume_value.setText(String.valueOf(callVolume));
                            // Divides by 20 to match the call-volume scale; 15 sets 0.75.
                            sl_utws_call_vol.setProgressValue(callVolume / 20f);
                        }
                    });
                }
            }

            @Override
            public void onUpdateToneLanguage(int toneLanguage) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // getChildAt returns null for an index outside the group, so an
                            // unknown language value leaves the current selection as it is.
                            RadioButton btn = (RadioButton) rg_tone_language.getChildAt(toneLanguage);
                            if (btn != null) {
                                btn.setChecked(true);
                            }
                        }
                    });
                }
            }

            @Override
            public void onUpdateFourClickEnable(boolean enable) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Updates both label and box from the device's reported state.
                            tv_four_click_value.setText(enable ? getString(R.string.state_open) : getString(R.string.state_close));
                            cb_four_click.setChecked(enable);
                        }
                    });
                }
            }
        };
    }

    @Override
    protected UtwsAudioModel createModel(UtwsAudioListener listener) {
        // The base class calls bindListener on this model right after creating it in onAttach.
        return new UtwsAudioModel(listener);
    }

    @Override
    public int getTitle() {
        return R.string.audio;
    }

    @Override
    public int getResourceId(boolean showDot) {
        // showDot selects the _n drawable, otherwise the _p one.
        return showDot ? R.drawable.btn_tab_voice_n : R.drawable.btn_tab_voice_p;
    }

    /**
     * 滑块控件滑动监听方法
     */
    @Override
    public void response(int progress) {
        // Called by the balance seek bar registered in initViews; the label and the model both get
        // the new value, with no moveType filter as the volume sliders have.
        tv_balance_value.setText(getBalanceText(progress));
        if (mModel != null) {
            mModel.setBalanceValue(progress);
        }
    }

    /**
     * Formats a signed balance: 0 stays "0", positive values get R and negative ones L with the
     * sign dropped, so 5 gives R5 and -3 gives L3.
     */
    private String getBalanceText(int progress) {
        if (progress == 0) {
            return "0";
        } else if (progress > 0) {
            return "R" + progress;
        } else {
            return "L" + (-progress);
        }
    }
}
