/*
 * Runs an equalizer screen with eight preset slots in a scrolling carousel, ten vertical band bars
 * split over two pages (EqFm1 and EqFm2), a curve chart, an on/off switch and a reset button. Band
 * values come from an eight-row database table, reordered so list index equals carousel slot; only
 * slot 4 (custom) is edited and written back. The selected slot index, curUseIndex, is shared by
 * every path: user scrolls, taps, device reports through K9EqListener and the reset dialog. Each
 * path follows the same steps: re-mark the slots, notify both pages and the chart, then persist
 * and send to the device through K9EqModel.
 */
package com.telrizo.controlmoduel.model.k9.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrizo.control.db.bean.BtrEqualizerValue;
import com.telrizo.control.db.util.Btr3EQValueDBManager;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.helper.ToastHelper;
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
import com.telrizo.controlmoduel.model.k9.listener.K9EqListener;
import com.telrizo.controlmoduel.model.k9.model.K9EqModel;
import com.telrizo.controlmoduel.recycleview.wrapper.MultiItemTypeAdapter;
import com.telrizo.controlmoduel.views.CommonDialog;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the carousel's item-change listener, so settling on a slot by scroll or by
 * scrollToPosition runs onCurrentItemChanged.
 */
public class K9EqFragment extends K9BaseFragment<K9EqModel, K9EqListener> implements BDiscreteScrollView.BCurrentItemChangeListener {
    private static final String TAG = "K9EqFragment";
    private ViewPager mViewPager;
    private BViewPagerAdapter mViewPagerAdapter;
    private List<Fragment> mFragments;
    private Button btn_reset;
    private Switch st_startClose;
    private ViewPagerIndicator mIndicator;
    private List<BEqualizeOption.Item> mSlideItems;
    private BEqSlideAdapter mEqSlideAdapter;
    private BDiscreteScrollView mDiscreteScrollView;
    private Btr3EQValueDBManager mEqualizerValueDBmanager;
    private BEqBezierChart mEqBezierChart;
    private SharedPreferences mSharedPreferences;
    /**
     * Eight band sets indexed by carousel slot after inSlotOrder; index 4 is the custom set that
     * the bars edit.
     */
    private List<BtrEqualizerValue> mEqualizerValues;

    /**
     * Handles the user flipping the enable switch: stores the state, tells the model, passes it to
     * both pages and locks or unlocks carousel scrolling.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // isPressed is only true during a user touch, so the setChecked calls in
            // onUpdateEqEnable and the reset confirm do not re-enter here and send a second enable
            // command.
            if (!buttonView.isPressed()) return;
            if (!isChecked) {
                eqType = 0;
                isEQOpen = false;
            } else {
                eqType = 1;
                isEQOpen = true;
            }
            if (mModel != null) {
                mModel.setEqEnable(isEQOpen);
            }
            // Indexes 0 and 1 exist only after initViews has added both pages; the size check
            // skips the page updates before that or after an early return.
            if (mActivityObservers != null && mActivityObservers.size() == 2) {
                mActivityObservers.get(0).notifyisOpen(isEQOpen);
                mActivityObservers.get(1).notifyisOpen(isEQOpen);
            }
            mDiscreteScrollView.enableHorizonScroll(isEQOpen);
        }
    };
    /**
     * Mirrors the device enable state; taps on carousel items are ignored and horizontal scrolling
     * stays locked while it is false.
     */
    private boolean isEQOpen = false;
    /**
     * Callbacks from the two bar pages; they write into slot 4, keep the chart in step and switch
     * the selection to custom.
     */
    private FragmentObserver mFragmentObserser = new FragmentObserver() {
        @Override
        public void onActionDown(BEQVerticalSeekBar seekBar) {
        }

        @Override
        public void onProgressChange(BEQVerticalSeekBar verticalEqSeekBar, float curValue) {
            // Bars write only into slot 4 regardless of which slot is shown; the change reaches
            // the database and device only on onActionUp.
            if (mEqualizerValues == null) {
                return;
            }
            // Each of the ten bar ids maps to one band field, in order from V31 to V16k; for
            // example mEqVerticalSeekBar_3 sets V125. An unknown id changes nothing.
            int id = verticalEqSeekBar.getId();
            if (id == R.id.mEqVerticalSeekBar_1) {
                mEqualizerValues.get(4).setV31(curValue);
            } else if (id == R.id.mEqVerticalSeekBar_2) {
                mEqualizerValues.get(4).setV62(curValue);
            } else if (id == R.id.mEqVerticalSeekBar_3) {
                mEqualizerValues.get(4).setV125(curValue);
            } else if (id == R.id.mEqVerticalSeekBar_4) {
                mEqualizerValues.get(4).setV250(curValue);
            } else if (id == R.id.mEqVerticalSeekBar_5) {
                mEqualizerValues.get(4).setV500(curValue);
            } else if (id == R.id.mEqVerticalSeekBar_6) {
                mEqualizerValues.get(4).setV1k(curValue);
            } else if (id == R.id.mEqVerticalSeekBar_7) {
                mEqualizerValues.get(4).setV2k(curValue);
            } else if (id == R.id.mEqVerticalSeekBar_8) {
                mEqualizerValues.get(4).setV4k(curValue);
            } else if (id == R.id.mEqVerticalSeekBar_9) {
                mEqualizerValues.get(4).setV8k(curValue);
            } else if (id == R.id.mEqVerticalSeekBar_10) {
                mEqualizerValues.get(4).setV16k(curValue);
            }
        }

        @Override
        public void notifyEqBezierChart(BEQVerticalSeekBar seekBar, int position, float offsetLeft, float offsetTop) {
            // Bar n moves chart point n - 1 (bar 1 to point 0, bar 10 to point 9); any exception
            // from the chart is printed and swallowed, so a drag never stops on a chart error.
            if (mEqBezierChart == null) return;
            int id = seekBar.getId();
            if (id == R.id.mEqVerticalSeekBar_1) {
                try {
                    mEqBezierChart.setAdjustPoint(offsetLeft, offsetTop, 0, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.mEqVerticalSeekBar_2) {
                try {
                    mEqBezierChart.setAdjustPoint(offsetLeft, offsetTop, 1, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.mEqVerticalSeekBar_3) {
                try {
                    mEqBezierChart.setAdjustPoint(offsetLeft, offsetTop, 2, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.mEqVerticalSeekBar_4) {
                try {
                    mEqBezierChart.setAdjustPoint(offsetLeft, offsetTop, 3, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.mEqVerticalSeekBar_5) {
                try {
                    mEqBezierChart.setAdjustPoint(offsetLeft, offsetTop, 4, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.mEqVerticalSeekBar_6) {
                try {
                    mEqBezierChart.setAdjustPoint(offsetLeft, offsetTop, 5, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.mEqVerticalSeekBar_7) {
                try {
                    mEqBezierChart.setAdjustPoint(offsetLeft, offsetTop, 6, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.mEqVerticalSeekBar_8) {
                try {
                    mEqBezierChart.setAdjustPoint(offsetLeft, offsetTop, 7, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.mEqVerticalSeekBar_9) {
                try {
                    mEqBezierChart.setAdjustPoint(offsetLeft, offsetTop, 8, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.mEqVerticalSeekBar_10) {
                try {
                    mEqBezierChart.setAdjustPoint(offsetLeft, offsetTop, 9, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onActionUp(BEQVerticalSeekBar seekBar, float curValue, float curProgress) {
            // Returns when initViews stopped early on a bad table, since the database manager may
            // then still be set while the list is unusable.
            if (mEqualizerValues == null || mEqualizerValueDBmanager == null) {
                return;
            }
            // Saves the whole custom set when the finger lifts, so the database holds the last
            // value of every band, not only the moved one.
            mEqualizerValueDBmanager.update(mEqualizerValues.get(4));
            // Sends only the band whose bar was released, and only while a valid slot 0 to 7 is
            // selected.
            if (curUseIndex >= 0 && curUseIndex < 8) {
                sendEqValue(seekBar.getId(), mEqualizerValues.get(4));
            }
        }

        @Override
        public boolean isCurUseCustome() {
            // Reports true only while slot 4 is selected.
            return curUseIndex == 4;
        }

        @Override
        public void onActivityCreate(int position) {
            //传递各种状态。
            if (position == 0) {
                // When page 0 or 1 is created, it receives the values of the current slot so its
                // bars start at the shown preset.
                mActivityObservers.get(position).notifyPostionChange(mEqualizerValues.get(curUseIndex));
            }
            if (position == 1) {
                mActivityObservers.get(1).notifyPostionChange(mEqualizerValues.get(curUseIndex));
            }
        }

        @Override
        public boolean noitfyChangeToCustom() {
            // Moves the selection to slot 4 with the same steps as the other selection paths, then
            // saves index 4 with commit, which writes to disk before returning. Both branches
            // return false.
            mSlideItems.get(curUseIndex).setUseed(false);
            mSlideItems.get(4).setUseed(true);
            mEqSlideAdapter.notifyItemChanged(curUseIndex);
            mEqSlideAdapter.notifyItemChanged(4);
            curUseIndex = 4;
            mActivityObservers.get(0).notifyPostionChange(mEqualizerValues.get(curUseIndex));
            mActivityObservers.get(1).notifyPostionChange(mEqualizerValues.get(curUseIndex));
            mEqBezierChart.setmEqualizerValue(mEqualizerValues.get(4));

            if (curUseIndex == 4) {
                mActivityObservers.get(0).notifyIsCustome(true);
                mActivityObservers.get(1).notifyIsCustome(true);
            } else {
                mActivityObservers.get(0).notifyIsCustome(false);
                mActivityObservers.get(1).notifyIsCustome(false);
            }
            mDiscreteScrollView.scrollToPosition(4);
            mSharedPreferences.edit().putInt("com.telrizo.eqindex", 4).commit();
            if (isEQOpen) {
                return false;
            }
            return false;
        }

        @Override
        public void notifyFmVisiable(int position, boolean visiable) {
        }
    };
    /**
     * Selected carousel slot, 0 to 7; -1 until initViews reads the saved index, and recordCurValue
     * does nothing while it is -1.
     */
    private int curUseIndex = -1;
    /**
     * Set just before the first scrollToPosition so the first item-change callback only restores
     * state, without re-saving or sending.
     */
    private boolean firstIn = false;
    /**
     * Index 0 holds EqFm1 and index 1 holds EqFm2; every broadcast addresses exactly these two.
     */
    private List<EQObserver> mActivityObservers = new ArrayList<>();
    /**
     * Side items in the carousel shrink to 80 percent of full size.
     */
    private BScaleTransformer mScaleTransformer = new BScaleTransformer.Builder().setMinScale(0.8f).build();
    /**
     * Handler bound to the looper of the thread that created the fragment, handed to the model in
     * createModel.
     */
    private final Handler mHandler = new Handler();
    private int eqType = -1;
    private boolean firstRequest = false;
    private BtrEqualizerValue btrEqualizerValue = new BtrEqualizerValue();

    @Override
    protected int getLayout() {
        return R.layout.fragment_eq_btr3;
    }

    @Override
    protected K9EqListener getListener() {
        // Model callbacks that bring the screen in line with what the device reports.
        return new K9EqListener() {
            @Override
            public void onUpdateEqEnable(boolean enable) {
                // setChecked does not trigger a send back, because the switch listener only reacts
                // to presses.
                isEQOpen = enable;
                st_startClose.setChecked(isEQOpen);
                //传递各种状态。
                if (mActivityObservers != null && mActivityObservers.size() == 2) {
                    mActivityObservers.get(0).notifyisOpen(isEQOpen);
                    mActivityObservers.get(1).notifyisOpen(isEQOpen);
                }
                mDiscreteScrollView.enableHorizonScroll(isEQOpen);
            }

            @Override
            public void onUpdateEqPreSet(int index) {
                // Applies a device-reported slot with the usual re-marking and page updates but
                // does not save the index to preferences.
                mSlideItems.get(curUseIndex).setUseed(false);
                mSlideItems.get(index).setUseed(true);
                mEqSlideAdapter.notifyItemChanged(curUseIndex);
                mEqSlideAdapter.notifyItemChanged(index);
                curUseIndex = index;
                mActivityObservers.get(0).notifyPostionChange(mEqualizerValues.get(curUseIndex));
                mActivityObservers.get(1).notifyPostionChange(mEqualizerValues.get(curUseIndex));
                mEqBezierChart.setmEqualizerValue(mEqualizerValues.get(index));
                if (curUseIndex == 4) {
                    mActivityObservers.get(0).notifyIsCustome(true);
                    mActivityObservers.get(1).notifyIsCustome(true);
                } else {
                    mActivityObservers.get(0).notifyIsCustome(false);
                    mActivityObservers.get(1).notifyIsCustome(false);
                }
                mDiscreteScrollView.scrollToPosition(index);
                // When the device reports the custom slot, the stored custom values are sent back
                // so the device uses this screen's bands.
                if (index == 4) {
                    mModel.sendCustomEq(mEqualizerValues.get(4));
                }
            }

            @Override
            public void onWriteData(byte[] data) {
                // Outgoing bytes from the model go to mWriteObserver only when one is set;
                // otherwise they are dropped.
                if (mWriteObserver != null) {
                    mWriteObserver.onWrite(data);
                }
            }

            @Override
            public void onStartQuery() {
                // Loading is shown from query start until onEndQuery closes it.
                K9EqFragment.this.showLoading();
            }

            @Override
            public void onEndQuery() {
                K9EqFragment.this.closeLoading();
            }
        };
    }

    /**
     * Builds the model with the listener above and the fragment's Handler.
     */
    @Override
    protected K9EqModel createModel(K9EqListener listener) {
        //聆听器相关
        return new K9EqModel(12, listener, mHandler);
    }


    @Override
    public String getTitle(Context context) {
        // A null context gives an empty title instead of failing.
        return context != null ? context.getString(R.string.fiio_eq) : "";
    }

    @Override
    public int getResourceId(boolean isSelected) {
        return isSelected ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p;
    }

    /**
     * Converts a bar id into a band number 1 to 10 and its value in the given set, then sends that
     * single band through the model.
     */
    private void sendEqValue(int id, BtrEqualizerValue btrEqualizerValue) {
        int type = 0;
        float value = 0;
        // Example: mEqVerticalSeekBar_6 gives type 6 and the V1k value; an id outside the ten
        // leaves type at 0.
        if (id == R.id.mEqVerticalSeekBar_1) {
            type = 1;
            value = btrEqualizerValue.getV31();
        } else if (id == R.id.mEqVerticalSeekBar_2) {
            type = 2;
            value = btrEqualizerValue.getV62();
        } else if (id == R.id.mEqVerticalSeekBar_3) {
            type = 3;
            value = btrEqualizerValue.getV125();
        } else if (id == R.id.mEqVerticalSeekBar_4) {
            type = 4;
            value = btrEqualizerValue.getV250();

        } else if (id == R.id.mEqVerticalSeekBar_5) {
            type = 5;
            value = btrEqualizerValue.getV500();
        } else if (id == R.id.mEqVerticalSeekBar_6) {
            type = 6;
            value = btrEqualizerValue.getV1k();
        } else if (id == R.id.mEqVerticalSeekBar_7) {
            type = 7;
            value = btrEqualizerValue.getV2k();
        } else if (id == R.id.mEqVerticalSeekBar_8) {
            type = 8;
            value = btrEqualizerValue.getV4k();
        } else if (id == R.id.mEqVerticalSeekBar_9) {
            type = 9;
            value = btrEqualizerValue.getV8k();
        } else if (id == R.id.mEqVerticalSeekBar_10) {
            type = 10;
            value = btrEqualizerValue.getV16k();
        }
        // The range check drops unknown ids, whose type is still 0.
        if (type > 0 && type <= 10) {
            mModel.setEqValue(type,value);
        }
    }

    /**
     * Builds the eight carousel labels; positions must match the slot order from inSlotOrder,
     * since index i here labels mEqualizerValues.get(i).
     */
    private List<BEqualizeOption.Item> initSlideItems() {
        List<BEqualizeOption.Item> options = new ArrayList<>();
        // Reads curUseIndex, so it must run after the saved index is loaded; with -1 no item is
        // marked as in use.
        int selectedIndex = curUseIndex;
        options.add(0, new BEqualizeOption.Item(getResources().getString(R.string.eq_jazz), selectedIndex == 0));   //爵士
        options.add(1, new BEqualizeOption.Item(getResources().getString(R.string.eq_pop), selectedIndex == 1));    //流行
        options.add(2, new BEqualizeOption.Item(getResources().getString(R.string.eq_rock), selectedIndex == 2));   //摇滚
        options.add(3, new BEqualizeOption.Item(getResources().getString(R.string.eq_dance), selectedIndex == 3));   //舞曲
        options.add(4, new BEqualizeOption.Item(getResources().getString(R.string.eq_custom), selectedIndex == 4));  //自定义
        // Two labels are fixed text while the others come from string resources.
        options.add(5, new BEqualizeOption.Item("R&B", selectedIndex == 5));
        options.add(6, new BEqualizeOption.Item(getResources().getString(R.string.eq_classical), selectedIndex == 6));
        options.add(7, new BEqualizeOption.Item("HipHop", selectedIndex == 7));
        return options;
    }

    /** Table rows 0-7 are Classical, Jazz, Pop, Rock, Custom, Dance, R&B, Hip-Hop: each slot takes the row of its own name. */
    private static List<BtrEqualizerValue> inSlotOrder(List<BtrEqualizerValue> rows) {
        // Returns a new list of the same row objects, so edits through a slot change the loaded
        // row that the database manager later updates.
        List<BtrEqualizerValue> slots = new ArrayList<>();
        // Slot i takes the row at position i of this array; for example slot 6 gets row 0 and slot
        // 4 keeps row 4. It needs at least eight rows.
        for (int row : new int[]{1, 2, 3, 5, 4, 6, 0, 7}) slots.add(rows.get(row));
        return slots;
    }

    @Override
    protected void initViews(View contentView) {
        // The reset button and the dialog's buttons share mOnClickListener, which tells them apart
        // by id.
        btn_reset = (Button) contentView.findViewById(R.id.btn_reset);
        st_startClose = (Switch) contentView.findViewById(R.id.st_startClose);
        btn_reset.setOnClickListener(mOnClickListener);
        st_startClose.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mEqBezierChart = (BEqBezierChart) contentView.findViewById(R.id.mEqBezierChart);
        mDiscreteScrollView = (BDiscreteScrollView) contentView.findViewById(R.id.dsv_slide);
        mViewPager = (ViewPager) contentView.findViewById(R.id.mViewpager);

        mEqualizerValueDBmanager = new Btr3EQValueDBManager();
        // Loads the rows for the eight presets; anything other than exactly eight rows aborts the
        // setup below.
        mEqualizerValues = mEqualizerValueDBmanager.loadByRange(0, 8);
        Log.i(TAG, "initViews: " + mEqualizerValues);
        // On a null or short result, a toast is shown and the carousel, pages and preferences are
        // never set up.
        if (mEqualizerValues == null || mEqualizerValues.size() != 8) {
            ToastHelper.getInstance().showShortToast(R.string.eq_values_error);
            return;
        }
        // Reorders once here; resetCustom does the same after each reload so slot indexes stay
        // consistent.
        mEqualizerValues = inSlotOrder(mEqualizerValues);
        // Must be set before scrollToPosition below triggers the first onCurrentItemChanged.
        firstIn = true;
        mSharedPreferences = getActivity().getSharedPreferences("com.telrizo.btreqlizer", Context.MODE_PRIVATE);
        // With no saved index, slot 4 (custom) is selected.
        curUseIndex = mSharedPreferences.getInt("com.telrizo.eqindex", 4);
        // Stores the current slot's band values under the eqv1 to eqv10 keys right after the index
        // is known.
        recordCurValue();

        // Items are built after curUseIndex is known so the saved slot starts marked as in use.
        mSlideItems = initSlideItems();
        mEqSlideAdapter = new BEqSlideAdapter(getContext(), mSlideItems, R.layout.b_eq_slide_item);
        mEqSlideAdapter.setmOnItemClickListener(mOnItemClickListener);
        // The listener is attached before scrollToPosition so the restore of the saved slot
        // reaches onCurrentItemChanged.
        mDiscreteScrollView.setCurrentItemChangeListener(this);
        mDiscreteScrollView.setAdapter(mEqSlideAdapter);
        mDiscreteScrollView.scrollToPosition(curUseIndex);
        mDiscreteScrollView.setItemTransitionTimeMillis(150);
        mDiscreteScrollView.setItemTransformer(mScaleTransformer);

        // Each page is added to the observer list and the pager at the same index, so observer 0
        // is the first page and observer 1 the second.
        mFragments = new ArrayList<>();
        EqFm1 eqFm1 = new EqFm1();
        mActivityObservers.add(0, eqFm1);
        eqFm1.setmFragmentObserser(mFragmentObserser);
        mFragments.add(0, eqFm1);
        EqFm2 eqFm2 = new EqFm2();
        mActivityObservers.add(1, eqFm2);
        eqFm2.setmFragmentObserser(mFragmentObserser);
        mFragments.add(1, eqFm2);
        //设置适配器
        mViewPagerAdapter = new BViewPagerAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mViewPagerAdapter);
        mIndicator = (ViewPagerIndicator) contentView.findViewById(R.id.mIndicator);
        mIndicator.setViewPager(mViewPager);
        firstRequest = true;

        // Scrolling stays locked until the switch or onUpdateEqEnable turns the equalizer on.
        mDiscreteScrollView.enableHorizonScroll(false);

        mDiscreteScrollView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Called when the carousel settles on a slot. The first call after setup only adopts the slot
     * and draws its curve; later calls also save the index with commit, record band values and, if
     * the equalizer is on, send the preset.
     */
    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        Log.i(TAG, "onCurrentItemChanged: " + adapterPosition);
        if (!firstIn) {
            mSlideItems.get(curUseIndex).setUseed(false);
            mSlideItems.get(adapterPosition).setUseed(true);
            mEqSlideAdapter.notifyItemChanged(curUseIndex);
            mEqSlideAdapter.notifyItemChanged(adapterPosition);
            curUseIndex = adapterPosition;
            mActivityObservers.get(0).notifyPostionChange(mEqualizerValues.get(curUseIndex));
            mActivityObservers.get(1).notifyPostionChange(mEqualizerValues.get(curUseIndex));
            mEqBezierChart.setmEqualizerValue(mEqualizerValues.get(adapterPosition));
            if (curUseIndex == 4) {
                mActivityObservers.get(0).notifyIsCustome(true);
                mActivityObservers.get(1).notifyIsCustome(true);
            } else {
                mActivityObservers.get(0).notifyIsCustome(false);
                mActivityObservers.get(1).notifyIsCustome(false);
            }
            // commit writes synchronously, so the index is stored before the device is told of the
            // change.
            mSharedPreferences.edit().putInt("com.telrizo.eqindex", adapterPosition).commit();
            recordCurValue();
            // Only with the equalizer on and a model present is the device told; selecting slot 4
            // also sends the full custom set.
            if (isEQOpen && mModel != null) {
                mModel.setEqPreset(adapterPosition);
                if (adapterPosition == 4) mModel.sendCustomEq(mEqualizerValues.get(4));
            }
        } else {
            // Clears the flag so every later change goes through the full path above.
            firstIn = false;
            curUseIndex = adapterPosition;
            mEqBezierChart.setmEqualizerValue(mEqualizerValues.get(adapterPosition));
        }
    }

    /**
     * Copies the ten bands of the selected slot into eqv1 to eqv10, from V31 to V16k; it returns
     * when preferences, the index or the values are not yet set.
     */
    public void recordCurValue() {
        if (mSharedPreferences == null || curUseIndex == -1 || mEqualizerValues == null) {
            return;
        }
        BtrEqualizerValue eqValue = mEqualizerValues.get(curUseIndex);
        // Each band uses its own editor and apply, so the writes reach disk in the background, one
        // at a time.
        mSharedPreferences.edit().putFloat("com.telrizo.eqv1", eqValue.getV31()).apply();
        mSharedPreferences.edit().putFloat("com.telrizo.eqv2", eqValue.getV62()).apply();
        mSharedPreferences.edit().putFloat("com.telrizo.eqv3", eqValue.getV125()).apply();
        mSharedPreferences.edit().putFloat("com.telrizo.eqv4", eqValue.getV250()).apply();
        mSharedPreferences.edit().putFloat("com.telrizo.eqv5", eqValue.getV500()).apply();
        mSharedPreferences.edit().putFloat("com.telrizo.eqv6", eqValue.getV1k()).apply();
        mSharedPreferences.edit().putFloat("com.telrizo.eqv7", eqValue.getV2k()).apply();
        mSharedPreferences.edit().putFloat("com.telrizo.eqv8", eqValue.getV4k()).apply();
        mSharedPreferences.edit().putFloat("com.telrizo.eqv9", eqValue.getV8k()).apply();
        mSharedPreferences.edit().putFloat("com.telrizo.eqv10", eqValue.getV16k()).apply();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Zeroes all ten bands of the custom slot and saves them; it does nothing when the values
     * never loaded.
     */
    public void resetCustom() {
        if (mEqualizerValues != null) {
            mEqualizerValues.get(4).setV31(0.f);
            mEqualizerValues.get(4).setV62(0.f);
            mEqualizerValues.get(4).setV125(0.f);
            mEqualizerValues.get(4).setV250(0.f);
            mEqualizerValues.get(4).setV500(0.f);
            mEqualizerValues.get(4).setV1k(0.f);
            mEqualizerValues.get(4).setV2k(0.f);
            mEqualizerValues.get(4).setV4k(0.f);
            mEqualizerValues.get(4).setV8k(0.f);
            mEqualizerValues.get(4).setV16k(0.f);
            // The database must be updated before the reload below, or the reload would bring back
            // the old custom values.
            mEqualizerValueDBmanager.update(mEqualizerValues.get(4));
            // The reload replaces the list with fresh objects, so callers must read
            // mEqualizerValues again after this call, as the reset confirm handler does.
            mEqualizerValues = inSlotOrder(mEqualizerValueDBmanager.loadAll());
        }
    }

    /**
     * The reset confirmation dialog; it is null whenever it is not open.
     */
    private CommonDialog mResetDialog;

    /**
     * Builds the dialog only when none exists and shows it; cancel and confirm are routed to
     * mOnClickListener.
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

    private void closeResetDialog() {
        if (mResetDialog != null) {
            mResetDialog.dismiss();
            // Clearing the field makes the next reset build a new dialog.
            mResetDialog = null;
        }
    }

    /**
     * Taps on carousel items select a preset directly, saving and sending it like a scroll would.
     */
    private MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Taps do nothing while the equalizer is off or when the tapped slot is already
            // selected.
            if (!isEQOpen) return;
            if (curUseIndex == position) return;
            mSlideItems.get(curUseIndex).setUseed(false);
            mSlideItems.get(position).setUseed(true);
            mEqSlideAdapter.notifyItemChanged(curUseIndex);
            mEqSlideAdapter.notifyItemChanged(position);
            curUseIndex = position;
            mDiscreteScrollView.scrollToPosition(position);
            //传递各种状态。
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
            recordCurValue();
            // This path saves the index with apply, which writes in the background, while scroll
            // and custom switches use commit.
            mSharedPreferences.edit().putInt("com.telrizo.eqindex", position).apply();
            // The preset goes to the device on every accepted tap, since taps are only accepted
            // while the equalizer is on.
            if (mModel != null) {
                mModel.setEqPreset(curUseIndex);
                if (curUseIndex == 4) mModel.sendCustomEq(mEqualizerValues.get(4));
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    };

    /**
     * Handles the reset button and the dialog buttons; with no model, all three are ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mModel == null) return;
            int id = v.getId();
            if (id == R.id.btn_reset) {
                createResetDialog();
            } else if (id == R.id.btn_cancel) {
                // The cancel and confirm buttons live in mResetDialog, so the dialog exists
                // whenever they are clicked.
                if (mResetDialog.isShowing()) {
                    closeResetDialog();
                }
            } else if (id == R.id.btn_confirm) {
                if (mResetDialog.isShowing()) {
                    if (mEqualizerValues != null) {
                        // Confirming a reset first moves the selection to slot 4 and scrolls
                        // there.
                        mSlideItems.get(curUseIndex).setUseed(false);
                        mSlideItems.get(4).setUseed(true);
                        mEqSlideAdapter.notifyItemChanged(curUseIndex);
                        mEqSlideAdapter.notifyItemChanged(4);
                        curUseIndex = 4;
                        mDiscreteScrollView.scrollToPosition(4);
                        // Resets before the page and chart updates below, since resetCustom
                        // replaces the list they read from.
                        resetCustom();
                        // Both pages and the chart receive the zeroed custom values from the
                        // reloaded list.
                        mActivityObservers.get(0).notifyPostionChange(mEqualizerValues.get(curUseIndex));
                        mActivityObservers.get(1).notifyPostionChange(mEqualizerValues.get(curUseIndex));
                        mEqBezierChart.setmEqualizerValue(mEqualizerValues.get(curUseIndex));
                        mActivityObservers.get(0).notifyIsCustome(true);
                        mActivityObservers.get(1).notifyIsCustome(true);
                    }
                    // setChecked here does not trigger the switch listener, so the state is set by
                    // hand and disabled on the device explicitly.
                    st_startClose.setChecked(false);
                    isEQOpen = false;
                    mDiscreteScrollView.enableHorizonScroll(false);
                    // After a reset, the equalizer is left off on the device and locked on screen.
                    mModel.setEqEnable(false);
                    //传递各种状态。
                    if (mActivityObservers != null && mActivityObservers.size() == 2) {
                        mActivityObservers.get(0).notifyisOpen(false);
                        mActivityObservers.get(1).notifyisOpen(false);
                    }
                    // Sends preset 4 and the zeroed custom bands, so the device holds them even
                    // while the equalizer is off.
                    if (mModel != null) {
                        mModel.setEqPreset(curUseIndex);
                        if (curUseIndex == 4) mModel.sendCustomEq(mEqualizerValues.get(4));
                    }
                    closeResetDialog();
                }
            }
        }
    };
}
