/*
 * Draws a horizontal integer slider: a thin track, a filled part up to the thumb, a small rounded
 * thumb, and the minimum and maximum labels, both followed by a shared suffix, under the track. A
 * touch moves thumbX to the finger, snaps it to the nearest step, clamps the value to
 * minValue..maxValue and then to maxLimit, notifies the listener and redraws. setCurrentValue maps
 * a value back to thumbX, and onSizeChanged calls it so the thumb keeps its value at a new width.
 * All pixel-to-value mapping depends on trackEnd, which only onSizeChanged and onDraw assign, so
 * setCurrentValue before the first layout computes thumbX from a trackEnd of 0.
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

import listener.OnSliderValueChangeListener;

public class CustomSliderViewNui extends View {
    public int minValue = 0;
    public int maxValue = 60;
    /**
     * Caps what a touch can select, applied after the minValue..maxValue clamp; setCurrentValue
     * does not apply it.
     */
    public int maxLimit = 60;
    public int currentValue = 0;
    /**
     * Divides the range into snap points: with 0..60 and step 5 there are 12 steps, and touches
     * produce only multiples of 5 above minValue.
     */
    public int step = 1;
    /**
     * Suffix appended to both end labels, so minValue 0 with endValue "%" draws "0%".
     */
    public String endValue = "";

    public final Paint trackPaint;
    public final Paint fillPaint;
    public final Paint textPaint;
    /**
     * trackStart equals thumbWidth, so a thumb centred on thumbX at the left end stays inside the
     * view.
     */
    public final float trackStart;
    public final float thumbWidth;
    public final float thumbHeight;
    public float trackEnd;
    /**
     * Centre x of the thumb and right edge of the filled track; touch handling and setCurrentValue
     * rebuild it from currentValue.
     */
    public float thumbX;
    public float centerY;
    public final float strokeWidth;
    public final float trackRadius;
    public final float thumbRadius;

    public OnSliderValueChangeListener valueChangeListener;

    public CustomSliderViewNui(Context context, AttributeSet attrs) {
        super(context, attrs);

        float density = getResources().getDisplayMetrics().density;
        thumbWidth = 1 * density;
        thumbHeight = 9 * density;
        strokeWidth = 2 * density;
        trackStart = thumbWidth;
        trackRadius = 8.33f * density;
        thumbRadius = 2.33f * density;

        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#2B2B2B"));
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#FFDA0039"));
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#8B8B8B"));
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // getHeight() / 2 is integer division, so an odd height rounds down before it is stored as
        // a float.
        centerY = getHeight() / 2;
        // trackEnd is refreshed here and in onSizeChanged. setCurrentValue and the touch handling
        // use the value from the last of these.
        trackEnd = getWidth() - trackStart;

        RectF track = new RectF(trackStart, centerY - strokeWidth / 2, trackEnd, centerY + strokeWidth / 2);
        // At minValue thumbX equals trackStart, so the filled rectangle has zero width.
        RectF filledTrack = new RectF(trackStart, centerY - strokeWidth / 2, thumbX, centerY + strokeWidth / 2);

        canvas.drawRoundRect(track, trackRadius, trackRadius, trackPaint);
        canvas.drawRoundRect(filledTrack, trackRadius, trackRadius, fillPaint);
        canvas.drawRoundRect(new RectF(thumbX - thumbWidth / 2, centerY - thumbHeight / 2,
                thumbX + thumbWidth / 2, centerY + thumbHeight / 2), thumbRadius, thumbRadius, fillPaint);

        // The labels' baseline sits 20dp below the track centre.
        float textY = centerY + 20 * getResources().getDisplayMetrics().density;
        String startText = minValue + endValue;
        String endText = maxValue + endValue;

        float startTextWidth = textPaint.measureText(startText);
        float endTextWidth = textPaint.measureText(endText);

        // The text is centre aligned, so moving by half its measured width puts the start label's
        // left edge at trackStart and the end label's right edge at trackEnd.
        canvas.drawText(startText, trackStart + startTextWidth / 2, textY, textPaint);
        canvas.drawText(endText, trackEnd - endTextWidth / 2, textY, textPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // trackEnd has to take the new width before setCurrentValue runs, or the thumb would be
        // placed using the old width.
        trackEnd = w - trackStart;
        setCurrentValue(currentValue);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Stops a scrolling parent from taking over the drag; ACTION_UP hands interception
                // back.
                getParent().requestDisallowInterceptTouchEvent(true);

                if (event.getX() < trackStart) {
                    thumbX = trackStart;
                } else {
                    thumbX = Math.min(event.getX(), trackEnd);
                }
                // Snap to the nearest step, then cap at maxLimit
                float valueStep = (trackEnd - trackStart) / ((float) (maxValue - minValue) / step);
                // Example with trackStart 1, trackEnd 301, range 0..60 and step 5: valueStep is
                // 300 / 12 = 25 px, and a touch at x 140 gives round(139 / 25) = 6, so the value
                // is 30; with maxLimit 25 it becomes 25.
                currentValue = Math.round((thumbX - trackStart) / valueStep) * step + minValue;
                currentValue = Math.max(minValue, Math.min(currentValue, maxValue));
                if (currentValue>maxLimit){
                    currentValue = maxLimit;
                }
                // Rebuilding thumbX from the clamped value puts the thumb on a snap point and
                // holds it at maxLimit even when the finger is further right; in the example
                // above, 25 gives 1 + 5 * 25 = 126.
                thumbX = trackStart + ((float) (currentValue - minValue) / step) * valueStep;
                if(valueChangeListener!=null){
                    // The listener receives the raw action code, so it can tell drag updates from
                    // the release; it is called on every DOWN, MOVE and UP, even when the value
                    // has not changed.
                    valueChangeListener.onValueChanged(event.getAction(),currentValue);
                }
                invalidate();
                return true;

            // Release repeats the same snapping, so the value reported on UP matches where the
            // thumb is drawn.
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (event.getX() < trackStart) {
                    thumbX = trackStart;
                } else {
                    thumbX = Math.min(event.getX(), trackEnd);
                }
                valueStep = (trackEnd - trackStart) / ((float) (maxValue - minValue) / step);
                currentValue = Math.round((thumbX - trackStart) / valueStep) * step + minValue;
                currentValue = Math.max(minValue, Math.min(currentValue, maxValue));
                if (currentValue>maxLimit){
                    currentValue = maxLimit;
                }
                thumbX = trackStart + ((float) (currentValue - minValue) / step) * valueStep;
                if(valueChangeListener!=null){
                    valueChangeListener.onValueChanged(event.getAction(),currentValue);
                }
                invalidate();
                return true;
        }
        // Other actions, including ACTION_CANCEL, go to View's default handling and do not change
        // the value.
        return super.onTouchEvent(event);
    }

    /**
     * Clamps only to minValue..maxValue and does not notify the listener; 75 with maxValue 60
     * becomes 60, which puts thumbX at trackEnd.
     */
    public void setCurrentValue(int currentValue) {
        if (currentValue < minValue) {
            currentValue = minValue;
        } else if (currentValue > maxValue) {
            currentValue = maxValue;
        }
        this.currentValue = currentValue;
        float ratio = (trackEnd - trackStart) / ((float) (maxValue - minValue)/step);
        thumbX = trackStart + (float) (this.currentValue - minValue)/step * ratio;
        invalidate();
    }

    /**
     * Changes the end label and the mapping used by later touches, but thumbX keeps its pixel
     * position until setCurrentValue or a size change maps it again.
     */
    public void setMax(int max) {
        this.maxValue = max;
        invalidate();
    }

    public void setEndValue(String endValue) {
        this.endValue = endValue;
        invalidate();
    }
    public String getEndValue() {
        return endValue;
    }

    /**
     * currentValue is not re-clamped here; the new cap takes effect on the next touch.
     */
    public void setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
        invalidate();
    }
    /**
     * Holds a single listener; a later call replaces it, and null turns callbacks off.
     */
    public void setOnValueChangeListener(OnSliderValueChangeListener listener) {
        this.valueChangeListener = listener;
    }
}
