/*
 * Shows and edits a device's receiver/DAC settings through a Bta30RxModel, which this fragment
 * creates with the listener from getListener and its own Handler. Data flows both ways. The model
 * reports device state through the listener callbacks, which set the checkboxes, radio group,
 * balance bar and volume slider. User input on those views calls model setters, and checkbox
 * changes are filtered by isPressed so that updates driven by callbacks are not sent back. Bytes
 * the model wants to send go out through mWriteObserver, and the start and end of a query show and
 * hide a loading indicator.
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
import com.telrizo.controlmoduel.model.bta30.listener.Bta30RxListener;
import com.telrizo.controlmoduel.model.bta30.model.Bta30RxModel;
import com.telrizo.controlmoduel.model.bta30.ui.Bta30FilterActivity;
import com.telrizo.controlmoduel.views.NewBTR3ChannelBalanceSeekBar;
import com.telrizo.controlmoduel.views.Q5sPowerOffSlider;

import java.util.Arrays;
import java.util.List;

public class Bta30RxFragment extends Bta30BaseFragment<Bta30RxModel, Bta30RxListener>
        implements NewBTR3ChannelBalanceSeekBar.ResponseTouch {
    private List<CheckBox> mCbInputSourceList;
    private Q5sPowerOffSlider sl_bta_vol;
    private TextView tv_balance_value;
    private TextView tv_up_sample_value;
    private TextView tv_spdif_enable_value;
    private CheckBox cb_spdif_enable;
    private TextView tv_bta_volume_value;
    private RadioGroup rg_bt_volume_option;
    private CheckBox cb_up_sample;
    private NewBTR3ChannelBalanceSeekBar bta_channel_balance;
    /**
     * Starts false, so the volume slider stays locked until onVolMode reports mode 0.
     */
    private boolean isVolScrollable = false;
    /**
     * Created when the fragment is constructed, so it is bound to the looper of that thread;
     * createModel hands it to the model.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getLayout() {
        return R.layout.fragment_bta30_rx;
    }

    @Override
    public void onClick(View view) {
        // Clicks before the model exists are ignored, since both branches read current values from
        // it.
        if (mModel == null) return;
        int id = view.getId();
        if (id == R.id.rl_decode_select) {
            // The dialog opens on the model's current codec value and passes the chosen value to
            // setCodecEnable, which writes it to the model if one exists.
            Bta30EncodingDialog.showDialog(getContext(), mModel.getCodecEnableValue(),1,
                    this::setCodecEnable);
        } else if (id == R.id.rl_filter || id == R.id.ib_filter_select) {
            // The filter screen receives mode 1 and the current DAC filter as extras, and its
            // result comes back under request code 0x1002.
            Intent intent = new Intent(getContext(), Bta30FilterActivity.class);
            intent.putExtra("mode",1);
            intent.putExtra("value",mModel.getDacFilter());
            startActivityForResult(intent,0x1002);
        }
    }

    @Override
    protected void initViews(View rootView) {
        rootView.findViewById(R.id.rl_decode_select).setOnClickListener(this);
        CheckBox cbInputOption1 = rootView.findViewById(R.id.cb_input_option_1);
        cbInputOption1.setOnCheckedChangeListener(mOnCheckedChangeListener);
        CheckBox cbInputOption2 = rootView.findViewById(R.id.cb_input_option_2);
        cbInputOption2.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mCbInputSourceList = Arrays.asList(cbInputOption1, cbInputOption2);
        rg_bt_volume_option = rootView.findViewById(R.id.rg_bt_volume_option);
        rg_bt_volume_option.setOnCheckedChangeListener(mRadioGroupChangeListener);
        tv_balance_value = rootView.findViewById(R.id.tv_balance_value);
        bta_channel_balance = rootView.findViewById(R.id.bta_channel_balance);
        bta_channel_balance.setResponseTouch(this);
        tv_up_sample_value = rootView.findViewById(R.id.tv_up_sample_value);
        cb_up_sample = rootView.findViewById(R.id.cb_up_sample);
        cb_up_sample.setOnCheckedChangeListener(mOnCheckedChangeListener);

        RelativeLayout rl_filter = rootView.findViewById(R.id.rl_filter);
        ImageView ib_filter_select = rootView.findViewById(R.id.ib_filter_select);
        rl_filter.setOnClickListener(this);
        ib_filter_select.setOnClickListener(this);

        tv_bta_volume_value = rootView.findViewById(R.id.tv_bta_volume_value);
        sl_bta_vol = rootView.findViewById(R.id.sl_bta_vol);
        sl_bta_vol.setOnProgressChange(sliderProgressChange);
        // Applies the initial locked state once the slider exists; setVolSliderEnable does nothing
        // while sl_bta_vol is null.
        setVolSliderEnable(isVolScrollable);
        tv_spdif_enable_value = rootView.findViewById(R.id.tv_spdif_enable_value);
        cb_spdif_enable = rootView.findViewById(R.id.cb_spdif_enable);
        cb_spdif_enable.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    @Override
    protected Bta30RxListener getListener() {
        return new Bta30RxListener() {
            @Override
            public void onUpdateInputSource(boolean[] checked) {
                // Walks the two input checkboxes in list order, so checked must hold at least two
                // entries or this throws ArrayIndexOutOfBoundsException. These setChecked calls
                // are not presses, so mOnCheckedChangeListener does not send them back to the
                // model.
                for (int i = 0; i < mCbInputSourceList.size(); i++) {
                    CheckBox checkBox = mCbInputSourceList.get(i);
                    boolean isChecked = checked[i];
                    Log.i("Bta30", "onUpdateInputSource: checkBox : " + checkBox + " isChecked : " + isChecked);
                    checkBox.setChecked(isChecked);
                }
            }

            @Override
            public void onDacBalance(boolean isLeft, int balance) {
                // Builds the label from the unsigned balance: isLeft with balance 5 gives "L5",
                // and balance 0 gives "0" with no side letter.
                StringBuilder buffer = new StringBuilder();
                if (balance != 0) {
                    buffer.append(isLeft ? "L" : "R");
                }
                buffer.append(balance);
                tv_balance_value.setText(buffer);
                // The bar uses a signed value with left as negative, so the same example sets it
                // to -5; response does the reverse mapping.
                bta_channel_balance.setProgress(isLeft ? -balance : balance);
            }

            @Override
            public void onVolMode(int volMode) {
                // Mode 0 is the only mode that unlocks the slider. Checking child volMode also
                // fires mRadioGroupChangeListener when the checked button changes, because that
                // listener has no isPressed test.
                isVolScrollable = volMode == 0;
                setVolSliderEnable(isVolScrollable);
                ((RadioButton) rg_bt_volume_option.getChildAt(volMode)).setChecked(true);
            }

            @Override
            public void onUpSampleUpdate(boolean enable) {
                cb_up_sample.setChecked(enable);
                tv_up_sample_value.setText(getString(enable ? R.string.state_open : R.string.state_close));
            }

            @Override
            public void onUpdateDacGain(int gain) {
                // The slider works in 0..1, so the gain is divided by 60: gain 30 gives progress
                // 0.5. sliderProgressChange multiplies by the same factor.
                sl_bta_vol.setProgressValue((gain / 60f));
                setBtaVolText(String.valueOf(gain));
            }

            @Override
            public void onUpdateSpidfEnable(boolean enable) {
                cb_spdif_enable.setChecked(enable);
                tv_spdif_enable_value.setText(getString(enable ? R.string.state_open : R.string.state_close));
            }

            @Override
            public void onWriteData(byte[] data) {
                // Forwards the model's bytes only when an observer is set; otherwise they are
                // dropped.
                if (mWriteObserver != null)
                    mWriteObserver.onWrite(data);
            }

            @Override
            public void onFilterUpdate(int filter) {

            }

            @Override
            public void onCodecEnable(int codecEnable) {

            }

            @Override
            public void onStartQuery() {
                // Shows loading while the model runs a query; onEndQuery closes it.
                showLoading();
            }

            @Override
            public void onEndQuery() {
                closeLoading();
            }
        };
    }

    /**
     * Maps the checked radio button to volume modes 1 to 5 and writes that mode to the model.
     */
    private RadioGroup.OnCheckedChangeListener mRadioGroupChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton radioButton = group.findViewById(checkedId);
            radioButton.setChecked(true);
            // The button is checked before this test, so the view updates even before a model
            // exists.
            if (mModel == null) return;
            int index = 0;
            // Any id other than the five options returns without writing a mode or touching the
            // slider.
            if (checkedId == R.id.rb_bt_volume_option_1) {
                index = 1;
            } else if (checkedId == R.id.rb_bt_volume_option_2) {
                index = 2;
            } else if (checkedId == R.id.rb_bt_volume_option_3) {
                index = 3;
            } else if (checkedId == R.id.rb_bt_volume_option_4) {
                index = 4;
            } else if (checkedId == R.id.rb_bt_volume_option_5) {
                index = 5;
            } else return;
            mModel.setVolMode(index);
            // Only the first volume mode lets the slider be dragged
            sl_bta_vol.setEnableScroll(index == 1);
        }
    };

    /**
     * Shared by the up-sample, input source and S/PDIF checkboxes; the view id picks which model
     * setter runs.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
            // Only user presses pass this test. setChecked calls from the listener callbacks stop
            // here, so state read from the device is not written back.
            if (!compoundButton.isPressed()) return;
            if (mModel == null) return;
            int id = compoundButton.getId();
            if (id == R.id.cb_up_sample) {
                mModel.setUpSampleEnable(isCheck);
                tv_up_sample_value.setText(getString(isCheck ? R.string.state_open : R.string.state_close));
            } else if (id == R.id.cb_input_option_1) {
                // Each input option sends its index whether the box was checked or unchecked.
                mModel.setInputSource(0);
            } else if (id == R.id.cb_input_option_2) {
                mModel.setInputSource(1);
            } else if (id == R.id.cb_spdif_enable) {
                mModel.setSpdifEnable(isCheck);
                tv_spdif_enable_value.setText(getString(isCheck ? R.string.state_open : R.string.state_close));
            }
        }
    };

    /**
     * Converts slider progress back to a 0..60 value by truncation: 0.5 gives 30, and 0.999 gives
     * 59.
     */
    private Q5sPowerOffSlider.OnProgressChange sliderProgressChange = new Q5sPowerOffSlider.OnProgressChange() {
        @Override
        public void onPowerOffChange(int id, int bl_id, float progress) {
            if (id == R.id.sl_bta_vol) {
                // The gain is sent to the model only when bl_id is 1; any other value only
                // refreshes the label below.
                if (bl_id == 1) {
                    if (mModel != null) mModel.setDacGain((int) (60 * progress));
                }
                try {
                    int vol = (int) (progress * 60);
                    setBtaVolText(String.valueOf(vol));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected Bta30RxModel createModel(Bta30RxListener listener) {
        // The model receives the listener built by getListener and the fragment's Handler field.
        return new Bta30RxModel(listener, mHandler);
    }

    @Override
    public String getTitle(Context context) {
        return "RX/DAC";
    }

    @Override
    public int getResourceId(boolean selected) {
        return selected ? R.drawable.btn_bta_rx_n : R.drawable.btn_bta_rx_p;
    }

    private void setCodecEnable(int value) {
        if (mModel != null) mModel.setCodecEnableValue(value);
    }

    /**
     * Public entry for a filter value set from outside; it is ignored until the model exists.
     */
    public void setDacFilter(int filter) {
        if (mModel != null) mModel.setDacFilter(filter);
    }

    /**
     * Called by the balance bar with a signed value, where negative means left. The signed value
     * goes to the model, and the label shows its magnitude: -3 gives "L3", 4 gives "R4" and 0
     * gives "0".
     */
    @Override
    public void response(int progress) {
        if (mModel != null) mModel.setDacBalanceValue(progress);
        StringBuffer balance = new StringBuffer();
        boolean isLeft = progress < 0;
        if (progress != 0) {
            balance.append(isLeft ? "L" : "R");
        }
        balance.append(Math.abs(progress));
        tv_balance_value.setText(balance);
    }

    private void setBtaVolText(String text) {
        tv_bta_volume_value.setText(text);
    }

    /**
     * Null-safe, so it can run before initViews has found the slider.
     */
    private void setVolSliderEnable(boolean enable) {
        if (sl_bta_vol != null)
            sl_bta_vol.setEnableScroll(enable);
    }
}
