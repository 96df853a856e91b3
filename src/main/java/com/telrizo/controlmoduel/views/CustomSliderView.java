/*
 * Draws a horizontal integer slider on a Canvas: a grey track, a red progress bar up to thumbX,
 * segments+1 labelled tick marks and a thumb image that switches to the pressed version while
 * dragging. Values map linearly onto the span between 25 px insets from each edge. Programmatic
 * updates go through setCurrentValue and touch updates through updateThumbPosition. Both recompute
 * currentValue and thumbX together. Touch also reports each result to the listener with the raw
 * action code.
 */
package com.telrizo.controlmoduel.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telrizo.controlmoduel.R;

public class CustomSliderView extends View {
    public int minValue = 0;
    public int maxValue = 60;
    /**
     * Upper bound applied only to values picked by touch in updateThumbPosition; setCurrentValue
     * and the drawn labels use maxValue instead.
     */
    public int maxLimit = 60;
    public int currentValue = 0;
    public float thumbX;
    /**
     * Number of label intervals on the track; it sets tick positions and label values only, while
     * touch snapping follows step.
     */
    public int segments = 4;
    public boolean dragging = false;
    public OnValueChangeListener listener;
    /**
     * Increment that touch input snaps to; both position formulas divide by it, so it has to be
     * non-zero.
     */
    public int step = 1;
    /**
     * Text appended after every tick label number.
     */
    public String endValue = "";
    public Paint trackPaint;
    public Paint progressPaint;
    public Paint textPaint;
    public Drawable thumbPressed;
    public Drawable thumbNormal;

    public interface OnValueChangeListener {
        /**
         * @param action 触发行为
         * @param value 调节值
         */
        void onValueChanged(int action, int value);
    }

    public String getEndValue() {
        return endValue;
    }

    public CustomSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#676767"));
        trackPaint.setStrokeWidth(9f);

        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#FF6565"));
        progressPaint.setStrokeWidth(9f);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#8B8B8B"));
        textPaint.setTextSize(25f);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 加载拇指图片
        thumbPressed = ContextCompat.getDrawable(context, R.drawable.btn_q5s_thumb_p);
        thumbNormal = ContextCompat.getDrawable(context, R.drawable.btn_q5s_thumb_n);
    }

    // 设置滑块最高点值
    public void setMax(int value) {
        this.maxValue = value;
        invalidate();
    }

    public void setMaxLimit(int value) {
        this.maxLimit = value;
        invalidate();
    }

    public void setCurrentValue(int value) {
        if (value < minValue) {
            value = minValue;
        } else if (value > maxValue) {
            value = maxValue;
        }
        this.currentValue = value;
        // Before the first layout getWidth() is 0, so thumbX only becomes correct once
        // onSizeChanged repeats this call with the real width.
        float trackWidth = getWidth() - 50f; // 考虑到拇指宽度
        int total = (maxValue - minValue);
        float ratio = (currentValue - minValue) * 1.0f / step;
        float md = total * 1.0f / step;
        int width = 25;
        // The step terms cancel, leaving thumbX = 25 + (value - min) * trackWidth / (max - min);
        // with width 650, range 0..60 and value 30 this gives 25 + 30 * 10 = 325.
        thumbX = width + ratio * (trackWidth / md);
        invalidate();
    }

    public void setEndValue(String value) {
        this.endValue = value;
        invalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setCurrentValue(currentValue);  // 重新计算 thumbX
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;  // Y轴位置
        // Ticks use the same 25 px insets as the thumb, while the track is drawn 15 px from each
        // edge, so it extends 10 px past the end ticks.
        float stepWidth = (getWidth() - 25f - 25f) / segments;  // 分段宽度

        float endX = getWidth() - 15; // 滑动条结束位置
        // 绘制滑动条底色
        canvas.drawRect(15f, y - 2.25f, endX, y + 2.25f, trackPaint);
        // 绘制滑动条进度部分
        canvas.drawRect(15f, y - 2.25f, thumbX, y + 2.25f, progressPaint);

        // 绘制刻度文本和刻度线
        for (int i = 0; i <= segments; i++) {
            // Labels use integer division: range 0..60 with 4 segments gives 0, 15, 30, 45, 60,
            // but 0..50 gives 0, 12, 25, 37, 50.
            float x = 25f + i * stepWidth;

            // 绘制刻度线
            if (i == 0 || i == segments || (segments % 2 == 0 && i == segments / 2)) {
                // 第一个、最后一个和中间的刻度线更长
                canvas.drawRect(x - 1.3f, y - 16, x + 1.3f, y - 4, trackPaint);  // 上半部分
                canvas.drawRect(x - 1.3f, y + 4, x + 1.3f, y + 16, trackPaint);  // 下半部分
            } else {
                // 普通刻度线
                canvas.drawRect(x - 1.0f, y - 11.2f, x + 1.0f, y - 4, trackPaint);  // 上半部分
                canvas.drawRect(x - 1.0f, y + 4, x + 1.0f, y + 11.2f, trackPaint);  // 下半部分
            }

            // 绘制刻度值
            canvas.drawText(minValue + (maxValue - minValue) * i / segments + endValue, x, y + 47, textPaint);
        }

        // 绘制滑块拇指
        if (dragging) {
            // Either thumb image fills a 50x50 px box centred on thumbX and the track's centre
            // line.
            thumbPressed.setBounds((int) (thumbX - 25), (int) (y - 25), (int) (thumbX + 25), (int) (y + 25));
            thumbPressed.draw(canvas);
        } else {
            thumbNormal.setBounds((int) (thumbX - 25), (int) (y - 25), (int) (thumbX + 25), (int) (y + 25));
            thumbNormal.draw(canvas);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Stops a scrolling parent from taking over horizontal drags; ACTION_UP below
                // hands interception back.
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
                updateThumbPosition(event.getX());  // 更新拇指位置
                if (listener != null) {
                    // The listener receives the raw action code, so callers can tell in-progress
                    // changes (DOWN/MOVE) from the final one (UP).
                    listener.onValueChanged(event.getAction(), currentValue);
                }
                invalidate();  // 重绘
                return true;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                dragging = false;
                updateThumbPosition(event.getX());  // 更新拇指位置
                if (listener != null) {
                    listener.onValueChanged(event.getAction(), currentValue);
                }
                invalidate();  // 重绘
                return true;
        }
        // Other actions go to the default View handling without changing dragging or the value.
        return super.onTouchEvent(event);
    }

    // 更新滑块拇指的位置
    private void updateThumbPosition(float touchX) {
        // The touch point is first clamped to the 25 px insets, then snapped to the nearest step.
        if (touchX < 25f) {
            thumbX = 25f;
        } else {
            thumbX = Math.min(touchX, getWidth() - 25f);
        }
        float md = (maxValue - minValue) * 1.0f / step;
        float stepWidth = (getWidth() - 50f) / md;
        int width = 25;
        // Example: width 650, range 0..60, step 1 gives stepWidth 10; touchX 333 becomes (333 -
        // 25) / 10 = 30.8, rounded to value 31.
        currentValue = Math.max(minValue, Math.min(minValue + step * Math.round((thumbX - width) / stepWidth), maxValue));
        // The cap comes after snapping, so with maxLimit 45 a drag to the far end leaves the thumb
        // at 25 + 45 * 10 = 475 px.
        if (currentValue > maxLimit) {
            currentValue = maxLimit;
        }
        // thumbX is recomputed from the snapped value, so the thumb jumps to the exact step
        // position instead of following the finger.
        thumbX = width + (currentValue - minValue) * 1.0f / step * stepWidth;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }
}
