/*
 * Horizontal left-right balance slider whose integer value runs from minValue to maxValue, by
 * default -12 to 12 with 0 at the center. onDraw paints a gray track, a red fill between the
 * center and the thumb, tick marks labeled L, 0 and R, and a thumb image that changes while it is
 * dragged. onTouchEvent snaps thumbPosition to the nearest value and reports that value through
 * the listener. setCurrentValue and onSizeChanged map a value back to a position. Both mappings
 * use a fixed 25-pixel inset on each side, so values spread across the width minus 50 pixels.
 */
package com.telrizo.controlmoduel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrizo.controlmoduel.R;

import callbacks.ProgressChangeListener;

import compat.ContextColors;

public class CustomBalanceView extends View {

    /**
     * Kept within minValue..maxValue by setCurrentValue and by the clamp in the touch handler.
     */
    public int currentValue;
    public int maxValue = 12; // 最大值
    public int minValue = -12; // 最小值
    /**
     * Number of tick intervals drawn. It is separate from the value range, so with the defaults
     * each tick spans two values.
     */
    public int stepCount = 12;
    public Paint trackPaint;
    public Paint activePaint;
    public Paint labelPaint;
    public Drawable thumbPressedDrawable;
    public Drawable thumbNormalDrawable;
    public boolean dragging = false;
    /**
     * Horizontal pixel center of the thumb; the red fill and the thumb image are both drawn from
     * it.
     */
    public float thumbPosition;



    public CustomBalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentValue = 0; // 初始值设置为0

        // 初始化滑轨绘制画笔
        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#676767"));
        trackPaint.setStrokeWidth(9f);

        // 初始化活动部分绘制画笔
        activePaint = new Paint();
        activePaint.setColor(Color.parseColor("#FF6565"));
        activePaint.setStrokeWidth(9f);

        // 初始化标签绘制画笔
        labelPaint = new Paint();
        labelPaint.setColor(Color.parseColor("#8B8B8B"));
        labelPaint.setTextSize(25f);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        // 加载滑块图片
        thumbPressedDrawable = ContextColors.DrawableCompat.getDrawable(context, R.drawable.btn_q5s_thumb_p);
        thumbNormalDrawable = ContextColors.DrawableCompat.getDrawable(context, R.drawable.btn_q5s_thumb_n);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int thumbSize = 50;
        int padding = 25;
        int trackHeight = 9; // 滑轨高度

        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // This is tick spacing, not value spacing: with a 550-pixel width the ticks are 500 / 12 ≈
        // 41.7 pixels apart.
        float progressWidth = (getWidth() - padding * 2) / (float) stepCount;

        // 绘制完整滑轨
        canvas.drawRect(15f, centerY - (trackHeight / 4f), getWidth() - 15, centerY + (trackHeight / 4f), trackPaint);

        // 绘制动态填充部分
        if (thumbPosition > centerX) {
            canvas.drawRect(centerX, centerY - (trackHeight / 4f), thumbPosition, centerY + (trackHeight / 4f), activePaint);
        } else {
            canvas.drawRect(thumbPosition, centerY - (trackHeight / 4f), centerX, centerY + (trackHeight / 4f), activePaint);
        }


        // 绘制刻度线和文字
        for (int i = 0; i <= stepCount; i++) {
            float x = padding + i * progressWidth;
            // Both ends get longer, wider marks and a label, and so does the middle tick when
            // stepCount is even; all other ticks get short marks.
            if (i == 0 || i == stepCount || (stepCount % 2 == 0 && i == stepCount / 2)) {
                canvas.drawRect(x - 1.3f, centerY - 16f, x + 1.3f, centerY - 4f, trackPaint);
                canvas.drawRect(x - 1.3f, centerY + 4f, x + 1.3f, centerY + 16f, trackPaint);
                if (i == 0) {
                    canvas.drawText("L", x, centerY + 47f, labelPaint); // 统一调整文字 y 坐标
                } else if (i == stepCount) {
                    canvas.drawText("R", x, centerY + 47f, labelPaint); // 统一调整文字 y 坐标
                } else {
                    canvas.drawText("0", x, centerY + 47f, labelPaint); // 统一调整文字 y 坐标
                }
            } else {
                canvas.drawRect(x - 1f, centerY - 11.2f, x + 1f, centerY - 4f, trackPaint);
                canvas.drawRect(x - 1f, centerY + 4f, x + 1f, centerY + 11.2f, trackPaint);
            }
            int tickValue = (maxValue - minValue) * i / stepCount;
        }

        // 绘制滑块图片
        if (dragging) {
            // thumbSize / 2 is integer division and gives 25, so the thumb image is a 50-pixel
            // square centered on thumbPosition.
            thumbPressedDrawable.setBounds(
                    (int) (thumbPosition - thumbSize / 2),
                    (int) (centerY - thumbSize / 2),
                    (int) (thumbPosition + thumbSize / 2),
                    (int) (centerY + thumbSize / 2)
            );
            thumbPressedDrawable.draw(canvas);
        } else {
            thumbNormalDrawable.setBounds(
                    (int) (thumbPosition - thumbSize / 2),
                    (int) (centerY - thumbSize / 2),
                    (int) (thumbPosition + thumbSize / 2),
                    (int) (centerY + thumbSize / 2)
            );
            thumbNormalDrawable.draw(canvas);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int padding = 25;
        // Places the thumb at the center first; setCurrentValue then moves it to match
        // currentValue for the new width.
        thumbPosition = (getWidth() - padding * 2) / 2f + padding;
        setCurrentValue(currentValue);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the parent, such as a scroll view, from taking over the gesture while the
                // thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
            // ACTION_DOWN has no break and falls into this case, so a press both starts dragging
            // and moves the thumb to the touch point.
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
                float x = event.getX();
                int padding = 25;
                if (x < padding) {
                    thumbPosition = padding;
                } else if (x > getWidth() - padding) {
                    thumbPosition = getWidth() - padding;
                } else {
                    thumbPosition = x;
                }
                // 根据 minValue 和 maxValue 计算 progressWidth
                float progressWidth = (getWidth() - 2 * padding) / (float) (maxValue - minValue);
                // Snaps to the nearest value. With width 550 each value spans 500 / 24 ≈ 20.83
                // pixels, so a touch at x = 300 gives round(275 / 20.83) = 13, which is value 1.
                // The thumb then moves back to 25 + 13 × 20.83 ≈ 295.8.
                currentValue = Math.round((thumbPosition - padding) / progressWidth) + minValue;
                // 确保 currentValue 在 minValue 和 maxValue 范围内
                currentValue = Math.max(minValue, Math.min(currentValue, maxValue));
                thumbPosition = padding + (currentValue - minValue) * progressWidth;
                // The listener receives the raw action and the snapped value on every down, move
                // and up.
                if (valueChangeListener != null) {
                    ((ProgressChangeListener) valueChangeListener).onProgressChanged(event.getAction(), currentValue);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Releasing lets the parent intercept touches again; the final position is snapped
                // the same way as during the drag.
                getParent().requestDisallowInterceptTouchEvent(false);
                dragging = false;
                x = event.getX();
                padding = 25;
                if (x < padding) {
                    thumbPosition = padding;
                } else if (x > getWidth() - padding) {
                    thumbPosition = getWidth() - padding;
                } else {
                    thumbPosition = x;
                }
                // 根据 minValue 和 maxValue 计算 progressWidth
                progressWidth = (getWidth() - 2 * padding) / (float) (maxValue - minValue);
                currentValue = Math.round((thumbPosition - padding) / progressWidth) + minValue;
                // 确保 currentValue 在 minValue 和 maxValue 范围内
                currentValue = Math.max(minValue, Math.min(currentValue, maxValue));
                thumbPosition = padding + (currentValue - minValue) * progressWidth;
                if (valueChangeListener != null) {
                    ((ProgressChangeListener) valueChangeListener).onProgressChanged(event.getAction(), currentValue);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void setCurrentValue(int value) {
        if (value < minValue) {
            value = minValue;
        } else if (value > maxValue) {
            value = maxValue;
        }
        currentValue = value;
        // 根据 minValue 和 maxValue 计算 thumbPosition
        thumbPosition = (getWidth() - 50) / (float) (maxValue - minValue) * (currentValue - minValue) + 25;
        invalidate();
    }

    public interface OnValueChangeListener {
    }

    /**
     * Set through setOnValueChangeListener; while it is null, value changes are not reported.
     */
    public OnValueChangeListener valueChangeListener;

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.valueChangeListener = listener;
    }
}
