/*
 * Draws a left/right balance slider over the integer range -12 to 12, with 0 at the horizontal
 * center, filling the track between the center and the thumb. Touch input maps the finger's x to
 * the nearest whole step, snaps the thumb there and reports the value with the touch action to the
 * listener. onSizeChanged derives the right track end maxX from the width and repositions the
 * thumb from the stored value; setCurrentValue only moves the thumb once maxX is known.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import holder.AmbientSoundHolder;

import listener.OnBalanceValueChangeListener;

public class CustomBalanceViewNui extends View {
    public final Paint trackPaint;
    public final Paint activePaint;
    public final Paint thumbPaint;
    public final Paint textPaint;
    public float centerY;
    /**
     * Sizes are given in dp and turned into pixels once in the constructor.
     */
    public float trackHeight = 4;
    public float thumbWidth = 3;
    public float thumbHeight = 11;
    public final float cornerRadius;
    public final float thumbRadius;
    /**
     * Left inset of the track in pixels; maxX mirrors it from the right edge and stays 0 until the
     * first size change.
     */
    public float minX = 1;
    public float maxX;
    /**
     * 24 steps in all; 0 maps to the track center because the track is symmetric.
     */
    public int minValue = -12;
    public int maxValue = 12;
    public int currentValue = 0;
    /**
     * Thumb center in pixels, always snapped to a step position after touch or setCurrentValue.
     */
    public float thumbX;
    public OnBalanceValueChangeListener valueChangeListener;

    public CustomBalanceViewNui(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Multiplies each dp default by the density, so at density 2 a 4 dp track is 8 px high.
        float density = context.getResources().getDisplayMetrics().density;
        trackHeight *= density;
        thumbWidth *= density;
        thumbHeight *= density;
        minX *= density;
        cornerRadius = 8.33f * density;
        thumbRadius = thumbWidth / 2;

        // 轨道画笔
        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#2B2B2B"));
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setAntiAlias(true);

        // 已选择轨道画笔
        activePaint = new Paint();
        activePaint.setColor(Color.parseColor("#FFDA0039"));
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setAntiAlias(true);

        // 滑块画笔
        thumbPaint = new Paint();
        thumbPaint.setColor(Color.parseColor("#FFDA0039"));
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setAntiAlias(true);

        // 文本画笔
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#FFA2A2A2"));
        textPaint.setTextSize(11 * density); // 设置文字大小
        textPaint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        float height = getHeight();
        float offsetY = height / 2;

        centerY = offsetY;
        float trackTopY = centerY - trackHeight / 2;
        float trackBottomY = centerY + trackHeight / 2;
        RectF rectF = new RectF(minX, trackTopY, maxX, trackBottomY);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, trackPaint);

        // Value 0 sits at minX + 12 * (maxX - minX) / 24, which is (minX + maxX) / 2, the same as
        // width / 2, so the fill always starts at the center and runs toward the thumb on either
        // side.
        if (thumbX > width / 2) {//快的起点在中心的右边则画已选择的轨道到左边到中间line 距离大于就画到右边
            // 绘制已选择的轨道（中心到滑块部分）
            RectF activeRectF = new RectF(width / 2, trackTopY, thumbX, trackBottomY);
            canvas.drawRoundRect(activeRectF, cornerRadius, cornerRadius, activePaint);
        } else {
            // 绘制已选择的轨道（中心到滑块部分）在左边的轨道画从thumbX到width/2
            RectF activeRectF = new RectF(thumbX, trackTopY, width / 2, trackBottomY);
            canvas.drawRoundRect(activeRectF, cornerRadius, cornerRadius, activePaint);
        }

        // 绘制滑块
        RectF thumbRectF = new RectF(
                thumbX - thumbWidth / 2,
                centerY - thumbHeight / 2,
                thumbX + thumbWidth / 2,
                centerY + thumbHeight / 2
        );
        canvas.drawRoundRect(thumbRectF, thumbRadius, thumbRadius, thumbPaint);

        // 绘制文字
        float textMarginY = 20 * getResources().getDisplayMetrics().density; // 文字与轨道的间距
        float textY = centerY + textMarginY;

        textPaint.setTextAlign(Paint.Align.LEFT); // 文字靠左对齐
        // LEFT is left-aligned at minX and RIGHT right-aligned at maxX, so both labels stay within
        // the track ends.
        canvas.drawText("LEFT", minX, textY, textPaint);

        textPaint.setTextAlign(Paint.Align.CENTER); // 文字居中对齐
        canvas.drawText("0", width / 2, textY, textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT); // 文字靠右对齐
        canvas.drawText("RIGHT", maxX, textY, textPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The track spans minX to width - minX, and the stored value is reapplied now that the
        // width is known.
        maxX = getWidth() - minX;
        setCurrentValue(currentValue);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);

                float x = event.getX();
                if (x < minX) x = minX;
                else if (x > maxX) x = maxX;
                thumbX = x;
                float valueRange = maxValue - minValue;
                // Example at width 300 and density 1: minX 1, maxX 299, one step is 298 / 24,
                // about 12.42 px; a touch at x 150 gives round(149 / 12.42) = 12, so the value is
                // 0 and the thumb snaps back to 150.
                int step = Math.round((thumbX-minX) / ((maxX - minX) / valueRange));
                currentValue = minValue + step;
                currentValue = Math.max(minValue, Math.min(currentValue, maxValue));
                thumbX = minX + (currentValue - minValue) * ((maxX - minX) / valueRange);
                // The listener must be an AmbientSoundHolder, since it is cast to that type; it
                // receives the raw action so it can tell a drag from a release.
                if (valueChangeListener != null) {
                    ((AmbientSoundHolder) valueChangeListener).onValueChange(event.getAction(), currentValue);
                }
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
                // Hands touch handling back to the parent, then snaps the release point the same
                // way as a drag so the final value matches where the finger left.
                getParent().requestDisallowInterceptTouchEvent(false);

                float x1 = event.getX();
                if (x1 < minX) x1 = minX;
                else if (x1 > maxX) x1 = maxX;
                thumbX = x1;
                float valueRange1 = maxValue - minValue;
                int step1 = Math.round((thumbX-minX) / ((maxX - minX) / valueRange1));
                currentValue = minValue + step1;
                currentValue = Math.max(minValue, Math.min(currentValue, maxValue));
                thumbX = minX + (currentValue - minValue) * ((maxX - minX) / valueRange1);
                if (valueChangeListener != null) {
                    ((AmbientSoundHolder) valueChangeListener).onValueChange(event.getAction(), currentValue);
                }
                invalidate();
                return true;

            default:
                return super.onTouchEvent(event);
        }
    }

    public void setCurrentValue(int value) {
        if (value < minValue) value = minValue;
        else if (value > maxValue) value = maxValue;
        currentValue = value;
        // Before layout maxX is 0, so only the clamped value is stored and onSizeChanged positions
        // the thumb later.
        if (maxX > 0) {
            thumbX = minX + ((maxX - minX) / (maxValue - minValue)) * (value - minValue);
            invalidate();
        }
    }

    public void setOnValueChangeListener(OnBalanceValueChangeListener listener) {
        this.valueChangeListener = listener;
    }
}
