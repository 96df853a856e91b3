/*
 * Plots the summed response of all EQ bands on a log-frequency axis. computeCurvePoints fixes each
 * point's x and puts it on the centre line. drawCurve later overwrites only the y values, then
 * draws a gradient fill and the curve, so it expects curvePoints to be filled first. Frequencies
 * run from 16 Hz toward 25398 Hz in pointCount geometric steps.
 */
package com.telrizo.fiioeq.peq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import filter.BiquadCoefficients;

import model.CurvePoint;
import model.EqBand;

public class K19EqCurveChart extends EqCurveChart {
    public K19EqCurveChart(Context context) {
        super(context);
    }

    public K19EqCurveChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public K19EqCurveChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Allocates curvePoints only when it is null, so a later change to pointCount does not resize
     * it. x depends on width, so this must run again after width changes.
     */
    @Override
    public final void computeCurvePoints() {
        if (curvePoints == null) {
            curvePoints = new CurvePoint[pointCount];
        }
        double minFreq = 16;
        double maxFreq = 25398;
        double logMin = Math.log10(minFreq);
        double logMax = Math.log10(maxFreq);
        // factor is the ratio between neighbouring frequencies. The exponent divides by
        // pointCount, not pointCount - 1, so the last point falls one step below 25398 Hz.
        double factor = Math.pow(10, (logMax - logMin) / pointCount);

        double[] actualFreq = new double[pointCount];
        for (int i = 0; i < curvePoints.length; i++) {
            actualFreq[i] = minFreq * (Math.pow(factor, i));
        }

        // 对应的频点的值求X坐标
        float[] actualFreqX = new float[actualFreq.length];
        for (int i = 0; i < curvePoints.length; i++) {
            double scaleRatio = actualFreq[i] / 0.9765625;
            // log_2(x) = log10(x) / log10(2)
            double pointNum = Math.log10(scaleRatio)/Math.log10(2);
            // x grows with log2 of f / 0.9765625, less 4, scaled by 3/31 of width. For 1000 Hz:
            // 1024, log2 is 10, minus 4 is 6, so x = 18/31 of width, about 0.58. For 16 Hz, x is
            // about 0.003 of width.
            actualFreqX[i] = (float) ((pointNum - 4) * width * 3.0 / 31.0);
        }
        for (int i = 0; i < curvePoints.length; i++) {
            curvePoints[i] = new CurvePoint(actualFreqX[i], centerLineY);
        }
    }

    /**
     * Creates one BiquadCoefficients per band on every draw, adds their responses point by point,
     * then maps the sum to y.
     */
    @Override
    public final void drawCurve(Canvas canvas) {
        curvePath.reset();
        filters.clear();
        double minFreq = 16;
        double maxFreq = 25398;
        double logMin = Math.log10(minFreq);
        double logMax = Math.log10(maxFreq);
        double factor = Math.pow(10, (logMax - logMin) / pointCount);

        double[] actualFreq = new double[pointCount];
        for (EqBand value : bands) {
            BiquadCoefficients biquadCoefficients1 = BiquadCoefficients.create(value.gain, value.frequency, value.q, value.filterType);
            filters.add(biquadCoefficients1);
        }
        for (int i = 0; i < curvePoints.length; i++) {
            actualFreq[i] = minFreq * Math.pow(factor, i);
        }
        double[] freqResponse = new double[actualFreq.length];
        for (BiquadCoefficients f : filters) { double[] r = f.response(actualFreq); for (int i = 0; i < r.length; i++) freqResponse[i] += r[i]; }
        float maxPointY = 0;
        for (int i = 0; i < pointCount; i++) {
            float realY;
            // Cuts scale toward bottomLineY with -32 as full depth, and boosts scale toward topY
            // with +16 as full height; both are clamped. For example, a summed -16 puts the point
            // halfway from centerLineY to bottomLineY.
            if (freqResponse[i] < 0) {
                float diff = centerLineY -bottomLineY;
                float realDiff = (float) (Math.min(Math.abs(freqResponse[i])/32, 1)*diff);
                realY = centerLineY - realDiff;
            }else {
                float diff = centerLineY - topY;
                float realDiff = (float) (Math.min(Math.abs(freqResponse[i])/16, 1)*diff);
                realY = centerLineY - realDiff;
            }
            maxPointY = Math.max(maxPointY,realY);
            curvePoints[i].y = realY;
        }
        // maxPointY is the lowest point on screen. The gradient strips end 3.5 bottom heights
        // below it, but never past bottomLineY.
        int diffY = (int) Math.min(maxPointY+3.5*bottomHeight,bottomLineY);
        boolean lastNeedMoveTo = false;
        curvePath.moveTo(curvePoints[0].x, curvePoints[0].y);
        for (int i = 0; i < curvePoints.length - 1; i++) {
            float lastX = curvePoints[i].x;
            float lastY = curvePoints[i].y;
            float x2 = curvePoints[i+1].x;
            float y2 = curvePoints[i+1].y;
            // A point at or below bottomLineY draws no curve segment, and the next visible point
            // restarts the path from bottomLineY at its own x. The gradient strip is still drawn
            // for every segment.
            if (curvePoints[i].y >= bottomLineY) {
                lastNeedMoveTo = true;
            } else {
                if (lastNeedMoveTo) {
                    curvePath.moveTo(lastX, bottomLineY);
                    lastNeedMoveTo = false;
                }
                curvePath.quadTo(lastX, lastY, x2, y2);
            }
            Rect rect = new Rect((int) lastX, (int)lastY, (int)x2, (int) (diffY - (maxPointY - lastY)/5));
            gradientDrawable.setBounds(rect);
            gradientDrawable.draw(canvas);
        }
        canvas.drawPath(curvePath, curvePaint);
    }
}
