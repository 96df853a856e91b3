/*
 * Shows three EQ presets as a swipeable strip with a curve chart and a child control fragment, and
 * keeps them in step with a device through UtwsEqModel. onAttach builds the model around the
 * listener from getListener. initViews restores the saved preset index and posts loadContent,
 * which fills the presets and queries the device. The device's reply arrives in onEqValueChanged,
 * which sets the switch, the strip and the chart. User clicks, swipes and switch toggles share
 * curUseIndex and send the model a device code: a zero-based preset index plus one, or 4 when the
 * switch is off.
 */
package com.telrizo.controlmoduel.model.utwsControl.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.control.db.bean.BtrEqualizerValue;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.helper.SharePreferenceHelper;
import com.telrizo.controlmoduel.model.btr3.eq.adapter.BEqSlideAdapter;
import com.telrizo.controlmoduel.model.btr3.eq.bean.BEqualizeOption;
import com.telrizo.controlmoduel.model.btr3.eq.observer.EQObserver;
import com.telrizo.controlmoduel.model.btr3.eq.transform.BScaleTransformer;
import com.telrizo.controlmoduel.model.btr3.eq.view.BDiscreteScrollView;
import com.telrizo.controlmoduel.model.utwsControl.bean.UtwsEqValue;
import com.telrizo.controlmoduel.model.utwsControl.listener.UtwsEqListener;
import com.telrizo.controlmoduel.model.utwsControl.model.UtwsEqModel;
import com.telrizo.controlmoduel.model.utwsControl.view.UtwsEqBezierChart;
import com.telrizo.controlmoduel.recycleview.wrapper.MultiItemTypeAdapter;
import com.telrizo.controlmoduel.views.CommonDialog;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UtwsEqFragment extends Fragment implements BDiscreteScrollView.BCurrentItemChangeListener {
    private static final String TAG = "UtwsEqFragment";
    private Switch st_startClose;
    private BDiscreteScrollView mDiscreteScrollView;
    private UtwsEqBezierChart mEqBezierChart;
    /**
     * Zero-based index of the selected preset, valid for mSlideItems and mEqValues; -1 only until
     * initViews reads the saved value.
     */
    private int curUseIndex=-1;
    /**
     * Set by initViews so that the first onCurrentItemChanged report only syncs the chart and does
     * not write to the device.
     */
    private boolean firstIn = false;
    private List<UtwsEqValue> mEqValues;
    private List<BEqualizeOption.Item> mSlideItems;
    private BEqSlideAdapter mEqSlideAdapter;
    private List<EQObserver> mActivityObservers=new ArrayList<>();
    private BScaleTransformer mScaleTransformer=new BScaleTransformer.Builder()
            .setMinScale(0.8f)
            .build();
    private BtrEqualizerValue btrEqualizerValue = new BtrEqualizerValue();
    /**
     * Set to true only by resetToCustomEq.
     */
    private boolean isPostionChange = false;
    private int curValue = -1;
    private UtwsEqModel mModel;
    private UtwsEqControlFragment mEqControlFragment;
    /**
     * One listener serves the switch and both reset-dialog buttons, and tells them apart by view
     * id.
     */
    private View.OnClickListener mOnClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_cancel) {
                closeResetDialog();
            } else if (v.getId() == R.id.btn_confirm) {
                resetToCustomEq();
            }else if(v.getId() == R.id.st_startClose){
                if(st_startClose!=null){
                    boolean isOpen = st_startClose.isChecked();
                    // Turning the switch off saves the current index, and turning it on restores
                    // it, with 0 if nothing was saved, so the last preset comes back after an
                    // off/on cycle.
                    if(!isOpen){
                        SharePreferenceHelper.getInstance("com.telrizo.utws.user").setInt("com.telrizo.utws.eq",curUseIndex);
                    }else{
                        curUseIndex = SharePreferenceHelper.getInstance("com.telrizo.utws.user").getInt("com.telrizo.utws.eq",0);
                    }
                    mDiscreteScrollView.enableHorizonScroll(isOpen);
                    if (mModel != null) {
                        // With the switch on, index 1 is sent as code 2; with it off, 4 is sent
                        // whatever preset is selected.
                        mModel.setDeviceValue(isOpen ? curUseIndex + 1 : 4);
                    }
                }

            }
        }
    };
    private CommonDialog mResetDialog =null;
    private MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener=new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Tapping the preset that is already selected returns at once, so no repeat device
            // write is made.
            if(curUseIndex==position) return;
            // Clears the used flag on every item except the tapped one, so one item is marked at a
            // time.
            for(int i=0;i<mSlideItems.size();i++){
                mSlideItems.get(i).setUseed(i==position);
            }
            mEqSlideAdapter.notifyDataSetChanged();
            curUseIndex=position;
            mDiscreteScrollView.scrollToPosition(position);
            mEqBezierChart.setmEqualizerValue(mEqValues.get(position));
            mEqControlFragment.notifyPostionChange(mEqValues.get(curUseIndex));
            if (mModel != null) {
                mModel.setDeviceValue(curUseIndex + 1);
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    };
    private boolean isEQOpen=false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The model exists from attach to detach; its callbacks can arrive after the views are
        // released, which is why onEqValueChanged checks st_startClose for null.
        if (mModel == null) {
            mModel = new UtwsEqModel(getListener());
            mModel.bindListener();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (null != mModel) {
            mModel.unbindListener();
            mModel = null;
        }
    }

    public void onResume() {
        super.onResume();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_utws_eq, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews(View view){
        st_startClose = view.findViewById(R.id.st_startClose);
        st_startClose.setOnClickListener(mOnClickListener);
        mEqBezierChart=view.findViewById(R.id.mEqBezierChart);
        mDiscreteScrollView=view.findViewById(R.id.dsv_slide);
        // The control fragment must be declared in fragment_utws_eq under this id; later calls on
        // mEqControlFragment assume the lookup found it.
        mEqControlFragment = (UtwsEqControlFragment) getChildFragmentManager().findFragmentById(R.id.fg_utws_control);
        firstIn=true;
        // Restores the preset index saved by the switch handler or by onEqValueChanged, defaulting
        // to the first preset.
        curUseIndex= SharePreferenceHelper.getInstance("com.telrizo.utws.user").getInt("com.telrizo.utws.eq",0);
        recordCurValue();


        // The adapter starts empty; loadContent supplies the items once the posted runnable runs.
        mEqSlideAdapter=new BEqSlideAdapter(getActivity(), Collections.<BEqualizeOption.Item>emptyList(), R.layout.b_eq_slide_item);
        mEqSlideAdapter.setmOnItemClickListener(mOnItemClickListener);
        mDiscreteScrollView.setCurrentItemChangeListener(this);
        mDiscreteScrollView.setAdapter(mEqSlideAdapter);
        // If this initial scroll reports a current-item change, firstIn keeps that first report
        // from sending a device command.
        mDiscreteScrollView.scrollToPosition(curUseIndex);
        mDiscreteScrollView.setItemTransitionTimeMillis(150);
        if(mScaleTransformer==null){
            mScaleTransformer=new BScaleTransformer.Builder()
                    .setMinScale(0.8f)
                    .build();
        }
        mDiscreteScrollView.setItemTransformer(mScaleTransformer);
        // Swiping stays disabled until the switch is turned on or the device reports an enabled
        // EQ.
        mDiscreteScrollView.enableHorizonScroll(false);
        // post defers loadContent to a later pass of the UI thread, after initViews and
        // onCreateView have returned.
        mDiscreteScrollView.post(new Runnable() {
            @Override
            public void run() {
                loadContent();
            }
        });
    }

    private void loadContent(){
        // The three items are in the same order as mEqValues, so index i names the same preset in
        // both lists and maps to device code i + 1.
        mSlideItems=new ArrayList<>();
        mSlideItems.add(0,new BEqualizeOption.Item(getString(R.string.eq_rock),true));
        mSlideItems.add(1,new BEqualizeOption.Item(getString(R.string.eq_pop),false));
        mSlideItems.add(2,new BEqualizeOption.Item(getString(R.string.eq_voice),false));
        mEqSlideAdapter.setmDataList(mSlideItems);
        mEqValues = new ArrayList<>();
        mEqValues.add(new UtwsEqValue("30", "100", "250", "500", "3K", -2.0f, -8.0f, 2.0f, -8.0f, -1.0f));
        mEqValues.add(new UtwsEqValue("100", "400", "1K", "5K", "10K", -3.0f, -7.0f, -7.0f, -3.0f, -1.0f));
        mEqValues.add(new UtwsEqValue("50", "250", "1K", "3K", "8K", -6.0f, 0.0f, -6.0f, -8.0f, -12.0f));

        if (mModel != null) {
            // The device's current value comes back through onEqValueChanged, which then selects
            // the matching preset.
            mModel.queryCommand();
        }
    }
    private UtwsEqListener getListener() {
        return new UtwsEqListener() {
            @Override
            public void onStartQuery() {

            }

            @Override
            public void onEqValueChanged(int value) {
                Log.i(TAG, "onEqValueChanged: "+value);
                if (st_startClose == null) return;

                // 4 means the EQ is switched off
                boolean currentState = value != 4;
                st_startClose.setChecked(currentState);
                isEQOpen = currentState;
                mDiscreteScrollView.enableHorizonScroll(isEQOpen);
                mEqControlFragment.notifyisOpen(isEQOpen);
                // A reported 0 is treated as 1, so it selects the first preset.
                if(value==0) value =1;
                if (isEQOpen) {
                    // Turns the device code into a zero-based index: code 2 marks item 1 and draws
                    // mEqValues.get(1).
                    for (int index = 0; index < mSlideItems.size(); index++) {
                        mSlideItems.get(index).setUseed(index==value-1);
                    }

                    mEqSlideAdapter.notifyDataSetChanged();
                    curUseIndex=value-1;
                    // Index 3 is not saved to preferences.
                    if (curUseIndex != 3) {
                        SharePreferenceHelper.getInstance("com.telrizo.utws.user").setInt("com.telrizo.utws.eq",curUseIndex);
                    }
                    mEqBezierChart.setmEqualizerValue(mEqValues.get(curUseIndex));
                    mEqControlFragment.notifyPostionChange(mEqValues.get(curUseIndex));

                    // Scrolling last makes the strip show the preset that the device reported.
                    mDiscreteScrollView.scrollToPosition(curUseIndex);
                }
            }

            @Override
            public void onEndQuery() {

            }
        };
    }

    /**
     * Does nothing once onDetach has released the model.
     */
    private void setDeviceEqValue(int value) {
        if (mModel != null) {
            mModel.setDeviceValue(value);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recordCurValue();
        // Each view and helper is cleared and set to null. This releases them with the view;
        // onEqValueChanged then sees st_startClose as null and returns early.
        if(mEqBezierChart!=null){
            mEqBezierChart.clear();
            mEqBezierChart=null;
        }
        if(mSlideItems!=null){
            mSlideItems.clear();
            mSlideItems=null;
        }
        if(mDiscreteScrollView!=null){
            mDiscreteScrollView.clear();
            mDiscreteScrollView=null;
        }
        if(mScaleTransformer!=null){
            mScaleTransformer.clear();
            mScaleTransformer=null;
        }
        if(mEqSlideAdapter!=null){
            mEqSlideAdapter.setmOnItemClickListener(null);
            mEqSlideAdapter=null;
        }
        if(mActivityObservers!=null){
            mActivityObservers.clear();
            mActivityObservers=null;
        }

        if(st_startClose!=null ){
            st_startClose.setOnCheckedChangeListener(null);
            st_startClose = null;
        }
    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // After the first report, a swipe acts like a tap: it marks the item, updates the chart
        // and control fragment, and sends code index + 1.
        if(!firstIn){
            for(int i=0;i< mSlideItems.size();i++){
                mSlideItems.get(i).setUseed(i==adapterPosition);
            }
            mEqSlideAdapter.notifyDataSetChanged();
            curUseIndex=adapterPosition;
            mEqBezierChart.setmEqualizerValue(mEqValues.get(curUseIndex));
            mEqControlFragment.notifyPostionChange(mEqValues.get(curUseIndex));
            mDiscreteScrollView.scrollToPosition(curUseIndex);
            if (mModel != null) {
                mModel.setDeviceValue(curUseIndex + 1);
            }
        }else{
            // The first report only adopts the scrolled-to index and syncs the chart when presets
            // exist; no device command is sent.
            firstIn=false;
            curUseIndex=adapterPosition;
            if(!mEqValues.isEmpty()){
                mEqBezierChart.setmEqualizerValue(mEqValues.get(adapterPosition));
                mEqControlFragment.notifyPostionChange(mEqValues.get(curUseIndex));
            }

            mDiscreteScrollView.scrollToPosition(curUseIndex);
        }
    }

    private void createResetDialog() {
        // The dialog is built once and reused until closeResetDialog dismisses it and drops the
        // reference.
        if (mResetDialog == null) {
            CommonDialog.DialogBuilder dialogBuilder = new CommonDialog.DialogBuilder<>(getActivity());
            dialogBuilder.layoutStyle(R.style.default_dialog_theme);
            dialogBuilder.layoutView(R.layout.eq_reset_dialog);
            dialogBuilder.cancelAble(true);
            dialogBuilder.addOnClickListener(R.id.btn_cancel, mOnClickListener);
            dialogBuilder.addOnClickListener(R.id.btn_confirm, mOnClickListener);
            dialogBuilder.location(Gravity.CENTER);
            mResetDialog = dialogBuilder.build();
        }
        mResetDialog.show();
    }

    private void closeResetDialog() {
        if (mResetDialog != null) {
            mResetDialog.dismiss();
            mResetDialog = null;
        }
    }

    private void resetToCustomEq() {
        // Sets the flag before the dialog closes; the cancel button only closes it.
        isPostionChange=true;
        closeResetDialog();
    }

    private float changeSToFloat(String res) {
        String subS = "";
        float value;
        int value_int = 0;
        // Takes the last four hex digits of a 24-character string and reads them as a 16-bit
        // value; any other length gives 0. Non-hex digits make the BigInteger constructor throw
        // NumberFormatException.
        if (null != res && res.length() == 24) {
            subS = res.substring(20);
            Log.i(TAG, "changeSToFloat: subS = " + subS);
            BigInteger bigInteger = new BigInteger(subS, 16);
            String s_16 = bigInteger.toString(10);
            Log.e(TAG, "changeSToFloat: s_16= " + s_16 + "\n \n \n");
            value_int = Integer.valueOf(s_16);
            // Values above 32768 become value - 65536: 0xFFC4 = 65476 gives 32708, then -(32768 -
            // 32708) = -60. Exactly 32768 stays positive.
            if(value_int>32768){
                value_int = value_int - 32768;
                value_int = -(32768 - value_int);
            }

            // Divides by 60 and rounds half-up to one decimal: -60 gives -1.0, and 100 (1.666…)
            // gives 1.7. The BigDecimal is built from the float's exact binary value before
            // rounding.
            BigDecimal bigDecimal = new BigDecimal(value_int / 60f);
            value = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        } else {
            value = 0f;
        }
        return value;

    }
    private float changeToFloat(String res) {
        String subS = "";
        float value;
        int value_int = 0;
        // Same decoding as changeSToFloat, but the input must be exactly four hex digits; "0078" =
        // 120 gives 2.0.
        if (null != res && res.length() == 4) {
            subS = res;
            BigInteger bigInteger = new BigInteger(subS, 16);
            String s_16 = bigInteger.toString(10);
            value_int = Integer.valueOf(s_16);
            if(value_int>32768){
                value_int = value_int - 32768;
                value_int = -(32768 - value_int);
            }
            BigDecimal bigDecimal = new BigDecimal(value_int / 60f);
            value = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        } else {
            value = 0f;
        }
        return value;
    }

    /**
     * 获取当前波形图对应的是哪一项eq参数
     *
     * @param value
     */
    private int getUseIndex(UtwsEqValue value) {
        // Returns the index of the first preset whose five gains all equal those of value, or 4 if
        // none match. It returns 0 when btrEqualizerValue is null or when the presets are not
        // loaded as exactly three.
        if (btrEqualizerValue != null && mEqValues != null && mEqValues.size() == 3) {
            for (int index = 0, length = mEqValues.size(); index < length; index++) {
                UtwsEqValue eqValue = mEqValues.get(index);
                if (sameGains(mEqValues.get(index), value)) {
                    return index;
                }
            }
            return 4;
        }
        return 0;
    }

    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input gives null, not an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF removes sign extension, so byte -1 becomes "ff" rather than
            // "ffffffff"; single digits get a leading zero, so {0x0A, -1} gives "0aff".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    public void recordCurValue() {
    }


    /** True when both presets have the same five gains. */
    private static boolean sameGains(UtwsEqValue a, UtwsEqValue b) {
        // Uses exact float equality, so gains must match bit for bit after parsing, except that
        // 0.0f and -0.0f compare equal.
        return a.value1 == b.value1 && a.value2 == b.value2 && a.value3 == b.value3
                && a.value4 == b.value4 && a.value5 == b.value5;
    }
}
