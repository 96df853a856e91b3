/*
 * Editor chart for a single EQ band. drawCurve plots that band's response over 400 log-spaced
 * points and adds crosshair lines at its gain and frequency. handleTouch turns horizontal drags
 * into Q changes and vertical drags into gain changes, writes them into eqBand, reports them to
 * listener and redraws. onMeasure works out the plot area and the top, centre and bottom y values
 * that drawCurve scales against.
 */
package com.telrizo.fiioeq.peq.view;

import filter.BiquadCoefficients;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.telrizo.controlmoduel.utils.DeviceHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;

import calc.FragmentTransitionHelper;

public class NewSingleEqCurveChart extends SingleEqCurveChart {
    /**
     * These are the gains that map to curveTop and curveBottom. They also place the centre line in
     * onMeasure and set the clamp range in handleTouch.
     */
    public int maxBoostDb = 12;
    public int maxCutDb = 12;

    public NewSingleEqCurveChart(Context context) {
        super(context);
    }

    public NewSingleEqCurveChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void drawCurve(Canvas canvas) {
        curvePath.reset();
        double[] actualFreq = new double[400];
        eqFilter = BiquadCoefficients.create(eqBand.gain, eqBand.frequency,eqBand.q, eqBand.filterType);
        // actualFreq has 400 entries but is filled over curvePoints.length, so curvePoints must
        // not be longer than 400. Point i is 16 * freqStep^i Hz.
        for (int i = 0; i < curvePoints.length; i++) {
            actualFreq[i] = 16.0 * Math.pow(freqStep, i);
        }
        double[] freqResponse = eqFilter.response(actualFreq);
        for (int i = 0; i < 400; i++) {
            // Cuts move down toward curveBottom and boosts move up toward curveTop, each clamped
            // at full scale. With the default 12 dB ranges, -6 dB lands halfway between
            // curveCenterY and curveBottom.
            if (freqResponse[i] < 0) {
                float diffY = curveBottom - curveCenterY;
                float defDiff = (float) (Math.min(Math.abs(freqResponse[i])/maxCutDb,1)*diffY);
                curvePoints[i].y = curveCenterY+defDiff;
            }else {
                float diffY = curveCenterY - curveTop;
                float defDiff = (float) (Math.min(Math.abs(freqResponse[i])/maxBoostDb,1)*diffY);
                curvePoints[i].y = curveCenterY-defDiff;
            }
        }
        boolean lastNeedMoveTo = false;
        curvePath.moveTo(curvePoints[0].x, curvePoints[0].y);
        for (int i = 0; i < curvePoints.length - 1; i++) {
            float lastX = curvePoints[i].x;
            float lastY = curvePoints[i].y;
            float x2 = curvePoints[i+1].x;
            float y2 = curvePoints[i+1].y;
            // Points at or below curveBottom are skipped, and drawing resumes from curveBottom at
            // the next visible point's x.
            if (lastY >= curveBottom) {
                lastNeedMoveTo = true;
                continue;
            }
            if (lastNeedMoveTo) {
                curvePath.moveTo(lastX, curveBottom);
                lastNeedMoveTo = false;
            }
            curvePath.quadTo(lastX, lastY, x2, y2);
        }
        canvas.drawPath(curvePath, curvePaint);
        //在矩形内部绘制线
        paint.setColor(Color.parseColor("#74102A"));
        float diffGain = -eqBand.gain+maxBoostDb;
        float totalGain = maxBoostDb+maxCutDb;
        // Gain marker: gain 0 with 12/12 ranges gives 12/24, so it sits at half of curveHeight
        // plus the 10 dp top offset. Gain +12 sits at the offset alone.
        float startY = (diffGain/totalGain)*curveHeight+ DeviceHelper.dpToPixels(getContext(),10f);
        float stopY = startY;
        float startX = leftMargin;
        float stopX = viewWidth - DeviceHelper.dpToPixels(getContext(),10f);
        canvas.drawLine(startX,startY,stopX,stopY,paint);
        // Uses a log2 mapping over 11 steps of curveWidth. For 1000 Hz: log2(1024) = 10, minus 4
        // is 6, so the frequency marker sits 6/11 of curveWidth right of leftMargin.
        float frequencyGain = (float) ((Math.log10(eqBand.frequency/0.9765625f)/Math.log10(2)-4)*curveWidth/11);
        canvas.drawLine(leftMargin+frequencyGain, curveTop, leftMargin+frequencyGain, curveBottom, paint);
    }

    /**
     * Measures each drag from the DOWN point against the Q and gain saved there, so every move
     * event works from the start instead of adding up steps.
     */
    @Override
    public final void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指触摸屏幕的初始行为
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedQ = eqBand.q;
                savedGain = eqBand.gain;
                return;
            case MotionEvent.ACTION_OUTSIDE://触摸发生在视图外部
            case MotionEvent.ACTION_UP://抬起事件
            case MotionEvent.ACTION_CANCEL:
                // Called on every UP, CANCEL or OUTSIDE, even after a tap with no drag.
                listener.onChangeFinished();
                isDraggingX = false;
                isDraggingY = false;
                return;
            case MotionEvent.ACTION_MOVE:// 用户手指滑动
                if (!isDraggingX && !isDraggingY) {
                    // After a 10 px dead zone the larger axis wins, and it stays locked until UP,
                    // CANCEL or OUTSIDE.
                    if (Math.abs(event.getX() - touchDownX) > 10 || Math.abs(event.getY() - touchDownY) > 10) {
                        float diffX = Math.abs(event.getX() - touchDownX);
                        float diffY = Math.abs(event.getY() - touchDownY);
                        if (diffX > diffY) {
                            isDraggingX = true;
                        } else {
                            isDraggingY = true;
                        }
                    }
                }
                if (isDraggingX) {
                    // The sign is flipped so that dragging left raises Q. Q is kept on a 0–3466
                    // progress scale, with Q = e^(progress/1000)/4: 0 gives 0.25 and 3466 gives
                    // about 8.0. One full curveWidth of drag covers the whole scale. A move is
                    // ignored when Q is already at its limit in that direction.
                    float diffX = -(event.getX() - touchDownX);
                    BigDecimal curQ;
                    double absQ;
                    if (diffX >= 0 && eqBand.q < 8) {
                        float offsetQ = Math.min(curveWidth, diffX) / curveWidth * 3466;
                        absQ = Math.min(3466, FragmentTransitionHelper.toProgress(0.25, Math.log(savedQ), 1000) + offsetQ);
                        curQ = BigDecimal.valueOf(Math.pow(Math.E, absQ / 1000) / 4);
                    } else if (diffX < 0 && eqBand.q > 0.25) {
                        float offsetQ = Math.max(-curveWidth, diffX) / curveWidth * 3466;
                        absQ = Math.max(0, FragmentTransitionHelper.toProgress(0.25, Math.log(savedQ), 1000) + offsetQ);
                        curQ = BigDecimal.valueOf(Math.pow(Math.E, absQ / 1000) / 4);
                    } else {
                        return;
                    }
                    // Q is rounded to two decimals before it is stored and reported with the
                    // truncated progress value.
                    curQ = curQ.setScale(2, RoundingMode.HALF_UP);
                    float curQFloat = curQ.floatValue();
                    eqBand.q = curQFloat;
                    listener.onQChanged(curQFloat, (int) absQ);
                }
                else if (isDraggingY) {
                    // Dragging up raises gain. allGain is the gain in tenths of a dB, shifted up
                    // by maxCutDb, and a full curveHeight of drag adds 240. From 0 dB, dragging up
                    // half of curveHeight gives 120 + 120 = 240, so 24 - 12 = 12 dB, which the
                    // clamp keeps at maxBoostDb.
                    float diffY = -(event.getY() - touchDownY);
                    BigDecimal gain;
                    double allGain;
                    if (diffY >= 0) {
                        allGain = savedGain*10+maxCutDb*10
                                + Math.min(curveHeight , diffY) / curveHeight * 240;
                        gain = BigDecimal.valueOf(Math.min(maxBoostDb, allGain/10-maxCutDb));
                    } else {
                        allGain = savedGain*10+maxCutDb*10
                                + Math.max(-curveHeight , diffY) / curveHeight * 240;
                        gain = BigDecimal.valueOf(Math.max(-maxCutDb, allGain/10-maxCutDb));
                    }
                    gain = gain.setScale(1, RoundingMode.HALF_UP);
                    float gainValue =gain.floatValue();
                    eqBand.gain = gainValue;
                    // The reported gain is clamped and rounded to one decimal, but allGain is
                    // passed on unclamped.
                    listener.onGainChanged(gainValue, (int) allGain);
                }
                else {
                    return;
                }
                // Redraws only after Q or gain was written; the early returns above skip the
                // redraw.
                invalidate();
                return;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // A zero size skips the layout maths and setMeasuredDimension, so the measurement from
        // super stays.
        if (viewWidth == 0 || viewHeight == 0) return;
        try {
            //检查宽高 保证有效性
            checkSize();
            //计算底部Bar的长度
            bottomHeight = DeviceHelper.dpToPixels(getContext(),5f) + (viewHeight-DeviceHelper.dpToPixels(getContext(),15f))/13f;
            leftMargin = viewWidth/12f;
            curveWidth = viewWidth - leftMargin - DeviceHelper.dpToPixels(getContext(),10f);
            curveHeight = viewHeight - bottomHeight - DeviceHelper.dpToPixels(getContext(),10f);
            //计算所有的横线
            initHorizontalLines();
            //计算所有的纵线
            initVerticalLines();
            curveTop = horizontalLines[0].startY;
            // With 12 dB each way, the centre is horizontalLines[6]. Index 12 is the bottom, so at
            // least 13 horizontal lines are needed.
            curveCenterY = horizontalLines[maxBoostDb*12/(maxBoostDb+maxCutDb)].startY;
            curveBottom = horizontalLines[12].startY;
            //计算点
            initCurvePoints();
        }catch (Exception e){
            e.printStackTrace();
        }
        setMeasuredDimension((int) viewWidth,(int) viewHeight);
    }
}
