/*
 * A vertical slider for one equalizer band that maps a gain from -12 to +12 onto a thumb position
 * and back. onMeasure sizes the view from the thumb drawable, derives centerY and the pixel step
 * unitSpacing, then builds 25 tick lines per side and the center rail. onDraw paints every other
 * tick, the rail, a colored bar from center to curY, and the thumb. Touches move curY,
 * calculateProgressByCurY turns it back into a gain and sets direction and ratio, and the listener
 * is told at each step. Code that sets a gain goes through setProgress, which moves curY without
 * calling the listener.
 */
package com.telrizo.controlmoduel.model.btr3.eq.view;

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

import androidx.core.content.ContextCompat;

import com.telrizo.controlmoduel.R;

import model.CoordinateLine;

import java.math.BigDecimal;
import java.math.RoundingMode;

import seekbar.BeqSeekBarListener;

/**
 * 默认上下padding均为thumbDrawable.getIntrinsicHeight()/2
 * curY为thum中间位置
 */
public class BEQVerticalSeekBar extends View {
    /**
     * -100 marks a value never set: onMeasure only derives curY from progress when it differs from
     * -100, so an unset bar keeps curY at -1 and is drawn at the center.
     */
    public float progress = -100f;//当前进度：[-12.0, 12.0]
    /**
     * Stays -1 until set; drawIndicatorLine treats any value at or below zero as the center.
     * calculateProgressByCurY turns this pixel back into a gain.
     */
    public float curY = -1;//当前thumb中间Y轴坐标

    public Drawable thumb;//拖动的按钮
    public int thumbHeight = -1;
    public int centerY = -1;//中间坐标 Y
    public int centerX = -1;//中间坐标 X
    /**
     * Pixels per 1.0 of gain, set in onMeasure and -1 until then, so a setProgress call before
     * measuring gives a meaningless curY that onMeasure recomputes.
     */
    public int unitSpacing = -1;//单位间隔 Y
    public Paint paint;
    public int height;//测量高度
    /**
     * Taken from the thumb's intrinsic width, not from the measure spec.
     */
    public int width;//测量宽度
    /**
     * Written by calculateProgressByCurY, which sets 1 even when curY sits exactly on the center
     * tick; 0 comes only from its last fallback branch.
     */
    public int direction = 0; //1:当前的百分比在0以上 -1：零以下 0：零处
    /**
     * Set to exactly 1 at either end of the range, otherwise computed in calculateProgressByCurY.
     */
    public float ratio = 0;//curY偏离中心的距离与半程长度的比值
    /**
     * Loaded in the constructor from shared preferences with default false; open and custom must
     * both be true for moves to change the gain.
     */
    public boolean open = true;
    public boolean custom = false;
    public boolean dragging = false;// 是否在拖动中

    public int horizontalLineColor;//水平线条颜色
    public int verticalLineColor;//垂直线条颜色

    public int scrollBackgroundColor;//背景色

    public float horizontalLineStrokeWidth;//水平线条线宽

    public float verticalLineStrokeWidth;//垂直线条线宽
    public int thumbResId;//thumb

    /**
     * Built by initVerticalCoordinate from the outer tick positions.
     */
    public CoordinateLine verticalLine;//垂直线

    /***
     * 左侧横线坐标:25个
     * leftCoordinates[12]:居中位置坐标
     */
    public CoordinateLine[] leftCoordinates;
    public CoordinateLine[] rightCoordinates;//右侧横线

    //handle拖动
    public BeqSeekBarListener seekBarListener;

    public BEQVerticalSeekBar(Context context) {
        this(context, null);
    }

    public BEQVerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads colors, stroke widths and the thumb resource from the EqVerticalSeekBar attributes,
     * falling back to the listed defaults. Any exception is printed and leaves the later fields
     * unset, so if the thumb fails to load, open keeps its initial true.
     */
    public BEQVerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EqVerticalSeekBar, defStyleAttr, 0);
            horizontalLineColor = a.getColor(R.styleable.EqVerticalSeekBar_horizonline_color, ContextCompat.getColor(context, R.color.white_40));
            verticalLineColor = a.getColor(R.styleable.EqVerticalSeekBar_verticalline_color, ContextCompat.getColor(context, R.color.white_40));
            scrollBackgroundColor = a.getColor(R.styleable.EqVerticalSeekBar_scroll_background_color, Color.RED);
            horizontalLineStrokeWidth = a.getDimension(R.styleable.EqVerticalSeekBar_horizonline_strokeWidth, 1);
            verticalLineStrokeWidth = a.getDimension(R.styleable.EqVerticalSeekBar_verticalline_strokeWidth, 2);
            thumbResId = a.getResourceId(R.styleable.EqVerticalSeekBar_eq_thumb_drawable, R.drawable.eq_pragressbar);
            a.recycle();

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            loadThumb();
            // The saved switch state replaces the field's initial true; with no saved value the
            // bar starts closed and moves are ignored.
            open = context.getSharedPreferences("com.telrizo.btreqlizer", Context.MODE_PRIVATE).
                    getBoolean("com.telrizo.eqisopen", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Throws instead of drawing when segment or canvas is null; paint is not checked. onDraw
     * catches the exception, so one missing segment ends that frame's drawing.
     */
    public static void drawSegment(CoordinateLine segment, Canvas canvas, Paint paint) throws Exception {
        if (segment == null || canvas == null) {
            throw new Exception("c canvas  mPaint is null,please check!");
        }
        canvas.drawLine(segment.startX, segment.startY, segment.stopX, segment.stopY, paint);
    }

    /**
     * 设置进度值，不通知Listener
     *
     * @param progress The new progress value.
     */
    public final void setProgress(float progress) {
        this.progress = progress;
        // The floor/ceil split adds back up to progress * unitSpacing, so curY is centerY minus
        // progress steps; e.g. centerY 200, unitSpacing 15, progress 1.8 gives 200 - 27 = 173.
        // Negative gains land below center because y grows downward.
        if (progress == 0) {
            curY = centerY;
        } else if (progress > 0) {
            float val = (float) Math.floor(progress);
            curY = centerY - (val * unitSpacing + (progress - val) * unitSpacing);
        } else {
            float val = (float) Math.ceil(progress);
            curY = centerY - (val * unitSpacing + (progress - val) * unitSpacing);
        }
        invalidate();
    }

    /**
     * Moves curY to the touch y, clamped between the top tick (+12) and the bottom tick (-12), so
     * the thumb center never leaves the tick range. Needs onMeasure to have run, since checkParams
     * and the array check throw otherwise.
     */
    public final void updateCurYByMoveEvent(MotionEvent event) throws Exception {
        checkParams();
        if (leftCoordinates == null) {
            throw new Exception("BEQVerticalSeekBar" + getId() + " : --> caculateCurYByMoveEvent not init!");
        }
        float y = event.getY();
        if (y <= leftCoordinates[0].startY) {
            curY = leftCoordinates[0].startY;
        } else if (y >= leftCoordinates[leftCoordinates.length - 1].startY) {
            curY = leftCoordinates[leftCoordinates.length - 1].startY;
        } else {
            curY = y;
        }
    }

    /***
     *   * 设置的进度值，边界值判断
     *
     * @throws Exception when leftCoordinates  is null
     * @return real progress
     */
    public final float calculateProgressByCurY() throws Exception {
        // Ticks run from index 0 at the top (+12) to 24 at the bottom (-12), with 12 at center.
        // The ladder finds the band curY lies in and records the whole gain of its center-side
        // tick (cur_value) and that tick's y (tempY). The fraction is the distance to that tick in
        // steps. Example: unitSpacing 15, ticks 11 and 10 at 185 and 170, curY 173 gives cur_value
        // 1, then |173 - 185| / 15 = 0.8, so the result is 1.8.
        if (leftCoordinates == null) {
            throw new Exception("caculateProgressByCurY mLeftHorizontalCoordinates param is null,please check!");
        }
        float tempY = 0;
        float cur_value = 0;//当前值
        // At or past the bottom tick the result is exactly -12, with no fraction.
        if (curY >= leftCoordinates[24].startY) {
            cur_value = -12f;
            tempY = leftCoordinates[24].startY;
            direction = -1;
        } else if (curY < leftCoordinates[24].startY && curY > leftCoordinates[23].startY) {
            cur_value = -11f;
            tempY = leftCoordinates[23].startY;
            direction = -1;
        } else if (curY <= leftCoordinates[23].startY && curY > leftCoordinates[22].startY) {
            cur_value = -10f;
            tempY = leftCoordinates[22].startY;
            direction = -1;
        } else if (curY <= leftCoordinates[22].startY && curY > leftCoordinates[21].startY) {
            cur_value = -9f;
            tempY = leftCoordinates[21].startY;
            direction = -1;
        } else if (curY <= leftCoordinates[21].startY && curY > leftCoordinates[20].startY) {
            cur_value = -8f;
            tempY = leftCoordinates[20].startY;
            direction = -1;
        } else if (curY <= leftCoordinates[20].startY && curY > leftCoordinates[19].startY) {
            cur_value = -7f;
            tempY = leftCoordinates[19].startY;
            direction = -1;
        } else if (curY <= leftCoordinates[19].startY && curY > leftCoordinates[18].startY) {
            cur_value = -6f;
            tempY = leftCoordinates[18].startY;
            direction = -1;
        } else if (curY <= leftCoordinates[18].startY && curY > leftCoordinates[17].startY) {
            cur_value = -5f;
            tempY = leftCoordinates[17].startY;
            direction = -1;
        } else if (curY <= leftCoordinates[17].startY && curY > leftCoordinates[16].startY) {
            cur_value = -4f;
            tempY = leftCoordinates[16].startY;
            direction = -1;
        } else if (curY <= leftCoordinates[16].startY && curY > leftCoordinates[15].startY) {
            cur_value = -3f;
            tempY = leftCoordinates[15].startY;
            direction = -1;
        } else if (curY <= leftCoordinates[15].startY && curY > leftCoordinates[14].startY) {
            cur_value = -2f;
            tempY = leftCoordinates[14].startY;
            direction = -1;
        } else if (curY <= leftCoordinates[14].startY && curY > leftCoordinates[13].startY) {
            cur_value = -1f;
            tempY = leftCoordinates[13].startY;
            direction = -1;
        } else if (curY <= leftCoordinates[13].startY && curY > leftCoordinates[12].startY) {
            cur_value = 0f;
            tempY = leftCoordinates[12].startY;
            direction = -1;
        } else if (curY <= leftCoordinates[12].startY && curY > leftCoordinates[11].startY) {
            cur_value = 0f;
            tempY = leftCoordinates[12].startY;
            direction = 1;
        } else if (curY <= leftCoordinates[11].startY && curY > leftCoordinates[10].startY) {
            cur_value = 1f;
            tempY = leftCoordinates[11].startY;
            direction = 1;
        } else if (curY <= leftCoordinates[10].startY && curY > leftCoordinates[9].startY) {
            cur_value = 2f;
            tempY = leftCoordinates[10].startY;
            direction = 1;
        } else if (curY <= leftCoordinates[9].startY && curY > leftCoordinates[8].startY) {
            cur_value = 3f;
            tempY = leftCoordinates[9].startY;
            direction = 1;
        } else if (curY <= leftCoordinates[8].startY && curY > leftCoordinates[7].startY) {
            cur_value = 4f;
            tempY = leftCoordinates[8].startY;
            direction = 1;
        } else if (curY <= leftCoordinates[7].startY && curY > leftCoordinates[6].startY) {
            cur_value = 5f;
            tempY = leftCoordinates[7].startY;
            direction = 1;
        } else if (curY <= leftCoordinates[6].startY && curY > leftCoordinates[5].startY) {
            cur_value = 6f;
            tempY = leftCoordinates[6].startY;
            direction = 1;
        } else if (curY <= leftCoordinates[5].startY && curY > leftCoordinates[4].startY) {
            cur_value = 7f;
            tempY = leftCoordinates[5].startY;
            direction = 1;
        } else if (curY <= leftCoordinates[4].startY && curY > leftCoordinates[3].startY) {
            cur_value = 8f;
            tempY = leftCoordinates[4].startY;
            direction = 1;
        } else if (curY <= leftCoordinates[3].startY && curY > leftCoordinates[2].startY) {
            cur_value = 9f;
            tempY = leftCoordinates[3].startY;
            direction = 1;
        } else if (curY <= leftCoordinates[2].startY && curY > leftCoordinates[1].startY) {
            cur_value = 10f;
            tempY = leftCoordinates[2].startY;
            direction = 1;
        } else if (curY <= leftCoordinates[1].startY && curY > leftCoordinates[0].startY) {
            cur_value = 11f;
            tempY = leftCoordinates[1].startY;
            direction = 1;
        } else if (curY <= leftCoordinates[0].startY) {
            cur_value = 12f;
            direction = 1;
        } else {
            cur_value = 0f;
            tempY = curY;
            direction = 0;
        }

        BigDecimal beginB = new BigDecimal(0);
        BigDecimal curB = new BigDecimal(Math.abs(curY - tempY));
        // Rounds the step fraction to one decimal, half up; a unitSpacing of 0 makes this divide
        // throw ArithmeticException.
        BigDecimal bigDecimal = curB.divide(new BigDecimal(unitSpacing), 1, RoundingMode.HALF_UP);
        float value = bigDecimal.floatValue();
        if (cur_value == 12f) {
            beginB = new BigDecimal(cur_value);
        } else if (cur_value == -12f) {
            beginB = new BigDecimal(cur_value);
        } else {
            if (cur_value == 0) {
                if (direction == -1) {
                    value = -value;
                }
                beginB = new BigDecimal(value);
            } else if (cur_value < 0) {
                float newValue = cur_value - value;
                beginB = new BigDecimal(newValue);
            } else {
                float newValue = cur_value + value;
                beginB = new BigDecimal(newValue);
            }
        }
        float result = beginB.floatValue();

        int h = (height - thumbHeight) / 2;//刚好达到最程的两端时，控制竖线长度
        // ratio is the thumb's distance from the center tick divided by the half-travel h, forced
        // to 1 at ±12; e.g. height 400 and thumb 40 give h = 180, so curY 173 with center 200
        // gives 27 / 180 = 0.15.
        ratio = ((result == -12 || result == 12) ? 1f : direction == 1 ? (leftCoordinates[12].startY - curY) / h :
                direction == -1 ? (curY - leftCoordinates[12].startY) / h : 0f);
        return result;
    }

    /**
     * Draws the colored bar from center to curY. A curY at or below zero, including the initial
     * -1, is reset to center, and one past the bottom limit is pulled back to height - thumbHeight
     * / 2; both resets change the field itself.
     */
    public final void drawIndicatorLine(Canvas c, Paint paint) {
        if (curY <= 0) {
            curY = centerY;
        } else if (curY >= height - thumbHeight / 2) {
            curY = height - thumbHeight / 2;
        }
        paint.setColor(scrollBackgroundColor);
        paint.setStrokeWidth(verticalLineStrokeWidth);
        c.drawLine(centerX, centerY, centerX, curY, paint);
    }

    /***
     * 参数校验
     *
     * @throws Exception
     */
    public final void checkParams() throws Exception {
        // width and height come from onMeasure and thumb from loadThumb, so this throws before the
        // first measure with a loaded thumb.
        if (width <= 0 || height <= 0 || thumb == null) {
            throw new Exception("Params error,please checked!");
        }
    }

    /**
     * Drops the listener, drawables and geometry; afterwards onDraw finds paint null, prints an
     * exception and draws nothing.
     */
    public final void release() {
        seekBarListener = null;
        thumb = null;
        paint = null;
        verticalLine = null;
        if (rightCoordinates != null) {
            for (CoordinateLine segment : rightCoordinates) {
                segment = null;
            }
            rightCoordinates = null;
        }
        if (leftCoordinates != null) {
            for (CoordinateLine segment : leftCoordinates) {
                segment = null;
            }
            leftCoordinates = null;
        }
    }

    public final void initLeftCoordinates() throws Exception {
        checkParams();
        // Left ticks run from a sixth of the width to 5 px short of center, leaving a gap for the
        // rail. Both loops place index i at centerY - (12 - i) * unitSpacing, so index 0 is the
        // top and 24 the bottom.
        int x = width / 6;
        int x1 = width / 2 - 5;
        leftCoordinates = new CoordinateLine[25];
        for (int i = 12; i >= 0; i--) {
            int value = centerY - (12 - i) * unitSpacing;
            CoordinateLine segment = new CoordinateLine(x, value, x1, value);
            leftCoordinates[i] = segment;
        }
        for (int i = 13; i <= 24; i++) {
            int value = centerY + (i - 12) * unitSpacing;
            CoordinateLine segment = new CoordinateLine(x, value, x1, value);
            leftCoordinates[i] = segment;
        }
    }

    public final void initRightCoordinates() throws Exception {
        checkParams();
        // Mirrors the left side, from 5 px right of center to a sixth of the width from the right
        // edge, at the same 25 y values.
        int x = width / 2 + 5;
        int x1 = width - width / 6;
        rightCoordinates = new CoordinateLine[25];
        for (int i = 12; i >= 0; i--) {
            int value = centerY - (12 - i) * unitSpacing;
            CoordinateLine segment = new CoordinateLine(x, value, x1, value);
            rightCoordinates[i] = segment;
        }
        for (int i = 13; i <= 24; i++) {
            int value = centerY + (i - 12) * unitSpacing;
            CoordinateLine segment = new CoordinateLine(x, value, x1, value);
            rightCoordinates[i] = segment;
        }
    }

    public final void loadThumb() throws Exception {
        // Called from the constructor, whose catch prints this exception when the resource yields
        // no drawable.
        thumb = getResources().getDrawable(thumbResId);
        if (thumb == null) {
            throw new Exception("BEQVerticalSeekBar" + getId() + " :---> please ensure Res Thumb correct!");
        }
    }

    public final void initVerticalCoordinate() throws Exception {
        // Reads both tick arrays, so it must run after initLeftCoordinates and
        // initRightCoordinates, which is the order onMeasure uses.
        if (leftCoordinates == null || rightCoordinates.length != 25) {
            throw new Exception("initVerticalCoordinate mLeftHorizontalCoordinates not init");
        }
        int x = width / 2;
        // The rail extends half a thumb beyond the outer ticks, so it spans the thumb's full
        // travel.
        int top = (int) (leftCoordinates[0].startY - thumbHeight / 2);
        int bottom = (int) (leftCoordinates[leftCoordinates.length - 1].startY + thumbHeight / 2);
        verticalLine = new CoordinateLine(x, top, x, bottom);
    }

    /**
     * custom and open must both be true for moves to change the gain, and, with a listener set,
     * for a press to start a drag.
     */
    public void setCustome(boolean custome) {
        this.custom = custome;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // Every error below is caught and printed, so any failure skips the rest of the frame,
            // for example tick arrays not built before the first measure.
            if (paint == null) {
                throw new Exception("BEQVerticalSeekBar" + getId() + " : ---> please ensure Paint not null!");
            }
            paint.setColor(horizontalLineColor);
            // Ticks 0 and 24 get 2 px more stroke. The increment below makes the index advance by
            // two each pass, so 13 ticks per side are drawn.
            for (int index = 0; index <= 24; index++) {
                if (index == 0 || index == 24) {
                    paint.setStrokeWidth(horizontalLineStrokeWidth + 2);
                } else {
                    paint.setStrokeWidth(horizontalLineStrokeWidth);
                }
                drawSegment(leftCoordinates[index], canvas, paint);
                drawSegment(rightCoordinates[index], canvas, paint);
                if (index % 2 == 0) {//只绘制双数下标的横线
                    index++;
                }
            }
            paint.setColor(verticalLineColor);
            paint.setStrokeWidth(verticalLineStrokeWidth);
            drawSegment(verticalLine, canvas, paint);

            // Drawn after the rail so the bar lies on top of it, and before the thumb so the thumb
            // covers the bar's end.
            drawIndicatorLine(canvas, paint);

            checkParams();
            // Thumb bounds are centered on curY across the full width; onTouchEvent hit-tests
            // these bounds, so a press is checked against the last drawn position.
            int top = (int) (curY - thumbHeight / 2);
            int bottom = (int) (curY + thumbHeight / 2);
            Rect rect = new Rect(0, top, width, bottom);
            thumb.setBounds(rect);
            thumb.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height comes from the spec in every mode, and width from the thumb's intrinsic width
        // when a thumb was loaded.
        height = MeasureSpec.getSize(heightMeasureSpec);
        if (thumb != null) {
            width = thumb.getIntrinsicWidth();
        }
        // With either size zero the geometry is skipped, so the tick arrays are not rebuilt.
        if (height == 0 || width == 0)
            setMeasuredDimension(width, height);
        else {
            try {

                checkParams();
                centerY = height / 2;
                centerX = width / 2;
                thumbHeight = thumb.getIntrinsicHeight();
                // Half the height minus half a thumb gives 12 steps of travel each way; e.g.
                // height 400 and thumb 40 give (200 - 20) / 12 = 15 px per step, and integer
                // division can leave a few pixels unused.
                unitSpacing = (centerY - thumbHeight / 2) / 12;

                // Same mapping as setProgress, repeated because centerY and unitSpacing only
                // become valid here.
                if (progress != -100) {
                    if (progress == 0) {
                        curY = centerY;
                    } else if (progress > 0) {
                        float val = (float) Math.floor(progress);
                        curY = centerY - (val * unitSpacing + (progress - val) * unitSpacing);
                    } else {
                        float val = (float) Math.ceil(progress);
                        curY = centerY - (val * unitSpacing + (progress - val) * unitSpacing);
                    }
                }

                // initVerticalCoordinate reads both arrays built by the two calls before it.
                initLeftCoordinates();
                initRightCoordinates();
                initVerticalCoordinate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setMeasuredDimension(width, height);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        try {
            // A failed check is only printed; the switch still runs, and ACTION_DOWN then reads
            // thumb directly.
            checkParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int x = -1;
        int y = -1;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = (int) event.getX();
                y = (int) event.getY();
                // Only a press inside the thumb's last drawn bounds can start a drag; other
                // presses return true but never set dragging.
                if (thumb.getBounds().contains(x, y)) {
                    if (seekBarListener != null) {
                        seekBarListener.onStartTouch();
                        // With a listener set, a press is refused unless both open and custom are
                        // true. Returning false on DOWN makes the system stop sending this
                        // gesture's later events to the view.
                        if (!this.custom && this.open) {
                            seekBarListener.onCancel();
                            return false;
                        }
                        if (!this.open) {
                            seekBarListener.onCancel();
                            return false;
                        }
                    }
                    dragging = true;   // only a touch that was not refused starts a drag
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // All three flags are checked again on each move, so closing the bar during a drag
                // stops further updates.
                if (dragging && this.open && this.custom) {
                    try {
                        // curY must be updated first, because calculateProgressByCurY reads it and
                        // sets the direction and ratio passed to onProgressMoved.
                        updateCurYByMoveEvent(event);
                        double tempP = calculateProgressByCurY();
                        progress = (float) tempP;   // so a later measure keeps the thumb here
                        invalidate();
                        if (seekBarListener != null) {
                            seekBarListener.onProgressChanged(this, (float) tempP);
                            seekBarListener.onProgressMoved(this, direction, ratio, (float) tempP);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel reports the gain at the last curY and then the stop. dragging
                // is cleared even without a listener, so the next gesture starts fresh.
                if (dragging) {
                    if (seekBarListener != null) {
                        try {
                            float tempP = calculateProgressByCurY();
                            seekBarListener.onProgressSet(this, curY, tempP);
                            seekBarListener.onStopTouch(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    dragging = false;
                }
                break;
        }
        // Any other action, and every DOWN not refused above, consumes the event.
        return true;
    }

    @Override
    public final void requestLayout() {
        super.requestLayout();
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setSeekBarListener(BeqSeekBarListener seekBarListener) {
        this.seekBarListener = seekBarListener;
    }
}
