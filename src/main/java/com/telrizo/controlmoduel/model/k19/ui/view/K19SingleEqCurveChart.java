/*
 * Draws the response curve of a single EQ band over a log-frequency grid and lets a drag edit that
 * band. onMeasure lays out the grid and the pixel rows for the top, centre and bottom of the curve
 * area. drawCurve evaluates the band's filter at 400 frequencies and scales each value into the
 * area above or below the centre row, using separate boost and cut ranges. handleTouch changes Q
 * on a horizontal drag and gain on a vertical one, writes the result into the band, tells the
 * listener, and redraws.
 */
package com.telrizo.controlmoduel.model.k19.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.telrizo.controlmoduel.utils.DeviceHelper;

import com.telrizo.fiioeq.peq.view.SingleEqCurveChart;

import eqtable.QValueTable;
import filter.BiquadCoefficients;
import k19eq.K19EqBand;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class K19SingleEqCurveChart extends SingleEqCurveChart {
    /**
     * Chart range in dB above and below the centre row; both feed the centre-row index and the
     * gain limits in handleTouch.
     */
    public int maxBoost = 12;
    public int maxCut = 12;
    /**
     * Q table index of the band when a horizontal drag begins; drag offsets are added to it.
     */
    private double savedQIndex;

    public K19SingleEqCurveChart(Context context) {
        super(context);
    }

    public K19SingleEqCurveChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void drawCurve(Canvas canvas) {
        curvePath.reset();
        // curvePoints must hold exactly 400 points: the first loop uses its length and the scaling
        // loop uses 400.
        double[] origNums = new double[400];
        eqFilter = BiquadCoefficients.create(eqBand.gain, eqBand.frequency, eqBand.q, eqBand.filterType);
        for (int i = 0; i < curvePoints.length; i++) {
            // 0.0625 * 256 = 16, so point i sits at 16 * freqStep^i Hz, starting at 16 Hz.
            origNums[i] = (0.0625 * Math.pow(freqStep, i) * 256);
        }
        // The frequencies are replaced by the filter's response values, read below as gain in dB.
        origNums = eqFilter.response(origNums);

        // Gain is mapped to the space above or below the center line, clamped to the chart range
        for (int i = 0; i < 400 ; i++) {
            if (origNums[i] < 0) {
                // With maxCut 12, a value of -6 drops halfway from the centre row to the bottom,
                // and -20 is clamped to the bottom.
                float value = (float) ((curveBottom - curveCenterY) * Math.min(Math.abs(origNums[i]) / maxCut, 1));
                curvePoints[i].y = curveCenterY + value;
            } else {
                float value = (float) ((curveCenterY - curveTop) * Math.min(Math.abs(origNums[i]) / maxBoost, 1));
                curvePoints[i].y = curveCenterY - value;
            }
        }
        curvePath.moveTo(curvePoints[0].x, curvePoints[0].y);
        // Points at or below the bottom row are skipped, and the path resumes with a move to the
        // bottom edge so no segment runs along the clamp.
        boolean isAboveBoder = false;
        for (int i = 0; i < curvePoints.length - 1; i++) {
            float startX = curvePoints[i].x;
            float startY = curvePoints[i].y;
            float endX = curvePoints[i + 1].x;
            float endY = curvePoints[i + 1].y;
            if (startY >= curveBottom) {
                isAboveBoder = true;
            } else {
                if (isAboveBoder) {
                    curvePath.moveTo(startX, curveBottom);
                    isAboveBoder = false;
                }
                curvePath.quadTo(startX, startY, endX, endY);
            }
        }
        canvas.drawPath(curvePath, curvePaint);

        // 绘制0dB线
        paint.setColor(Color.parseColor("#74102A"));
        // With gain 0 and both limits 12, (0 + 12) / 24 puts the line halfway down the curve
        // height, offset by the 10 dp top margin.
        float y = (-eqBand.gain + maxBoost)/(maxBoost + maxCut) * curveHeight + DeviceHelper.dpToPixels(getContext(), 10);
        canvas.drawLine(leftMargin, y, viewWidth - DeviceHelper.dpToPixels(getContext(), 10), y, paint);
        // 绘制竖线
        float x = (float) ((Math.log10(eqBand.frequency / 0.9765625f) / Math.log10(2) - 4) * curveWidth / 11) + leftMargin;
        canvas.drawLine(x, curveTop, x, curveBottom, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are used as-is, without checking the spec mode.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (viewWidth != 0 && viewHeight != 0) {
            try {
                checkSize();
                // Thirteen rows share the height less 15 dp; the bottom label band takes one of
                // them plus 5 dp.
                bottomHeight = (viewHeight - DeviceHelper.dpToPixels(getContext(), 15)) / 13.0f + DeviceHelper.dpToPixels(getContext(), 5);
                leftMargin = viewWidth / 12.0f;
                curveWidth = viewWidth - leftMargin - DeviceHelper.dpToPixels(getContext(), 10);
                curveHeight = viewHeight - bottomHeight - DeviceHelper.dpToPixels(getContext(), 10);
                initHorizontalLines();
                initVerticalLines();
                curveTop = horizontalLines[0].startY;
                // Integer math: with 12 dB boost and 12 dB cut, 12 * 12 / 24 = 6, the middle of
                // the 13 grid lines.
                int index = 12 * maxBoost / (maxBoost + maxCut);
                curveCenterY = horizontalLines[index].startY;
                curveBottom = horizontalLines[12].startY;
                initCurvePoints();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 设置控件实际宽度
            setMeasuredDimension((int) viewWidth, (int) viewHeight);
        }
    }

    // Horizontal drag changes Q, vertical drag changes gain
    @Override
    public final void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                // Both values are captured at touch-down so every move computes from the start of
                // the gesture, not from the previous step.
                savedQ = eqBand.q;
                savedGain = eqBand.gain;
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag axis is picked once, after the finger moves more than 10 px on either
                // axis. It stays until ACTION_UP, ACTION_CANCEL or ACTION_OUTSIDE clears it.
                if (!isDraggingX && !isDraggingY &&
                        (Math.abs(event.getX() - touchDownX) > 10 || Math.abs(event.getY() - touchDownY) > 10)) {
                    if (Math.abs(event.getX() - touchDownX) > Math.abs(event.getY() - touchDownY)) {
                        isDraggingX = true;
                        savedQIndex = ((K19EqBand) eqBand).getQIndex();
                    } else
                        isDraggingY = true;
                }
                if (isDraggingX) {
                    double index;
                    // Sign is flipped so a leftward drag gives a positive total and raises the
                    // index.
                    float totalX = -(event.getX() - touchDownX);
                    // Filter type 0 uses a 100-step index range, other types 24. Example: curve
                    // width 1000, a 250 px leftward drag and saved index 10 give 35 for type 0 or
                    // 16 otherwise. Moves that fail every condition return without redrawing.
                    if (totalX >= 0 && eqBand.filterType == 0 && eqBand.q < 128.0F) {
                        index = Math.min(100.0F, savedQIndex + (Math.min(curveWidth, totalX) / curveWidth) * 100);
                    } else if (totalX >= 0 && eqBand.q < 1.6) {
                        index = Math.min(24.0F, savedQIndex + (Math.min(curveWidth, totalX) / curveWidth) * 24);
                    } else if (totalX < 0 && eqBand.q > 0.4) {
                        if (eqBand.filterType == 0) {
                            index = Math.max(0.0F, savedQIndex + (Math.max(-curveWidth, totalX) / curveWidth) * 100);
                        } else {
                            index = Math.max(0.0F, savedQIndex + (Math.max(-curveWidth, totalX) / curveWidth) * 24);
                        }
                    } else
                        return;
                    K19EqBand band = (K19EqBand) eqBand;
                    int qIndex = (int) index;
                    // Index is truncated, looked up in the Q table, and rounded half-up to two
                    // decimals through its string form.
                    band.q = new BigDecimal(Float.toString(QValueTable.values[qIndex]))
                            .setScale(2, RoundingMode.HALF_UP)
                            .floatValue();
                    listener.onQChanged(eqBand.q, qIndex);
                } else if (isDraggingY) {
                    float totalY = -(event.getY() - touchDownY);
                    if (totalY >= 0) {
                        // Gain in tenths, offset by maxCut: saved gain 3 with maxCut 12 gives 150;
                        // a full-height drag adds 240 (24 dB) to 390, i.e. 27 dB, which is clamped
                        // to 12. The listener gets the unclamped index.
                        float yIndex = savedGain * 10 + maxCut * 10 + (Math.min(curveHeight, totalY) / curveHeight) * (240);
                        eqBand.gain = BigDecimal.valueOf(Math.min(maxBoost, yIndex / 10.0 - maxCut))
                                .setScale(1, RoundingMode.HALF_UP)
                                .floatValue();
                        listener.onGainChanged(eqBand.gain, (int) yIndex);
                    } else {
                        // Downward case mirrors the upward one, with the gain clamped at -maxCut.
                        float y = savedGain * 10 + maxCut * 10 + (Math.max(-curveHeight, totalY) / curveHeight) * 240;
                        eqBand.gain = BigDecimal.valueOf(Math.max(-maxCut, y / 10.0 - maxCut))
                                .setScale(1, RoundingMode.HALF_UP)
                                .floatValue();
                        listener.onGainChanged(eqBand.gain, (int) y);
                    }
                } else
                    return;
                // Only moves that change Q or gain reach the redraw.
                invalidate();
                break;
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener hears the end of every gesture, even a tap that never started a
                // drag.
                listener.onChangeFinished();
                isDraggingX = false;
                isDraggingY = false;
                break;
        }
    }
}
