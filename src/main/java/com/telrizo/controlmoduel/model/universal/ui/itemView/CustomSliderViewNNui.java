/*
 * Draws a discrete horizontal slider whose positions are tick indexes, either over a numeric range
 * from minValue to maxValue in steps of step, or over a list of labels set through setRange. The
 * thumb's x comes from the index spread across a usable span inset by the padding and half the
 * thumb width, so the thumb never hangs past the track. A touch snaps the index to the nearest
 * tick and, through the ItemSliderValueListener, recolors and rewrites the item's value text. On
 * release it also sends the index as a command through the host fragment's CommandViewModel.
 * getCurrentValue turns the index back into a number.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import helper.AmbientSoundController;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telrizo.controlmoduel.model.universal.bean.UISliderMsg;

import java.util.List;

import listener.ItemSliderValueListener;
import listener.OnSliderValueChangeListener;

import fragments.SettingsFragment;

import command.CommandViewModel;

public class CustomSliderViewNNui extends View {
    public final Paint trackPaint;
    public final Paint activePaint;
    public final Paint textPaint;
    public final Paint thumbPaint;
    public float thumbWidth = 3;
    public float thumbHeight = 11;

    /**
     * Numeric mode: the end labels read minValue and maxValue followed by unit.
     */
    public int minValue = 0;
    public int maxValue = 5;
    public int defaultTicks = 5;
    public int step = 1;
    public String unit = "";
    /**
     * Null means numeric mode; once set, each label is one tick position.
     */
    public List<String> labels = null;
    /**
     * Tick index from 0 to getLogicalTicks(), the only state the touch and setters change.
     */
    public int currentIndex = 0;
    /**
     * 0 means not yet placed; onDraw then computes it from currentIndex.
     */
    public float thumbX;
    public float cornerRadius = 8.33f;
    public float thumbRadius = 2.33f;
    public float strokeWidth = 4;
    public OnSliderValueChangeListener valueChangeListener;
    public float paddingStart = 1;
    public float paddingEnd = 1;

    public CustomSliderViewNNui(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns the dp defaults into pixels once, so at density 3 a 3 dp thumb is 9 px wide.
        float density = getResources().getDisplayMetrics().density;
        thumbHeight *= density;
        strokeWidth *= density;
        cornerRadius *= density;
        thumbRadius *= density;
        thumbWidth *= density;
        paddingStart *= density;
        paddingEnd *= density;
        // 轨道画笔
        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#2B2B2B"));
        trackPaint.setStrokeWidth(strokeWidth);

        // 已选择轨道画笔
        activePaint = new Paint();
        activePaint.setColor(Color.parseColor("#FFDA0039"));
        activePaint.setStrokeWidth(strokeWidth);

        // 文本画笔
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#FFA2A2A2"));
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        thumbPaint = new Paint();
        thumbPaint.setColor(Color.parseColor("#FFDA0039"));
        thumbPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 逻辑刻度段数（滑块可放置的格数）。
     * - 有 labels ：= labels.size() - 1
     * - 无 labels ：= （max - min）/ step，且至少为 1
     */
    private int getLogicalTicks() {
        // Examples: five labels give 4 ticks; min 0, max 5, step 1 gives 5; step 2 gives 5 / 2 = 2
        // by integer division; a zero or negative step is reset to 1 in the field itself.
        if (labels != null) {
            return Math.max(1, labels.size() - 1);
        } else {
            int range = maxValue - minValue;
            if (step <= 0) step = 1;
            int ticks = (range > 0) ? (range / step) : 0;
            return ticks > 0 ? ticks : 1;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int logicalTicks = getLogicalTicks();
        if (logicalTicks <= 0) return;

        final int markerCount = Math.max(1, (labels != null) ? labels.size() - 1 : defaultTicks);

        final float width = getWidth();
        final float height = getHeight();
        final float y = height / 2f;

        // Example at width 200 and density 1: usableStart 2.5, usableEnd 197.5, and 5 ticks give
        // 39 px per segment.
        final float usableStart = paddingStart + thumbWidth / 2f;
        final float usableEnd = width - paddingEnd - thumbWidth / 2f;

        // 逻辑段宽度（线性刻度）
        final float segmentWidth = (usableEnd - usableStart) / logicalTicks;

        // 轨道
        final float trackTop = y - strokeWidth / 2f;
        final float trackBottom = y + strokeWidth / 2f;
        RectF trackRect = new RectF(paddingStart, trackTop, width - paddingEnd, trackBottom);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);
        // The accent fill runs from the track start to the thumb and is skipped while the thumb is
        // at or left of the start.
        if (thumbX > paddingStart) {
            RectF activeRect = new RectF(paddingStart, trackTop, thumbX, trackBottom);
            canvas.drawRoundRect(activeRect, cornerRadius, cornerRadius, activePaint);
        }

        // 文本
        String startLabel, endLabel;
        // The end labels are the first and last entries in label mode, or min and max with unit,
        // such as "0" and "5" with an empty unit.
        if (labels != null) {
            startLabel = labels.get(0);
            endLabel = labels.get(labels.size() - 1);
        } else {
            startLabel = String.valueOf(minValue) + unit;
            endLabel = String.valueOf(maxValue) + unit;
        }
        float startWidth = textPaint.measureText(startLabel);
        float endWidth = textPaint.measureText(endLabel);
        float textMarginY = 20 * getResources().getDisplayMetrics().density;
        float textY = y + textMarginY;

        // Centered text is moved in by half its width, so the end labels line up with the track's
        // outer edges.
        float startX = paddingStart + startWidth / 2f;
        float endX = width - paddingEnd - endWidth / 2f;
        canvas.drawText(startLabel, startX, textY, textPaint);
        canvas.drawText(endLabel, endX, textY, textPaint);

        // Places the thumb on first draw if no size change or setter has done so, clamped to the
        // usable span.
        if (thumbX == 0) {
            float raw = usableStart + currentIndex * segmentWidth;
            thumbX = Math.max(usableStart, Math.min(raw, usableEnd));
        }

        // 滑块
        RectF thumbRect = new RectF(
                thumbX - thumbWidth / 2f,
                y - thumbHeight / 2f,
                thumbX + thumbWidth / 2f,
                y + thumbHeight / 2f
        );
        canvas.drawRoundRect(thumbRect, thumbRadius, thumbRadius, thumbPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes the thumb position for the new width while keeping the same index.
        setCurrentIndex(currentIndex);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Here width is the thumb's width, not the view's; usableStart and usableEnd match the
        // formulas in onDraw and setCurrentIndex.
        final float width = thumbWidth;
        final int logicalTicks = getLogicalTicks();
        if (logicalTicks <= 0) return super.onTouchEvent(event);

        final float usableStart = width / 2f + paddingStart;
        final float usableEnd = getWidth() - paddingEnd - width / 2f;
        final float segmentWidth = (usableEnd - usableStart) / logicalTicks;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            // Down, move and up all snap the same way, so a tap alone picks a tick.
            case MotionEvent.ACTION_UP: {
                getParent().requestDisallowInterceptTouchEvent(true);
                event.getAction();
                float tx = Math.max(usableStart, Math.min(event.getX(), usableEnd));
                // Using 39 px segments from usableStart 2.5, a touch at x 90 gives round(87.5 /
                // 39) = 2, so the thumb snaps to 2.5 + 2 * 39 = 80.5.
                int newIndex = Math.round((tx - usableStart) / segmentWidth);
                newIndex = Math.max(0, Math.min(newIndex, logicalTicks));
                currentIndex = newIndex;
                thumbX = usableStart + currentIndex * segmentWidth;

                if (valueChangeListener != null) {
                    int action = event.getAction();
                    int index = currentIndex;
                    // The listener must be an ItemSliderValueListener, since it is cast to that
                    // type to reach its item view, controller, unit and suffix.
                    ItemSliderValueListener sliderListener = (ItemSliderValueListener) valueChangeListener;
                    ItemSliderView itemView = sliderListener.itemView;
                    // While dragging the value text turns accent red; on release it turns white
                    // and the message's set command is sent with the index, not getCurrentValue; a
                    // down leaves the color as it is.
                    if (action == MotionEvent.ACTION_MOVE) {
                        ((TextView) itemView.binding.valueText).setTextColor(Color.parseColor("#FFDA0039"));
                    } else if (action == MotionEvent.ACTION_UP) {
                        ((TextView) itemView.binding.valueText).setTextColor(Color.WHITE);
                        // 松手时把当前刻度下发给设备
                        AmbientSoundController controller = sliderListener.controller;
                        ((CommandViewModel) ((SettingsFragment) controller.host).holder.viewModel)
                                .sendCommand(((UISliderMsg) controller.message).getSetCommand(), index);
                    } else {
                        int type = ItemSliderView.TYPE;
                        itemView.getClass();
                    }
                    // Shows the raw index, so index 3 reads "3" followed by the listener's unit
                    // and suffix.
                    String text = index + sliderListener.unit + sliderListener.suffix;
                    ((TextView) itemView.binding.valueText).setText(text);
                }
                invalidate();
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 保持 currentValue 的语义：返回“value”（整数）。
     * 有 labels 时是 labels 的数值；无 labels 时是 min + index*step。
     */
    public int getCurrentValue() {
        // A numeric label is returned as its number; a label that does not parse falls back to the
        // index.
        if (labels != null) {
            try {
                return Integer.parseInt(labels.get(currentIndex));
            } catch (Exception e) {
                return currentIndex;
            }
        }
        // Numeric mode: for example min 0, step 2 and index 3 give 6.
        return minValue + currentIndex * step;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        int ticks = getLogicalTicks();
        if (ticks <= 0) return;
        // Clamps to 0 through ticks, so with 4 ticks an index of 7 becomes 4 and -1 becomes 0.
        if (index < 0) index = 0;
        if (index > ticks) index = ticks;
        currentIndex = index;

        final float usableStart = thumbWidth / 2f + paddingStart;
        final float usableEnd = getWidth() - paddingEnd - thumbWidth / 2f;
        final float segmentWidth = (usableEnd - usableStart) / ticks;
        thumbX = usableStart + index * segmentWidth;
        invalidate();
    }

    public void setRange(List<String> labels) {
        // Null or fewer than two labels leave the slider unchanged, since a single label would
        // give no span.
        if (labels == null || labels.size() < 2) return;
        // The list is kept as given, so later changes to it change what the slider draws.
        this.labels = labels;
        int ticks = Math.max(1, labels.size() - 1);
        this.defaultTicks = ticks;
        this.step = ticks;
        // Re-clamps the current index to the new tick count and moves the thumb to match.
        setCurrentIndex(currentIndex);
    }

    public OnSliderValueChangeListener getOnValueChangeListener() {
        return valueChangeListener;
    }

    public void setOnValueChangeListener(OnSliderValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }
}
