/*
 * Draws a vertical slider with 25 tick positions per side, a vertical center line, a colored bar
 * from the middle to the thumb, and a draggable thumb image, and maps the thumb position to a
 * value from -12 to 12. onMeasure fixes the geometry (center, tickStep, tick arrays, center line)
 * from the thumb size and the measured height, and onDraw paints from those fields. During a drag,
 * onTouchEvent moves thumbY, calculateProgress turns it back into a value and a ratio, and the
 * listener is told; setProgress goes the other way, from value to thumbY. A drag only moves the
 * thumb while both open and custom are true.
 */
package com.telrizo.control.model.btr3.eq.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.eq.common.ui.view.seekbar.listener.SeekBarListener;
import app.eq.common.ui.view.seekbar.shape.LineSegment;

import com.telrizo.control.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BEQVerticalSeekBar extends View {
    /**
     * Width is the thumb's intrinsic width and height is the size from the height spec, both set
     * in onMeasure; checkParams rejects either being zero or less.
     */
    public int width;
    public int height;
    public int tickColor;
    public int centerLineColor;
    /* 已滑动过的col */
    public int progressColor;
    public float tickWidth;
    public float centerLineWidth;
    public Paint paint;
    /**
     * Screen y of the thumb center, -1 until setProgress or onMeasure sets it; drawProgress moves
     * any value of 0 or less to centerY.
     */
    public float thumbY = -1;
    public int halfThumbHeight = -1;
    public int thumbHeight = -1;
    public int centerY = -1;
    public int centerX = -1;
    public LineSegment centerLine;
    public LineSegment[] leftTicks;
    public LineSegment[] rightTicks;
    public int thumbResId;
    public SeekBarListener listener;
    public Drawable thumb;
    /**
     * Pixel distance between neighboring ticks, computed in integer math in onMeasure; -1 until
     * then.
     */
    public int tickStep = -1;
    // -100 means no progress has been set yet
    public float progress = -100;
    /**
     * Side of center on which the last calculateProgress found the thumb: 1 above, -1 below, 0
     * when no range matched.
     */
    public int direction = 0;
    /**
     * Distance of the thumb from center as a fraction of half the usable track, set by
     * calculateProgress; it is 1 at either end tick.
     */
    public float progressRatio = 0;

    /**
     * The starting value is replaced in the constructor by a stored shared-preferences boolean,
     * which is false when nothing is stored.
     */
    public boolean open = true;//均衡开关
    public boolean custom = false;//当前均衡等级是否是custom

    public boolean touching = false;//是否拖动

    
    public BEQVerticalSeekBar(Context context) {
        this(context, null, 0);
    }

    
    public BEQVerticalSeekBar(Context context, android.util.AttributeSet attr) {
        this(context, attr, 0);
    }

    
    /**
     * Everything after super sits in one try block. A failure while reading attributes or loading
     * the thumb leaves the later fields, such as paint or open, at their defaults, and the
     * exception is only printed.
     */
    public BEQVerticalSeekBar(Context context, android.util.AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);

        try {
            TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.EqVerticalSeekBar, defStyleAttr, 0);
            
            tickColor = typedArray.getColor(R.styleable.EqVerticalSeekBar_tickLineColorVer, ContextCompat.getColor(context, R.color.transparent));
            centerLineColor = typedArray.getColor(R.styleable.EqVerticalSeekBar_centerLineColorVer, ContextCompat.getColor(context, R.color.transparent));
            progressColor = typedArray.getColor(R.styleable.EqVerticalSeekBar_progressColor, -65536);
            
            tickWidth = typedArray.getDimension(R.styleable.EqVerticalSeekBar_tickLineWidthVer, 1.0f);
            
            centerLineWidth = typedArray.getDimension(R.styleable.EqVerticalSeekBar_centerLineWidthVer, 2.0f);
            
            thumbResId = typedArray.getResourceId(R.styleable.EqVerticalSeekBar_verticalThumb, R.drawable.eq20_highpass_btn_b);
            typedArray.recycle();
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            // thumbResId must be read before this call, since loadThumb resolves the drawable from
            // it.
            loadThumb();
            open = context.getSharedPreferences("com.telrizo.btreqlizer", Context.MODE_PRIVATE).getBoolean("com.telrizo.eqisopen", false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
        
        // Only the size part of the height spec is used; the width spec is ignored and the view is
        // as wide as the thumb drawable.
        height = MeasureSpec.getSize(heightMeasureSpec);
        if (thumb != null)
            width = thumb.getIntrinsicWidth();
        // With no thumb or a zero height the geometry stays unset, and the view still reports that
        // possibly zero size.
        if (height != 0 && width != 0) {
            try {
                checkParams();
                centerY = height / 2;
                centerX = width / 2;
                thumbHeight = thumb.getIntrinsicHeight();
                halfThumbHeight = thumbHeight / 2;
                
                // Twelve steps span each half and leave half a thumb free at each end. Example:
                // height 400 and a 40-pixel thumb give centerY 200 and tickStep (200 - 20) / 12 =
                // 15.
                tickStep = (centerY - thumbHeight / 2) / 12;
                // Re-applies a progress that setProgress stored before layout, when tickStep was
                // still -1. The -100 sentinel leaves thumbY alone, and drawProgress later moves
                // its -1 to centerY.
                if (progress != -100) { 
                    if (this.progress == 0f) {
                        thumbY = centerY;
                    } else if (progress > 0f) { 
                        float intPartProgress = (float) Math.floor(progress);
                        float floatPartProgress = progress - intPartProgress;
                        thumbY = centerY - (intPartProgress * tickStep + floatPartProgress * tickStep);
                    } else { 
                        float intPartProgress = (float) Math.ceil(progress);
                        float floatPartProgress = progress - intPartProgress;
                        thumbY = centerY - (intPartProgress * tickStep + floatPartProgress * tickStep);
                    }
                }
                // The tick arrays must exist before initCenterLine, which reads leftTicks[0] and
                // leftTicks[24].
                initLeftTicks();
                
                initRightTicks();
                initCenterLine();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        setMeasuredDimension(width, height);
    }

    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        try {
            // After release paint is null, so drawing stops here and the exception is only
            // printed.
            if (paint == null)
                throw new Exception("BEQVerticalSeekBar" + getId() + " : ---> please ensure Paint not null!");
            paint.setColor(tickColor);
            // Only even indices are drawn, which gives 13 lines per side; the end ticks at 0 and
            // 24 are 2 pixels thicker. Before onMeasure has built the arrays this throws, and the
            // catch skips the rest of the frame.
            for (int i = 0; i <= 24; i += 2) {
                if (i == 0 || i == 24) {
                    paint.setStrokeWidth(tickWidth + 2);
                } else {
                    paint.setStrokeWidth(tickWidth);
                }
                drawLine(leftTicks[i], canvas, paint);
                drawLine(rightTicks[i], canvas, paint);
            }
            paint.setColor(centerLineColor);
            paint.setStrokeWidth(centerLineWidth);
            drawLine(centerLine, canvas, paint);
            // The bar is painted before the thumb, so the thumb image covers the end of the bar.
            drawProgress(canvas, paint);
            checkParams();
            // onTouchEvent tests these bounds on ACTION_DOWN, so a press is recognized only on the
            // thumb as it was last drawn.
            Rect bounds = new Rect(0, (int) (thumbY - thumbHeight / 2), width, (int) (thumbY + thumbHeight / 2));
            thumb.setBounds(bounds);
            thumb.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clamps thumbY before drawing. A value of 0 or less, including the unset -1, goes to centerY,
     * and a value past height minus half a thumb is pulled back to that limit. The bar then runs
     * vertically from center to the thumb in progressColor.
     */
    public final void drawProgress(Canvas canvas, Paint paint) {
        if (this.thumbY <= 0) {
            this.thumbY = centerY;
        } else if (thumbY >= height - thumbHeight / 2) {
            this.thumbY = height - thumbHeight / 2;
        }
        paint.setColor(progressColor);
        paint.setStrokeWidth(centerLineWidth);
        canvas.drawLine(centerX, centerY, centerX, thumbY, paint);
    }


    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // A failed check is only printed, and the event is still handled.
            checkParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // When a listener is set, a non-custom level with the switch open, or a closed
                // switch, is reported and the press is rejected. Returning false from ACTION_DOWN
                // keeps the rest of this gesture from reaching the view. Without a listener,
                // touching stays true, but ACTION_MOVE still checks open and custom.
                if (thumb.getBounds().contains(x, y)) {
                    touching = true;
                    if (listener != null) {
                        listener.onThumbDown(this);
                        if (!custom && open) {
                            listener.onNotCustomMode();
                            touching = false;
                            return false;
                        } else if (!open) {
                            listener.onEqClosed();
                            touching = false;
                            return false;
                        }
                    }

                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The order matters here. updateThumbY sets thumbY, then calculateProgress reads
                // it and also sets direction and progressRatio, which the second callback passes
                // on.
                if (touching && open) {
                    if (custom) {
                        try {
                            updateThumbY(event);
                            float progress = calculateProgress();
                            this.progress = progress;
                            invalidate();
                            if (listener != null) {
                                listener.onProgressChanged(this, progress);
                                listener.onProgressRatioChanged(this, direction, progressRatio, progress);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reports the final value computed from the current thumbY. The progress field is
                // not written here, so it keeps the value from the last move.
                if (touching) {
                    if (listener != null) {
                        try {
                            float progress = calculateProgress();
                            listener.onThumbUp(this, thumbY, progress);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    touching = false;
                }
                break;
        }
        // Returning true for every other event, including a press that misses the thumb, keeps the
        // view receiving the gesture.
        return true;
    }


    /**
     * Clamps the touch y to the span from the top tick (index 0) to the bottom tick (index 24);
     * with the example geometry that span is 20 to 380.
     */
    public final void updateThumbY(MotionEvent event) throws Exception {
        checkParams();
        if (leftTicks == null)
            throw new Exception("BEQVerticalSeekBar" + getId() + " : --> caculateCurYByMoveEvent not init!");

        float y = event.getY();
        if (y <= leftTicks[0].startY) {
            thumbY = leftTicks[0].startY;
        } else if (y >= leftTicks[24].startY) {
            thumbY = leftTicks[24].startY;
        } else {
            thumbY = y;
        }
    }

    
    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * Drops the references used for drawing and reporting, so later draws stop at the paint check
     * in onDraw.
     */
    public void release() {
        listener = null;
        thumb = null;
        paint = null;
        centerLine = null;
        if (rightTicks != null) {
            for (LineSegment tick : rightTicks) {
                tick = null;
            }
            rightTicks = null;
        }
        if (leftTicks != null) {
            for (LineSegment tick : leftTicks) {
                tick = null;
            }
            leftTicks = null;
        }
    }

    
    /**
     * Builds 25 ticks, each tickStep apart in integer pixels. Index 12 lies on centerY, indices
     * below 12 lie above it and indices above 12 lie below it. Each line runs from width/6 to
     * width/2 - 5, so a 60-pixel width gives x from 10 to 25.
     */
    public final void initLeftTicks() throws Exception {

        checkParams();
        
        int marginLeft = width / 6;
        int marginRight = width / 2 - 5;
        
        
        leftTicks = new LineSegment[25];
        
        for (int i = 12; i >= 0; i--) {
            int startY = centerY - (12 - i) * tickStep;
            LineSegment horizontalCoordinate = new LineSegment(marginLeft , (float) startY, marginRight , (float) startY);
            leftTicks[i] = horizontalCoordinate;
        }
        
        for (int i = 13; i <= 24; i++) {
            int startY = centerY + (i - 12) * tickStep;
            LineSegment horizontalCoordinate = new LineSegment(marginLeft , (float) startY, marginRight , (float) startY);
            leftTicks[i] = horizontalCoordinate;
        }
    }

    
    /**
     * Uses the same 25 y positions as leftTicks, mirrored to the right of center: from width/2 + 5
     * to width - width/6, which is x 35 to 50 for a 60-pixel width.
     */
    public final void initRightTicks() throws Exception {

        checkParams();
        
        int marginLeft = width / 2 + 5;
        int marginRight = width - width / 6;
        
        rightTicks = new LineSegment[25];
        for (int i = 12; i >= 0; i--) {
            int startY = centerY - (12 - i) * tickStep;
            LineSegment horizontalCoordinate = new LineSegment(marginLeft , (float) startY, marginRight , (float) startY);
            rightTicks[i] = horizontalCoordinate;
        }
        
        for (int i = 13; i <= 24; i++) {
            int startY = centerY + (i - 12) * tickStep;
            LineSegment horizontalCoordinate = new LineSegment(marginLeft , (float) startY, marginRight , (float) startY);
            rightTicks[i] = horizontalCoordinate;
        }
    }

    
    /**
     * Throws if the resource gives no drawable. The constructor only prints the exception, leaving
     * thumb null so that checkParams fails later.
     */
    public final void loadThumb() throws Exception {
        thumb = getResources().getDrawable(thumbResId);
        if (thumb == null)
            throw new Exception("BEQVerticalSeekBar" + getId() + " :---> please ensure Res Thumb correct!");
    }

    /**
     * The line runs at x = width / 2 from half a thumb above the top tick to half a thumb below
     * the bottom one. The example gives 20 - 20 = 0 to 380 + 20 = 400, the full height.
     */
    public final void initCenterLine() throws Exception {
        if (leftTicks == null || rightTicks.length != 25) {
            throw new Exception("initVerticalCoordinate mLeftHorizontalCoordinates not init");
        }
        int x = width / 2;

        int startY = (int) (leftTicks[0].startY - thumbHeight / 2);
        int endY = (int) (leftTicks[24].startY + thumbHeight / 2);

        centerLine = new LineSegment((float) x, startY, (float) x, endY);
    }


    /**
     * Precondition for every geometry step: positive width and height and a loaded thumb.
     */
    public final void checkParams() throws Exception {
        if (width <= 0 || height <= 0 || thumb == null) {
            throw new Exception("Params error,please checked!");
        }
    }

    
    /**
     * Draws one stored segment; a null segment, as when the tick arrays are not built yet, throws.
     */
    public final void drawLine(LineSegment horizontalCoordinate, Canvas c, Paint mPaint) throws Exception {
        if (horizontalCoordinate == null || c == null || mPaint == null)
            throw new Exception("c canvas  mPaint is null,please check!");
        c.drawLine(horizontalCoordinate.startX, horizontalCoordinate.startY, horizontalCoordinate.endX, horizontalCoordinate.endY, mPaint);
    }

    
    /**
     * Maps thumbY back to a value in -12..12. Each branch finds the tick gap that holds thumbY:
     * pureValue is the whole part and partValue is the pixel distance from the tick nearer center.
     * At or beyond index 0 or index 24 the result is pinned to 12 or -12.
     */
    public final float calculateProgress() throws Exception {
        if (leftTicks == null) {
            throw new Exception("caculateProgressByCurY mLeftHorizontalCoordinates param is null,please check!");
        } 
        float partValue = 0;
        float pureValue;
        
        if (thumbY >= leftTicks[24].startY) {
            partValue = leftTicks[24].startY;
            pureValue = -12;
            direction = -1;
        } else if (thumbY < leftTicks[24].startY && thumbY > leftTicks[23].startY) {
            
            partValue = thumbY - leftTicks[23].startY;
            pureValue = -11f;
            direction = -1;
        } else if (thumbY <= leftTicks[23].startY && thumbY > leftTicks[22].startY) {
            
            partValue = thumbY - leftTicks[22].startY;
            pureValue = -10f;
            direction = -1;
        } else if (thumbY <= leftTicks[22].startY && thumbY > leftTicks[21].startY) {
            
            partValue = thumbY - leftTicks[21].startY;
            pureValue = -9f;
            direction = -1;
        } else if (thumbY <= leftTicks[21].startY && thumbY > leftTicks[20].startY) {
            
            partValue = thumbY - leftTicks[20].startY;
            pureValue = -8f;
            direction = -1;
        } else if (thumbY <= leftTicks[20].startY && thumbY > leftTicks[19].startY) {
            
            partValue = thumbY - leftTicks[19].startY;
            pureValue = -7f;
            direction = -1;
        } else if (thumbY <= leftTicks[19].startY && thumbY > leftTicks[18].startY) {
            
            partValue = thumbY - leftTicks[18].startY;
            pureValue = -6f;
            direction = -1;
        } else if (thumbY <= leftTicks[18].startY && thumbY > leftTicks[17].startY) {
            
            partValue = thumbY - leftTicks[17].startY;
            pureValue = -5f;
            direction = -1;
        } else if (thumbY <= leftTicks[17].startY && thumbY > leftTicks[16].startY) {
            
            partValue = thumbY - leftTicks[16].startY;
            pureValue = -4f;
            direction = -1;
        } else if (thumbY <= leftTicks[16].startY && thumbY > leftTicks[15].startY) {
            
            partValue = thumbY - leftTicks[15].startY;
            pureValue = -3f;
            direction = -1;
        } else if (thumbY <= leftTicks[15].startY && thumbY > leftTicks[14].startY) {
            
            partValue = thumbY - leftTicks[14].startY;
            pureValue = -2f;
            direction = -1;
        } else if (thumbY <= leftTicks[14].startY && thumbY > leftTicks[13].startY) {
            
            partValue = thumbY - leftTicks[13].startY;
            pureValue = -1f;
            direction = -1;
        } else if (thumbY <= leftTicks[13].startY && thumbY > leftTicks[12].startY) {
            
            // Between center and the first tick below it the whole part is 0, and direction -1
            // carries the sign.
            partValue = thumbY - leftTicks[12].startY;
            pureValue = 0f;
            direction = -1;
        } else if (thumbY <= leftTicks[12].startY && thumbY > leftTicks[11].startY) {
            
            partValue = leftTicks[12].startY - thumbY;
            pureValue = 0f;
            direction = 1;
        } else if (thumbY <= leftTicks[11].startY && thumbY > leftTicks[10].startY) {
            
            partValue = leftTicks[11].startY - thumbY;
            pureValue = 1f;
            direction = 1;
        } else if (thumbY <= leftTicks[10].startY && thumbY > leftTicks[9].startY) {
            
            partValue = leftTicks[10].startY - thumbY;
            pureValue = 2f;
            direction = 1;
        } else if (thumbY <= leftTicks[9].startY && thumbY > leftTicks[8].startY) {
            
            partValue = leftTicks[9].startY - thumbY;
            pureValue = 3f;
            direction = 1;
        } else if (thumbY <= leftTicks[8].startY && thumbY > leftTicks[7].startY) {
            
            partValue = leftTicks[8].startY - thumbY;
            pureValue = 4f;
            direction = 1;
        } else if (thumbY <= leftTicks[7].startY && thumbY > leftTicks[6].startY) {
            
            partValue = leftTicks[7].startY - thumbY;
            pureValue = 5f;
            direction = 1;
        } else if (thumbY <= leftTicks[6].startY && thumbY > leftTicks[5].startY) {
            
            partValue = leftTicks[6].startY - thumbY;
            pureValue = 6f;
            direction = 1;
        } else if (thumbY <= leftTicks[5].startY && thumbY > leftTicks[4].startY) {
            
            partValue = leftTicks[5].startY - thumbY;
            pureValue = 7f;
            direction = 1;
        } else if (thumbY <= leftTicks[4].startY && thumbY > leftTicks[3].startY) {
            
            partValue = leftTicks[4].startY - thumbY;
            pureValue = 8f;
            direction = 1;
        } else if (thumbY <= leftTicks[3].startY && thumbY > leftTicks[2].startY) {
            
            partValue = leftTicks[3].startY - thumbY;
            pureValue = 9f;
            direction = 1;
        } else if (thumbY <= leftTicks[2].startY && thumbY > leftTicks[1].startY) {
            
            partValue = leftTicks[2].startY - thumbY;
            pureValue = 10f;
            direction = 1;
        } else if (thumbY <= leftTicks[1].startY && thumbY > leftTicks[0].startY) {
            
            partValue = leftTicks[1].startY - thumbY;
            pureValue = 11f;
            direction = 1;
        } else if (thumbY <= leftTicks[0].startY) {
            partValue = 0;
            pureValue = 12f;
            direction = 1;
        } else {
            pureValue = 0;
            direction = 0;
        }
        // Divides the pixel offset by tickStep and rounds half-up to one decimal, so values move
        // in steps of 0.1; a tickStep of 0 makes divide throw ArithmeticException, which the touch
        // handler catches. Example: thumbY 162.5 lies between ticks 10 (170) and 9 (155), giving
        // 7.5 / 15 = 0.5 and a value of 2 + 0.5 = 2.5.
        BigDecimal partValueRatio = new BigDecimal(partValue).divide(new BigDecimal(tickStep), 1, RoundingMode.HALF_UP);

        float value = partValueRatio.floatValue();
        if (pureValue == -12f) {
            value = -12f;
        } else if (pureValue == 12f) {
            value = 12f;
        } else if (pureValue == 0f) {
            
            if (direction == -1) {
                value = -value;
            }
        } else if (pureValue < 0f) {
            
            // Below center the fraction is subtracted: thumbY 237.5 lies between ticks 14 (230)
            // and 15 (245), giving -2 - 0.5 = -2.5.
            value = pureValue - value;
        } else {
            value = value + pureValue;
        }

        // Half the usable track. (height - thumbHeight) / 2 is integer division done before the
        // float assignment; the example gives 180.
        float totalDistanse = (height - thumbHeight) / 2;

        // The ratio is the raw pixel distance from center over that half, not the rounded value:
        // thumbY 162.5 gives 37.5 / 180 ≈ 0.208.
        if (value == -12 || value == 12) {
            progressRatio = 1;
        } else {
            float curDistanse;
            if (direction == 1) {
                curDistanse = leftTicks[12].startY - thumbY;
                progressRatio = curDistanse / totalDistanse;
            } else if (direction == -1) {
                curDistanse = thumbY - leftTicks[12].startY;
                progressRatio = curDistanse / totalDistanse;
            } else {
                progressRatio = 0;
            }
        }
        return value;
    }

    /**
     * Inverse of calculateProgress, using the same centerY - progress * tickStep placement as
     * onMeasure. Before measuring, centerY and tickStep are -1, so onMeasure recomputes the
     * position from the stored progress. There is no clamping and no listener callback here;
     * drawProgress clamps at draw time.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        if (this.progress == 0f) {
            thumbY = centerY;
        } else if (progress > 0f) { 
            float intPartProgress = (float) Math.floor(progress);
            float floatPartProgress = progress - intPartProgress;
            thumbY = centerY - (intPartProgress * tickStep + floatPartProgress * tickStep);
        } else { 
            float intPartProgress = (float) Math.ceil(progress);
            float floatPartProgress = progress - intPartProgress;
            thumbY = centerY - (intPartProgress * tickStep + floatPartProgress * tickStep);
        }
        invalidate();
    }

    /**
     * Only updates the flag that onTouchEvent checks; nothing is redrawn.
     */
    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Only updates the flag that ACTION_DOWN and ACTION_MOVE check; nothing is redrawn.
     */
    public void setCustome(boolean custom) {
        this.custom = custom;
    }

    public void setSeekBarListener(SeekBarListener listener) {
        this.listener = listener;
    }
}
