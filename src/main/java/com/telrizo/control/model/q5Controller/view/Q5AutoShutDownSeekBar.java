/*
 * Draws a horizontal step slider with seven labelled stops and lets a touch pick one of them. The
 * three-argument constructor prepares the thumb and dot bitmaps, the paints and the labels.
 * onMeasure then derives the gap between stops from the measured width, and both onDraw and
 * updateProgress reuse that gap, so they only place things sensibly after layout has run. Dragging
 * moves the thumb through updateProgress and redraws it, and lifting the finger also reports the
 * chosen index to the listener. setProgress changes the index from code without any callback.
 */
package com.telrizo.control.model.q5Controller.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.control.model.q5.callback.AutoShutDownCallback;

import com.telrizo.control.FiiOControlApplication;
import com.telrizo.control.R;

import common.ui.util.screen.DensityUtil;

import java.util.ArrayList;

public class Q5AutoShutDownSeekBar extends View {
    /**
     * Width used for layout. onMeasure stores the spec width and then subtracts a quarter of the
     * thumb height, so this is narrower than the measured width.
     */
    public int viewWidth;
    public int m_barHeight;
    public OnValueChangeListener listener;
    public ArrayList<String> labels;
    public int upX = 0;
    public int upY = 0;
    public int moveX = 0;
    public int moveY = 0;
    /**
     * Horizontal gap in pixels between neighbouring dots. onMeasure sets it, and onDraw and
     * updateProgress both read it.
     */
    public int spacing = 0;
    /**
     * Index of the selected label, from 0 to labels.size() - 1. The three-argument constructor
     * resets the initial 2 to 0.
     */
    public int progress = 2;
    /**
     * Half the thumb bitmap's height once the constructor has run. It lifts the thumb above the
     * track and trims the right edge in onMeasure.
     */
    public int halfThumbHeight = 38;
    /**
     * Vertical distance from the track to the label baselines.
     */
    public int textOffset = 60;
    public Bitmap thumbBitmap;
    public Bitmap dotBitmap;
    public Bitmap passedDotBitmap;
    public int m_textSize;
    public Paint linePaint;
    public Paint textPaint;
    public Paint thumbPaint;

    public interface OnValueChangeListener {
    }

    /**
     * Returns a width by height ARGB_8888 bitmap holding one filled, anti-aliased circle of the
     * given color, centered and touching the shorter side. For 24 by 24, the circle sits at (12,
     * 12) with radius 12.
     */
    public final Bitmap createCircleBitmap(int width, int height, int color) {
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        new Canvas(createBitmap).drawCircle((float) (width / 2), (float) (height / 2), (float) Math.min(width / 2, height / 2), paint);
        return createBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fills the whole view fully transparent, then restores alpha to 255 for the track.
        this.linePaint.setColor(-1);
        this.linePaint.setStyle(Paint.Style.FILL);
        this.linePaint.setAlpha(0);
        canvas.drawRect(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight(), this.linePaint);
        this.linePaint.setAlpha(255);
        this.linePaint.setColor(-7829368);
        // Base track at one third of the bar height, running from halfThumbHeight to just short of
        // the right end.
        canvas.drawLine((float) this.halfThumbHeight, (float) (this.m_barHeight / 3), (float) (((this.viewWidth - this.halfThumbHeight) - (this.passedDotBitmap.getWidth() / 2)) + 5), (float) (this.m_barHeight / 3), this.linePaint);
        // Stop i sits at thumbWidth/2 + i * (spacing + dotWidth). Stops before progress also get a
        // segment drawn from the end of their dot across the following gap.
        for (int i = 0; i < this.labels.size(); i++) {
            if (i < this.progress) {
                this.linePaint.setColor(-7829368);
                canvas.drawLine((float) ((this.thumbBitmap.getWidth() / 2) + (this.spacing * i) + (this.passedDotBitmap.getWidth() * (i + 1))), (float) (this.m_barHeight / 3), (float) ((this.thumbBitmap.getWidth() / 2) + (this.spacing * i) + (this.passedDotBitmap.getWidth() * (i + 1)) + this.spacing), (float) (this.m_barHeight / 3), this.linePaint);
                canvas.drawBitmap(this.passedDotBitmap, (float) ((this.thumbBitmap.getWidth() / 2) + (this.spacing * i) + (this.passedDotBitmap.getWidth() * i)), (float) ((this.m_barHeight / 3) - (this.passedDotBitmap.getHeight() / 2)), this.linePaint);
            } else {
                this.linePaint.setAlpha(255);
                // The last stop is placed from viewWidth rather than from the accumulated spacing,
                // so it lines up with the right end of the track.
                if (i == this.labels.size() - 1) {
                    canvas.drawBitmap(this.dotBitmap, (float) ((this.viewWidth - this.passedDotBitmap.getWidth()) - (this.halfThumbHeight / 2)), (float) ((this.m_barHeight / 3) - (this.dotBitmap.getHeight() / 2)), this.linePaint);
                } else {
                    canvas.drawBitmap(this.dotBitmap, (float) ((this.thumbBitmap.getWidth() / 2) + (this.spacing * i) + (this.passedDotBitmap.getWidth() * i)), (float) ((this.m_barHeight / 3) - (this.dotBitmap.getHeight() / 2)), this.linePaint);
                }
            }
            // Labels sit textOffset below the track, left-aligned with their dot. The last one is
            // pulled left by half the text size so it stays near the right edge.
            if (i == this.labels.size() - 1) {
                canvas.drawText(this.labels.get(i), (float) (((this.viewWidth - this.passedDotBitmap.getWidth()) - (this.halfThumbHeight / 4)) - (this.m_textSize / 2)), (float) ((this.m_barHeight / 3) + this.textOffset), this.textPaint);
            } else {
                canvas.drawText(this.labels.get(i), (float) ((this.thumbBitmap.getWidth() / 2) + (this.spacing * i) + (this.passedDotBitmap.getWidth() * i)), (float) ((this.m_barHeight / 3) + this.textOffset), this.textPaint);
            }
        }
        // The thumb is drawn last, so it covers the dot under it. At the final index it uses the
        // same right-anchored x as the last dot; otherwise it sits a quarter thumb left of its
        // stop.
        if (this.progress == this.labels.size() - 1) {
            canvas.drawBitmap(this.thumbBitmap, (float) (((this.viewWidth - this.passedDotBitmap.getWidth()) - (this.halfThumbHeight / 2)) - (this.thumbBitmap.getWidth() / 2)), (float) ((this.m_barHeight / 3) - this.halfThumbHeight), this.thumbPaint);
        } else {
            canvas.drawBitmap(this.thumbBitmap, (float) (((this.thumbBitmap.getWidth() / 2) + (this.spacing * this.progress) + (this.passedDotBitmap.getWidth() * this.progress)) - (this.thumbBitmap.getWidth() / 4)), (float) ((this.m_barHeight / 3) - this.halfThumbHeight), this.thumbPaint);
        }
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        this.viewWidth = MeasureSpec.getSize(i);
        // Height is fixed at 40dp whatever the parent asks; only the width comes from the spec.
        this.m_barHeight = DensityUtil.dip2px(FiiOControlApplication.appContext, 40.0f);
        setMeasuredDimension(this.viewWidth, this.m_barHeight);
        // Reduced after setMeasuredDimension, so the view keeps the full width while the layout
        // maths use the narrower one.
        this.viewWidth -= this.halfThumbHeight / 2;
        // Seven dots and half a thumb are taken out of the width, and the rest is split into six
        // gaps. For example, width 1000, dot 24 and thumb 80 give (1000 - 168 - 40) / 6 = 132.
        this.spacing = ((this.viewWidth - (this.dotBitmap.getWidth() * this.labels.size())) - (this.thumbBitmap.getWidth() / 2)) / (this.labels.size() - 1);
        int halfSpacing = this.spacing / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        // Action 1 is ACTION_UP and 2 is ACTION_MOVE. A drag updates the index continuously, and
        // only the release reports it.
        switch (motionEvent.getAction()) {
            case 1:
                this.upX = (int) motionEvent.getX();
                this.upY = (int) motionEvent.getY();
                updateProgress(this.upX, this.upY);
                ((AutoShutDownCallback) this.listener).onProgressChanged(this.progress);
                break;
            case 2:
                this.moveX = (int) motionEvent.getX();
                this.moveY = (int) motionEvent.getY();
                updateProgress(this.moveX, this.moveY);
                break;
        }
        // Returning true keeps the gesture stream coming to this view, including the later move
        // and up events.
        return true;
    }

    /**
     * Stores the index as given, with no range check and no listener call, then schedules a
     * redraw.
     */
    public void setProgress(int i) {
        this.progress = i;
        invalidate();
    }

    public void setResponseOnTouch(OnValueChangeListener onValueChangeListener) {
        this.listener = onValueChangeListener;
    }

    /**
     * Builds the seven labels: a localized first entry followed by 5 to 30 in steps of 5. Their
     * count drives both the spacing in onMeasure and the draw loop.
     */
    public void initLabels(Context context) {
        String string = context.getString(R.string.eq_lable_off);
        String[] labelArray = new String[]{string, "5", "10", "15", "20", "25", "30"};
        this.labels = new ArrayList<>();
        for (String label : labelArray) {
            this.labels.add(label);
        }
    }

    public Q5AutoShutDownSeekBar(Context context) {
        super(context);
        int[] colors = {-2140672, 855638016};
    }

    public Q5AutoShutDownSeekBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Sets up all drawing state; onMeasure and onDraw read the bitmaps, paints and labels assigned
     * here.
     */
    public Q5AutoShutDownSeekBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        int[] colors = {-2140672, 855638016};
        this.progress = 0;
        this.thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.seekbar_circle);
        this.dotBitmap = createCircleBitmap(DensityUtil.dip2px(context, 8.0f), DensityUtil.dip2px(context, 8.0f), -7829368);
        this.passedDotBitmap = createCircleBitmap(DensityUtil.dip2px(context, 8.0f), DensityUtil.dip2px(context, 8.0f), -7829368);
        // Replaces the default 38 with half the real thumb height, which also feeds textOffset
        // below.
        this.halfThumbHeight = this.thumbBitmap.getHeight() / 2;
        this.textOffset = DensityUtil.dip2px(context, 8.0f) + this.halfThumbHeight;
        // Unit 2 is COMPLEX_UNIT_SP, so the label size is 12sp converted to pixels.
        this.m_textSize = (int) TypedValue.applyDimension(2, 12.0f, context.getResources().getDisplayMetrics());
        this.linePaint = new Paint(4);
        this.linePaint.setAntiAlias(true);
        this.linePaint.setStrokeWidth((float) DensityUtil.dip2px(context, 4.0f));
        this.textPaint = new Paint(4);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize((float) this.m_textSize);
        this.textPaint.setColor(-4868684);
        this.thumbPaint = new Paint(4);
        this.thumbPaint.setAntiAlias(true);
        initLabels(context);
    }

    // Maps a touch x position to the nearest label index.
    public final void updateProgress(int x, int y) {
        // Touches up to a quarter thumb inside viewWidth are mapped by arithmetic; anything
        // further right jumps to the last index.
        if (x <= this.viewWidth - (this.halfThumbHeight / 2)) {
            // With dot 24 and spacing 100, x = 150 gives index (138 / 124) + 1 = 2, then offset
            // 150 - 48 = 102, then progress (50 + 102) / 100 = 1.
            int index = ((x - 12) / (this.dotBitmap.getWidth() + this.spacing)) + 1;
            int offset = x - (this.dotBitmap.getWidth() * index);
            // Math.max keeps touches left of the first stop at index 0.
            this.progress = Math.max(0, ((this.spacing / 2) + offset) / this.spacing);
        } else {
            this.progress = this.labels.size() - 1;
        }
        // Redraws on every move, not only on release, so the thumb tracks the finger stop by stop.
        invalidate();
    }
}
