/*
 * Vertical slider for one equaliser band. Its value runs from -downSteps to +upSteps around a zero
 * line, shown as a full-length track, a coloured segment from zero to the thumb, and a thumb
 * drawable. onMeasure turns the height and thumb size into zeroY, a pixel stepHeight per unit and
 * the track ends, and onDraw converts value to thumbY from those. Dragging maps the touch y back
 * to a value in stepValue increments and reports it through EqSeekBarListener. The custom and open
 * flags choose the colours and drawable, and decide whether a touch drags or is handed to the
 * listener.
 */
package com.telrizo.fiioeq.peq.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrizo.fiioeq.R;

import d0.f_2;

import java.math.BigDecimal;
import java.math.RoundingMode;

import wd.CoordinateLine;
import yd.EqSeekBarListener;

public class EqVerticalSeekBar extends View {
    public Paint paint;
    public int width;
    public int height;
    public Drawable thumbDrawable;
    public int centerX = -1;
    public int zeroY = -1;
    public int topY = 0;
    public int bottomY = 0;
    /**
     * Starts at -100, outside the range; until setValue or a drag sets it, the thumb maps far
     * below the track and is drawn clamped near the bottom.
     */
    public float value = -100;
    /**
     * Centre y of the thumb in pixels, recomputed from value in every onDraw.
     */
    public float thumbY = -1.0f;
    public int thumbHeight = -1;
    public int upSteps = 12;
    public int downSteps = 12;
    /**
     * Pixels per unit of value, set in onMeasure and -1 before then.
     */
    public int stepHeight = -1;
    public int verticalLineColor;
    public float verticalLineStrokeWidth;
    public CoordinateLine verticalLine;
    /**
     * Drag resolution in value units; values are also rounded to one decimal, so any finer step is
     * lost.
     */
    public float stepValue = 0.1f;
    public int activeColor;
    public int inactiveColor;
    /**
     * open and custom must both be true for dragging, the active colour and the active drawable;
     * if either is false, the bar uses the inactive look.
     */
    public boolean open = true;
    public boolean custom = false;
    public int activeDrawableRes;
    public int inactiveDrawableRes;
    /**
     * Set by a down inside the thumb bounds and cleared on up, on cancel, or when the listener
     * path refuses the drag.
     */
    public boolean dragging = false;

    public EqVerticalSeekBar(Context context) {
        this(context, null);
    }

    public EqVerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EqVerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Errors are caught and printed, so a missing thumb resource leaves thumbDrawable null,
        // and onMeasure then reports a zero width.
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EqVerticalSeekBar, defStyleAttr, 0);
            typedArray.getColor(R.styleable.EqVerticalSeekBar_horizonline_color, c0.a_2.b(context, R.color.white_40));
            verticalLineColor = typedArray.getColor(R.styleable.EqVerticalSeekBar_verticalline_color, c0.a_2.b(context, R.color.white_40));
            activeColor = typedArray.getColor(R.styleable.EqVerticalSeekBar_scroll_background_color, Color.RED);
            inactiveColor = typedArray.getColor(R.styleable.EqVerticalSeekBar_scroll_background_color_n, Color.GRAY);
            typedArray.getDimension(R.styleable.EqVerticalSeekBar_horizonline_strokeWidth, 1.0f);
            verticalLineStrokeWidth = typedArray.getDimension(R.styleable.EqVerticalSeekBar_verticalline_strokeWidth, 2.0f);
            activeDrawableRes = typedArray.getResourceId(R.styleable.EqVerticalSeekBar_eq_thumb_drawable, R.drawable.eq_seekbar_progress);
            inactiveDrawableRes = typedArray.getResourceId(R.styleable.EqVerticalSeekBar_eq_thumb_drawable, R.drawable.eq_seekbar_progress_n);
            typedArray.recycle();

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            loadThumbDrawable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loaded at construction so that onMeasure can take the view width and thumb height from the
     * drawable's intrinsic size.
     */
    public final void loadThumbDrawable() throws Exception {
        this.thumbDrawable = f_2.a_2.a(getResources(), inactiveDrawableRes,null);
        if (thumbDrawable == null) {
            throw new Exception("BEQVerticalSeekBar" + getId() + " :---> " + "please ensure Res Thumb correct!");
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (paint == null) {
                throw new Exception("BEQVerticalSeekBar"+ getId()+ " : ---> " +"please ensure Paint not null!");
            }
            // All three branches reduce to thumbY = zeroY - value * stepHeight. With zeroY 250 and
            // stepHeight 20, value 3.5 gives 180 and value -2 gives 290.
            if (value == 0) {
                thumbY = zeroY;
            } else if (value > 0) {
                float currentIntValue=(float)Math.floor(value);
                float v = value - currentIntValue;
                thumbY = zeroY - (v * stepHeight + currentIntValue * stepHeight);
            } else {
                float currentIntValue=(float)Math.ceil(value);
                float v= value - currentIntValue;
                thumbY = zeroY - (v * stepHeight + currentIntValue * stepHeight);
            }

            paint.setColor(verticalLineColor);
            paint.setStrokeWidth(verticalLineStrokeWidth);
            if (verticalLine == null || canvas == null) {
                throw new Exception("c canvas  mPaint is null,please check!");
            }
            // Full-length background track, drawn before the coloured segment so that the segment
            // covers it.
            canvas.drawLine(verticalLine.startX, verticalLine.startY, verticalLine.endX, verticalLine.endY, paint);

            drawVerticalLine(canvas,paint);
            drawThumb(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bounds thumbY first: a value at or above the view's top edge resets to zeroY, and one at or
     * past height - thumbHeight / 2 is held there so the thumb's lower half stays visible. The
     * segment runs from zeroY to thumbY, pointing up for positive values and down for negative
     * ones.
     */
    public final void drawVerticalLine(Canvas canvas, Paint paint) {
        //not in range,check and compute
        if(thumbY <= 0) {
            thumbY = zeroY;
        }else if(thumbY >= height - thumbHeight/2 ){
            thumbY = height - thumbHeight/2;
        }
        if(custom && open) {
            paint.setColor(activeColor);
        }else {
            paint.setColor(inactiveColor);
        }
        paint.setStrokeWidth(verticalLineStrokeWidth);
        canvas.drawLine(centerX, zeroY, centerX, thumbY, paint);
    }

    /**
     * Reloads the drawable for the current state on every frame and gives it full-width bounds
     * centred on thumbY; onTouchEvent hit-tests a down against these bounds.
     */
    public final void drawThumb(Canvas canvas) throws Exception {
        checkParams();
        int startY = (int) (thumbY - thumbHeight / 2);
        int endY = (int) (thumbY + thumbHeight / 2);
        Rect rect = new Rect(0, startY, width, endY);
        if(custom && open) {
            thumbDrawable = f_2.a_2.a(getResources(), activeDrawableRes,null);
        }else {
            thumbDrawable = f_2.a_2.a(getResources(), inactiveDrawableRes,null);
        }
        if (thumbDrawable != null){
            thumbDrawable.setBounds(rect);
            thumbDrawable.draw(canvas);
        }
    }

    public final void checkParams() throws Exception {
        if (width <= 0 || height <= 0 || thumbDrawable == null) {
            throw new Exception("Params error,please checked!");
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldwidth, int oldheight) {
        super.onSizeChanged(w, h, oldwidth, oldheight);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width always comes from the thumb's intrinsic width, whatever the width spec says;
        // height comes from the spec.
        height = MeasureSpec.getSize(heightMeasureSpec);
        if(thumbDrawable != null){
            width = thumbDrawable.getIntrinsicWidth();
        }
        if(height == 0 || width == 0){
            setMeasuredDimension(width, height);
            return;
        }
        try {
            checkParams();
            // Example with height 500, thumbHeight 20 and 12 steps each way: zeroY 250, stepHeight
            // 480 / 24 = 20, topY 10, bottomY 490. The integer division can leave a few spare
            // pixels beyond topY and bottomY.
            zeroY = (int) ((float) height * upSteps / (upSteps + downSteps)) ;
            centerX = width / 2;
            thumbHeight = thumbDrawable.getIntrinsicHeight();

            int maxH = height - thumbHeight;
            stepHeight = maxH /(upSteps + downSteps) ;
            topY = zeroY - upSteps * stepHeight;
            bottomY = zeroY  + downSteps * stepHeight ;

            // The track reaches half a thumb past topY and bottomY, which here is from 0 to 500.
            verticalLine =  new CoordinateLine(width / 2 , topY  - thumbHeight / 2 ,width / 2 , bottomY  + thumbHeight / 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public final void requestLayout() {
        super.requestLayout();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        try {
            checkParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // The hit-test uses the bounds set by the last drawThumb, so only a press on the
                // drawn thumb starts anything.
                if (thumbDrawable.getBounds().contains(x, y)) {
                    dragging = true;
                    // With a listener, every hit reports onTouchStart. A bar that is open but not
                    // custom, or one that is closed, then sends onCustomTouchStart or
                    // onClosedTouch instead of starting a drag, and the method returns false.
                    // Without a listener the flag stays set, but moves below still need both open
                    // and custom.
                    if(seekBarListener != null) {
                        seekBarListener.onTouchStart();
                        if(!custom && open){
                            seekBarListener.onCustomTouchStart();
                            dragging = false;
                            return false;
                        }else if (!open) {
                            seekBarListener.onClosedTouch();
                            dragging = false;
                            return false;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging || !open || !custom) {
                    break;
                }
                try {
                    updateValueFromTouch(event);
                    if(seekBarListener != null) {
                        // The listener gets the rounded value; the next draw replaces the thumbY
                        // set during the touch with one derived from value.
                        seekBarListener.onTouchMove(this, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The end is reported only for a started drag. Clearing the flag afterwards lets
                // the return below pass the event to super.
                if (dragging) {
                   if(seekBarListener != null) {
                        try {
                            seekBarListener.onTouchEnd(this,thumbY,value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    dragging = false;
                }
                break;
            default:
                break;
        }
        // Returning true while dragging keeps the rest of this gesture's events coming to this
        // view.
        if(!dragging){
            return super.onTouchEvent(event);
        }
        return true;
    }

    public final void updateValueFromTouch(MotionEvent event) throws Exception {
        checkParams();
        float touchY = event.getY();
        float newValue;
        // Touches above topY or below bottomY pin the value to +upSteps or -downSteps.
        if(touchY <= topY) {
            newValue = upSteps;
            thumbY = topY;
        }else if(touchY >= bottomY) {
            newValue = -downSteps;
            thumbY = bottomY;
        }else {
            int stepCount = upSteps + downSteps;
            // true value
            int stepIndex = (int) (stepCount * (1f - ((touchY - topY) * 1.0f) / (bottomY - topY)) / stepValue);
            //view draw use
            float y = upSteps + downSteps - (stepIndex * stepValue);
            thumbY = y / (upSteps + downSteps) * (bottomY - topY) + topY;
            newValue =  stepIndex * stepValue - downSteps;
        }
        // Only a change triggers a redraw. BigDecimal rounds half-up to one decimal, which strips
        // float noise left by stepIndex * stepValue.
        if(newValue != value) {
            value = new BigDecimal(newValue).setScale(1, RoundingMode.HALF_UP).floatValue();
            invalidate();
        }
    }

    public EqSeekBarListener seekBarListener;
    public void setSeekBarListener(EqSeekBarListener seekBarListener) {
        this.seekBarListener = seekBarListener;
    }

    /**
     * Sets custom, not open, and redraws with the matching colour and drawable.
     */
    public void setCustome(boolean open){
        custom = open;
        invalidate();
    }

    public void setOpen(boolean open){
        this.open = open;
        invalidate();
    }

    /**
     * No clamping is applied; thumbY is bounded only by the checks in drawVerticalLine.
     */
    public final void setValue(float value){
        this.value = value;
        invalidate();
    }


    /**
     * Applies from the next drag; it does not redraw or re-snap the current value.
     */
    public void setStep(float step){
        stepValue = step;
    }

}
