/*
 * Runs an equalizer screen with a carousel of eight presets, a curve chart, a child fragment
 * holding five vertical band sliders, and a switch that turns the EQ on or off. User actions
 * (switch clicks, carousel taps and settles, slider releases) are sent to an Lcbt1EqualizerModel
 * that is built on attach from the host ServiceActivity's controller. Device replies enter through
 * handlerMessageFromService and return through the listener from getListener, which updates the
 * switch, the selected preset and the custom band values. The fragment's callbacks share
 * curUseIndex, isEQOpen and the two parallel lists mSlideItems and mEqValues, where index 7 is the
 * custom preset. The custom band values are stored in SharedPreferences and sent again whenever
 * the custom preset is chosen.
 */
package com.telrizo.controlmoduel.model.lcbt1.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;
import com.telrizo.controlmoduel.model.btr3.eq.adapter.BEqSlideAdapter;
import com.telrizo.controlmoduel.model.btr3.eq.bean.BEqualizeOption;
import com.telrizo.controlmoduel.model.btr3.eq.observer.EQObserver;
import com.telrizo.controlmoduel.model.btr3.eq.observer.FragmentObserver;
import com.telrizo.controlmoduel.model.btr3.eq.transform.BScaleTransformer;
import com.telrizo.controlmoduel.model.btr3.eq.view.BDiscreteScrollView;
import com.telrizo.controlmoduel.model.btr3.eq.view.BEQVerticalSeekBar;
import com.telrizo.controlmoduel.model.lcbt1.listener.Lcbt1EqualizerListener;
import com.telrizo.controlmoduel.model.lcbt1.model.Lcbt1EqualizerModel;
import com.telrizo.controlmoduel.model.utwsControl.bean.UtwsEqValue;
import com.telrizo.controlmoduel.model.utwsControl.fragment.UtwsEqControlFragment;
import com.telrizo.controlmoduel.model.utwsControl.view.UtwsEqBezierChart;
import com.telrizo.controlmoduel.recycleview.wrapper.MultiItemTypeAdapter;
import com.telrizo.controlmoduel.views.CommonDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the carousel's current-item listener, so onCurrentItemChanged fires each time the
 * carousel settles on a preset.
 */
public class Lcbt1EqualizerFragment extends Fragment implements BDiscreteScrollView.BCurrentItemChangeListener {
    private static final String TAG = "Lcbt1EqualizerFragment";
    private BDiscreteScrollView mDiscreteScrollView;
    private BEqSlideAdapter mEqSlideAdapter;
    private UtwsEqBezierChart mEqBezierChart;
    protected CommonDialog mLoadingDialog;
    private Switch st_startClose;
    /**
     * Index into both mSlideItems and mEqValues; it equals USER_POSTION (7) when the custom preset
     * is active.
     */
    private int curUseIndex = 0;
    /**
     * Preset names, parallel to mEqValues by index; both lists stay null until loadContent runs
     * after the first layout pass.
     */
    private List<BEqualizeOption.Item> mSlideItems;
    private List<UtwsEqValue> mEqValues;
    /**
     * Set true in initViews so that the first onCurrentItemChanged only syncs the display to where
     * the carousel landed and sends nothing to the device.
     */
    private boolean firstIn = false;
    private List<EQObserver> mActivityObservers = new ArrayList<>();
    private SharedPreferences sharedPreferences;

    /**
     * Created in onAttach and set to null in onDetach; every call on it in this class is
     * null-checked, so actions taken while detached are dropped.
     */
    private Lcbt1EqualizerModel mModel;
    /**
     * Passed to the carousel in initViews; onDestroyView nulls it, and initViews rebuilds it with
     * the same 0.8 minimum scale.
     */
    private BScaleTransformer mScaleTransformer = new BScaleTransformer.Builder()
            .setMinScale(0.8f)
            .build();

    /**
     * Opens the preferences file lazily and caches it; returns null while the fragment has no
     * context, and keeps retrying on later calls until a context is available.
     */
    private SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = getContext() != null ? getContext().getSharedPreferences("com.telrizo.lcbteq", Context.MODE_PRIVATE) : null;
        }
        return sharedPreferences;
    }

    /**
     * One listener serves the EQ switch and both reset-dialog buttons, told apart by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores clicks that arrive while the view is not in the pressed state, so only a
            // real press takes effect.
            if (!v.isPressed()) {
                return;
            }
            if (v.getId() == R.id.btn_cancel) {
                closeResetDialog();
            } else if (v.getId() == R.id.btn_confirm) {
                resetToCustomEq();
            } else if (v.getId() == R.id.st_startClose) {
                // The switch's checked state decides whether the carousel can scroll horizontally
                // and whether the sliders are enabled, and it is also sent to the device.
                if (st_startClose != null) {
                    boolean open = st_startClose.isChecked();
                    mDiscreteScrollView.enableHorizonScroll(open);
                    isEQOpen = open;
                    mEqControlFragment.notifyisOpen(isEQOpen);
                    if (mModel != null) {
                        mModel.setEqEnable(open);
                    }
                }
            }
        }
    };
    /**
     * Built lazily in createResetDialog and set to null when dismissed, so each open builds a
     * fresh dialog.
     */
    private CommonDialog mResetDialog = null;

    public void recordCurValue() {
    }

    /**
     * Handles a tap on a carousel item by selecting that preset locally and on the device.
     */
    private MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Tapping the preset that is already selected does nothing, so the same preset is not
            // sent again.
            if (curUseIndex == position) {
                return;
            }
            // Marks only the tapped item as used, so exactly one entry shows as selected.
            for (int i = 0; i < mSlideItems.size(); i++) {
                mSlideItems.get(i).setUseed(i == position);
            }
            mEqSlideAdapter.notifyDataSetChanged();
            curUseIndex = position;
            mDiscreteScrollView.scrollToPosition(position);
            mEqBezierChart.setmEqualizerValue(mEqValues.get(position));
            mEqControlFragment.notifyisOpen(isEQOpen);
            mEqControlFragment.notifyIsCustome(curUseIndex == USER_POSTION);
            mEqControlFragment.notifyPostionChange(mEqValues.get(curUseIndex));
            if (mModel != null) {
                mModel.setEqPreset(curUseIndex);
            }
            // For the custom preset, the five stored band gains are read (0 for any key never
            // saved) and sent as one group after the preset command, which restores the user's
            // curve on the device.
            if (curUseIndex == USER_POSTION && getSharedPreferences() != null) {
                sharedPreferences = getSharedPreferences();
                float v1 = sharedPreferences.getFloat("com.telrizo.eqv1", 0);
                float v2 = sharedPreferences.getFloat("com.telrizo.eqv2", 0);
                float v3 = sharedPreferences.getFloat("com.telrizo.eqv3", 0);
                float v4 = sharedPreferences.getFloat("com.telrizo.eqv4", 0);
                float v5 = sharedPreferences.getFloat("com.telrizo.eqv5", 0);
                Log.i(TAG, "onItemClick: v1 : " + v1 + " v2 : " + v2 + " v3 : " + v3 + " v4 : " + v4 + " v5 : " + v5);
                if (mModel != null) {
                    mModel.setEqValueGroup(new float[]{v1, v2, v3, v4, v5});
                }
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    };

    /**
     * The model is created only once per attach and only when the host is a ServiceActivity; the
     * Handler is bound to the main looper because onAttach runs on the main thread.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mModel == null && getActivity() instanceof ServiceActivity) {
            mModel = new Lcbt1EqualizerModel(getListener(), ((ServiceActivity) getActivity()).getController(), new Handler());
        }
    }

    /**
     * Dropping the model makes later slider and carousel actions local-only until the next attach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mModel != null) {
            mModel = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Mirrors the switch and the device's reported EQ state; it is passed to the child fragment
     * whenever the preset changes.
     */
    private boolean isEQOpen = false;
    /**
     * Position of the custom entry in both lists; loadContent places eq_custom and the all-zero
     * curve at index 7.
     */
    private static final int USER_POSTION = 7;

    /**
     * Given to the child control fragment in initViews; slider events from that fragment come back
     * through these methods.
     */
    private FragmentObserver mFragmentObserver = new FragmentObserver() {
        @Override
        public void onActionDown(BEQVerticalSeekBar v) {

        }

        @Override
        public void onProgressChange(BEQVerticalSeekBar v, float value) {
            int id = v.getId();
            if (id == R.id.mEqVerticalSeekBar_1) {
                mEqValues.get(USER_POSTION).setV1(value);
            } else if (id == R.id.mEqVerticalSeekBar_2) {
                mEqValues.get(USER_POSTION).setV2(value);
            } else if (id == R.id.mEqVerticalSeekBar_3) {
                mEqValues.get(USER_POSTION).setV3(value);
            } else if (id == R.id.mEqVerticalSeekBar_4) {
                mEqValues.get(USER_POSTION).setV4(value);
            } else if (id == R.id.mEqVerticalSeekBar_5) {
                mEqValues.get(USER_POSTION).setV5(value);
            }
        }

        /**
         * Refreshes the curve in real time while a band is being adjusted.
         */
        @Override
        public void notifyEqBezierChart(BEQVerticalSeekBar v, int tag, float time, float value) {
            if (mEqBezierChart == null) return;
            int id = v.getId();
            if (id == R.id.mEqVerticalSeekBar_1) {
                try {
                    mEqBezierChart.setAdjustPoint(time, value, 0, tag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.mEqVerticalSeekBar_2) {
                try {
                    mEqBezierChart.setAdjustPoint(time, value, 1, tag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.mEqVerticalSeekBar_3) {
                try {
                    mEqBezierChart.setAdjustPoint(time, value, 2, tag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.mEqVerticalSeekBar_4) {
                try {
                    mEqBezierChart.setAdjustPoint(time, value, 3, tag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.mEqVerticalSeekBar_5) {
                try {
                    mEqBezierChart.setAdjustPoint(time, value, 4, tag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void notifyFmVisiable(int type, boolean isVisiable) {

        }

        @Override
        public void onActivityCreate(int fmType) {

        }

        @Override
        public boolean isCurUseCustome() {
            return curUseIndex == USER_POSTION;
        }

        @Override
        public boolean noitfyChangeToCustom() {
            return false;
        }

        @Override
        public void onActionUp(BEQVerticalSeekBar bar, float time, float value) {
            if (mModel == null) {
                return;
            }
            int id = bar.getId();
            if (id == R.id.mEqVerticalSeekBar_1) {
                mModel.setEqValue(1, mEqValues.get(7).getV1());
                if (getSharedPreferences() != null) {
                    getSharedPreferences().edit().putFloat("com.telrizo.eqv1", mEqValues.get(7).getV1()).apply();
                }
            } else if (id == R.id.mEqVerticalSeekBar_2) {
                mModel.setEqValue(2, mEqValues.get(7).getV2());
                if (getSharedPreferences() != null) {
                    getSharedPreferences().edit().putFloat("com.telrizo.eqv2", mEqValues.get(7).getV2()).apply();
                }
            } else if (id == R.id.mEqVerticalSeekBar_3) {
                mModel.setEqValue(3, mEqValues.get(7).getV3());
                if (getSharedPreferences() != null) {
                    getSharedPreferences().edit().putFloat("com.telrizo.eqv3", mEqValues.get(7).getV3()).apply();
                }
            } else if (id == R.id.mEqVerticalSeekBar_4) {
                mModel.setEqValue(4, mEqValues.get(7).getV4());
                if (getSharedPreferences() != null) {
                    getSharedPreferences().edit().putFloat("com.telrizo.eqv4", mEqValues.get(7).getV4()).apply();
                }
            } else if (id == R.id.mEqVerticalSeekBar_5) {
                mModel.setEqValue(5, mEqValues.get(7).getV5());
                if (getSharedPreferences() != null) {
                    getSharedPreferences().edit().putFloat("com.telrizo.eqv5", mEqValues.get(7).getV5()).apply();
                }
            }
        }
    };
    /**
     * Child fragment declared in the layout and looked up in initViews; it receives the observer
     * and all preset and open-state updates.
     */
    private UtwsEqControlFragment mEqControlFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_utws_eq, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Wires the views in order: switch, chart, carousel, child fragment observer. It then sets
     * firstIn before the adapter is attached, starts the adapter with an empty list, and posts
     * loadContent so the lists are filled after the view has been laid out.
     */
    private void initViews(View view) {
        st_startClose = (Switch) view.findViewById(R.id.st_startClose);
        st_startClose.setOnClickListener(mOnClickListener);

        mEqBezierChart = view.findViewById(R.id.mEqBezierChart);
        mDiscreteScrollView = view.findViewById(R.id.dsv_slide);
        mEqControlFragment = (UtwsEqControlFragment) getChildFragmentManager().findFragmentById(R.id.fg_utws_control);
        if (mEqControlFragment != null) {
            mEqControlFragment.setmFragmentObserser(mFragmentObserver);
        }
        firstIn = true;
        recordCurValue();
        mEqSlideAdapter = new BEqSlideAdapter(getActivity(), Collections.<BEqualizeOption.Item>emptyList(), R.layout.b_eq_slide_item);
        mEqSlideAdapter.setmOnItemClickListener(mOnItemClickListener);
        mDiscreteScrollView.setCurrentItemChangeListener(this);
        mDiscreteScrollView.setAdapter(mEqSlideAdapter);
        mDiscreteScrollView.scrollToPosition(curUseIndex);
        mDiscreteScrollView.setItemTransitionTimeMillis(150);
        if (mScaleTransformer == null) {
            mScaleTransformer = new BScaleTransformer.Builder()
                    .setMinScale(0.8f)
                    .build();
        }
        mDiscreteScrollView.setItemTransformer(mScaleTransformer);
        // Horizontal scrolling stays off until the switch is turned on or the device reports that
        // the EQ is enabled.
        mDiscreteScrollView.enableHorizonScroll(false);
        mDiscreteScrollView.post(new Runnable() {
            @Override
            public void run() {
                loadContent();
            }
        });
    }

    /**
     * Entry point for raw data from the service; the model parses it and reports back through the
     * listener from getListener. Data is dropped while detached.
     */
    public void handlerMessageFromService(String data) {
        if (mModel != null) {
            mModel.handleCommandMsg(data);
        }
    }

    /**
     * Builds the eight preset names and their eight curves in matching order. Each UtwsEqValue
     * takes five band labels followed by five gains. The custom entry starts at zero and is later
     * overwritten by device data or the sliders. Finally it asks the device for its current state,
     * whose replies arrive through the listener.
     */
    private void loadContent() {
        mSlideItems = new ArrayList<>();
        // Index 0 starts as the used item until the device reports its preset.
        mSlideItems.add(0, new BEqualizeOption.Item(getString(R.string.eq_rock), true));
        mSlideItems.add(1, new BEqualizeOption.Item(getString(R.string.eq_classic), false));
        mSlideItems.add(2, new BEqualizeOption.Item(getString(R.string.eq_jazz), false));
        mSlideItems.add(3, new BEqualizeOption.Item(getString(R.string.eq_pop), false));
        mSlideItems.add(4, new BEqualizeOption.Item(getString(R.string.eq_dance), false));
        mSlideItems.add(5, new BEqualizeOption.Item(getString(R.string.eq_voice), false));
        mSlideItems.add(6, new BEqualizeOption.Item(getString(R.string.eq_metal), false));
        mSlideItems.add(7, new BEqualizeOption.Item(getString(R.string.eq_custom), false));
        mEqSlideAdapter.setmDataList(mSlideItems);
        mEqValues = new ArrayList<>();
        mEqValues.add(new UtwsEqValue("30", "100", "250", "500", "3K", -2.0f, -8.0f, 2f, -8.0f, -1f));
        mEqValues.add(new UtwsEqValue("1K", "3K", "8K", "10K", "15K", -3.0f, -6f, -6f, -4f, -4f));
        mEqValues.add(new UtwsEqValue("25", "100", "1K", "2.5K", "10K", -4f, -4f, 0f, -3f, -1f));
        mEqValues.add(new UtwsEqValue("100", "400", "1K", "5K", "10K", -3f, -7f, -7f, -3f, -1f));
        mEqValues.add(new UtwsEqValue("200", "500", "1K", "4K", "10K", -6f, -6f, -8f, -8f, -5f));
        mEqValues.add(new UtwsEqValue("50", "250", "1K", "3K", "8K", -6f, 0f, -6f, -8f, -12f));
        mEqValues.add(new UtwsEqValue("100", "250", "1K", "4K", "15K", -5f, -5f, -4f, 0f, -6f));
        mEqValues.add(new UtwsEqValue("62", "250", "1K", "4K", "16K", 0f, 0f, 0f, 0f, 0f));
        if (mModel != null) {
            mModel.queryCommand();
        }
    }


    /**
     * Builds the callbacks through which the model reports device state; both query start
     * callbacks show the loading dialog and both end callbacks close it.
     */
    private Lcbt1EqualizerListener getListener() {
        return new Lcbt1EqualizerListener() {
            @Override
            public void onQueryEqGroupStart() {
                showLoading();
            }

            @Override
            public void onQueryEqGroupEnd() {
                closeLoading();
            }

            @Override
            public void onEqEnable(boolean enable) {
                // The state is stored before the view check, so a reply that arrives without views
                // still affects later notifyisOpen calls.
                isEQOpen = enable;
                if (st_startClose == null || mDiscreteScrollView == null) return;
                st_startClose.setChecked(isEQOpen);
                mDiscreteScrollView.enableHorizonScroll(isEQOpen);
                mEqControlFragment.notifyisOpen(isEQOpen);
            }

            @Override
            public void onEqPreValue(int preValue) {
                Log.i(TAG, "EQ预设: >>>>>>>>>>> " + preValue);
                // curUseIndex is updated before the null check, so a preset reported before
                // loadContent still becomes the remembered selection. preValue is used directly as
                // an index into both lists.
                curUseIndex = preValue;
                if (mSlideItems == null || mDiscreteScrollView == null) return;
                for (int i = 0; i < mSlideItems.size(); i++) {
                    mSlideItems.get(i).setUseed(i == preValue);
                }
                mEqSlideAdapter.notifyDataSetChanged();
                mEqBezierChart.setmEqualizerValue(mEqValues.get(curUseIndex));
                mEqControlFragment.notifyPostionChange(mEqValues.get(curUseIndex));
                mEqControlFragment.notifyIsCustome(curUseIndex == USER_POSTION);
                mDiscreteScrollView.scrollToPosition(curUseIndex);
                // Selecting custom triggers a group query whose reply arrives in
                // onEqCustomReceive.
                if (curUseIndex == USER_POSTION && mModel != null) mModel.queryEqGroup();
            }

            @Override
            public void onEqCustomReceive(int[] progress) {
                // Applies only while the custom preset is selected; expects at least five entries
                // and stores them as float gains in band order.
                if (curUseIndex == USER_POSTION) {
                    mEqValues.get(USER_POSTION).setV1(progress[0]);
                    mEqValues.get(USER_POSTION).setV2(progress[1]);
                    mEqValues.get(USER_POSTION).setV3(progress[2]);
                    mEqValues.get(USER_POSTION).setV4(progress[3]);
                    mEqValues.get(USER_POSTION).setV5(progress[4]);
                    if (mEqSlideAdapter == null) return;
                    mEqSlideAdapter.notifyDataSetChanged();
                    mEqBezierChart.setmEqualizerValue(mEqValues.get(USER_POSTION));
                    mEqControlFragment.notifyPostionChange(mEqValues.get(USER_POSTION));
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
    public void onDestroyView() {
        super.onDestroyView();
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
        if (mActivityObservers != null) {
            mActivityObservers.clear();
            mActivityObservers = null;
        }
        if (st_startClose != null) {
            st_startClose.setOnCheckedChangeListener(null);
            st_startClose = null;
        }
    }


    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        if (!firstIn) {
            for (int i = 0; i < mSlideItems.size(); i++) {
                mSlideItems.get(i).setUseed(i == adapterPosition);
            }
            mEqSlideAdapter.notifyDataSetChanged();
            curUseIndex = adapterPosition;
            mEqBezierChart.setmEqualizerValue(mEqValues.get(curUseIndex));
            mEqControlFragment.notifyPostionChange(mEqValues.get(curUseIndex));
            mEqControlFragment.notifyisOpen(isEQOpen);
            mEqControlFragment.notifyIsCustome(curUseIndex == USER_POSTION);
            mDiscreteScrollView.scrollToPosition(curUseIndex);
            if (mModel != null) {
                mModel.setEqPreset(curUseIndex);
            }

            if (curUseIndex == USER_POSTION && getSharedPreferences() != null) {
                sharedPreferences = getSharedPreferences();
                float v1 = sharedPreferences.getFloat("com.telrizo.eqv1", 0);
                float v2 = sharedPreferences.getFloat("com.telrizo.eqv2", 0);
                float v3 = sharedPreferences.getFloat("com.telrizo.eqv3", 0);
                float v4 = sharedPreferences.getFloat("com.telrizo.eqv4", 0);
                float v5 = sharedPreferences.getFloat("com.telrizo.eqv5", 0);
                Log.i(TAG, "onItemClick: v1 : " + v1 + " v2 : " + v2 + " v3 : " + v3 + " v4 : " + v4 + " v5 : " + v5);
                if (mModel != null) {
                    mModel.setEqValueGroup(new float[]{v1, v2, v3, v4, v5});
                }
            }
        } else {
            // First settle after initViews: it only syncs the index, chart and child fragment,
            // without sending any command.
            firstIn = false;
            curUseIndex = adapterPosition;
            // The chart and child fragment are updated only when the curve list has entries.
            if (!mEqValues.isEmpty()) {
                mEqBezierChart.setmEqualizerValue(mEqValues.get(curUseIndex));
                mEqControlFragment.notifyPostionChange(mEqValues.get(curUseIndex));
                mEqControlFragment.notifyIsCustome(curUseIndex == USER_POSTION);
            }
            mDiscreteScrollView.scrollToPosition(curUseIndex);
        }
    }

    /**
     * Reuses the existing dialog if there is one; otherwise it builds a centered, cancelable
     * dialog whose two buttons go to the shared click listener.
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
     * Dismisses the dialog and drops it so the next createResetDialog builds a new one.
     */
    private void closeResetDialog() {
        if (this.mResetDialog != null) {
            this.mResetDialog.dismiss();
            this.mResetDialog = null;
        }
    }

    /**
     * Returns null for a null or empty array; otherwise each byte becomes two lowercase hex
     * digits, with masking by 0xFF so negative bytes map to 0 to 255. Example: {0x0A, (byte) 0xFF}
     * gives "0aff".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        } else {
            for (int i = 0; i < src.length; i++) {
                String hex = Integer.toHexString(src[i] & 0xFF);
                if (hex.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(hex);
            }

            return stringBuilder.toString();
        }
    }

    /**
     * Only closes the reset dialog; no EQ values are changed here.
     */
    private void resetToCustomEq() {
        closeResetDialog();
    }

    /**
     * Cancels any existing loading dialog first so at most one is shown, then shows a
     * non-cancelable dialog and starts the loading animation on iv_loading; the animation starts
     * after show.
     */
    protected void showLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(getActivity());

        builder.cancelAble(false);

        builder.layoutView(R.layout.common_dialog_layout_1);
        builder.loadAnimation(R.anim.load_animation);

        mLoadingDialog = builder.build();
        mLoadingDialog.show();
        mLoadingDialog.startAnimation(R.id.iv_loading);
    }

    /**
     * Does nothing when no loading dialog is showing, so an end callback without a matching start
     * does no harm.
     */
    protected void closeLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }
}
