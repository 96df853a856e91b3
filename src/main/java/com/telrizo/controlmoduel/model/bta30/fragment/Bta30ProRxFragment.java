/*
 * Drives a receiver/DAC settings screen. Taps on checkboxes, radio groups, the volume slider and
 * the balance bar become setter calls on a Bta30ProRxModel. The model reports device state back
 * through the Bta30ProRxListener built in getListener, and that listener redraws the same widgets.
 * Most user-facing listeners ignore views that are not pressed, so the setChecked calls made from
 * model callbacks do not echo back to the model. The model's outgoing bytes reach mWriteObserver
 * through onWriteData, and query start and end show and close a loading indicator. The callbacks
 * dereference views assigned in initViews, so those views must exist before any callback arrives.
 */
package com.telrizo.controlmoduel.model.bta30.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.bta30.dialog.Bta30EncodingDialog;
import com.telrizo.controlmoduel.model.bta30.listener.Bta30ProRxListener;
import com.telrizo.controlmoduel.model.bta30.model.Bta30ProRxModel;
import com.telrizo.controlmoduel.model.bta30.ui.Bta30FilterActivity;
import com.telrizo.controlmoduel.views.NewBTR3ChannelBalanceSeekBar;
import com.telrizo.controlmoduel.views.Q5sPowerOffSlider;

import java.util.Arrays;
import java.util.List;

public class Bta30ProRxFragment extends Bta30BaseFragment<Bta30ProRxModel, Bta30ProRxListener> implements NewBTR3ChannelBalanceSeekBar.ResponseTouch {
    /**
     * Input-source boxes in index order 0 to 3; the index is both the value sent to setInputSource
     * and the position read from the cbStates array.
     */
    private List<CheckBox> mCbInputSourceList;

    /**
     * Mirrors whether the device reported volume mode 0; it starts false, so the slider is locked
     * until onVolMode says otherwise.
     */
    private boolean isVolScrollable = false;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment; createModel hands it to the model.
     */
    private Handler mHandler = new Handler();
    private NewBTR3ChannelBalanceSeekBar bta_channel_balance;
    private Q5sPowerOffSlider sl_bta_vol;
    private RadioGroup rg_bt_volume_option, rg_up_sample;

    private TextView tv_balance_value;
    private TextView tv_bta_volume_value;

    private CheckBox cb_spdif_enable;
    private TextView tv_spdif_enable_value;

    /**
     * Maps the five volume buttons to modes 1 to 5 and lets the slider scroll only for mode 1.
     * There is no isPressed check here, so a selection change made by onVolMode also reaches
     * setVolMode.
     */
    private RadioGroup.OnCheckedChangeListener mRadioGroupChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int volMode;
            RadioButton radioButton = group.findViewById(checkedId);
            radioButton.setChecked(true);
            if (mModel == null) {
                return;
            }
            if (checkedId == R.id.rb_bt_volume_option_1) {
                volMode = 1;
            } else if (checkedId == R.id.rb_bt_volume_option_2) {
                volMode = 2;
            } else if (checkedId == R.id.rb_bt_volume_option_3) {
                volMode = 3;
            } else if (checkedId == R.id.rb_bt_volume_option_4) {
                volMode = 4;
            } else if (checkedId == R.id.rb_bt_volume_option_5) {
                volMode = 5;
            } else {
                // An id outside the five volume buttons returns without any model call or slider
                // change.
                return;
            }
            mModel.setVolMode(volMode);
            sl_bta_vol.setEnableScroll(volMode == 1);
        }
    };

    /**
     * Only user taps reach the model, because checks made by onUpSampleUpdate fail the isPressed
     * test. Buttons 1 and 2 send 1 and 2, and every other id sends 3.
     */
    private RadioGroup.OnCheckedChangeListener mUpSampleRadioGroupChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton radioButton = group.findViewById(checkedId);
            if (!radioButton.isPressed()) {
                return;
            }
            if (checkedId == R.id.rb_up_sample_1) {
                mModel.setUpSampleEnable(1);
            } else if (checkedId == R.id.rb_up_sample_2) {
                mModel.setUpSampleEnable(2);
            } else {
                mModel.setUpSampleEnable(3);
            }
        }
    };

    /**
     * Handles both the input-source boxes and the SPDIF switch; the isPressed guard stops
     * programmatic setChecked calls from being sent back to the device.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!buttonView.isPressed()) return;
            if (mModel == null) return;

            int checkBoxId = buttonView.getId();
            if (checkBoxId == R.id.cb_input_option_1) {
                mModel.setInputSource(0);
                // Input sources are exclusive. After the index is sent, all four boxes are reset
                // so only this one stays checked, even if the tap had just unchecked it.
                updateInputOptionCheckbox(0);
            } else if (checkBoxId == R.id.cb_input_option_2) {
                mModel.setInputSource(1);
                updateInputOptionCheckbox(1);
            } else if (checkBoxId == R.id.cb_input_option_3) {
                mModel.setInputSource(2);
                updateInputOptionCheckbox(2);
            } else if (checkBoxId == R.id.cb_input_option_4) {
                mModel.setInputSource(3);
                updateInputOptionCheckbox(3);
            } else if (checkBoxId == R.id.cb_spdif_enable) {
                mModel.setSpdifEnable(isChecked);
                tv_spdif_enable_value.setText(isChecked ? getString(R.string.state_open) :
                        getString(R.string.state_close));
            }
        }
    };

    /**
     * Progress is multiplied by 60 and truncated: 0.5 gives 30, and 0.999 gives 59.
     */
    private Q5sPowerOffSlider.OnProgressChange sliderProgressChange = new Q5sPowerOffSlider.OnProgressChange() {
        @Override
        public void onPowerOffChange(int id, int delta, float progress) {
            if (id == R.id.sl_bta_vol) {
                // Only a delta of 1 sends the gain to the device; any other delta only refreshes
                // the label.
                if (delta == 1 && mModel != null) {
                    mModel.setDacGain((int) (progress * 60));
                }
                try {
                    int num = (int) (progress * 60);
                    setBtaVolText(num + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.fragment_bta30_pro_rx;
    }

    @Override
    protected void initViews(View view) {
        RelativeLayout rl_decode_select = view.findViewById(R.id.rl_decode_select);
        rl_decode_select.setOnClickListener(this);

        CheckBox cb_input_option_1 = view.findViewById(R.id.cb_input_option_1);
        cb_input_option_1.setOnCheckedChangeListener(mOnCheckedChangeListener);
        CheckBox cb_input_option_2 = view.findViewById(R.id.cb_input_option_2);
        cb_input_option_2.setOnCheckedChangeListener(mOnCheckedChangeListener);
        CheckBox cb_input_option_3 = view.findViewById(R.id.cb_input_option_3);
        cb_input_option_3.setOnCheckedChangeListener(mOnCheckedChangeListener);
        CheckBox cb_input_option_4 = view.findViewById(R.id.cb_input_option_4);
        cb_input_option_4.setOnCheckedChangeListener(mOnCheckedChangeListener);

        // The order here fixes the index-to-box mapping that updateInputOptionCheckbox and
        // onUpdateInputSource both rely on.
        mCbInputSourceList = Arrays.asList(cb_input_option_1, cb_input_option_2, cb_input_option_3, cb_input_option_4);

        rg_bt_volume_option = view.findViewById(R.id.rg_bt_volume_option);
        rg_bt_volume_option.setOnCheckedChangeListener(mRadioGroupChangeListener);

        tv_balance_value = view.findViewById(R.id.tv_balance_value);
        bta_channel_balance = view.findViewById(R.id.bta_channel_balance);
        bta_channel_balance.setResponseTouch(this);

        RelativeLayout rl_filter = view.findViewById(R.id.rl_filter);
        ImageView ib_filter_select = view.findViewById(R.id.ib_filter_select);
        rl_filter.setOnClickListener(this);
        ib_filter_select.setOnClickListener(this);

        tv_bta_volume_value = view.findViewById(R.id.tv_bta_volume_value);
        sl_bta_vol = view.findViewById(R.id.sl_bta_vol);
        sl_bta_vol.setOnProgressChange(sliderProgressChange);
        // isVolScrollable is still false here unless onVolMode has already run, so the slider
        // starts out unable to scroll.
        setVolSliderEnable(isVolScrollable);

        rg_up_sample = view.findViewById(R.id.rg_up_sample);
        rg_up_sample.setOnCheckedChangeListener(mUpSampleRadioGroupChangeListener);

        tv_spdif_enable_value = view.findViewById(R.id.tv_spdif_enable_value);
        cb_spdif_enable = view.findViewById(R.id.cb_spdif_enable);
        cb_spdif_enable.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    @Override
    protected Bta30ProRxListener getListener() {
        // These are model-to-UI callbacks, and each one writes straight into the widgets found in
        // initViews.
        return new Bta30ProRxListener() {
            @Override
            public void onCodecEnable(int value) {

            }

            @Override
            public void onUpdateInputSource(boolean[] cbStates) {
                // cbStates needs at least four entries, one per box in list order. These
                // setChecked calls are not sent back because the checkbox listener ignores
                // unpressed views.
                for (int i = 0; i < mCbInputSourceList.size(); i++) {
                    CheckBox checkBox = mCbInputSourceList.get(i);
                    boolean isChecked = cbStates[i];
                    Log.i("Bta30Pro", "onUpdateInputSource: checkBox : "+checkBox+" isChecked : "+isChecked);
                    checkBox.setChecked(isChecked);
                }
            }

            @Override
            public void onFilterUpdate(int value) {

            }

            // The device gives a magnitude plus a side flag. For example, isLeft with 5 shows L5
            // and moves the bar to -5, right with 5 shows R5 and moves it to +5, and 0 shows plain
            // 0.
            @Override
            public void onDacBalance(boolean isLeft, int value) {
                StringBuilder stringBuilder = new StringBuilder();
                if (value != 0) {
                    String symbol = isLeft ? "L" : "R";
                    stringBuilder.append(symbol);
                }
                stringBuilder.append(value);
                tv_balance_value.setText(stringBuilder);
                bta_channel_balance.setProgress(isLeft ? -value : value);
            }

            @Override
            public void onVolMode(int value) {
                // Mode 0 makes the slider scrollable. The value is also the child index of the
                // button to check, so it must be below the group's child count.
                isVolScrollable = value == 0;
                setVolSliderEnable(isVolScrollable);
                RadioButton radioButton = (RadioButton) rg_bt_volume_option.getChildAt(value);
                radioButton.setChecked(true);
            }

            @Override
            public void onUpSampleUpdate(int value) {
                // The value is a child index; checking the button does not resend, because the
                // up-sample listener requires a pressed view.
                RadioButton radioButton = (RadioButton) rg_up_sample.getChildAt(value);
                radioButton.setChecked(true);
            }

            @Override
            public void onUpdateDacGain(int value) {
                // This is the inverse of the slider scaling: a gain of 30 gives progress 0.5.
                float pro = value / 60f;
                sl_bta_vol.setProgressValue(pro);
                setBtaVolText(value + "");
            }

            @Override
            public void onUpdateSpidfEnable(boolean enable) {
                cb_spdif_enable.setChecked(enable);
                tv_spdif_enable_value.setText(enable ? getString(R.string.state_open) :
                        getString(R.string.state_close));
            }

            @Override
            public void onWriteData(byte[] data) {
                // Bytes from the model are sent out only if an observer has been attached.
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
    protected Bta30ProRxModel createModel(Bta30ProRxListener listener) {
        return new Bta30ProRxModel(listener,mHandler);
    }

    @Override
    public String getTitle(Context context) {
        return "RX/DAC";
    }

    @Override
    public int getResourceId(boolean isNormal) {
        return isNormal ? R.drawable.btn_bta_rx_n : R.drawable.btn_bta_rx_p;
    }

    @Override
    public void onClick(View v) {
        // Both click targets need the model, so clicks are ignored until it exists.
        if (mModel == null) return;
        int viewId = v.getId();
        if (viewId == R.id.rl_decode_select) {
            // Opens the codec dialog seeded with the current value, passing 1 where the TX screen
            // passes 2; the chosen value comes back through setCodecEnable.
            Bta30EncodingDialog.showDialog(getContext(), mModel.getCodecEnableValue(),
                    1, Bta30ProRxFragment.this::setCodecEnable);
        } else if (viewId == R.id.rl_filter || viewId == R.id.ib_filter_select) {
            // The filter is picked in a separate activity, launched with mode 1, the current
            // filter value and request code 0x1002.
            Intent intent = new Intent(getContext(), Bta30FilterActivity.class);
            intent.putExtra("mode", 1);
            intent.putExtra("value", mModel.getDacFilter());
            startActivityForResult(intent, 0x1002);
        }
    }

    private void setCodecEnable(int codecEnable) {
        if (mModel != null) {
            mModel.setCodecEnableValue(codecEnable);
        }
    }

    /**
     * Applies a filter value to the model, and does nothing before a model exists.
     */
    public void setDacFilter(int filterValue) {
        if (mModel != null) {
            mModel.setDacFilter(filterValue);
        }
    }

    /**
     * Balance bar callback where num is signed and negative means left. The signed value goes to
     * the model, and the label shows side plus magnitude: -3 gives L3, 4 gives R4 and 0 gives 0.
     */
    @Override
    public void response(int num) {
        if (mModel != null) {
            mModel.setDacBalanceValue(num);
        }
        StringBuffer stringBuffer = new StringBuffer();
        boolean flag = num < 0;
        if (num != 0) {
            String symbol = flag ? "L" : "R";
            stringBuffer.append(symbol);
        }
        stringBuffer.append(Math.abs(num));
        tv_balance_value.setText(stringBuffer);
    }

    private void setBtaVolText(String num) {
        tv_bta_volume_value.setText(num);
    }

    /**
     * The null check allows this to be called before initViews has found the slider.
     */
    private void setVolSliderEnable(boolean enable) {
        if (sl_bta_vol != null) {
            sl_bta_vol.setEnableScroll(enable);
        }
    }

    /**
     * Checks only the box at index and unchecks the rest; an index outside 0 to 3 unchecks all
     * four.
     */
    private void updateInputOptionCheckbox(int index) {
        for (int i = 0; i < mCbInputSourceList.size(); i++) {
            CheckBox checkBox = mCbInputSourceList.get(i);
            checkBox.setChecked(i == index);
        }
    }
}
