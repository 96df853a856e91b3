/*
 * Draws a pill-shaped stepped slider whose stops are either string entries or consecutive integers
 * from rangeStart, with a fill that grows to the selected stop. getLogicalTicks gives the segment
 * count, and the track width is split into that count plus one equal parts; labels and touch stops
 * sit at whole parts, and the fill covers currentIndex + thumbOffset parts. A touch rounds to the
 * nearest stop, stores currentIndex and redraws. On release the listener is cast to
 * AmbientSoundHolder, the checked radio button of the holder's ItemAmbientSoundView picks the
 * mode, the level is saved there, and the holder's controller is called. configure and setRange
 * switch between numeric and entry mode, and both re-clamp currentIndex.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import helper.AmbientSoundController;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telrizo.controlmoduel.model.universal.ui.view.FiiOMarqueeText;

import java.util.List;

import holder.AmbientSoundHolder;

import listener.AmbientSoundValueListener;

public class ItemAmbientSoundNui extends View {

    public int rangeStart = 0;
    public int rangeEnd = 5;
    /**
     * In numeric mode a positive stepSize is the number of segments, not a value increment:
     * configure(0, 10, 3) gives labels 0, 1, 2 and 3, and getCurrentValue never exceeds 3.
     */
    public int stepSize = 5;
    /**
     * Used only when stepSize is not positive; getLogicalTicks rewrites a nonpositive interval to
     * 1 as it reads it.
     */
    public int interval = 1;

    /**
     * null selects numeric mode; otherwise the labels come from this list and getCurrentValue
     * parses the selected entry.
     */
    public List<String> entries = null;

    public final Paint trackPaint;
    public final Paint fillPaint;
    public final Paint textPaint;

    /**
     * Index of the selected stop, from 0 to getLogicalTicks() after any setter or touch.
     */
    public int currentIndex = 0;
    public final float trackStart;

    /**
     * Gap between the track's right end and the view's right edge; the left end is inset by
     * trackStart instead.
     */
    public final float padding;

    /**
     * onDraw uses this as the full height of the track and fill, giving a 28dp bar centred on
     * centerY.
     */
    public final float thumbRadius;
    public final float trackRadius;
    public final float tickMargin;               // 文字区域右端额外收缩的距离
    public final float textBaseline;       // 计算文字垂直居中的辅助偏移量

    public final Paint highlightTextPaint; // 用于绘制被选中/激活区域的文字

    /**
     * tickOffset and tickScale only shape the x positions that decide which paint each label uses;
     * they do not move the drawn labels.
     */
    public final float tickOffset;
    public final float tickScale;
    /**
     * Added to currentIndex when sizing the fill, so with 1.0 even index 0 fills one full part.
     */
    public float thumbOffset = 1.0f;

    public AmbientSoundValueListener valueChangeListener;

    public ItemAmbientSoundNui(Context context, AttributeSet attrs) {
        super(context, attrs);

        trackStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        thumbRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());

        trackRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        tickMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tickOffset = 0.2f;
        tickScale = 0.9f;
        thumbOffset = 1.0f;
        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#FF101010"));
        trackPaint.setAntiAlias(true);

        // 2. Filled 样式 (前景)
        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#FFDA0039"));
        fillPaint.setAntiAlias(true);

        // 3. 未激活文字画笔 (默认灰色)
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#FF606060"));
        textPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        highlightTextPaint = new Paint();
        highlightTextPaint.setColor(Color.parseColor("#FFFBFBFB"));
        highlightTextPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
        highlightTextPaint.setTextAlign(Paint.Align.CENTER);
        highlightTextPaint.setAntiAlias(true);

        // 计算文字垂直居中辅助量 (基线偏移量)
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so this value is usually negative; subtracting it from centerY
        // lowers the baseline so the text's middle lands on centerY. With ascent -11 and descent 3
        // it is -4, putting the baseline 4 px below centre.
        textBaseline = (fm.descent + fm.ascent) / 2f;
    }

    /**
     * 逻辑计算的核心： 确定总共有多少个刻度段
     */
    private int getLogicalTicks() {
        // Entries take priority over stepSize, and stepSize over the range; four entries give 3
        // segments and 4 stops.
        if (entries != null) {
            // 最小为1段（即2个刻度点）
            return Math.max(1, entries.size() - 1);
        } else if (stepSize > 0) {
            return stepSize;
        } else {
            // 根据范围和间隔计算
            int range = rangeEnd - rangeStart;
            if (interval <= 0) {
                interval = 1;
            }
            int ticks = (range > 0) ? (range / interval) : 0;
            return (ticks > 0) ? ticks : 1; // 至少返回1，防止除以0
        }
    }

    /**
     * Switches to numeric mode by clearing entries, raises a step below 1 to 1, and then re-clamps
     * the current index to the new segment count.
     */
    public final void configure(int start, int end, int step) {
        this.rangeStart = start;
        this.rangeEnd = end;
        this.stepSize = Math.max(1, step);
        this.interval = 1; // 传统步长模式下 interval 无所谓
        this.entries = null;
        setCurrentIndex(currentIndex); // 重置索引防止越界
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getCurrentValue() {
        // 如果是字符串列表，无法直接转数字，可返回 index 或者 parse
        if (entries != null) {
            // Entry mode parses the selected entry: ["0", "5", "10"] at index 2 returns 10, while
            // ["Low", "High"] at index 1 falls back to the index, 1.
            try {
                return Integer.parseInt(entries.get(currentIndex));
            } catch (Exception e) {
                return currentIndex;
            }
        }
        // Numeric mode uses the same rangeStart + index rule, capped at rangeEnd, that onDraw uses
        // for labels, so the returned value matches the highlighted label.
        int val = rangeStart + currentIndex;
        return val > rangeEnd ? rangeEnd : val;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int totalSteps = getLogicalTicks();
        if (totalSteps <= 0) {
            return;
        }

        float centerY = getHeight() / 2f;
        float startX = trackStart;
        float stopX = getWidth() - padding;
        float thumbHalfHeight = thumbRadius / 2f;
        float top = centerY - thumbHalfHeight;
        float bottom = centerY + thumbHalfHeight;
        // 步长像素距离
        float stepPx = (stopX - startX) / (totalSteps+1);

        // 1. 绘制底轨道 (Track)
        RectF trackRect = new RectF(startX, top, stopX, bottom);
        canvas.drawRoundRect(trackRect, trackRadius, trackRadius, trackPaint);

        // 2. 绘制前景进度条 (Fill)
        // 当前填充的区域
        float fillEndX = (currentIndex+thumbOffset) * stepPx + startX;
        fillEndX = Math.min(fillEndX, stopX);
        // The fill is drawn only when it has positive width.
        if (fillEndX > startX) {
            RectF fillRect = new RectF(startX, top, fillEndX, bottom);
            // 注意：如果填充宽度小于 2*radius，圆角可能会变形，这里做一个简单保护
            float fillRadius = trackRadius;
            if (fillEndX - startX < trackRadius * 2) {
                fillRadius = (fillEndX - startX) / 2f;
            }
            canvas.drawRoundRect(fillRect, fillRadius, fillRadius, fillPaint);
        }


        // 3. 绘制文字
        float activeTickOffset = tickOffset; // 使用之前定义的偏移常量

        int ticksSize = getLogicalTicks();
        if (ticksSize <= 0) return;
        float minTextY = centerY - textBaseline;
        // The highlight test uses its own spacing. In the example above with tickMargin 20,
        // textStepPx is 280 * 0.9 / 5 = 50.4; at index 2, label 2 tests at 20 + 2.2 * 50.4 ≈ 131 ≤
        // 170 and is highlighted, while label 3 tests at ≈ 181 and is not.
        float effectiveDrawWidth = (stopX - startX - tickMargin) * tickScale;
        float textStepPx = effectiveDrawWidth / ticksSize;
        for (int i = 0; i <= ticksSize; i++) {
            // 核心算法：X 坐标比例计算
            float rawX = startX + (i + activeTickOffset) * textStepPx;
            // 强制约束：防止偏移后的坐标超出滑动条的两端范围
            float centerX = Math.max(startX, Math.min(rawX, stopX - tickMargin));
            String label;
            // 情况 A: 字符串列表模式 (优先级最高)
            if (entries != null && i < entries.size()) {
                label = entries.get(i);
            }
            // 情况 B: 传统数值模式
            else {
                // Numeric labels are rangeStart + i, capped at rangeEnd, so a short range repeats
                // rangeEnd on the last labels.
                int value = rangeStart + i;
                if (value > rangeEnd) value = rangeEnd;
                label = String.valueOf(value);
            }

            Paint paintToUse = (centerX <= fillEndX) ? highlightTextPaint : textPaint;
            // Labels are centre aligned at (i + 1) * stepPx from the view's left edge, the point
            // that a touch rounds to index i.
            canvas.drawText(label, (i + 1) * stepPx, minTextY, paintToUse);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 尺寸改变时，重置当前 index 确保正确绘制
        setCurrentIndex(currentIndex);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int totalSteps = getLogicalTicks();
        if (totalSteps <= 0) return super.onTouchEvent(event);

        float startX = trackStart;
        float stopX = getWidth() - padding;
        // Touch spacing matches drawing: totalSteps + 1 parts, with stop i at (i + 1) parts from
        // the view's left edge. A 300 px track with 5 segments gives 50 px per part, so a touch at
        // 130 px rounds to index 2.
        float stepPx = (stopX - startX) / (totalSteps + 1);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(true);

                // 限制触摸 X 在轨道范围内
                float touchX = event.getX();
                // The touch is clamped to the track first, so touches outside it pick the first or
                // last stop.
                touchX = Math.max(startX, Math.min(touchX, stopX));

                // 计算最近的刻度索引
                int newIndex = Math.round(touchX / stepPx - 1);
                newIndex = Math.max(0, Math.min(newIndex, totalSteps));
                currentIndex = newIndex;

                // 回调 Listener：抬起时按当前选中的模式记录并下发数值
                if (valueChangeListener != null) {
                    // This cast runs on every action once a listener is set, so the listener must
                    // be an AmbientSoundHolder whose itemView is an ItemAmbientSoundView, or the
                    // first touch throws ClassCastException.
                    AmbientSoundHolder holder = (AmbientSoundHolder) valueChangeListener;
                    ItemAmbientSoundView soundView = (ItemAmbientSoundView) holder.itemView;
                    // DOWN and MOVE only move the index; the controller is called only on release.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // mode stays 2 when the third button is checked, because that branch does
                        // not assign it.
                        int mode = 2;
                        int checkedId = ((RadioGroup) soundView.binding.rgMode).getCheckedRadioButtonId();
                        if (checkedId == ((RadioButton) soundView.binding.rbFirstMode).getId()) {
                            ((FiiOMarqueeText) soundView.binding.tvFirstMode).setTextColor(Color.parseColor("#DA0039"));
                            mode = 0;
                        } else if (checkedId == ((RadioButton) soundView.binding.rbSecondMode).getId()) {
                            soundView.secondModeLevel = currentIndex;
                            ((FiiOMarqueeText) soundView.binding.tvSecondMode).setTextColor(Color.parseColor("#DA0039"));
                            mode = 1;
                        } else if (checkedId == ((RadioButton) soundView.binding.rbThirdMode).getId()) {
                            soundView.thirdModeLevel = currentIndex;
                            ((FiiOMarqueeText) soundView.binding.tvThirdMode).setTextColor(Color.parseColor("#DA0039"));
                        } else {
                            mode = -1;
                        }
                        // thirdModeLevel is passed only for mode 2; modes 0, 1 and -1 pass
                        // secondModeLevel. Releasing at index 4 with the third button checked
                        // stores 4 and calls the controller with (2, 4).
                        holder.controller.onAmbientSoundChanged(mode, mode == 2 ? soundView.thirdModeLevel : soundView.secondModeLevel);
                    }
                }

                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Clamps to 0..segment count without notifying the listener; 9 with 5 segments becomes 5.
     */
    public void setCurrentIndex(int currentIndex) {
        int totalSteps = getLogicalTicks();
        if (totalSteps <= 0) {
            return;
        }
        // Clamp 逻辑
        if (currentIndex < 0) {
            currentIndex = 0;
        } else {
            if (currentIndex > totalSteps) {
                currentIndex = totalSteps;
            }
        }
        this.currentIndex = currentIndex;
        invalidate();
    }

    /**
     * A null list or one with fewer than two entries is ignored and the current mode stays. The
     * list itself is stored, so later edits to it change the labels.
     */
    public void setRange(List<String> values) {
        if (values == null || values.size() < 2) {
            return;
        }
        this.entries = values;
        this.stepSize = Math.max(1, values.size() - 1);
        // interval mirrors stepSize here, but in entry mode getLogicalTicks reads neither of them.
        this.interval = this.stepSize;
        setCurrentIndex(currentIndex);
    }

    // Setter / Getter
    public AmbientSoundValueListener getOnValueChangeListener() {
        return valueChangeListener;
    }

    /**
     * A later call replaces the listener and null turns callbacks off; touch handling casts
     * whatever is stored here to AmbientSoundHolder.
     */
    public void setOnValueChangeListener(AmbientSoundValueListener distanceValueListener) {
        this.valueChangeListener = distanceValueListener;
    }
}
