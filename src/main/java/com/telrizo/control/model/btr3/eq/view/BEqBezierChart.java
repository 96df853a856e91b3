/*
 * Draws a ten-band equalizer view: a black background, a grid of lines, a smooth curve through one
 * point per band, and a strip along the bottom that shows each band's value as text. onMeasure
 * derives all geometry from the measured size, including the grid lines and the centre and upper
 * reference heights, and then calls initBezierPoints to place the curve points. Their heights come
 * from a value handed in through setmEqualizerValue, or else from gains stored in shared
 * preferences. onDraw reads that shared state in a fixed order and catches and prints any
 * Exception, so a view measured at zero size shows only the black background. setAdjustPoint moves
 * a single point between measures and redraws.
 */
package com.telrizo.control.model.btr3.eq.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.telrizo.control.model.btr3.eq.bean.BezierPoint;
import com.telrizo.control.model.btr3.eq.bean.LineSegment;

import com.telrizo.control.R;
import com.telrizo.music.db.bean.BtrEqualizerValue;

public class BEqBezierChart extends View {
    // init fields
    public Context context;
    public SharedPreferences preferences;
    /**
     * fillPaint is shared by the grid lines, the bottom strip and the label text, so each drawing
     * step sets its own colour and width before use; strokePaint draws only the curve.
     */
    public Paint fillPaint, strokePaint;
    // horizontal coordinates
    public LineSegment[] horizonCoordinates;
    // vertical coordinates
    public LineSegment[] verticalCoordinates;
    // bottom rect
    public Rect bottomRect;
    // bezierPoints
    public BezierPoint[] bezierPoints;
    // bezier curve path
    public Path curvePath;
    // view size
    public float viewHeight, viewWidth;
    // eq values shown under each band
    public float[] eqValues = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    // init attr variable
    public float textSize;//eq文字的大小
    public float lineStrokeWidth;//文字画笔的宽度
    public int textColor;//文字颜色
    public int gridColor;//坐标轴的颜色
    public float gridStrokeWidth;//坐标轴的宽度
    public int curveColor;//曲线颜色
    public float curveStrokeWidth;//曲线宽度
    public int  bottomRectColor;//底部区域颜色
    public float bottomHeight = -1;
    public float upperLineY = -1;
    public float centerLineY = -1;

    /**
     * A value from setmEqualizerValue waits here until the next initBezierPoints consumes it; the
     * flag marks it as pending, and both are cleared together.
     */
    public BtrEqualizerValue pendingValue = null;
    public boolean hasPendingValue = false;

    public BEqBezierChart(Context context) {
        this(context, null);
    }

    public BEqBezierChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BEqBezierChart(Context context, AttributeSet attrs, int definedStyle) {
        super(context, attrs, definedStyle);
        String[] frequencyLabels = {"31", "62", "125", "250", "500", "1K", "2K", "4K", "8K", "16K"};
        this.context = context;
        // This is the same preferences file that getRecordValue reads the stored band gains from.
        preferences = this.context.getSharedPreferences("com.telrizo.btreqlizer", Context.MODE_PRIVATE);
        TypedArray styleAttrs = this.context.obtainStyledAttributes(attrs, R.styleable.EqBezierChart, definedStyle, 0);
        // Each attribute falls back to the default given here when the layout does not set it.
        textSize = styleAttrs.getDimension(6, 30.0F);
        lineStrokeWidth = styleAttrs.getDimension(7, 4.0F);
        textColor = styleAttrs.getColor(5, ContextCompat.getColor(this.context, 2131099792));
        gridColor = styleAttrs.getColor(0, ContextCompat.getColor(this.context, 2131099794));
        gridStrokeWidth = styleAttrs.getDimension(1, 1.0F);
        curveColor = styleAttrs.getColor(3, Color.parseColor("#979797"));
        curveStrokeWidth = styleAttrs.getDimension(4, 4.0F);
        bottomRectColor = styleAttrs.getColor(2, ContextCompat.getColor(this.context, 2131099794));
        styleAttrs.recycle();
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The curve paint is configured only here; nothing else in the view changes its width or
        // colour.
        strokePaint.setStrokeWidth(curveStrokeWidth);
        strokePaint.setColor(curveColor);
        curvePath = new Path();
    }

    /**
     * Returns null only when preferences is null; otherwise it builds a value from the ten stored
     * gains.
     */
    private BtrEqualizerValue getRecordValue() {
        if (preferences == null) {
            return null;
        }
        BtrEqualizerValue btrEqualizerValue = new BtrEqualizerValue();
        // Keys eqv1..eqv10 map in order to setV31 through setV16k. A missing key falls back to a
        // gain of 0, the centre line.
        btrEqualizerValue.setV31(preferences.getFloat("com.telrizo.eqv1", 0f));
        btrEqualizerValue.setV62(preferences.getFloat("com.telrizo.eqv2", 0f));
        btrEqualizerValue.setV125(preferences.getFloat("com.telrizo.eqv3", 0f));
        btrEqualizerValue.setV250(preferences.getFloat("com.telrizo.eqv4", 0f));
        btrEqualizerValue.setV500(preferences.getFloat("com.telrizo.eqv5", 0f));
        btrEqualizerValue.setV1k(preferences.getFloat("com.telrizo.eqv6", 0f));
        btrEqualizerValue.setV2k(preferences.getFloat("com.telrizo.eqv7", 0f));
        btrEqualizerValue.setV4k(preferences.getFloat("com.telrizo.eqv8", 0f));
        btrEqualizerValue.setV8k(preferences.getFloat("com.telrizo.eqv9", 0f));
        btrEqualizerValue.setV16k(preferences.getFloat("com.telrizo.eqv10", 0f));
        return btrEqualizerValue;
    }

    public final void drawCoordinateLine(LineSegment coordinateLine, Canvas canvas, Paint paint) throws Exception {
        if (coordinateLine == null || canvas == null || paint == null) {
            throw new Exception("BEqBezierChartdrawLineByCoordinate mEqCoordinate ,canvasis or mPaint is null,please check!");
        }
        canvas.drawLine(coordinateLine.startX, coordinateLine.startY, coordinateLine.endX, coordinateLine.endY, paint);
    }

    /**
     * Guards drawing and geometry setup against a size that onMeasure has not filled in yet, or
     * has measured as zero.
     */
    public final void validateSize() throws Exception {
        if (viewHeight <= 0 || viewWidth <= 0) {
            throw new Exception("With and Height not init!");
        }
    }

    public final void drawBottomRectAndText(Canvas canvas) throws Exception {
        if (fillPaint == null) {
            throw new Exception("BEqBezierChart -- > drawBottomRectAndText mPaint not init!");
        }
        fillPaint.setColor(bottomRectColor);
        // The strip spans the full width and the bottom tenth of the height, e.g. y 450 to 500 for
        // a view 500 pixels tall; it is rebuilt on every draw.
        bottomRect = new Rect(0, (int) (viewHeight - bottomHeight), (int) viewWidth, (int) viewHeight);
        canvas.drawRect(bottomRect, fillPaint);
        fillPaint.setStrokeWidth(lineStrokeWidth);
        fillPaint.setColor(textColor);
        fillPaint.setTextSize(textSize);
        fillPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = fillPaint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        // Centres the text vertically in the strip: the baseline sits half the font height below
        // the strip's centre, less the descent. With a centre of 475, top -28 and bottom 7, that
        // gives 475 + 17.5 - 7 = 485.5.
        float baseLineY = bottomRect.centerY() + fontHeight / 2 - fontMetrics.bottom;
        for (int i = 0; i <= 9; i++) {
            canvas.drawText(String.valueOf(eqValues[i]), verticalCoordinates[2 + i * 2].startX, baseLineY, fillPaint);
        }
    }

    /**
     * Needs the grid arrays that onMeasure builds, with exactly 9 horizontal and 23 vertical
     * lines, and it also uses centerLineY and upperLineY when heights are applied.
     */
    public final void initBezierPoints() throws Exception {
        if (horizonCoordinates == null || horizonCoordinates.length != 9 || verticalCoordinates == null || verticalCoordinates.length != 23) {
            throw new Exception("BEqBezierChart -- > initBezierPoints Necessary parameters error,please check!");
        }
        float bezierPointY = horizonCoordinates[4].startY;
        // The array is reused across measures, but each slot receives a new point object.
        if (bezierPoints == null) {
            bezierPoints = new BezierPoint[12];
        }
        for (int i = 0; i < 12; i++) {
            BezierPoint mBezierPoint = new BezierPoint(verticalCoordinates[i * 2].startX, bezierPointY);
            bezierPoints[i] = mBezierPoint;
        }
        // A pending value is used once; a later measure without a new setmEqualizerValue call
        // reads preferences instead. Either path replaces any heights set through setAdjustPoint,
        // and neither changes eqValues, which drive the labels.
        if (hasPendingValue && pendingValue != null) {
            applyEqualizerValue(pendingValue);
            hasPendingValue = false;
            pendingValue = null;
        } else {
            applyEqualizerValue(getRecordValue());
        }
    }

    public final void drawBezierCurve(Canvas canvas) throws Exception {
        if (bezierPoints == null || bezierPoints.length != 12 || strokePaint == null || curvePath == null) {
            throw new Exception("BEqBezierChart-- > drawBezierCuve Necessary parameters error,please check!");
        }
        // The path is rebuilt from scratch on every draw, so a point moved since the last frame
        // shows up directly.
        curvePath.reset();
        int length = bezierPoints.length;
        // Each point i serves as the control point and the midpoint of points i and i+1 as the
        // end, so the curve passes through those midpoints and bends toward each point without
        // sharp corners.
        curvePath.moveTo(bezierPoints[0].x, bezierPoints[0].y);
        for (int i = 0; i < length - 1; i++) {
            float controlX = (bezierPoints[i].x + bezierPoints[i + 1].x) / 2;
            float controlY = (bezierPoints[i].y + bezierPoints[i + 1].y) / 2;
            float anchorX = bezierPoints[i].x;
            float anchorY = bezierPoints[i].y;
            curvePath.quadTo(anchorX, anchorY, controlX, controlY);
        }
        // The last segment runs from the final midpoint to point 11 itself, so the curve ends
        // exactly on the right-edge point.
        curvePath.quadTo(bezierPoints[length - 1].x, bezierPoints[length - 1].y, bezierPoints[length - 1].x, bezierPoints[length - 1].y);
        canvas.drawPath(curvePath, strokePaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The black background goes first and everything else is drawn on top of it.
        canvas.drawColor(Color.BLACK);
        try {
            validateSize();
            // The grid colour and width must be set on the shared fill paint before the two line
            // helpers use it.
            fillPaint.setStrokeWidth(gridStrokeWidth);
            fillPaint.setColor(gridColor);
            drawHorizonLine(fillPaint, canvas);
            drawVerticalLines(fillPaint, canvas);
            drawBezierCurve(canvas);
            // The strip and labels come last, so they cover anything drawn beneath them.
            drawBottomRectAndText(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawVerticalLines(Paint paint, Canvas canvas) throws Exception{
        if (verticalCoordinates == null || verticalCoordinates.length != 23) {
            throw new Exception("BEqBezierChart-->drawVerticalLines mVerticalCoordinates not correct,please check!");
        }
        for (int i = 2; i <= 20; i++) {
            drawCoordinateLine(verticalCoordinates[i], canvas,paint);
        }
    }

    private void drawHorizonLine(Paint paint, Canvas canvas) throws Exception{
        if (horizonCoordinates == null || horizonCoordinates.length != 9) {
            throw new Exception("BEqBezierChart-->drawHorizonLine mHorizonCoordinates not correct!");
        }
        for (int i = 0; i <= 7; i++) {
            drawCoordinateLine(horizonCoordinates[i], canvas,paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the raw size from each spec whatever its mode, so the view fills the size the
        // parent offers.
        viewWidth = (float) MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = (float) MeasureSpec.getSize(heightMeasureSpec);
        // At zero size the geometry step is skipped and any earlier values are kept, or -1 before
        // the first real measure.
        if (viewWidth == 0 || viewHeight == 0) {
            setMeasuredDimension((int) viewWidth, (int) viewHeight);
            return;
        }
        try {
            validateSize();
            // For example, a height of 500 gives a strip 50 pixels tall.
            bottomHeight = viewHeight / 10;
            if (bottomHeight <= 0) {
                throw new Exception("BEqBezierChart initHorizonCoordinates mBottomHeight not init ,please check");
            }
            // With a height of 500: (500 - 50) / 8 = 56.25, giving nine lines at y 0, 56.25 … 450.
            float horizonSpace = (1.0F * (viewHeight - bottomHeight)) / 8;//高度分为8等份
            horizonCoordinates = new LineSegment[9];
            for (int i = 0; i < 9; i++) {
                LineSegment wave = new LineSegment(0, i * horizonSpace, viewWidth, i * horizonSpace);
                horizonCoordinates[i] = wave;
            }
            if (bottomHeight <= 0) {
                throw new Exception("BEqBezierChart initVerticalCoordinates mBottomHeight not init ,please check");
            }
            // With a width of 440 the lines are 20 apart, 23 of them from x 0 to 440, each running
            // from the top down to the strip.
            float verticalSpace = (1.0F * viewWidth) / 22;//将横轴分为22等份
            float verticalLineLen = viewHeight - bottomHeight;
            verticalCoordinates = new LineSegment[23];
            for (int i = 0; i < 23; i++) {
                LineSegment wave = new LineSegment(i * verticalSpace, 0, i * verticalSpace, verticalLineLen);
                verticalCoordinates[i] = wave;
            }
            // With a height of 500, upperLineY is 56.25 and centerLineY is 225; their 168.75-pixel
            // gap is the height of a full-scale gain.
            upperLineY = horizonCoordinates[1].startY;
            LineSegment line = horizonCoordinates[7];
            centerLineY = horizonCoordinates[4].startY;
            float bezierPointPerLen = horizonCoordinates[1].startY;
            float topY = horizonCoordinates[0].startY;
            // This must come after the steps above, because it reads both grid arrays and the two
            // reference heights.
            initBezierPoints();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The measured dimension is set on every path, including after a caught exception, as
        // View.onMeasure requires.
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * 记录新的均衡器值并刷新显示，曲线点在下一次初始化时按此值计算
     */
    public void setmEqualizerValue(BtrEqualizerValue value) {
        // The labels change at once, and requestLayout makes the next measure rebuild the curve
        // from this value. The flag is set even for null, and initBezierPoints then falls back to
        // preferences.
        pendingValue = value;
        // A null value leaves the current labels unchanged.
        if (pendingValue != null) {
            eqValues[0] = value.getV31();
            eqValues[1] = value.getV62();
            eqValues[2] = value.getV125();
            eqValues[3] = value.getV250();
            eqValues[4] = value.getV500();
            eqValues[5] = value.getV1k();
            eqValues[6] = value.getV2k();
            eqValues[7] = value.getV4k();
            eqValues[8] = value.getV8k();
            eqValues[9] = value.getV16k();

        }
        hasPendingValue = true;
        requestLayout();
        invalidate();
    }


    /**
     * 调整某个频率点在曲线上的位置并重绘
     *
     * @param num 频率点的下标，范围是0-9
     * @param mode 1=向上 -1=向下，其他值时点落在顶部
     * @param dis 移动距离占中线到上方第二条线距离的比例
     * @param value 该频率点显示的eq值
     */
    public void setAdjustPoint(int num, int mode, float dis, float value) throws Exception {
        if (num < 0 || num >= 10) {
            throw new Exception("BEqBezierChart -- > setAdjustPoint index outOfBonds");
        }
        float changeEqY = 0;
        // A dis of 1 moves the point by the whole gap between the centre and upper lines. With 225
        // and 56.25, a dis of 0.5 in mode 1 gives 225 - 84.375 = 140.625.
        float changeY2 = (centerLineY - upperLineY) * dis;
        switch (mode) {
            case 1:
                changeEqY = centerLineY - changeY2;
                break;
            case -1:
                changeEqY = centerLineY + changeY2;
                break;
            default:
                break;
        }
        // Both checks come before any state change, so a failing call leaves eqValues and the
        // points untouched.
        if (bezierPoints == null || bezierPoints.length != 12) {
            throw new Exception("BEqBezierChart -- > setAdjustPoint mBezierPoints not correct!");
        }
        eqValues[num] = value;
        // Band num maps to point num+1, because point 0 is the fixed left end; only y changes.
        bezierPoints[num + 1].y = changeEqY;
        // Redraws without a relayout; the next measure resets this point from the pending value or
        // from preferences.
        invalidate();
    }

    /**
     * For each band, the gain divided by 12 is the fraction of the centre-to-upper gap; the point
     * goes above the centre for a gain of 0 or more and below it for a negative gain. With the
     * 500-pixel example, 12 lands on the upper line, -6 gives 225 + 84.375 = 309.375, and 0 stays
     * on the centre. Gains beyond ±12 are not clamped.
     */
    public final void applyEqualizerValue(BtrEqualizerValue btrEqualizerValue) {
        int area1 = btrEqualizerValue.getV31() < 0 ? -1 : 1;
        float PerLen1 = Math.abs(btrEqualizerValue.getV31().floatValue()) / 12;
        float changeY3 = (centerLineY - upperLineY) * PerLen1;
        float changeEqY1 = 0;
        switch (area1) {
            case 1:
                changeEqY1 = centerLineY - changeY3;
                break;
            case -1:
                changeEqY1 = centerLineY + changeY3;
                break;
            default:
                break;
        }
        // Band 31 drives point 1; the same steps repeat below for each band in turn, up to 16k on
        // point 10.
        bezierPoints[1].y = changeEqY1;
        int area2 = btrEqualizerValue.getV62() < 0 ? -1 : 1;
        float PerLen2 = Math.abs(btrEqualizerValue.getV62().floatValue()) / 12;
        float changeY4 = (centerLineY - upperLineY) * PerLen2;
        float changeEqY2 = 0;
        switch (area2) {
            case 1:
                changeEqY2 = centerLineY - changeY4;
                break;
            case -1:
                changeEqY2 = centerLineY + changeY4;
                break;
            default:
                break;
        }
        bezierPoints[2].y = changeEqY2;
        int area3 = btrEqualizerValue.getV125() < 0 ? -1 : 1;
        float PerLen3 = Math.abs(btrEqualizerValue.getV125().floatValue()) / 12;
        float changeY5 = (centerLineY - upperLineY) * PerLen3;
        float changeEqY3 = 0;
        switch (area3) {
            case 1:
                changeEqY3 = centerLineY - changeY5;
                break;
            case -1:
                changeEqY3 = centerLineY + changeY5;
                break;
            default:
                break;
        }
        bezierPoints[3].y = changeEqY3;
        int area4 = btrEqualizerValue.getV250() < 0 ? -1 : 1;
        float PerLen4 = Math.abs(btrEqualizerValue.getV250().floatValue()) / 12;
        float changeY6 = (centerLineY - upperLineY) * PerLen4;
        float changeEqY4 = 0;
        switch (area4) {
            case 1:
                changeEqY4 = centerLineY - changeY6;
                break;
            case -1:
                changeEqY4 = centerLineY + changeY6;
                break;
            default:
                break;
        }
        bezierPoints[4].y = changeEqY4;
        int area5 = btrEqualizerValue.getV500() < 0 ? -1 : 1;
        float PerLen5 = Math.abs(btrEqualizerValue.getV500().floatValue()) / 12;
        float changeY7 = (centerLineY - upperLineY) * PerLen5;
        float changeEqY5 = 0;
        switch (area5) {
            case 1:
                changeEqY5 = centerLineY - changeY7;
                break;
            case -1:
                changeEqY5 = centerLineY + changeY7;
                break;
            default:
                break;
        }
        bezierPoints[5].y = changeEqY5;
        int area6 = btrEqualizerValue.getV1k() < 0 ? -1 : 1;
        float PerLen6 = Math.abs(btrEqualizerValue.getV1k().floatValue()) / 12;
        float changeY8 = (centerLineY - upperLineY) * PerLen6;
        float changeEqY6 = 0;
        switch (area6) {
            case 1:
                changeEqY6 = centerLineY - changeY8;
                break;
            case -1:
                changeEqY6 = centerLineY + changeY8;
                break;
            default:
                break;
        }
        bezierPoints[6].y = changeEqY6;
        int area7 = btrEqualizerValue.getV2k() < 0 ? -1 : 1;
        float PerLen7 = Math.abs(btrEqualizerValue.getV2k().floatValue()) / 12;
        float changeY9 = (centerLineY - upperLineY) * PerLen7;
        float changeEqY7 = 0;
        switch (area7) {
            case 1:
                changeEqY7 = centerLineY - changeY9;
                break;
            case -1:
                changeEqY7 = centerLineY + changeY9;
                break;
            default:
                break;
        }
        bezierPoints[7].y = changeEqY7;
        int area8 = btrEqualizerValue.getV4k() < 0 ? -1 : 1;
        float PerLen8 = Math.abs(btrEqualizerValue.getV4k().floatValue()) / 12;
        float changeY10 = (centerLineY - upperLineY) * PerLen8;
        float changeEqY8 = 0;
        switch (area8) {
            case 1:
                changeEqY8 = centerLineY - changeY10;
                break;
            case -1:
                changeEqY8 = centerLineY + changeY10;
                break;
            default:
                break;
        }
        bezierPoints[8].y = changeEqY8;
        int area9 = btrEqualizerValue.getV8k() < 0 ? -1 : 1;
        float PerLen9 = Math.abs(btrEqualizerValue.getV8k().floatValue()) / 12;
        float changeY11 = (centerLineY - upperLineY) * PerLen9;
        float changeEqY9 = 0;
        switch (area9) {
            case 1:
                changeEqY9 = centerLineY - changeY11;
                break;
            case -1:
                changeEqY9 = centerLineY + changeY11;
                break;
            default:
                break;
        }
        bezierPoints[9].y = changeEqY9;
        int area10 = btrEqualizerValue.getV16k() < 0 ? -1 : 1;
        float PerLen10 = Math.abs(btrEqualizerValue.getV16k().floatValue()) / 12;
        float changeY12 = (centerLineY - upperLineY) * PerLen10;
        float changeEqY10 = 0;
        switch (area10) {
            case 1:
                changeEqY10 = centerLineY - changeY12;
                break;
            case -1:
                changeEqY10 = centerLineY + changeY12;
                break;
            default:
                break;
        }
        bezierPoints[10].y = changeEqY10;
    }

    /**
     * Drops the paints, path, geometry and pending value, while preferences and eqValues are kept.
     * After this, drawing fails inside onDraw's try block, so call it only once the view will no
     * longer be measured or drawn.
     */
    public void release() {
        fillPaint = null;
        strokePaint = null;
        curvePath = null;
        if (verticalCoordinates != null) {
            for (LineSegment lineSegment : verticalCoordinates) {
                lineSegment = null;
            }
            verticalCoordinates = null;
        }
        if (horizonCoordinates != null) {
            for (LineSegment lineSegment : horizonCoordinates) {
                lineSegment = null;
            }
            horizonCoordinates = null;
        }
        bottomRect = null;
        if (bezierPoints != null) {
            for (BezierPoint bezierPoint : bezierPoints) {
                bezierPoint = null;
            }
            bezierPoints = null;
        }
        pendingValue = null;
    }
}
