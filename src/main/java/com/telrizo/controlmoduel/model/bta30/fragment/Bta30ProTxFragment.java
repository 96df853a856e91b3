/*
 * Drives a transmitter settings screen. Four exclusive input-source boxes, an LDAC bitrate group,
 * a volume-option group and a codec dialog feed setter calls on a Bta30ProTxModel. The
 * Bta30TxListener from getListener applies device state reported by the model back to those
 * widgets. Every user listener here ignores unpressed views, so the programmatic checks done by
 * the callbacks do not echo back to the model. Bytes produced by the model go to mWriteObserver,
 * and query start and end show and close the loading indicator.
 */
package com.telrizo.controlmoduel.model.bta30.fragment;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.bta30.dialog.Bta30EncodingDialog;
import com.telrizo.controlmoduel.model.bta30.listener.Bta30TxListener;
import com.telrizo.controlmoduel.model.bta30.model.Bta30ProTxModel;

import java.util.Arrays;
import java.util.List;

public class Bta30ProTxFragment extends Bta30BaseFragment<Bta30ProTxModel, Bta30TxListener> {
    /**
     * Boxes in index order 0 to 3, matching both the input-source value and the position in
     * cbStates.
     */
    private List<CheckBox> mCbInputSourceList;
    private RadioGroup rg_ldac, rg_bt_volume_option;
    /**
     * Bound to the looper of the thread that constructs the fragment, and handed to the model in
     * createModel.
     */
    private Handler mHandler = new Handler();
    /**
     * Shared by the LDAC and volume groups and dispatched by group id. Only pressed buttons act,
     * so checks made by onLdacBitrate and onVolMode are ignored. Volume buttons 1 to 5 send modes
     * 1 to 5, LDAC buttons 1 to 4 send bitrates 1 to 4, and other ids send nothing.
     */
    private RadioGroup.OnCheckedChangeListener mRadioGroupChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton radioButton = group.findViewById(checkedId);
            if (!radioButton.isPressed()) {
                return;
            }
            if (group.getId() == R.id.rg_bt_volume_option) {
                radioButton.setChecked(true);
                if (mModel != null) {
                    if (checkedId == R.id.rb_bt_volume_option_1) {
                        mModel.setVolMode(1);
                    } else if (checkedId == R.id.rb_bt_volume_option_2) {
                        mModel.setVolMode(2);
                    } else if (checkedId == R.id.rb_bt_volume_option_3) {
                        mModel.setVolMode(3);
                    } else if (checkedId == R.id.rb_bt_volume_option_4) {
                        mModel.setVolMode(4);
                    } else if (checkedId == R.id.rb_bt_volume_option_5) {
                        mModel.setVolMode(5);
                    }
                }
            } else if (group.getId() == R.id.rg_ldac) {
                if (checkedId == R.id.rb_ldac_1) {
                    mModel.setLdacBitrate(1);
                } else if (checkedId == R.id.rb_ldac_2) {
                    mModel.setLdacBitrate(2);
                } else if (checkedId == R.id.rb_ldac_3) {
                    mModel.setLdacBitrate(3);
                } else if (checkedId == R.id.rb_ldac_4) {
                    mModel.setLdacBitrate(4);
                }
            }
        }
    };

    /**
     * The isPressed guard keeps the setChecked calls from onUpdateInputSource and
     * updateInputOptionCheckbox from being sent to the device.
     */
    private final CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!buttonView.isPressed()) return;
            if (mModel == null) return;

            int checkBoxId = buttonView.getId();

            // Inputs are exclusive: tapping box 3 sends 2 and leaves only box 3 checked, even if
            // the tap had unchecked it.
            if (checkBoxId == R.id.cb_input_option_1) {
                mModel.setInputSource(0);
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
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.fragment_bta30_pro_tx;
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

        // The order here fixes the index-to-box mapping used by updateInputOptionCheckbox and
        // onUpdateInputSource.
        mCbInputSourceList = Arrays.asList(cb_input_option_1, cb_input_option_2, cb_input_option_3, cb_input_option_4);

        rg_ldac = view.findViewById(R.id.rg_ldac);
        rg_ldac.setOnCheckedChangeListener(mRadioGroupChangeListener);
        rg_bt_volume_option = view.findViewById(R.id.rg_bt_volume_option);
        rg_bt_volume_option.setOnCheckedChangeListener(mRadioGroupChangeListener);
    }

    @Override
    protected Bta30TxListener getListener() {
        // These are model-to-UI callbacks, and each one writes directly into views found in
        // initViews.
        return new Bta30TxListener() {
            @Override
            public void onUpdateCodecEnable(int value) {

            }

            @Override
            public void onUpdateInputSource(boolean[] cbStates) {
                // cbStates needs at least four entries, one per box in list order.
                for (int i = 0; i < mCbInputSourceList.size(); i++) {
                    CheckBox checkBox = mCbInputSourceList.get(i);
                    boolean isChecked = cbStates[i];
                    Log.i("Bta30Pro", "onUpdateInputSource: checkBox : "+checkBox+" isChecked : "+isChecked);
                    checkBox.setChecked(isChecked);
                }
            }

            @Override
            public void onLdacBitrate(int value) {
                // The value is a zero-based child index of rg_ldac, so it must be below the
                // group's child count; the resulting check is not written back.
                RadioButton radioButton = (RadioButton) rg_ldac.getChildAt(value);
                radioButton.setChecked(true);
            }

            @Override
            public void onVolMode(int value) {
                // The value is a zero-based child index of the volume group, so it must be below
                // its child count; the change is not sent back to the model.
                RadioButton radioButton = (RadioButton) rg_bt_volume_option.getChildAt(value);
                radioButton.setChecked(true);
            }

            @Override
            public void onWriteData(byte[] data) {
                // Bytes from the model go out only when an observer is attached.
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
    protected Bta30ProTxModel createModel(Bta30TxListener listener) {
        return new Bta30ProTxModel(listener, mHandler);
    }

    @Override
    public String getTitle(Context context) {
        return "TX";
    }

    @Override
    public int getResourceId(boolean isNormal) {
        return isNormal ? R.drawable.btn_bta_tx_n : R.drawable.btn_bta_tx_p;
    }

    @Override
    public void onClick(View v) {
        // Opens the codec dialog seeded with the current value, passing 2 where the RX screen
        // passes 1; the choice returns through setCodecEnable.
        if (v.getId() == R.id.rl_decode_select) {
            if (mModel == null) return;
            Bta30EncodingDialog.showDialog(getContext(), mModel.getCodecEnableValue(),
                    2, Bta30ProTxFragment.this::setCodecEnable);
        }
    }

    /**
     * Forwards the dialog's choice, and is ignored if the model has not been created yet.
     */
    private void setCodecEnable(int codecEnable) {
        if (mModel != null) {
            mModel.setCodecEnableValue(codecEnable);
        }
    }

    /**
     * Checks only the box at index and clears the others; an index outside 0 to 3 clears all four.
     */
    private void updateInputOptionCheckbox(int index) {
        for (int i = 0; i < mCbInputSourceList.size(); i++) {
            CheckBox checkBox = mCbInputSourceList.get(i);
            checkBox.setChecked(i == index);
        }
    }
}
