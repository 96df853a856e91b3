/*
 * Transmitter settings screen that ties two input-source check boxes, an LDAC bitrate radio group,
 * a volume-mode radio group and a codec selector row to a Bta30TxModel. User changes go to the
 * model's setters. Device state comes back through the listener built in getListener, which ticks
 * the matching widgets. The model gets that listener and this fragment's Handler in createModel.
 * The widget fields are filled in initViews, so callbacks that touch them need the views to exist
 * first.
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
import com.telrizo.controlmoduel.model.bta30.model.Bta30TxModel;

import java.util.Arrays;
import java.util.List;

public class Bta30TxFragment extends Bta30BaseFragment<Bta30TxModel, Bta30TxListener> {

    /**
     * Created as the fragment is constructed, so it posts to the looper of the constructing
     * thread; it is handed to the model in createModel.
     */
    private Handler mHandler = new Handler();

    /**
     * Ordered so that entry i matches inputSource[i] in onUpdateInputSource; only the first two
     * entries of that array are read.
     */
    private List<CheckBox> mCbInputSourceList;
    private RadioGroup rg_ldac;
    private RadioGroup rg_bt_volume_option;

    @Override
    protected int getLayout() {
        return R.layout.fragment_bta30_tx;
    }

    @Override
    protected void initViews(View view) {
        RelativeLayout rl_decode_select = view.findViewById(R.id.rl_decode_select);
        rl_decode_select.setOnClickListener(this);

        CheckBox cb_input_option_1 = view.findViewById(R.id.cb_input_option_1);
        cb_input_option_1.setOnCheckedChangeListener(mOnCheckedChangeListener);
        CheckBox cb_input_option_2 = view.findViewById(R.id.cb_input_option_2);
        cb_input_option_2.setOnCheckedChangeListener(mOnCheckedChangeListener);
        // Fixed-size list; its order is cb_input_option_1 then cb_input_option_2, which sets the
        // index mapping used when updating from the device.
        mCbInputSourceList = Arrays.asList(cb_input_option_1, cb_input_option_2);
        rg_ldac = view.findViewById(R.id.rg_ldac);
        rg_ldac.setOnCheckedChangeListener(mRadioGroupChangeListener);
        rg_bt_volume_option = view.findViewById(R.id.rg_bt_volume_option);
        rg_bt_volume_option.setOnCheckedChangeListener(mRadioGroupChangeListener);
    }

    /**
     * Serves both radio groups. Volume buttons 1 to 5 call setVolMode with 1 to 5, and LDAC
     * buttons 1 to 4 call setLdacBitrate with 1 to 4, so picking rb_ldac_3 sends 3. An id that
     * matches no button sends nothing.
     */
    private RadioGroup.OnCheckedChangeListener mRadioGroupChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if(group.getId() == R.id.rg_bt_volume_option){
                RadioButton radioButton = group.findViewById(checkedId);
                radioButton.setChecked(true);
                if(mModel != null){
                    if(checkedId == R.id.rb_bt_volume_option_1){
                        mModel.setVolMode(1);
                    }else if(checkedId == R.id.rb_bt_volume_option_2){
                        mModel.setVolMode(2);
                    }else if(checkedId == R.id.rb_bt_volume_option_3){
                        mModel.setVolMode(3);
                    }else if(checkedId == R.id.rb_bt_volume_option_4){
                        mModel.setVolMode(4);
                    }else if(checkedId == R.id.rb_bt_volume_option_5){
                        mModel.setVolMode(5);
                    }
                }
            }else if(group.getId() == R.id.rg_ldac){
                if(checkedId == R.id.rb_ldac_1){
                    mModel.setLdacBitrate(1);
                }else if(checkedId == R.id.rb_ldac_2){
                    mModel.setLdacBitrate(2);
                }else if(checkedId == R.id.rb_ldac_3){
                    mModel.setLdacBitrate(3);
                }else if(checkedId == R.id.rb_ldac_4){
                    mModel.setLdacBitrate(4);
                }
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Skips changes that were not made by a touch, so the setChecked calls in
            // onUpdateInputSource do not send state back to the device.
            if(!compoundButton.isPressed())return;
            if(mModel == null)return;
            int id = compoundButton.getId();
            // The new checked state b is not read; only which box changed picks the source, so
            // unchecking a box also selects that source.
            if(id == R.id.cb_input_option_1){
                mModel.setInputSource(0);
            }else if(id == R.id.cb_input_option_2){
                mModel.setInputSource(1);
            }
        }
    };

    @Override
    protected Bta30TxListener getListener() {
        return new Bta30TxListener() {
            @Override
            public void onUpdateInputSource(boolean[] inputSource) {
                // Iterates over the check boxes, not the array, so inputSource needs at least two
                // entries or the index throws.
                for (int i = 0; i < mCbInputSourceList.size(); i++) {
                    CheckBox checkBox = mCbInputSourceList.get(i);
                    boolean isChecked = inputSource[i];
                    Log.i("", "onUpdateInputSource: checkBox : "+checkBox+" isChecked : "+isChecked);
                    checkBox.setChecked(isChecked);
                }
            }

            @Override
            public void onLdacBitrate(int bitrate) {
                // bitrate is a child position, where 0 is the first button; a position past the
                // last child makes getChildAt return null and setChecked throw.
                RadioButton radioButton = (RadioButton) rg_ldac.getChildAt(bitrate);
                radioButton.setChecked(true);
            }

            @Override
            public void onVolMode(int volMode) {
                // volMode is also a child position; 0 checks the first volume button.
                RadioButton radioButton = (RadioButton) rg_bt_volume_option.getChildAt(volMode);
                radioButton.setChecked(true);
            }

            @Override
            public void onWriteData(byte[] data) {
                // With no write observer set, the command bytes are dropped.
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

            @Override
            public void onUpdateCodecEnable(int codec) {

            }
        };
    }

    @Override
    protected Bta30TxModel createModel(Bta30TxListener listener) {
        // Gets the listener from getListener and the handler created with this fragment.
        return new Bta30TxModel(listener,mHandler);
    }

    @Override
    public int getResourceId(boolean selected) {
        return selected ? R.drawable.btn_bta_tx_n : R.drawable.btn_bta_tx_p;
    }

    @Override
    public String getTitle(Context ctx) {
        return "";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_decode_select && mModel != null) {
            // Opens the encoding dialog with the model's current codec-enable value; the chosen
            // value comes back through the lambda into setCodecEnable.
            Bta30EncodingDialog.showDialog(getContext(), mModel.getCodecEnableValue(), 2, (codec) -> {
                setCodecEnable(codec);
            });
        }
    }

    /**
     * The parameter holds a codec-enable value from the dialog despite its name; it is passed to
     * the model only when a model exists.
     */
    private void setCodecEnable(int inputSource) {
        if (mModel != null) {
            mModel.setCodecEnableValue(inputSource);
        }
    }

}
