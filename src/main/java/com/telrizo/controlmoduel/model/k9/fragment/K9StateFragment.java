/*
 * Shows and edits the state of a K9 device: name, decoding and sample info, mute, MQA, input
 * source, status indicator and its lighting, and the codec setting. Device reports arrive through
 * the K9StateListener returned by getListener, and its callbacks write them into the views. User
 * actions on those views call setter methods on mModel, the K9StateModel that createModel builds
 * from the device type, that listener and mHandler. Bytes the model asks to send go out through
 * mWriteObserver. Query start and end toggle the loading indicator.
 */
package com.telrizo.controlmoduel.model.k9.fragment;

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
import com.telrizo.controlmoduel.model.k9.dialog.K9EncodingDialog;
import com.telrizo.controlmoduel.model.k9.listener.K9StateListener;
import com.telrizo.controlmoduel.model.k9.model.K9StateModel;
import com.telrizo.controlmoduel.model.k9.ui.K9ControlActivity;
import com.telrizo.controlmoduel.views.Q5sPowerOffSlider;

public class K9StateFragment extends K9BaseFragment<K9StateModel, K9StateListener> {
    private static final String TAG = "K9StateFragment";

    /**
     * The device type is kept in the argument bundle under the key "deviceType", so the value is
     * still there when Android recreates the fragment.
     */
    public static K9StateFragment newInstance(int deviceType) {
        Bundle bundle = new Bundle();
        bundle.putInt("deviceType", deviceType);
        K9StateFragment fragment = new K9StateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private TextView tv_name;
    private TextView tv_decode;
    private TextView tv_sample;
    private CheckBox cb_mute;
    private TextView tv_mute_value;
    private Q5sPowerOffSlider sb_lighting;
    private CheckBox cb_mqa;
    private TextView tv_mqa_value;
    private RadioGroup rg_status_indicator_option;
    /**
     * A no-argument Handler is bound to the looper of the thread that builds the fragment, and it
     * is passed to the model in createModel.
     */
    private final Handler mHandler = new Handler();

    private RelativeLayout rl_decode_select;
    private RadioGroup rg_input;
    /**
     * Holds the last codec value, either reported by the device or picked in the encoding dialog.
     * It preselects the dialog and lets setCodecEnable skip writes that change nothing.
     */
    private int mCodecEnable;
    /**
     * Holds the device source id (1 to 5, as assigned in the input radio handler), not the radio
     * button position.
     */
    private int mInputSource;

    @Override
    protected int getLayout() {
        return R.layout.fragment_k9_state;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries the device on every resume, but only once the link is ready and a model
        // exists, so the views catch up with changes made while the fragment was hidden.
        if (isGaiaReady && mModel != null) {
            mModel.queryCommand();
        }
    }

    @Override
    protected void initViews(View view) {
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_decode = (TextView) view.findViewById(R.id.tv_decode);
        tv_sample = (TextView) view.findViewById(R.id.tv_sample);
        cb_mute = (CheckBox) view.findViewById(R.id.cb_mute);
        cb_mute.setOnCheckedChangeListener(mCheckBoxChangeListener);
        tv_mute_value = (TextView) view.findViewById(R.id.tv_mute_value);
        // For device type 15 the MQA row is hidden and a fixed name is shown. A later onUpdateName
        // call still replaces that name.
        if (mDeviceType == 15) {
            //K9ProEss没有该功能
            View mqa_label = view.findViewById(R.id.rl_mqa);
            mqa_label.setVisibility(View.GONE);
            tv_name.setText("FiiO K9Pro ESS");
        }
        cb_mqa = (CheckBox) view.findViewById(R.id.cb_mqa);
        cb_mqa.setOnCheckedChangeListener(mCheckBoxChangeListener);
        tv_mqa_value = (TextView) view.findViewById(R.id.tv_mqa_value);
        sb_lighting = (Q5sPowerOffSlider) view.findViewById(R.id.sb_lighting);
        sb_lighting.setOnProgressChange(mOnProgressChange);
        rg_status_indicator_option = (RadioGroup) view.findViewById(R.id.rg_status_indicator_option);
        rg_status_indicator_option.setOnCheckedChangeListener(mRadioGroupChangeListener);
        rl_decode_select = (RelativeLayout) view.findViewById(R.id.rl_decode_select);
        rl_decode_select.setOnClickListener(this);
        rg_input = (RadioGroup) view.findViewById(R.id.rg_input);
        rg_input.setOnCheckedChangeListener(mOnCheckedChangListener);
    }

    @Override
    protected K9StateListener getListener() {
        return new K9StateListener() {

            @Override
            public void onUpdateInputSource(int id) {
                mInputSource = id;
                // The device id is turned into a child position by the model's mapping before a
                // radio button is checked.
                updateInputRadioGroup(K9StateModel.getInputSourceIndex(mInputSource));
            }

            @Override
            public void onUpdateName(String name) {
                tv_name.setText(name);
                if (getActivity() != null){
                    ((K9ControlActivity) getActivity()).setDeviceName(name);
                }
            }

            @Override
            public void onUpdateCodecBit(String codecBit) {
                tv_decode.setText(codecBit);
            }

            @Override
            public void onUpdateSample(String sample) {
                tv_sample.setText(sample);
            }

            @Override
            public void onUpdateVersionCode(String code) {
                if (getActivity() != null){
                    ((K9ControlActivity) getActivity()).setDeviceString(code);
                }
            }

            @Override
            public void onUpdateMute(boolean isMute) {
                cb_mute.setChecked(isMute);
                tv_mute_value.setText(isMute ? getString(R.string.state_open) : getString(R.string.state_close));
            }

            @Override
            public void onUpdateMqaEnable(boolean isEnable) {
                cb_mqa.setChecked(isEnable);
                tv_mqa_value.setText(isEnable ? getString(R.string.state_open) : getString(R.string.state_close));

            }

            @Override
            public void onIndicatorChanged(int option) {
                // The reported option is used directly as the child position, matching the 0, 1
                // and 2 that the indicator radio handler sends.
                RadioButton rb = (RadioButton) rg_status_indicator_option.getChildAt(option);
                rb.setChecked(true);
            }

            @Override
            public void onUpdateCodecEnable(int codec) {
                mCodecEnable = codec;
                Log.i(TAG, "onUpdateCodecEnable: " + mCodecEnable);
            }

            @Override
            public void onIndicatorLightingChanged(int lighting) {
                // Turns the device level into slider progress: level 5 gives 1.0 and level 1 gives
                // 0.2.
                sb_lighting.setProgressValue(lighting / 5.0f);
            }

            @Override
            public void onWriteData(byte[] data) {
                if (mWriteObserver != null) {
                    mWriteObserver.onWrite(data);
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
        };
    }

    @Override
    protected K9StateModel createModel(K9StateListener listener) {
        return new K9StateModel(mDeviceType, listener, mHandler);
    }

    @Override
    public String getTitle(Context context) {
        return context != null ? context.getString(R.string.new_btr3_state) : "";
    }

    @Override
    public int getResourceId(boolean isSelected) {
        return isSelected ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }

    private RadioGroup.OnCheckedChangeListener mRadioGroupChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Only a button the user actually pressed is sent to the device. Checks made by the
            // listener callbacks are not pressed, so they are not echoed back.
            RadioButton rb = (RadioButton) group.findViewById(checkedId);
            if (!rb.isPressed()) {
                return;
            }
            if (mModel != null) {
                if (checkedId == R.id.rb_status_indicator_option_1) {
                    mModel.setIndicatorOption(0);
                } else if (checkedId == R.id.rb_status_indicator_option_2) {
                    mModel.setIndicatorOption(1);
                } else if (checkedId == R.id.rb_status_indicator_option_3) {
                    mModel.setIndicatorOption(2);
                }
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener mCheckBoxChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The isPressed check keeps setChecked calls from onUpdateMute and onUpdateMqaEnable
            // from producing a write back to the device.
            if (!buttonView.isPressed() || mModel == null) {
                return;
            }
            if (buttonView.getId() == R.id.cb_mute) {
                mModel.setMuteEnable(isChecked);
            } else if (buttonView.getId() == R.id.cb_mqa) {
                mModel.setMqaEnable(isChecked);
                // The MQA label changes at once, while the mute label waits for the device to
                // report back through onUpdateMute.
                tv_mqa_value.setText(isChecked ? getString(R.string.state_open) : getString(R.string.state_close));
            }
        }
    };

    private Q5sPowerOffSlider.OnProgressChange mOnProgressChange = (slider, aa, progress) -> {
        // Progress is forwarded only when the slider reports aa as 1 and a model exists.
        if (aa == 1 && mModel != null) {
            // Maps progress 0..1 onto levels 1..5: 0 gives 1, 0.5 gives 3, and 1 gives 5.
            int level = (int) (1.0f * progress * 4 + 1);
            Log.i(TAG, "level : " + level);
            mModel.setIndicatorLighting(level);
        }
    };

    private void setCodecEnable(int codec) {
        Log.i(TAG, "setCodecEnable: " + codec);
        // A write is sent only when the picked codec differs from the stored one, so re-picking
        // the current value sends nothing.
        if (mCodecEnable != codec) {
            mCodecEnable = codec;
            if (mModel != null) {
                mModel.setCodecEnable(mCodecEnable);
            }
        }
    }

    private RadioGroup.OnCheckedChangeListener mOnCheckedChangListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
            RadioButton rb = (RadioButton) radioGroup.findViewById(checkId);
            if (!rb.isPressed()) {
                return;
            }
            if (mModel != null) {
                if (checkId == R.id.rb_input_uac) {
                    mInputSource = 1;
                } else if (checkId == R.id.rb_input_coax) {
                    mInputSource = 2;
                } else if (checkId == R.id.rb_input_opt) {
                    mInputSource = 3;
                } else if (checkId == R.id.rb_input_line) {
                    mInputSource = 4;
                } else if (checkId == R.id.rb_input_bt) {
                    mInputSource = 5;
                }
                mModel.setInputSource(mInputSource);
            }
        }
    };

    private void updateInputRadioGroup(int index) {
        // The index must be a valid child position in rg_input. For any other index getChildAt
        // returns null, and the cast button cannot be checked.
        RadioButton rb = (RadioButton) rg_input.getChildAt(index);
        rb.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_decode_select) {
            // The dialog opens with the current mCodecEnable preselected, and the chosen codec is
            // passed to setCodecEnable.
            K9EncodingDialog.showDialog(getContext(), mCodecEnable, codec -> {
                K9StateFragment.this.setCodecEnable(codec);
            });
        }
    }
}
