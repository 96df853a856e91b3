/*
 * Provides a single-band parametric EQ editor screen whose concrete subclasses supply the model
 * and decide what a change triggers. onCreate loads the model through loadModel, then binds the
 * band at selectedIndex to a curve chart, three text fields, gain and Q seek bars, a filter
 * spinner and a snapping horizontal band list. The listeners share selectedIndex and edit that
 * EqBand inside model.bands in place, redrawing the chart after each edit. Committed edits (editor
 * Done, seek-bar release, curve drag end, filter pick) call notifyChanged. When a different band
 * snaps to the centre of the list, the scroll listener reloads every control from that band.
 */
package com.telrizo.fiioeq.peq.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import adapter.FrequencyAdapter;
import base.EqModelBase;
import com.telrizo.fiioeq.R;
import com.telrizo.fiioeq.peq.view.CenterLayoutManager;
import com.telrizo.fiioeq.peq.view.SingleEqCurveChart;
import curve.CurveChangeListener;
import dialog.ConfirmClickListener;
import listener.ParamChangeListener;
import eqmodel.EqModel;
import model.EqBand;
import preset.EqPresets;
import calc.FragmentTransitionHelper;
import watcher.ChangeObserver;
import watcher.EditTextWatcher;
import com.telrizo.controlmoduel.views.CommonDialog;
import widget.ItemSpacingDecoration;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public abstract class SinglePeqBaseActivity<M extends EqModelBase> extends AppCompatActivity {
    /**
     * Default for the "position" intent extra, so the first band is edited when no position is
     * passed.
     */
    public static final int INIT_INDEX = 0;
    /**
     * Set once in onCreate from loadModel, before any code reads model.bands. Every listener below
     * indexes its bands list with selectedIndex.
     */
    public M model;
    /**
     * Read from the "curUseIndex" intent extra, defaulting to 4.
     */
    public int curUseIndex;
    /**
     * Index into model.bands of the band being edited. It is shared by all the listeners and
     * mirrored into bandAdapter.selectedPosition.
     */
    public int selectedIndex;

    public TextView titleText;
    public SeekBar gainSeekBar;
    public SeekBar qSeekBar;
    public EditText frequencyEdit;
    public SingleEqCurveChart curveChart;
    public EditText gainEdit;
    public EditText qEdit;
    public CommonDialog resetDialog;
    public Spinner filterSpinner;
    public RecyclerView frequencyList;
    public FrequencyAdapter bandAdapter;
    public ImageView leftArrow;
    public ImageView rightArrow;

    /**
     * Called after an edit is committed, so subclasses can react once per finished change rather
     * than on every drag step.
     */
    public abstract void notifyChanged();

    /**
     * Receives the device's preset list and returns the model that onCreate casts to M.
     */
    public abstract EqModel loadModel(ArrayList presetList);

    /**
     * Receives edits made by dragging the curve itself, so the text fields and seek bars stay in
     * step with the chart.
     */
    public final CurveChangeListener curveChangeListener = new CurveChangeListener() {
        @Override
        public void onChangeFinished() {
            notifyChanged();
        }

        @Override
        public void onGainChanged(float changedGain, int progress) {
            // setProgress here is programmatic, so seekBarListener sees fromUser false and does
            // not write the value back into the band.
            gainEdit.setText(String.valueOf(changedGain));
            gainSeekBar.setProgress(progress);
        }

        @Override
        public void onQChanged(float changedQ, int progress) {
            qEdit.setText(String.valueOf(changedQ));
            qSeekBar.setProgress(progress);
        }
    };

    /**
     * Handles a tap on a band in the list. Only the title changes here; the curve, fields, seek
     * bars and spinner are reloaded by scrollListener once the scroll settles.
     */
    public final FrequencyAdapter.BandSelectListener bandSelectListener = new FrequencyAdapter.BandSelectListener() {
        @Override
        public void onBandSelected(int position) {
            // Tapping the band that is already selected does nothing.
            if (selectedIndex == position) return;

            selectedIndex = position;
            bandAdapter.selectedPosition = selectedIndex;
            frequencyList.smoothScrollToPosition(selectedIndex);
            titleText.setText(String.valueOf(((EqBand) ((List) model.bands).get(selectedIndex)).frequency));
        }
    };

    /**
     * Makes the centred (snapped) band the selected one each time scrolling stops, and refreshes
     * every control from it.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // 0 表示滑动已停止
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The snap helper reports the child nearest the centre. Its adapter position
                // becomes the new selection.
                View centerView = snapHelper.findSnapView(frequencyList.getLayoutManager());
                int index = -1;
                if (centerView != null) {
                    index = frequencyList.getChildAdapterPosition(centerView);
                }
                selectedIndex = index;
                bandAdapter.selectedPosition = selectedIndex;
                EqBand band = (EqBand) ((List) model.bands).get(selectedIndex);
                //  更新曲线图
                curveChart.updateBand(band);
                // 更新顶部数值
                frequencyEdit.setText(String.valueOf(band.frequency));
                gainEdit.setText(String.valueOf(band.gain));
                // Gain maps linearly to progress as gain*10+120. For example, -12 dB gives 0, 0 dB
                // gives 120 and 12 dB gives 240.
                gainSeekBar.setProgress((int) (band.gain * 10 + 120));
                qEdit.setText(String.valueOf(band.q));
                // Uses the same conversion as onCreate and applyQ, from the 0.25 minimum Q and the
                // natural log of Q on a 1000-step scale.
                qSeekBar.setProgress((int) FragmentTransitionHelper.toProgress(0.25, Math.log(band.q), 1000));
                filterSpinner.setSelection(band.filterType);
                // Redraws all rows so the previous selection loses its highlight, not just the new
                // one.
                bandAdapter.notifyDataSetChanged();

                titleText.setText(String.valueOf(band.frequency));

                // The left arrow is selected for indices above 2 and the right arrow for indices
                // below 7. For example, index 3 selects both, and index 7 selects only the left
                // one.
                leftArrow.setSelected(selectedIndex > 2);
                rightArrow.setSelected(selectedIndex < 7);
            }
        }
    };

    /**
     * Attached to frequencyList in onCreate. scrollListener asks it which child is centred.
     */
    public LinearSnapHelper snapHelper;

    /**
     * Applies a typed value only when the keyboard's Done action fires, dispatching on which field
     * sent it.
     */
    public final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            int viewId = v.getId();
            // 当用户按下完成键时，应用输入的数值
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                EqBand selectedBand = (EqBand) ((List) model.bands).get(selectedIndex);
                if (viewId == R.id.et_frequency) {
                    applyFrequency(SinglePeqBaseActivity.this, selectedBand, frequencyEdit.getText().toString());
                } else if (viewId == R.id.et_gain) {
                    applyGain(SinglePeqBaseActivity.this, selectedBand, gainEdit.getText().toString());
                } else if (viewId == R.id.et_q_value) {
                    applyQ(SinglePeqBaseActivity.this, selectedBand, qEdit.getText().toString());
                }
            }
            // Returning false leaves the action unconsumed, so the system's default Done handling
            // still runs.
            return false;
        }
    };


    /**
     * Spinner positions 0, 1 and 2 follow the order of the filters array built in onCreate (peak,
     * low shelf, high shelf). The position is stored directly as band.filterType.
     */
    public final AdapterView.OnItemSelectedListener filterListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            EqBand band = (EqBand) ((List) model.bands).get(selectedIndex);
            band.filterType = position;
            notifyChanged();
            // 更新曲线图
            curveChart.updateBand(band);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Lazily builds the reset confirmation dialog on first click and reuses the same instance
     * afterwards.
     */
    public final View.OnClickListener resetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int btnId = v.getId();
            if (btnId == R.id.btn_reset) {
                if (resetDialog == null) {
                    CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder<>(SinglePeqBaseActivity.this);
                    builder.setTheme(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.eq_dialog_reset);
                    builder.cancelable = true;
                    // Cancel only dismisses. The confirm button is handled by
                    // ConfirmClickListener, which receives this activity.
                    builder.addClickListener(R.id.btn_cancel, v1 -> resetDialog.dismiss());
                    builder.addClickListener(R.id.btn_confirm, new ConfirmClickListener(10, SinglePeqBaseActivity.this));
                    builder.gravity = Gravity.CENTER;
                    resetDialog = builder.build();
                }
                resetDialog.show();
            }
        }
    };

    /**
     * Updates the band live while a seek bar is dragged, but defers notifyChanged to
     * onStopTrackingTouch so it runs once per drag.
     */
    public final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Skips programmatic setProgress calls, such as those from applyGain, applyQ and
            // curveChangeListener, so their values are not rounded and written back.
            if (!fromUser) return;
            int seekBarId = seekBar.getId();
            EqBand band = (EqBand) ((List) model.bands).get(selectedIndex);
            if (seekBarId == R.id.seekbar_q_value) {
                // Q is exponential in progress: e^(progress/1000)/4. Progress 0 gives 0.25 and
                // progress 1386 gives about 0.9997, which rounds to 1.00.
                double qValue = Math.pow(Math.E, progress / 1000.0) / 4;
                BigDecimal roundedQ = BigDecimal.valueOf(qValue).setScale(2, RoundingMode.HALF_UP);
                float finalQ = roundedQ.floatValue();
                qEdit.setText(String.valueOf(finalQ));
                band.q = finalQ;
            } else if (seekBarId == R.id.seekbar_gain) {
                // The inverse of the gain mapping, rounded to one decimal place. For example,
                // progress 125 gives 0.5 dB and progress 0 gives -12.0 dB.
                BigDecimal roundedGain = new BigDecimal(progress / 10.0 - 12).setScale(1, RoundingMode.HALF_UP);
                float finalGain = roundedGain.floatValue();
                gainEdit.setText(String.valueOf(finalGain));
                band.gain = finalGain;
            }
            // 更新曲线图
            curveChart.updateBand(band);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            notifyChanged();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras choose the device preset set, the band to open on, and curUseIndex.
        curUseIndex = getIntent().getIntExtra("curUseIndex", 4);
        selectedIndex = getIntent().getIntExtra("position", INIT_INDEX);

        setContentView(R.layout.activity_single_eq_edit);

        ImageView backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(v -> finish());

        // The model must exist before anything below reads model.bands. The "deviceType" extra
        // (default -1) picks which presets loadModel receives.
        model = (M) loadModel(EqPresets.forDevice(this, getIntent().getIntExtra("deviceType", -1)).presets);
        EqBand band = (EqBand) ((List) model.bands).get(selectedIndex);
        // 顶部标题
        titleText = findViewById(R.id.tv_title);
        titleText.setText(String.valueOf(band.frequency));
        // 重置按钮
        Button resetButton = findViewById(R.id.btn_reset);
        resetButton.setOnClickListener(resetClickListener);

        curveChart = findViewById(R.id.mEqCurveChart);

        // The listener is registered before updateBand, so the chart can report curve drags from
        // the start.
        curveChart.setCurveChangeListener(curveChangeListener);
        curveChart.updateBand(band);

        // 1. frequency edittext
        frequencyEdit = findViewById(R.id.et_frequency);
        frequencyEdit.setOnEditorActionListener(editorActionListener);
        frequencyEdit.setText(String.valueOf(band.frequency));
        // 2. gain edittext
        gainEdit = findViewById(R.id.et_gain);
        gainEdit.setOnEditorActionListener(editorActionListener);
        gainEdit.setText(String.valueOf(band.gain));
        // 3. q edittext
        qEdit = findViewById(R.id.et_q_value);
        qEdit.setOnEditorActionListener(editorActionListener);
        qEdit.setText(String.valueOf(band.q));

        // Each field gets its own watcher, tagged 0, 1 or 2 for frequency, gain and Q.
        frequencyEdit.addTextChangedListener(new EditTextWatcher(frequencyEdit, 0));
        gainEdit.addTextChangedListener(new EditTextWatcher(gainEdit, 1));
        qEdit.addTextChangedListener(new EditTextWatcher(qEdit, 2));

        // Links a ParamChangeListener to a ChangeObserver, each built with this activity.
        ParamChangeListener paramChangeListener = new ParamChangeListener(this);
        ChangeObserver changeObserver = new ChangeObserver(this);
        changeObserver.listener = paramChangeListener;
        // 5.1 gain seekbar
        gainSeekBar = findViewById(R.id.seekbar_gain);
        // Same gain-to-progress mapping as scrollListener and applyGain (gain*10+120).
        gainSeekBar.setProgress((int) (band.gain * 10) + 120);
        gainSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // 5. q seekbar
        double minQ = 0.25;
        qSeekBar = findViewById(R.id.seekbar_q_value);
        qSeekBar.setProgress((int) FragmentTransitionHelper.toProgress(minQ, Math.log(band.q), 1000));
        qSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // 6. recyclerview 实现
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;

        frequencyList = findViewById(R.id.recyclerview_frequency);
        // Margin 设置为屏幕宽度的 1/100
        int margin = screenWidth / 100;
        ViewGroup.MarginLayoutParams layoutParameter = (ViewGroup.MarginLayoutParams) frequencyList.getLayoutParams();
        layoutParameter.setMargins(margin, layoutParameter.topMargin,
                margin, layoutParameter.bottomMargin);
        frequencyList.setLayoutParams(layoutParameter);

        //  6.2 初始对齐方式
        snapHelper = new LinearSnapHelper();
        // The snap helper keeps one band centred after each fling. scrollListener relies on it to
        // find the selection.
        snapHelper.attachToRecyclerView(frequencyList);
        // 初始化
        bandAdapter = new FrequencyAdapter(this, (List) model.bands);
        bandAdapter.selectedPosition = selectedIndex;
        bandAdapter.listener = bandSelectListener;

        frequencyList.setAdapter(bandAdapter);
        frequencyList.setLayoutManager(new CenterLayoutManager(this));
        // Scrolls so the band chosen by the intent is brought to the centre.
        frequencyList.smoothScrollToPosition(selectedIndex);
        // 6.3 监听频段滑动
        frequencyList.addOnScrollListener(scrollListener);
        // 90% of the screen width (972 px on a 1080 px screen) is passed with the band count to
        // the spacing decoration.
        int ratio = (int) (screenWidth * 0.9f);
        frequencyList.addItemDecoration(new ItemSpacingDecoration(ratio, ((List) model.bands).size()));

        // 6.5 首末尾左右箭头的展示
        leftArrow = findViewById(R.id.iv_arrow_left);
        leftArrow.setSelected(selectedIndex > 2);
        rightArrow = findViewById(R.id.iv_arrow_right);
        rightArrow.setSelected(selectedIndex < 7);

        // The order here defines the meaning of filterType values 0, 1 and 2.
        String[] filters = new String[]{getString(R.string.filter_peak),
                getString(R.string.filter_low_shelf), getString(R.string.filter_high_shelf)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, filters);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        filterSpinner = findViewById(R.id.sp_filter);
        filterSpinner.setAdapter(adapter);
        filterSpinner.setOnItemSelectedListener(filterListener);
        filterSpinner.setSelection(((EqBand) ((List) model.bands).get(selectedIndex)).filterType);
    }

    /**
     * Validates a typed frequency and, if it lies within 20 to 20000 Hz inclusive, writes it to
     * the band. It then updates the title, the list row and the chart before notifying. For
     * example, 19 or 20001 only shows the range toast.
     */
    public static void applyFrequency(SinglePeqBaseActivity activity, EqBand band, String frequencyStr) {
        if (frequencyStr.isEmpty()) {
            Toast.makeText(activity, R.string.eq_range_freq, Toast.LENGTH_SHORT).show();
        } else {
            int freq = Integer.parseInt(frequencyStr);

            if (freq > 20000 || freq < 20) {
                Toast.makeText(activity, R.string.eq_range_freq, Toast.LENGTH_SHORT).show();
            } else {
                band.frequency = freq;
                activity.titleText.setText(String.valueOf(freq));
                activity.bandAdapter.notifyItemChanged(activity.selectedIndex);
                activity.curveChart.updateBand(band);
                activity.notifyChanged();
            }
        }
    }

    /**
     * Strings made only of a sign and/or decimal point are rejected before parsing, because
     * Float.parseFloat throws on them.
     */
    public static void applyGain(SinglePeqBaseActivity activity, EqBand band, String gainStr) {
        if (gainStr.isEmpty() || gainStr.equals("-") || gainStr.equals(".") || gainStr.equals("-.")) {
            Toast.makeText(activity, R.string.eq_range_gain, Toast.LENGTH_SHORT).show();
        } else {
            float gain = Float.parseFloat(gainStr);
            // The accepted range is -12 to 12 dB inclusive. For example, "3.5" is accepted and
            // moves the gain seek bar to progress 155.
            if (gain > 12.0f || gain < -12.0f) {
                Toast.makeText(activity, R.string.eq_range_gain, Toast.LENGTH_SHORT).show();
            } else {
                band.gain = gain;
                activity.gainSeekBar.setProgress((int) (10 * gain + 120));
                activity.curveChart.updateBand(band);
                activity.notifyChanged();
            }
        }
    }

    /**
     * Uses the same partial-input rejection as applyGain, then accepts Q from 0.25 to 8.00
     * inclusive.
     */
    public static void applyQ(SinglePeqBaseActivity activity, EqBand band, String qStr) {
        if (qStr.isEmpty() || qStr.equals("-") || qStr.equals(".") || qStr.equals("-.")) {
            Toast.makeText(activity, R.string.eq_range_q, Toast.LENGTH_SHORT).show();
        } else {
            float q = Float.parseFloat(qStr);
            if (q > 8.00f || q < 0.25f) {
                Toast.makeText(activity, R.string.eq_range_q, Toast.LENGTH_SHORT).show();
            } else {
                band.q = q;
                // Moves the Q seek bar with the same toProgress call used elsewhere. Because this
                // setProgress is programmatic, seekBarListener ignores it.
                activity.qSeekBar.setProgress((int) FragmentTransitionHelper.toProgress(0.25, Math.log(q), 1000));
                activity.curveChart.updateBand(band);
                activity.notifyChanged();
            }
        }
    }
}
