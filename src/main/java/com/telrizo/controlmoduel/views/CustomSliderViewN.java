/*
 * Draws an index-based slider whose thumb snaps to one of ticks+1 evenly spaced positions. ticks
 * comes from the label list when one is set, otherwise from (maxValue - minValue) / step.
 * currentIndex is the stored state. setCurrentIndex, onSizeChanged and touch handling derive
 * thumbX from it, and getCurrentValue turns it back into a number. Drawing places labels on a
 * separate grid of maxIndex+1 slots and maps each onto the nearest tick. Touch reports the index,
 * not a value, to the listener on down, move and up.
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

import java.util.List;

public class CustomSliderViewN extends View {
    public int minValue = 0;
    public int maxValue = 5;
    /**
     * Without labels this only sets how many labels onDraw draws; touch and setCurrentIndex do not
     * read it. setRange overwrites it with the last label index.
     */
    public int maxLimit = 5;
    public int step = 1;

    public int currentIndex = 0;         // 当前选中的索引
    public float thumbX;
    public boolean dragging = false;

    public OnValueChangeListener listener;
    public String suffix = "";
    /**
     * Optional tick texts; when set, their count minus one is the number of ticks and each label
     * is drawn at its own tick.
     */
    public List<String> labels = null;

    public Paint trackPaint;
    public Paint progressPaint;
    public Paint textPaint;
    public Drawable thumbPressed;
    public Drawable thumbNormal;

    public interface OnValueChangeListener {
        /**
         * @param action 触发行为（如 ACTION_UP/ACTION_MOVE）
         * @param index  当前选择的索引（0-based）
         */
        void onValueChanged(int action, int index);
    }

    public CustomSliderViewN(Context context, AttributeSet attrs) {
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

    public int getCurrentValue() {
        // A label that does not parse as an integer makes this fall back to returning currentIndex
        // itself.
        if (labels != null) {
            try {
                return Integer.parseInt(labels.get(currentIndex));
            } catch (Exception e) {
                return currentIndex;
            }
        }
        // Without labels the index maps back linearly: minValue 10, step 5, index 3 gives 25.
        return minValue + currentIndex * step;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public OnValueChangeListener getOnValueChangeListener() {
        return listener;
    }

    /**
     * 基于 labels 自定义稀疏刻度；labels 为 null 或长度 < 2 时忽略
     * 内部会转逻辑索引 0..N-1
     */
    public void setRange(List<String> labels) {
        if (labels == null || labels.size() < 2) return;
        this.labels = labels;
        // The last label index is written to both maxLimit and step; getLogicalTicks reads the
        // tick count from labels directly.
        this.maxLimit = Math.max(1, labels.size() - 1);
        this.step = this.maxLimit;
        // Re-clamps the existing index into the new range and repositions the thumb.
        setCurrentIndex(currentIndex);
    }

    // 逻辑刻度数（用于布局与取点）
    private int getLogicalTicks() {
        // Both branches return at least 1. Example: range 0..5 with step 1 gives 5 ticks, that is
        // indices 0..5.
        if (labels != null) return Math.max(1, labels.size() - 1);
        int span = maxValue - minValue;
        // A non-positive step is reset to 1 here as a side effect, before it is used as a divisor.
        if (step <= 0) step = 1;
        // Integer division drops any remainder: range 0..10 with step 3 yields 3 ticks, so the
        // highest selectable value is 9.
        int ticks = (span > 0) ? (span / step) : 0;
        return Math.max(1, ticks);
    }

    public void setCurrentIndex(int index) {
        int ticks = getLogicalTicks();
        if (ticks <= 0) return;
        if (index < 0) index = 0;
        else if (index > ticks) index = ticks;

        this.currentIndex = index;

        // 把“刻度格索引 index”映射回视图坐标
        float leftPad = 25f, rightPad = 25f;
        float innerW = getWidth() - leftPad - rightPad;
        float tickW = innerW / ticks;
        // Before layout getWidth() is 0 and innerW is negative, so onSizeChanged calls this again
        // once the real width is known.
        this.thumbX = leftPad + index * tickW;

        invalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 重新按 currentIndex 摆放拇指
        setCurrentIndex(currentIndex);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int ticks = getLogicalTicks();
        if (ticks <= 0) return super.onTouchEvent(event);

        float leftPad = 25f, rightPad = 25f;
        float innerW = getWidth() - leftPad - rightPad;
        float tickW = innerW / ticks;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Unlike CustomSliderView, interception stays disallowed on ACTION_UP as well.
                getParent().requestDisallowInterceptTouchEvent(true);

                // dragging is true during DOWN and MOVE and false on UP, which switches the thumb
                // back to the normal image.
                dragging = event.getAction() != MotionEvent.ACTION_UP;

                // 把触点X映射到最接近的刻度格 index
                float touchX = Math.max(leftPad, Math.min(event.getX(), getWidth() - rightPad));
                // 四舍五入到最近格
                float pos = (touchX - leftPad) / tickW;
                // Example: width 550 and 5 ticks give tickW 100; touchX 260 gives pos 2.35,
                // rounded to index 2 and thumbX 225.
                int nearest = Math.round(pos);
                nearest = Math.max(0, Math.min(nearest, ticks));

                currentIndex = nearest;
                thumbX = leftPad + currentIndex * tickW;

                // Called for every handled event, including ones that leave the index unchanged.
                if (listener != null) listener.onValueChanged(event.getAction(), currentIndex);
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int ticks = getLogicalTicks();   // 逻辑格数 N
        if (ticks <= 0) return;
        // maxIndex sets how many labels are drawn; without labels it follows maxLimit and can
        // differ from ticks.
        int maxIndex = Math.max(1, labels != null ? labels.size() - 1 : maxLimit);

        float y = getHeight() / 2f;      // Y轴位置
        float leftPad = 25f;
        float rightPad = 25f;
        float innerW = getWidth() - leftPad - rightPad;

        float trackStep = innerW / ticks;//拇指
        float labelStep = innerW / maxIndex;//刻度

        // 绘制滑动条底色
        float endX = getWidth() - 15; // 滑动条结束位置
        canvas.drawRect(15f, y - 2.25f, endX, y + 2.25f, trackPaint);
        // 绘制滑动条进度部分
        canvas.drawRect(15f, y - 2.25f, thumbX, y + 2.25f, progressPaint);

        // 刻度 & 文本
        for (int i = 0; i <= maxIndex; i++) {
            float x = leftPad + i * labelStep;
            // Each label slot takes its text and tick style from the nearest tick; ticks 5 with
            // maxIndex 10 gives markers 0,1,1,2,2,3,3,4,4,5,5, so labels repeat. With labels set,
            // maxIndex equals ticks and markerIndex equals i.
            int markerIndex = Math.max(0, Math.min(Math.round(i * ticks / (float) maxIndex), ticks));

            // 刻度线（首、末、中线更突出）
            if (markerIndex == 0 || markerIndex == ticks || (ticks % 2 == 0 && markerIndex == ticks / 2)) {
                canvas.drawRect(x - 1.3f, y - 16, x + 1.3f, y - 4, trackPaint);
                canvas.drawRect(x - 1.3f, y + 4, x + 1.3f, y + 16, trackPaint);
            } else {
                canvas.drawRect(x - 1.0f, y - 11.2f, x + 1.0f, y - 4, trackPaint);
                canvas.drawRect(x - 1.0f, y + 4, x + 1.0f, y + 11.2f, trackPaint);
            }

            // 文本（优先自定义 labels）
            String text;
            if (labels != null) {
                // markerIndex never exceeds ticks, which with labels is labels.size() - 1, so the
                // lookup stays inside the list.
                text = labels.get(markerIndex);
            } else {
                text = (minValue + step * markerIndex) + suffix;
            }
            canvas.drawText(text, x, y + 47, textPaint);
        }

        // 拇指（按压/常态）
        Drawable d = dragging ? thumbPressed : thumbNormal;
        if (d != null) {
            // 拇指位置尚未计算时按 currentIndex 计算
            if (thumbX == 0f) {
                thumbX = leftPad + currentIndex * trackStep;
                thumbX = Math.max(leftPad, Math.min(thumbX, leftPad + innerW));
            }
            // The thumb fills a 50x50 px box around thumbX, vertically centred.
            d.setBounds((int) (thumbX - 25), (int) (y - 25), (int) (thumbX + 25), (int) (y + 25));
            d.draw(canvas);
        }
    }
}
