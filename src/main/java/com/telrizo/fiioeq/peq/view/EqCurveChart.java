/*
 * Custom view that draws an equaliser response chart: a grid of horizontal and vertical lines, a
 * bottom strip labelling each band's frequency, and the summed response of one biquad filter per
 * band as a stroked curve over per-segment gradient fills. onMeasure must run first. It derives
 * the grid lines, the top, zero and lowest line y values and the 400 curve points spaced by log
 * frequency, and onDraw and drawCurve read all of these. setBands supplies the band list and asks
 * for a redraw. On every frame drawCurve then rebuilds the filters and moves each point's y to the
 * scaled gain.
 */
package com.telrizo.fiioeq.peq.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.telrizo.fiioeq.R;

import aj.ViewFinder;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import filter.BiquadCoefficients;
import model.CoordinateLine;
import model.CurvePoint;
import model.EqBand;

import java.util.ArrayList;
import java.util.List;

public class EqCurveChart extends View {
    /**
     * When positive, onMeasure uses this instead of the width spec, and the view reports it as its
     * measured width.
     */
    public float fixedWidth = 0f;
    public Paint paint;
    public float height;
    public float width;
    /**
     * Grid divisions below and above the zero line. Their ratio picks the zero line's index, and
     * both feed the gain-to-pixel ranges in drawCurve.
     */
    public int downDivisions=12;
    public int upDivisions=12;
    /**
     * Height of the bottom label strip, set in onMeasure to height / (horizonCount + 1); it stays
     * -1 until then.
     */
    public float bottomHeight = -1.0f;
    public Path curvePath;
    /**
     * This field, topY and bottomLineY are copied from horizonLines in onMeasure and stay -1 until
     * then.
     */
    public float centerLineY = -1;
    public float topY = -1;
    public float bottomLineY = -1;
    public Paint curvePaint;
    /**
     * Drawn once per curve segment with its bounds reset each time, so a single instance paints
     * the whole fill.
     */
    public Drawable gradientDrawable;
    public final float textSize;
    public final float textStrokeWidth;
    public final int textColor;
    public final int backgroundLineColor;
    public final float backgroundLineStrokeWidth;
    public int horizonCount = 12;
    public CoordinateLine[] horizonLines;
    public CoordinateLine[] verticalLines;
    public int verticalCount = 11;
    public Rect bottomRect;
    public final int backgroundTextColor;
    /**
     * Allocated once with pointCount entries. computeCurvePoints fixes each x, and every drawCurve
     * rewrites each y.
     */
    public CurvePoint[] curvePoints;
    public int pointCount = 400;
    public List<EqBand> bands;
    /**
     * Reused list that is cleared and refilled with one coefficient set per band on every draw.
     */
    public ArrayList<BiquadCoefficients> filters = new ArrayList<>();


    public EqCurveChart(Context context) {
        this(context,null);
    }

    public EqCurveChart(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EqCurveChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute falls back to the given default when absent; the curve colour and stroke
        // width only configure curvePaint and are not kept as fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EqBezierChart, defStyleAttr, 0);
        textSize = typedArray.getDimension(R.styleable.EqBezierChart_text_size, 30.0f);
        textStrokeWidth = typedArray.getDimension(R.styleable.EqBezierChart_text_strokeWidth, 4.0f);
        textColor = typedArray.getColor(R.styleable.EqBezierChart_text_color, ContextCompat.getColor(context, R.color.white));
        backgroundLineColor = typedArray.getColor(R.styleable.EqBezierChart_background_line_color,ContextCompat.getColor(context,R.color.white_40));
        backgroundLineStrokeWidth = typedArray.getDimension(R.styleable.EqBezierChart_background_line_strokeWidth,1.5f);
        int bezierCuveColor = typedArray.getColor(R.styleable.EqBezierChart_beziercuve_color, Color.parseColor("#fb3660"));
        float strokeWidth = typedArray.getDimension(R.styleable.EqBezierChart_beziercuve_strokeWidth, 4.0f);
        backgroundTextColor = typedArray.getColor(R.styleable.EqBezierChart_background_text_color, ContextCompat.getColor(context, R.color.white_40));
        typedArray.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(strokeWidth);
        curvePaint.setColor(bezierCuveColor);
        curvePath = new Path();
        gradientDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.view_gradient,null);
    }

    // 绘制底部矩形及各频段的数值
    public void drawBottomRectAndText(Canvas canvas) throws Exception {
        if (paint == null) {
            throw new Exception("EqCurveChart -- > drawBottomRectAndText mPaint not init!"); }
        paint.setColor(backgroundTextColor);
        // The strip spans the full width below the lowest grid line, from height - bottomHeight
        // down to height.
        bottomRect = new Rect(0,  (int)(height-bottomHeight), (int) width,(int) height);
        canvas.drawRect(bottomRect, paint);
        paint.setStrokeWidth(textStrokeWidth);
        paint.setColor(textColor); // 字体颜色改变
        paint.setTextSize(textSize); // 字体大小
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics2 = paint.getFontMetrics();
        // Text height is bottom - top of the font metrics, and adding half of it minus bottom to
        // the strip centre centres the glyph box: top -28 and bottom 8 give a height of 36 and a
        // baseline at centerY + 10.
        float v2 = fontMetrics2.bottom - fontMetrics2.top;
        float baseline2 = bottomRect.centerY() + (v2/2 - fontMetrics2.bottom);
            if (bands != null) {
                for (int i = 0; i < bands.size(); i++) {
                    // Band i is labelled at interior grid line i + 1, so the first band sits on
                    // the first inner line and verticalLines needs one more entry than there are
                    // bands; each frequency is printed with two decimals.
                    canvas.drawText(String.format("%.2f",(float) bands.get(i).frequency), verticalLines[i + 1].startX, baseline2, paint);
                }
            }
    }

    /**
     * Relies on onMeasure having filled curvePoints and the reference y values, and on bands being
     * non-null, which onDraw checks before calling.
     */
    public void drawCurve(Canvas canvas){
        curvePath.reset();
        filters.clear();
        for (EqBand band : bands){
            BiquadCoefficients coefs = BiquadCoefficients.create(band.gain, band.frequency, band.q, band.filterType);
            filters.add(coefs);
        }
        // Same sweep as computeCurvePoints: step = (32768 / 16)^(1/400) = 2^(11/400), so the 400
        // frequencies climb 11 octaves from 16 and end one step short of 32768. Responses are
        // taken at these undivided values, while x positions use them divided by refFreq.
        double minFreq = 16, maxFreq = 32768;
        double step = Math.pow(10 , (Math.log10(maxFreq) - Math.log10(minFreq)) / pointCount);
        double[] allFreq = new double[pointCount];
        for (int i = 0; i < curvePoints.length; i++) {
            allFreq[i] = minFreq * Math.pow(step, i);
        }
        double[] db = new double[pointCount];
        // Each filter's response is added element-wise, so db[i] is the combined curve at
        // allFreq[i]; every array that response returns must have at least pointCount entries.
        for (BiquadCoefficients f : filters) { double[] r = f.response(allFreq); for (int i = 0; i < db.length; i++) db[i] += r[i]; }
        // With 12 divisions each way, both ranges are 12 + 144 / 24 = 18. So ±18 reaches the top
        // or lowest grid line, and larger magnitudes are clamped there.
        double positiveSum = (1.0 * upDivisions * upDivisions) / (upDivisions + downDivisions);
        double positiveRange = upDivisions + positiveSum;
        double negativeSum = (1.0 * downDivisions * downDivisions) / (upDivisions + downDivisions);
        double negativeRange = downDivisions + negativeSum;
        double maxY = 0;
        for (int i = 0; i < pointCount; i++) {
            double deltaY;
            // Example with topY 0, centerLineY 600 and bottomLineY 1200: +9 gives deltaY = 600 *
            // 0.5 = 300 and y = 300. For -9, deltaY = 0.5 * (600 - 1200) = -300, and subtracting
            // it puts y at 900, below the zero line.
            if (db[i] < 0) {
                deltaY = Math.min(Math.abs(db[i]) / negativeRange, 1.0) * (centerLineY - bottomLineY);
            } else {
                deltaY = (centerLineY - topY) * Math.min(Math.abs(db[i]) / positiveRange, 1.0);
            }
            curvePoints[i].y = (float) (centerLineY - deltaY);
            // maxY ends as the largest y, which is the lowest point on screen; it starts at 0, the
            // top line.
            maxY = Math.max(curvePoints[i].y , maxY);
        }
        // 渐变填充的底边，不超过最底部横线
        double maxDeltaY = bottomHeight * 3.5 + maxY;
        // For example, bottomHeight 100 and maxY 600 give min(950, 1200) = 950.
        int autoBottomY = (int) Math.min(maxDeltaY, bottomLineY);

        // Points at or below bottomLineY are left out of the path, and gains clamped to the
        // negative limit land exactly there. This breaks the stroke, and ignore remembers the gap
        // so that the next visible point restarts from the bottom line at its own x.
        boolean ignore = false;
        curvePath.moveTo(curvePoints[0].x, curvePoints[0].y);
        for (int i = 0; i < curvePoints.length - 1; i++) {
            float ctrPointX = curvePoints[i].x;
            float ctrPointY = curvePoints[i].y;
            float nextPointX = curvePoints[i+1].x;
            float nextPointY = curvePoints[i+1].y;
            if(ctrPointY >= bottomLineY){
                ignore = true;
            } else {
                if(ignore){
                    curvePath.moveTo(ctrPointX, bottomLineY);
                    ignore = false;
                }
                // The control point is point i itself, where a previous quadTo already ended, so
                // such a segment runs straight to point i + 1. Only right after the baseline
                // moveTo does it bend.
                curvePath.quadTo(ctrPointX, ctrPointY, nextPointX, nextPointY);
            }

            // Gradient slice under this segment, from the point's y down to autoBottomY less a
            // fifth of the point's rise above maxY. For example, y 300 with maxY 600 and
            // autoBottomY 950 ends at 890. The slices are painted before the path, so the stroke
            // lies on top.
            Rect bands = new Rect((int) ctrPointX, (int) ctrPointY,(int) nextPointX,(int)( autoBottomY - (maxY - ctrPointY)/5 ));
            gradientDrawable.setBounds(bands);
            gradientDrawable.draw(canvas);
        }
        canvas.drawPath(curvePath,curvePaint);
    }

    private int getCurveChartCenterYIndex(){
        // Integer division: 12 * 12 / 24 = 6 with the defaults, so the seventh of 13 lines is the
        // zero line; with 8 up and 16 down it would be 4.
        return upDivisions * horizonCount / (upDivisions+downDivisions);
    }



    /**
     * Throws before drawing unless onMeasure built exactly horizonCount + 1 lines. Each line
     * resets the paint colour, white for the zero line and white_40 for the others, replacing the
     * colour the paint arrived with.
     */
    public final void drawHorizonLines(Canvas canvas, Paint horizonPaint) throws Exception {
        int horizonLine = horizonCount + 1; // 横线数量为分割数加一
        if (horizonLines == null || horizonLines.length != horizonLine) {
            throw new Exception("EqCurveChart-->drawHorizonLine mHorizonCoordinates not correct!"); }
        for (int index = 0; index < horizonLine; index++) {
            if (index == getCurveChartCenterYIndex()) {
                horizonPaint.setColor(ContextCompat.getColor(getContext(),R.color.white));
            } else {
                horizonPaint.setColor(ContextCompat.getColor(getContext(),R.color.white_40));
            }
            CoordinateLine line = horizonLines[index];
            if (line == null || canvas == null || horizonPaint == null) {
                throw new Exception("EqCurveChartdrawLineByCoordinate mEqCoordinate ,canvasis or mPaint is null,please check!");
            }
            canvas.drawLine(line.startX, line.startY, line.stopX, line.stopY, horizonPaint);
        }
    }

    public void computeCurvePoints() {
        // The array is reused across measures, but every point is recreated, so a new width or
        // centerLineY takes effect.
        if (curvePoints == null) {
            curvePoints = new CurvePoint[pointCount];
        }
        // x = (log2(f / refFreq) - 4) * width / 11, so each doubling of frequency advances one of
        // the 11 vertical grid columns. With width 1100, divided frequencies of 16, 32 and 32768
        // land at x 0, 100 and 1100.
        double minFreq = 16, maxFreq = 32768, refFreq = 0.9765625;
        double step = Math.pow(10 , (Math.log10(maxFreq) - Math.log10(minFreq)) / pointCount);
        double[] allFreq = new double[pointCount];
        float[] x = new float[pointCount];

        // 横坐标按倍频程均分为11段
        double log10 = Math.log10(2);
        for (int j = 0; j < curvePoints.length; j++) {
            allFreq[j] = minFreq * Math.pow(step, j);
            allFreq[j] /= refFreq;
            double frequency = allFreq[j];
            x[j] = (float) (((Math.log10(frequency) / log10 - 4) * width) / 11);
        }
        for (int i = 0; i < curvePoints.length; i++) {
            // Every point starts on the zero line, and drawCurve sets its real y.
            curvePoints[i] = new CurvePoint(x[i], centerLineY);
        }
    }

    /**
     * Null or empty lists are ignored and the previous bands are kept. The list is held by
     * reference, so later edits to it appear on the next redraw.
     */
    public final void setBands(List<EqBand> bands) {
        if (bands != null && !bands.isEmpty()) {
            this.bands = bands;
            invalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.parseColor("#111111"));
        // A failing step is caught and printed, which ends this frame's drawing at that step; the
        // curve comes last, over the grid and the strip.
        try {
            // Until onMeasure sees a real size, width and height are 0, and only the background
            // colour gets drawn.
            if (height <= 0 || width <=0) {
                throw new Exception("With and Height not init!"); }
            paint.setStrokeWidth(backgroundLineStrokeWidth);
            paint.setColor(backgroundLineColor);
            drawHorizonLines(canvas, paint);
            int verticalLine = verticalCount + 1;
            if (verticalLines == null || verticalLines.length != verticalLine)
            {
                throw new Exception("EqCurveChart-->drawVerticalLines mVerticalCoordinates not correct,please check!");
            }

            // 左右两边的竖线只占位，不绘制，所以i从1开始
            for (int i = 1; i < verticalCount; i++) {
                CoordinateLine line = verticalLines[i];
                if (line == null || paint == null) {
                    throw new Exception("EqCurveChartdrawLineByCoordinate mEqCoordinate ,canvasis or mPaint is null,please check!");
                }
                canvas.drawLine(line.startX, line.startY, line.stopX, line.stopY, paint);
            }
            drawBottomRectAndText(canvas);
            if(bands != null){
                drawCurve(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(fixedWidth > 0){
            width = fixedWidth;
        }else {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        height = MeasureSpec.getSize(heightMeasureSpec);

        // A zero size returns early, keeping the size that super.onMeasure set and skipping the
        // grid maths.
        if(width == 0 || height == 0){
            return;
        }
        try {
            if (height <= 0 || width <=0) {
                throw new Exception("With and Height not init!"); }
            int horPartitionCount = horizonCount + 1;
            // Height is split into 13 equal parts: the bottom part is the label strip and the
            // other 12 are grid rows. With height 1300 each part is 100, and the lines sit at y 0,
            // 100, ..., 1200.
            bottomHeight = height / (float)horPartitionCount;
            if (bottomHeight <= 0) {
                throw new Exception("EqCurveChart initHorizonCoordinates mBottomHeight not init ,please check"); }
            float horPartitionHeight = (height - bottomHeight) / horizonCount;
            horizonLines = new CoordinateLine[horPartitionCount];
            for (int i = 0; i < horPartitionCount; i++) {
                horizonLines[i] = new CoordinateLine(0,i * horPartitionHeight,width,i * horPartitionHeight);
            }

            if (bottomHeight <= 0) { throw new Exception("EqCurveChart initVerticalCoordinates mBottomHeight not init ,please check"); }
            // Vertical lines are width / 11 apart and stop at the top of the label strip.
            float verPartitionWidth = width / (float)verticalCount; // 竖线间距
            float verPartitionHeight = height  - bottomHeight;// 竖线长度
            verticalLines = new CoordinateLine[verticalCount + 1];
            for (int i = 0; i < verticalCount + 1; i++) {
                verticalLines[i] = new CoordinateLine(i * verPartitionWidth,0,i * verPartitionWidth,verPartitionHeight);
            }

            // With height 1300 these become 0, 600 and 1200. computeCurvePoints has to come after
            // them because it reads width and centerLineY.
            topY = horizonLines[0].startY;
            centerLineY = horizonLines[getCurveChartCenterYIndex()].startY;
            bottomLineY = horizonLines[horizonCount].startY;
            computeCurvePoints();

        }catch (Exception e){
            e.printStackTrace();
        }
        setMeasuredDimension((int)width, (int)height);
    }
}
