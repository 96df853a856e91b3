/*
 * Drives an eight-preset, ten-band equalizer page: preset values come from a local database, the
 * selected index and its band values are kept in shared preferences, and commands go out through
 * the model built in createModel. The model reports back through the listener from getListener,
 * which moves the selection, the on/off switch and the custom bands without sending anything back.
 * User input arrives from the preset strip (swipes and taps), from the two pager fragments through
 * mFragmentObserser, and from the page switch, toolbar switch and reset dialog through
 * mOnClickListener. All of these share curUseIndex, isEQOpen and mEqualizerValues, and a selection
 * change updates the slide adapter, both child fragments and the Bezier chart. initViews builds
 * the views, lists and observers that every callback relies on, and onDestroyView saves the
 * current bands before dropping them again.
 */
package com.telrizo.controlmoduel.model.utws5Control.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrizo.control.db.bean.BtrEqualizerValue;
import com.telrizo.control.db.util.Btr3EQValueDBManager;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr3.eq.adapter.BEqSlideAdapter;
import com.telrizo.controlmoduel.model.btr3.eq.adapter.BViewPagerAdapter;
import com.telrizo.controlmoduel.model.btr3.eq.bean.BEqualizeOption;
import com.telrizo.controlmoduel.model.btr3.eq.observer.EQObserver;
import com.telrizo.controlmoduel.model.btr3.eq.observer.FragmentObserver;
import com.telrizo.controlmoduel.model.btr3.eq.transform.BScaleTransformer;
import com.telrizo.controlmoduel.model.btr3.eq.ui.EqFm1;
import com.telrizo.controlmoduel.model.btr3.eq.ui.EqFm2;
import com.telrizo.controlmoduel.model.btr3.eq.view.BDiscreteScrollView;
import com.telrizo.controlmoduel.model.btr3.eq.view.BEQVerticalSeekBar;
import com.telrizo.controlmoduel.model.btr3.eq.view.BEqBezierChart;
import com.telrizo.controlmoduel.model.utws5Control.listener.Utws5EqListener;
import com.telrizo.controlmoduel.model.utws5Control.model.Utws5EqModel;
import com.telrizo.controlmoduel.recycleview.wrapper.MultiItemTypeAdapter;
import com.telrizo.controlmoduel.views.CommonDialog;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;

import ad.DeviceNameViewModel;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the preset strip's current-item listener through onCurrentItemChanged, and supplies
 * onCheckedChanged for the toolbar switch.
 */
public class Utws5EqFragment extends Utws5BaseFragment<Utws5EqModel, Utws5EqListener>
        implements BDiscreteScrollView.BCurrentItemChangeListener, xd.EqChangeListener {
    private static final String TAG = "Utws5EqFragment";
    private BEqBezierChart mEqBezierChart;
    private BDiscreteScrollView mDiscreteScrollView;
    private List<BEqualizeOption.Item> mSlideItems;
    private BEqSlideAdapter mEqSlideAdapter;
    private ViewPager mViewPager;
    private List<Fragment> mFragments;
    private BViewPagerAdapter mViewPagerAdapter;
    private ViewPagerIndicator mIndicator;
    private SharedPreferences mSharedPreferences;
    private Button btn_reset;
    private Switch st_startClose;
    /**
     * Passed to the model in createModel; the fragment itself posts nothing to it.
     */
    private Handler mHandler = new Handler();
    /**
     * Callbacks from the two child equalizer fragments. Seek bar ids mEqVerticalSeekBar_1 to _10
     * stand for bands 31 Hz to 16 kHz, and band edits here are written into the custom slot, index
     * 4 of mEqualizerValues.
     */
    private FragmentObserver mFragmentObserser = new FragmentObserver() {
        @Override
        public void onActionDown(BEQVerticalSeekBar seekBar) {

        }

        @Override
        public void onProgressChange(BEQVerticalSeekBar seekBar, float progress) {
            // Only the in-memory custom preset changes while the bar is dragged; the database
            // write and the device command wait for onActionUp. Ids outside the ten bars are
            // ignored.
            if(mEqualizerValues!=null){
                int id = seekBar.getId();
                if (id == R.id.mEqVerticalSeekBar_1) {                //31
                    mEqualizerValues.get(4).setV31(progress);
                } else if (id == R.id.mEqVerticalSeekBar_2) {        //62
                    mEqualizerValues.get(4).setV62(progress);
                } else if (id == R.id.mEqVerticalSeekBar_3) {        //125
                    mEqualizerValues.get(4).setV125(progress);
                } else if (id == R.id.mEqVerticalSeekBar_4) {        //250
                    mEqualizerValues.get(4).setV250(progress);
                } else if (id == R.id.mEqVerticalSeekBar_5) {        //500
                    mEqualizerValues.get(4).setV500(progress);
                } else if (id == R.id.mEqVerticalSeekBar_6) {        //1k
                    mEqualizerValues.get(4).setV1k(progress);
                } else if (id == R.id.mEqVerticalSeekBar_7) {        //2k
                    mEqualizerValues.get(4).setV2k(progress);
                } else if (id == R.id.mEqVerticalSeekBar_8) {        //4k
                    mEqualizerValues.get(4).setV4k(progress);
                } else if (id == R.id.mEqVerticalSeekBar_9) {        //8k
                    mEqualizerValues.get(4).setV8k(progress);
                } else if (id == R.id.mEqVerticalSeekBar_10) {        //16k
                    mEqualizerValues.get(4).setV16k(progress);
                }
            }
        }

        @Override
        public void onActionUp(BEQVerticalSeekBar seekBar, float curY, float progress) {
            Log.i(TAG, "onActionUp: curY : "+curY+" progress : "+progress);
            // The custom slot is written to the database before the model check, so a drag is
            // still saved when no model exists. The device then gets the band as 1 to 10; for
            // example bar 6 (1 kHz) sends band 6 with its progress.
            if (mEqualizerValues == null) return;
            if(mEqualizerValueDBmanager==null) return;
            mEqualizerValueDBmanager.update(mEqualizerValues.get(4));
            if(mModel==null) return;
            int id = seekBar.getId();
            if (id == R.id.mEqVerticalSeekBar_1) {           //31HZ
                mModel.sendEqValue(1, progress);
            } else if (id == R.id.mEqVerticalSeekBar_2) {     //62Hz
                mModel.sendEqValue(2, progress);
            } else if (id == R.id.mEqVerticalSeekBar_3) {        //125Hz
                mModel.sendEqValue(3, progress);
            } else if (id == R.id.mEqVerticalSeekBar_4) {        //250Hz
                mModel.sendEqValue(4, progress);
            } else if (id == R.id.mEqVerticalSeekBar_5) {        // 500Hz
                mModel.sendEqValue(5, progress);
            } else if (id == R.id.mEqVerticalSeekBar_6) {        //1kHz
                mModel.sendEqValue(6, progress);
            } else if (id == R.id.mEqVerticalSeekBar_7) {        //2kHz
                mModel.sendEqValue(7, progress);
            } else if (id == R.id.mEqVerticalSeekBar_8) {        //4kHz
                mModel.sendEqValue(8, progress);
            } else if (id == R.id.mEqVerticalSeekBar_9) {        //8kHz
                mModel.sendEqValue(9, progress);
            } else if (id == R.id.mEqVerticalSeekBar_10) {        //16kHz
                mModel.sendEqValue(10, progress);
            }
        }

        @Override
        public boolean isCurUseCustome() {
            // Child fragments ask this to learn whether the selected preset is the custom slot.
            return curUseIndex == 4;
        }

        @Override
        public void notifyEqBezierChart(BEQVerticalSeekBar seekBar, int adjustIndex, float adjustX, float adjustY) {
            // Chart columns are zero-based, so bar N moves column N-1; for example
            // mEqVerticalSeekBar_3 (125 Hz) moves column 2, and adjustIndex is passed through
            // unchanged. Exceptions from setAdjustPoint are printed and swallowed, so a failed
            // point does not end the drag.
            if(mEqBezierChart==null)return;
            int id = seekBar.getId();
            if (id == R.id.mEqVerticalSeekBar_1) {                //31
                try {
                    mEqBezierChart.setAdjustPoint(adjustX, adjustY, 0, adjustIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (id == R.id.mEqVerticalSeekBar_2) {        //62
                try {
                    mEqBezierChart.setAdjustPoint(adjustX, adjustY, 1, adjustIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (id == R.id.mEqVerticalSeekBar_3) {        //125
                try {
                    mEqBezierChart.setAdjustPoint(adjustX, adjustY, 2, adjustIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (id == R.id.mEqVerticalSeekBar_4) {        //250
                try {
                    mEqBezierChart.setAdjustPoint(adjustX, adjustY, 3, adjustIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (id == R.id.mEqVerticalSeekBar_5) {        //500
                try {
                    mEqBezierChart.setAdjustPoint(adjustX, adjustY, 4, adjustIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (id == R.id.mEqVerticalSeekBar_6) {        //1k
                try {
                    mEqBezierChart.setAdjustPoint(adjustX, adjustY, 5, adjustIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (id == R.id.mEqVerticalSeekBar_7) {        //2k
                try {
                    mEqBezierChart.setAdjustPoint(adjustX, adjustY, 6, adjustIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (id == R.id.mEqVerticalSeekBar_8) {        //4k
                try {
                    mEqBezierChart.setAdjustPoint(adjustX, adjustY, 7, adjustIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (id == R.id.mEqVerticalSeekBar_9) {        //8k
                try {
                    mEqBezierChart.setAdjustPoint(adjustX, adjustY, 8, adjustIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (id == R.id.mEqVerticalSeekBar_10) {        //16k
                try {
                    mEqBezierChart.setAdjustPoint(adjustX, adjustY, 9, adjustIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void notifyFmVisiable(int index, boolean visible) {

        }

        @Override
        public boolean noitfyChangeToCustom() {
            Log.i(TAG, "noitfyChangeToCustom: ");
            mSlideItems.get(curUseIndex).setUseed(false);
            mSlideItems.get(4).setUseed(true);
            mEqSlideAdapter.notifyItemChanged(curUseIndex);
            mEqSlideAdapter.notifyItemChanged(4);
            curUseIndex = 4;
            mActivityObservers.get(0).notifyPostionChange(mEqualizerValues.get(curUseIndex));
            mActivityObservers.get(1).notifyPostionChange(mEqualizerValues.get(curUseIndex));
            mEqBezierChart.setmEqualizerValue(mEqualizerValues.get(curUseIndex));
            if (curUseIndex == 4) {
                mActivityObservers.get(0).notifyIsCustome(true);
                mActivityObservers.get(1).notifyIsCustome(true);
            } else {
                mActivityObservers.get(0).notifyIsCustome(false);
                mActivityObservers.get(1).notifyIsCustome(false);
            }
            mDiscreteScrollView.scrollToPosition(curUseIndex);
            //记录current item 下标 ，用于生命周期改变时，获取数据
            mSharedPreferences.edit().putInt("com.telrizo.eqindex", curUseIndex).commit();
            if (isEQOpen) {
                isPostionChange = true;
            }
            return false;
        }

        @Override
        public void onActivityCreate(int index) {
            // A child fragment announces its creation with its pager index; only 0 and 1 are
            // answered, each with the values of the preset in use.
            if (index == 0) {
                mActivityObservers.get(index).notifyPostionChange(mEqualizerValues.get(curUseIndex));
            }
            if (index == 1) {
                mActivityObservers.get(1).notifyPostionChange(mEqualizerValues.get(curUseIndex));
            }
        }
    };
    /**
     * Index of the selected preset, used for both mSlideItems and mEqualizerValues; 4 is the
     * custom slot and the starting selection.
     */
    private int curUseIndex = 4;
    /**
     * Set in initViews so that the first onCurrentItemChanged only records the position instead of
     * sending a preset to the device; that callback clears it again.
     */
    private boolean firstIn = false;
    /**
     * Index 0 holds EqFm1 and index 1 holds EqFm2. The notify paths call get(0) and get(1), so the
     * list must hold both entries in that order.
     */
    private List<EQObserver> mActivityObservers = new ArrayList<>();
    /**
     * Strip items away from the centre are scaled down to a minimum of 0.8. onDestroyView clears
     * and nulls this, and initViews rebuilds it.
     */
    private BScaleTransformer mScaleTransformer = new BScaleTransformer.Builder().setMinScale(0.8f).build();
    private Btr3EQValueDBManager mEqualizerValueDBmanager;
    /**
     * Eight presets from the database in strip order. resetCustom replaces the list object, so
     * code must read it through the field and not keep an older reference.
     */
    private List<BtrEqualizerValue> mEqualizerValues;
    private static final int EQ_CODE_SUPPORT = 1;
    private static final int EQ_CODE_LDAC_BAN = 2;
    private static final int EQ_CODE_UAC_BAN = 3;
    private int supportCode = EQ_CODE_SUPPORT;
    private int deviceType = 13;
    private int eqType = -1;
    private boolean firstRequest = false;
    private BtrEqualizerValue btrEqualizerValue = new BtrEqualizerValue();
    /**
     * Raised when the selection is forced to custom while EQ is on, and after a reset.
     */
    private boolean isPostionChange = false;
    /**
     * Starts at -1; nothing in this class reassigns it.
     */
    private int curValue = -1;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mModel != null) {
                mModel.queryCommand();
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_eq_btr3;
    }

    @Override
    protected void initViews(View parent) {
        btn_reset = parent.findViewById(R.id.btn_reset);
        st_startClose = parent.findViewById(R.id.st_startClose);
        btn_reset.setOnClickListener(mOnClickListener);
        st_startClose.setOnClickListener(mOnClickListener);
        mEqBezierChart = parent.findViewById(R.id.mEqBezierChart);
        mDiscreteScrollView = parent.findViewById(R.id.dsv_slide);
        mViewPager = parent.findViewById(R.id.mViewpager);
        mEqualizerValueDBmanager = new Btr3EQValueDBManager();
        mEqualizerValues = mEqualizerValueDBmanager.loadAll();
        //第一次进来的 时候，不要监听PostionChange的改变
        firstIn = true;
        mSharedPreferences = getActivity().getSharedPreferences("com.telrizo.btreqlizer", Context.MODE_PRIVATE);
        // Writes the selected preset's bands to preferences at once, so the stored values match
        // the database from the start.
        recordCurValue();
        mSlideItems = getSlideItems();
        mEqSlideAdapter = new BEqSlideAdapter(getActivity(), mSlideItems, R.layout.b_eq_slide_item);
        mEqSlideAdapter.setmOnItemClickListener(mOnItemClickListener);
        mDiscreteScrollView.setCurrentItemChangeListener(this);
        mDiscreteScrollView.setAdapter(mEqSlideAdapter);
        // Shows the selected item; later item changes animate over 150 ms.
        mDiscreteScrollView.scrollToPosition(curUseIndex);
        mDiscreteScrollView.setItemTransitionTimeMillis(150);
        // onDestroyView nulls the transformer, so a rebuilt view needs a new one here.
        if (mScaleTransformer == null) {
            mScaleTransformer = new BScaleTransformer.Builder().setMinScale(0.8f).build();
        }
        mDiscreteScrollView.setItemTransformer(mScaleTransformer);
        mFragments = new ArrayList<>();
        //init  viewpager
        //eq 展示数据的逻辑，都放在了fragment中，setmFragmentObserser(mFragmentObserser)。其实也是一种辅助类的作用，
        EqFm1 eqFm1 = new EqFm1();
        // Also nulled in onDestroyView, so the list is recreated when the view is rebuilt.
        if (mActivityObservers == null) {
            mActivityObservers = new ArrayList<>();
        }
        mActivityObservers.add(0, eqFm1);
        // Both pages get the same observer, so drags on either page land in the same custom slot
        // and the same chart.
        eqFm1.setmFragmentObserser(mFragmentObserser);
        mFragments.add(0, eqFm1);
        EqFm2 eqFm2 = new EqFm2();
        mActivityObservers.add(1, eqFm2);
        eqFm2.setmFragmentObserser(mFragmentObserser);
        mFragments.add(1, eqFm2);
        mViewPagerAdapter = new BViewPagerAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mViewPagerAdapter);
        mIndicator = parent.findViewById(R.id.mIndicator);
        mIndicator.setViewPager(mViewPager);
        firstRequest = true;
        // The strip cannot be swiped until the listener or the switch turns EQ on.
        mDiscreteScrollView.enableHorizonScroll(false);
    }

    @Override
    protected Utws5EqListener getListener() {
        return new Utws5EqListener() {
            @Override
            public void onUpdateEqEnable(boolean isEQOpen) {
                // Returns early once the view is gone. Otherwise the flag is stored, shown on the
                // page switch and on the toolbar ViewModel, and the strip is unlocked only while
                // EQ is on.
                if (st_startClose == null) return;
                Utws5EqFragment.this.isEQOpen = isEQOpen;
                st_startClose.setChecked(isEQOpen);
                // the screen's toolbar EQ box mirrors it
                new ViewModelProvider(mActivity).get(DeviceNameViewModel.class).eqEnabled.setValue(isEQOpen);
                // The fragments are told only when both observers are registered.
                if (mActivityObservers != null && mActivityObservers.size() == 2) {
                    mActivityObservers.get(0).notifyisOpen(isEQOpen);
                    mActivityObservers.get(1).notifyisOpen(isEQOpen);
                }
                mDiscreteScrollView.enableHorizonScroll(Utws5EqFragment.this.isEQOpen);
            }

            @Override
            public void onUpdateEqPreset(int index) {
                // Selects a preset chosen on the device side. index must be 0 to 7, or the get
                // calls throw.
                if (mSlideItems == null) return;
                mSlideItems.get(curUseIndex).setUseed(false);
                mSlideItems.get(index).setUseed(true);
                mEqSlideAdapter.notifyItemChanged(curUseIndex);
                mEqSlideAdapter.notifyItemChanged(index);
                curUseIndex = index;
                mActivityObservers.get(0).notifyPostionChange(mEqualizerValues.get(index));
                mActivityObservers.get(1).notifyPostionChange(mEqualizerValues.get(index));
                mEqBezierChart.setmEqualizerValue(mEqualizerValues.get(index));
                // Only the custom slot is flagged as custom to the fragments.
                if (curUseIndex == 4) {
                    mActivityObservers.get(0).notifyIsCustome(true);
                    mActivityObservers.get(1).notifyIsCustome(true);
                } else {
                    mActivityObservers.get(0).notifyIsCustome(false);
                    mActivityObservers.get(1).notifyIsCustome(false);
                }
                mDiscreteScrollView.scrollToPosition(index);
            }

            @Override
            public void onUpdateEqGain(int id, float gain) {
                // Gains for bands 1 to 10 apply only while custom is selected. For example, id 7
                // with gain 3.5 sets the 2 kHz value of slot 4, redraws the chart and saves the
                // slot. Any other id changes no band but still triggers the redraw and the write.
                if (curUseIndex == 4 && mEqualizerValues != null) {
                    BtrEqualizerValue btrEqualizerValue = mEqualizerValues.get(curUseIndex);
                    switch (id) {
                        case 1:
                            btrEqualizerValue.setV31(gain);
                            break;
                        case 2:
                            btrEqualizerValue.setV62(gain);
                            break;
                        case 3:
                            btrEqualizerValue.setV125(gain);
                            break;
                        case 4:
                            btrEqualizerValue.setV250(gain);
                            break;
                        case 5:
                            btrEqualizerValue.setV500(gain);
                            break;
                        case 6:
                            btrEqualizerValue.setV1k(gain);
                            break;
                        case 7:
                            btrEqualizerValue.setV2k(gain);
                            break;
                        case 8:
                            btrEqualizerValue.setV4k(gain);
                            break;
                        case 9:
                            btrEqualizerValue.setV8k(gain);
                            break;
                        case 10:
                            btrEqualizerValue.setV16k(gain);
                            break;
                        default:
                            break;
                    }
                    // The chart reads the whole slot, so one call covers any of the ten bands.
                    mEqBezierChart.setmEqualizerValue(btrEqualizerValue);
                    //这里应该把改变值  更新到数据库，否则在切换的时候并没有记录到最后的
                    mEqualizerValueDBmanager.update(btrEqualizerValue);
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
    protected Utws5EqModel createModel(Utws5EqListener mListener, CommMSGController controller) {
        return new Utws5EqModel(mListener, mHandler, controller);
    }


    /**
     * Builds the eight strip labels once per view. Positions line up with mEqualizerValues, with
     * custom at 4 marked as in use.
     */
    private List<BEqualizeOption.Item> getSlideItems() {
        if (mSlideItems == null) {
            mSlideItems = new ArrayList<>();
            mSlideItems.add(0, new BEqualizeOption.Item(getResources().getString(R.string.eq_jazz),false));
            mSlideItems.add(1, new BEqualizeOption.Item(getResources().getString(R.string.eq_pop),false));
            mSlideItems.add(2, new BEqualizeOption.Item(getResources().getString(R.string.eq_rock),false));
            mSlideItems.add(3, new BEqualizeOption.Item(getResources().getString(R.string.eq_dance),false));
            mSlideItems.add(4, new BEqualizeOption.Item(getResources().getString(R.string.eq_custom), true));//默认选中自定义eq
            mSlideItems.add(5, new BEqualizeOption.Item("R&B",false));
            mSlideItems.add(6, new BEqualizeOption.Item(getResources().getString(R.string.eq_classical),false));
            mSlideItems.add(7, new BEqualizeOption.Item("HipHop",false));
        }
        return mSlideItems;
    }



    @Override
    public int getTitle() {
        return R.string.fiio_eq;
    }

    @Override
    public int getResourceId(boolean isSelected) {
        if (isSelected) {
            return R.drawable.btn_q5s_tabbar_eq_n;
        } else {
            return R.drawable.btn_q5s_tabbar_eq_p;
        }
    }

    @Override
    public void restore() {
    }

    /**
     * Views are dropped here, so any callback arriving after this point must
     * tolerate the null fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saved before mSharedPreferences and mEqualizerValues are nulled below, because
        // recordCurValue needs both.
        recordCurValue();
        if (mEqBezierChart != null) {
            mEqBezierChart.clear();
            mEqBezierChart = null;
        }
        if (mSlideItems != null) {
            mSlideItems.clear();
            mSlideItems = null;
        }
        if (mDiscreteScrollView != null) {
            mDiscreteScrollView.clear();
            mDiscreteScrollView = null;
        }
        if (mScaleTransformer != null) {
            mScaleTransformer.clear();
            mScaleTransformer = null;
        }
        if (mEqSlideAdapter != null) {
            mEqSlideAdapter.setmOnItemClickListener(null);
            mEqSlideAdapter = null;
        }
        if (mFragments != null) {
            mFragments.clear();
            mFragments = null;
        }
        mViewPagerAdapter = null;
        mViewPager = null;
        mIndicator = null;
        mSharedPreferences = null;
        if (mActivityObservers != null) {
            mActivityObservers.clear();
            mActivityObservers = null;
        }
        if (mEqualizerValues != null) {
            mEqualizerValues.clear();
            mEqualizerValues = null;
        }
        mEqualizerValueDBmanager = null;
        if (btn_reset != null) {
            btn_reset.setOnClickListener(null);
            btn_reset = null;
        }
        if (st_startClose != null) {
            st_startClose.setOnCheckedChangeListener(null);
            st_startClose = null;
        }
    }

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        Log.e(TAG, "onCurrentItemChanged: adapterPosition = " + adapterPosition);
        if (!firstIn) {
            //非第一次进入
            mSlideItems.get(curUseIndex).setUseed(false);
            mSlideItems.get(adapterPosition).setUseed(true);
            mEqSlideAdapter.notifyItemChanged(curUseIndex);
            mEqSlideAdapter.notifyItemChanged(adapterPosition);
            curUseIndex = adapterPosition;
            mActivityObservers.get(0).notifyPostionChange(mEqualizerValues.get(adapterPosition));
            mActivityObservers.get(1).notifyPostionChange(mEqualizerValues.get(adapterPosition));
            mEqBezierChart.setmEqualizerValue(mEqualizerValues.get(adapterPosition));
            if (curUseIndex == 4) {
                mActivityObservers.get(0).notifyIsCustome(true);
                mActivityObservers.get(1).notifyIsCustome(true);
            } else {
                mActivityObservers.get(0).notifyIsCustome(false);
                mActivityObservers.get(1).notifyIsCustome(false);
            }
            //记录current item 下标 ，用于生命周期改变时，获取数据
            mSharedPreferences.edit().putInt("com.telrizo.eqindex", adapterPosition).apply();
            // Runs after curUseIndex is updated, so the saved bands belong to the new preset.
            recordCurValue();
            if(mModel!=null)mModel.setEqPreset(curUseIndex);
        } else {
            // First report after initViews: the position is taken and drawn, but nothing is sent
            // to the device.
            firstIn = false;
            curUseIndex = adapterPosition;
            mEqBezierChart.setmEqualizerValue(mEqualizerValues.get(adapterPosition));
        }
    }

    /**
     * Local copy of the EQ on/off state, written by the listener, the switch handler and the
     * reset.
     */
    private boolean isEQOpen = false;
    /** The toolbar EQ switch of the screen (UTWS5, or FW3, FW5, K7 through their EQ tab) acts as this page's own switch. */
    @Override
    public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        // Copies the toolbar state to the page switch, then runs the same click path, so the
        // device, the fragments and the ViewModel all follow it.
        if (st_startClose == null) return;
        st_startClose.setChecked(isChecked);
        mOnClickListener.onClick(st_startClose);
    }

    /**
     * Shared by the page's reset button and switch, and by the reset dialog's cancel and confirm
     * buttons; each is recognised by its view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
                if (view.getId() == R.id.btn_reset) {
                    createResetDialog();
                } else if (view.getId() == R.id.btn_cancel) {
                    closeResetDialog();
                } else if (view.getId() == R.id.btn_confirm) {
                    resetToCustomEq();
                } else if (view.getId() == R.id.st_startClose) {
                    if (st_startClose == null) {
                        return;
                    }
                    boolean checked = st_startClose.isChecked();
                    Log.i(TAG, "onClick: " + checked);
                    // Without a model, eqType and isEQOpen keep their values, and the lines after
                    // the branch reapply the existing isEQOpen.
                    if (!checked) {
                        if (mModel != null) {
                            eqType = 0;
                            isEQOpen = false;
                            mModel.setEqEnable(isEQOpen);
                        }
                    } else {
                        if (mModel != null) {
                            eqType = 1;
                            isEQOpen = true;
                            mModel.setEqEnable(isEQOpen);
                        }
                    }
                    // These run after the branch, so the strip lock, both fragments and the
                    // toolbar box all follow isEQOpen.
                    mDiscreteScrollView.enableHorizonScroll(isEQOpen);
                    mActivityObservers.get(0).notifyisOpen(isEQOpen);
                    mActivityObservers.get(1).notifyisOpen(isEQOpen);
                    new ViewModelProvider(mActivity).get(DeviceNameViewModel.class).eqEnabled.setValue(isEQOpen);   // the toolbar box too
                }
        }
    };

    /**
     * A tap on a strip item is ignored while EQ is off or when that item is already selected.
     * Otherwise the selection moves, the new bands and index are stored, and setEqPreset sends the
     * preset.
     */
    private MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            if (!isEQOpen) return;
            if (curUseIndex == position) {
                return;
            }
            Log.i(TAG, "onItemClick: position : " + holder.getAdapterPosition());
            mSlideItems.get(curUseIndex).setUseed(false);
            mSlideItems.get(position).setUseed(true);
            mEqSlideAdapter.notifyItemChanged(curUseIndex);
            mEqSlideAdapter.notifyItemChanged(position);
            curUseIndex = position;
            mDiscreteScrollView.scrollToPosition(position);
            mActivityObservers.get(0).notifyPostionChange(mEqualizerValues.get(position));
            mActivityObservers.get(1).notifyPostionChange(mEqualizerValues.get(position));
            mEqBezierChart.setmEqualizerValue(mEqualizerValues.get(position));
            if (curUseIndex == 4) {
                mActivityObservers.get(0).notifyIsCustome(true);
                mActivityObservers.get(1).notifyIsCustome(true);
            } else {
                mActivityObservers.get(0).notifyIsCustome(false);
                mActivityObservers.get(1).notifyIsCustome(false);
            }
            // recordCurValue runs after curUseIndex changes, so the bands stored are the tapped
            // preset's.
            recordCurValue();
            mSharedPreferences.edit().putInt("com.telrizo.eqindex", position).commit();
            if(mModel!=null)mModel.setEqPreset(curUseIndex);
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    };

    private CommonDialog mResetDialog = null;

    /**
     * Builds the dialog on first use and reuses it until closeResetDialog drops it. Its buttons go
     * to mOnClickListener like the page's own controls.
     */
    private void createResetDialog() {
        if (mResetDialog == null) {
            CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(getActivity());
            builder.layoutStyle(R.style.default_dialog_theme);
            builder.layoutView(R.layout.eq_reset_dialog);
            builder.cancelAble(true);
            builder.addOnClickListener(R.id.btn_cancel, mOnClickListener);
            builder.addOnClickListener(R.id.btn_confirm, mOnClickListener);
            builder.location(Gravity.CENTER);
            mResetDialog = builder.build();
        }
        mResetDialog.show();
    }

    /**
     * Dropping the reference means the next reset builds a new dialog.
     */
    private void closeResetDialog() {
        if (mResetDialog != null) {
            mResetDialog.dismiss();
            mResetDialog = null;
        }
    }

    /**
     * Zeroes all ten bands of the custom slot, writes the slot, then reloads the whole list from
     * the database. mEqualizerValues is a new list afterwards, so callers must read it again.
     */
    public void resetCustom() {
        if (mEqualizerValues != null) {
            mEqualizerValues.get(4).setV31(0f);
            mEqualizerValues.get(4).setV62(0f);
            mEqualizerValues.get(4).setV125(0f);
            mEqualizerValues.get(4).setV250(0f);
            mEqualizerValues.get(4).setV500(0f);
            mEqualizerValues.get(4).setV1k(0f);
            mEqualizerValues.get(4).setV2k(0f);
            mEqualizerValues.get(4).setV4k(0f);
            mEqualizerValues.get(4).setV8k(0f);
            mEqualizerValues.get(4).setV16k(0f);
            mEqualizerValueDBmanager.update(mEqualizerValues.get(4));
            mEqualizerValues = mEqualizerValueDBmanager.loadAll();
        }
    }

    /**
     * Saves the selected preset's ten bands under eqv1 to eqv10 (31 Hz to 16 kHz), each with its
     * own synchronous commit. Does nothing when the preferences or the list are gone.
     */
    public void recordCurValue() {
        if (mSharedPreferences != null && curUseIndex != -1) {
            if (mEqualizerValues != null
            ) {
                BtrEqualizerValue btrEqualizerValue = mEqualizerValues.get(curUseIndex);
                mSharedPreferences.edit().putFloat("com.telrizo.eqv1", btrEqualizerValue.getV31()).commit();
                mSharedPreferences.edit().putFloat("com.telrizo.eqv2", btrEqualizerValue.getV62()).commit();
                mSharedPreferences.edit().putFloat("com.telrizo.eqv3", btrEqualizerValue.getV125()).commit();
                mSharedPreferences.edit().putFloat("com.telrizo.eqv4", btrEqualizerValue.getV250()).commit();
                mSharedPreferences.edit().putFloat("com.telrizo.eqv5", btrEqualizerValue.getV500()).commit();
                mSharedPreferences.edit().putFloat("com.telrizo.eqv6", btrEqualizerValue.getV1k()).commit();
                mSharedPreferences.edit().putFloat("com.telrizo.eqv7", btrEqualizerValue.getV2k()).commit();
                mSharedPreferences.edit().putFloat("com.telrizo.eqv8", btrEqualizerValue.getV4k()).commit();
                mSharedPreferences.edit().putFloat("com.telrizo.eqv9", btrEqualizerValue.getV8k()).commit();
                mSharedPreferences.edit().putFloat("com.telrizo.eqv10", btrEqualizerValue.getV16k()).commit();
            }
        }
    }

    /**
     * Takes a 24-character hex string and decodes only its last four digits, the same way as
     * changeToFloat. Any other length, or null, gives 0.0.
     */
    private float changeSToFloat(String s) {
        if (s != null && s.length() == 24) {
            String substring = s.substring(20);
            Log.i(TAG, "changeSToFloat: subS = " + substring);
            BigInteger bigInteger = new BigInteger(substring, 16);
            String s_16 = bigInteger.toString(10);
            Log.e(TAG, "changeSToFloat: s_16= " + s_16 + "\n \n \n");
            //s_16 为十进制数
            int parseInt = Integer.valueOf(s_16);
            if (parseInt > 0x8000) {
                parseInt = parseInt - 0x8000;
                parseInt = -(0x8000 - parseInt);
            }
            BigDecimal bigDecimal = new BigDecimal(((float) parseInt) / 60f);
            bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.floatValue();
        }
        return 0.0f;
    }

    private float changeToFloat(String s) {
        // Reads four hex digits as a signed gain in sixtieths, rounded half up to one decimal;
        // values above 0x8000 end up 65536 lower. Example: FFC4 is 65476, which becomes -(0x8000 -
        // 32708) = -60 and returns -1.0. 0064 is 100, giving 1.666... and then 1.7. Non-hex digits
        // make BigInteger throw.
        if (s != null && s.length() == 4) {
            int parseInt;
            BigInteger bigInteger = new BigInteger(s, 16);

            String s_16 = bigInteger.toString(10);

            //s_16 为十进制数
            parseInt = Integer.valueOf(s_16);
            if (parseInt > 0x8000) {
                parseInt = parseInt - 0x8000;
                parseInt = -(0x8000 - parseInt);
            }
            BigDecimal bigDecimal = new BigDecimal(((float) parseInt) / 60f);
            bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.floatValue();
        }
        return 0.0f;
    }

    /**
     * Returns the first position, scanning 0 to 7, whose preset matches btrEqValue by compareTo.
     * Falls back to 4, the custom slot, when nothing matches, the value is null, or the list does
     * not hold exactly eight entries.
     */
    private int getUseIndex(BtrEqualizerValue btrEqValue) {
        if (btrEqValue != null) {
            if(mEqualizerValues!=null&&mEqualizerValues.size() == 8) {
                int count = mEqualizerValues.size();
                BtrEqualizerValue saveatrEqValue;
                for (int i = 0; i < count; i++) {
                    saveatrEqValue = mEqualizerValues.get(i);
                    if (mEqualizerValues.get(i).compareTo(btrEqValue)) {
                        return i;
                    }
                }
            }
        }
        return 4;
    }

    /**
     * Copies all ten bands into the custom slot in memory only, with no database write or redraw.
     * It needs a non-null value and an eight-entry list.
     */
    private void changeCusValue(BtrEqualizerValue btrEqualizerValue) {
        if (btrEqualizerValue != null) {
            if(mEqualizerValues!=null&&mEqualizerValues.size() == 8) {
                mEqualizerValues.get(4).setV31(btrEqualizerValue.getV31());
                mEqualizerValues.get(4).setV62(btrEqualizerValue.getV62());
                mEqualizerValues.get(4).setV125(btrEqualizerValue.getV125());
                mEqualizerValues.get(4).setV250(btrEqualizerValue.getV250());
                mEqualizerValues.get(4).setV500(btrEqualizerValue.getV500());
                mEqualizerValues.get(4).setV1k(btrEqualizerValue.getV1k());
                mEqualizerValues.get(4).setV2k(btrEqualizerValue.getV2k());
                mEqualizerValues.get(4).setV4k(btrEqualizerValue.getV4k());
                mEqualizerValues.get(4).setV8k(btrEqualizerValue.getV8k());
                mEqualizerValues.get(4).setV16k(btrEqualizerValue.getV16k());
            }
        }
    }

    /**
     * Two lowercase hex digits per byte, with a leading zero where needed: {0x0A, (byte) 0xFF}
     * gives 0aff. Null or empty input returns null.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255 before conversion.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Confirm path of the reset dialog. It selects custom, zeroes it through resetCustom and
     * pushes the reloaded slot to the fragments and chart. It then turns EQ off locally and in the
     * toolbar ViewModel, asks the model for resetDefault and closes the dialog.
     */
    private void resetToCustomEq() {
        if (mEqualizerValues != null) {
            mSlideItems.get(curUseIndex).setUseed(false);
            mSlideItems.get(4).setUseed(true);
            mEqSlideAdapter.notifyItemChanged(curUseIndex);
            mEqSlideAdapter.notifyItemChanged(4);
            curUseIndex = 4;
            mDiscreteScrollView.scrollToPosition(4);
            // resetCustom swaps in a freshly loaded list, so the reads below use the new objects.
            resetCustom();
            mActivityObservers.get(0).notifyPostionChange(mEqualizerValues.get(4));
            mActivityObservers.get(1).notifyPostionChange(mEqualizerValues.get(4));
            mEqBezierChart.setmEqualizerValue(mEqualizerValues.get(4));
            mActivityObservers.get(0).notifyIsCustome(false);
            mActivityObservers.get(1).notifyIsCustome(false);
        }
        // Runs even when mEqualizerValues is null, so the switch and the strip still show EQ off.
        st_startClose.setChecked(false);
        isEQOpen = false;
        mDiscreteScrollView.enableHorizonScroll(false);
        new ViewModelProvider(mActivity).get(DeviceNameViewModel.class).eqEnabled.setValue(false);
        isPostionChange = true;
        if(mModel!=null)mModel.resetDefault();
        closeResetDialog();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Unchecks the switch when the view exists, then runs the same reset as the dialog's confirm
     * button.
     */
    public void eh3RestoreEq() {
        if (st_startClose != null) {
            st_startClose.setChecked(false);
        }
        resetToCustomEq();

    }
}
