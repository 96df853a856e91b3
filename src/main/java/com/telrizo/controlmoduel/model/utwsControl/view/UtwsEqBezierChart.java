/*
 * Draws a five-band equalizer chart: a black background with a grid, a smooth curve whose raised
 * or lowered points show each band's gain, and a strip along the bottom with five gain labels.
 * onMeasure takes the spec sizes, builds the grid's line segments and from them the twelve curve
 * points, so every drawing step depends on a measure pass having run first. Gains arrive as a
 * whole set through setmEqualizerValue, which asks for a new layout, or one at a time through
 * setAdjustPoint, which moves one point and redraws. onDraw paints grid, curve and labels in that
 * order, and any exception ends the frame early and is only printed.
 */
package com.telrizo.controlmoduel.model.utwsControl.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import chart.BezierPoint;
import chart.LineSegment;

import compat.ContextColors;

import com.telrizo.controlmoduel.model.utwsControl.bean.UtwsEqValue;

import com.telrizo.controlmoduel.R;

public class UtwsEqBezierChart extends View {
    public float textSize;
    public float textStrokeWidth;
    public int textColor;
    public int backgroundTextColor;
    public int lineColor;
    public float lineStrokeWidth;
    public int curveColor;
    public float curveStrokeWidth;
    /**
     * Height of the label strip at the bottom; stays -1 until initHorizonCoordinates sets it to a
     * tenth of the view height.
     */
    public float bottomHeight = -1;
    public Path curvePath;
    public Paint textPaint;
    public Paint curvePaint;
    public Rect bottomRect;

    public float topY = -1, middleY = -1;
    public float viewWidth, viewHeight;
    /**
     * Nine lines at equal steps from y 0 down to the top of the label strip; the draw and init
     * code check for exactly this length.
     */
    public LineSegment[] horizontalCoordinates;
    /**
     * Twenty-three lines at steps of a 22nd of the width, so the first is at x 0 and the last at
     * the right edge.
     */
    public LineSegment[] verticalCoordinates;
    /**
     * Twelve points, one on every second vertical line; only indices 1, 3, 5, 7 and 9 carry band
     * gains, the rest stay on the middle line.
     */
    public BezierPoint[] bezierPoints;
    public float[] eqValues = {0.f, 0.f, 0.f, 0.f, 0.f};
    /**
     * Source for the curve heights on each initBezierPoints run; when null the curve is laid out
     * flat.
     */
    public UtwsEqValue equalizerValues = null;
    public SharedPreferences preferences;


    public UtwsEqBezierChart(Context context) {
        this(context, null);
    }

    public UtwsEqBezierChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UtwsEqBezierChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        preferences = context.getSharedPreferences("com.telrizo.btreqlizer",
                Context.MODE_PRIVATE);
        // Unset attributes fall back to the defaults given below; getDimension returns its default
        // as raw pixels, not density scaled.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EqBezierChart, defStyleAttr, 0);
        //获取属性
        textSize = typedArray.getDimension(R.styleable.EqBezierChart_text_size, 30);
        textStrokeWidth = typedArray.getDimension(R.styleable.EqBezierChart_text_strokeWidth, 4f);
        textColor = typedArray.getColor(R.styleable.EqBezierChart_text_color, ContextColors.getColor(context, R.color.white));
        lineColor = typedArray.getColor(R.styleable.EqBezierChart_background_line_color, ContextColors.getColor(context, R.color.white_40));
        lineStrokeWidth = typedArray.getDimension(R.styleable.EqBezierChart_background_line_strokeWidth, 1f);
        curveColor = typedArray.getColor(R.styleable.EqBezierChart_beziercuve_color, Color.parseColor("#979797"));
        curveStrokeWidth = typedArray.getDimension(R.styleable.EqBezierChart_beziercuve_strokeWidth, 4f);
        backgroundTextColor = typedArray.getColor(R.styleable.EqBezierChart_background_text_color, ContextColors.getColor(context, R.color.white_40));
        // recycle hands the TypedArray back, so it must come after the last read.
        typedArray.recycle();
        //初始化画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        //初始化曲线画笔
        this.curvePaint = new Paint();
        this.curvePaint.setAntiAlias(true);
        // Stroke style so the path is drawn as a line and not filled as an area.
        this.curvePaint.setStyle(Paint.Style.STROKE);
        this.curvePaint.setStrokeWidth(curveStrokeWidth);
        this.curvePaint.setColor(curveColor);
        this.curvePath = new Path();
    }

    /**
     * Returns null when there are no preferences; each band not stored falls back to the current y
     * of bezierPoints 1 to 5, so initBezierPoints must have run before this or the array access
     * throws.
     */
    private UtwsEqValue getRecordValue() {
        if (preferences == null) return null;
        UtwsEqValue eqBandState = new UtwsEqValue();
        eqBandState.band1 = preferences.getFloat("com.telrizo.eqv1", bezierPoints[1].y);
        eqBandState.band2 = preferences.getFloat("com.telrizo.eqv2", bezierPoints[2].y);
        eqBandState.band3 = preferences.getFloat("com.telrizo.eqv3", bezierPoints[3].y);
        eqBandState.band4 = preferences.getFloat("com.telrizo.eqv4", bezierPoints[4].y);
        eqBandState.band5 = preferences.getFloat("com.telrizo.eqv5", bezierPoints[5].y);
        return eqBandState;
    }

    /** Drops the chart's drawing state; the same as release. */
    public final void clear() {
        release();
    }

    /**
     * The paints and path are made only in the constructor, so after this each onDraw stops at the
     * first null use and shows just the black fill; a new measure pass rebuilds grid and points
     * but not the paints.
     */
    public final void release() {
        textPaint = null;
        curvePaint = null;
        curvePath = null;

        if (verticalCoordinates != null) {
            for (LineSegment ls : verticalCoordinates) {
                ls = null;
            }
            verticalCoordinates = null;
        }
        if (horizontalCoordinates != null) {
            for (LineSegment ls : horizontalCoordinates) {
                ls = null;
            }
            horizontalCoordinates = null;
        }
        bottomRect = null;
        if (bezierPoints != null) {
            for (BezierPoint bp : bezierPoints) {
                bp = null;
            }
            bezierPoints = null;
        }
        equalizerValues = null;
    }

    /**
     * Empty because the view has no children to place.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The black fill comes before the try, so even a frame that fails later shows a cleared
        // background.
        canvas.drawColor(Color.BLACK);
        try {
            //1.先绘制线条
            //绘制横向的线
            if (viewHeight > 0 && viewWidth > 0) {
                // Colour and stroke width are set every frame because drawBottomRectAndText leaves
                // the shared paint in the label colour and text stroke width.
                textPaint.setStrokeWidth(this.lineStrokeWidth);
                textPaint.setColor(this.lineColor);
                drawHorizonLine(canvas, textPaint, horizontalCoordinates);
                drawVerticalLines(canvas, textPaint, verticalCoordinates);
            } else throw new Exception("With and Height not init!");
            //2.绘制文字(包括背景)
            drawBezierCurve(canvas);
            drawBottomRectAndText(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken whatever the mode, so wrap_content fills the space offered; a
        // spec size of 0 skips all setup and measures the view as 0 in that direction.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        //初始化横竖线条坐标集合
        if (viewWidth != 0 && viewHeight != 0) {
            try {
                //1.初始化横向坐标集合
                initHorizonCoordinates(viewHeight, viewWidth);
                initVerticalCoordinates(viewHeight, viewWidth);
                // Example: a height of 900 gives a strip of 90 and a grid space of (900 - 90) / 8
                // = 101.25, so topY is 101.25 and middleY is 405.
                topY = horizontalCoordinates[1].startY;
                float bottomY = horizontalCoordinates[7].startY;
                middleY = horizontalCoordinates[4].startY;
                //初始化贝塞尔曲线的点
                initBezierPoints();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    @Override
    public final void requestLayout() {
        super.requestLayout();
    }

    private void drawHorizonLine(Canvas canvas, Paint paint, LineSegment[] lineSegments) throws Exception {
        if (lineSegments == null || lineSegments.length != 9) {
            throw new Exception("BEqBezierChart-->drawHorizonLine mHorizonCoordinates not correct!");
        }
        //绘制横向直线
        for (int i = 0; i <= 7; i++) {
            drawLineByCoordinate(canvas, paint, lineSegments[i]);
        }
    }

    private void drawVerticalLines(Canvas canvas, Paint paint, LineSegment[] lineSegments) throws Exception {
        if (lineSegments == null || lineSegments.length != 23) {
            throw new Exception("BEqBezierChart-->drawVerticalLines mVerticalCoordinates not correct,please check!");
        }
        for (int i = 2; i <= 20; i++) {
            drawLineByCoordinate(canvas, paint, lineSegments[i]);
        }
    }

    public final void drawBezierCurve(Canvas canvas) throws Exception {
        if (bezierPoints == null || bezierPoints.length != 12 || curvePaint == null || curvePath == null) {
            throw new Exception("BEqBezierChart-- > drawBezierCuve Necessary parameters error,please check!");
        }
        // The path object is reused every frame, so it must be reset or the previous curve would
        // stay in it.
        curvePath.reset();
        int i = 0;
        //值队列坐标
        BezierPoint[] bs = this.bezierPoints;
        int size = bs.length;
        curvePath.moveTo(bs[0].x, bs[0].y);
        // Each point acts as a control point and each segment ends halfway to the next point, so
        // the curve passes through the midpoints but not through the points. Example: a point at y
        // 253 between neighbours at 405 has midpoints at 329, so the curve peaks at 0.25 * 329 +
        // 0.5 * 253 + 0.25 * 329 = 291.
        for (i = 0; i < size - 1; i++) {
            float cX = bs[i].x;
            float cY = bs[i].y;
            float nX = (bs[i].x + bs[i + 1].x) / 2;
            float nY = (bs[i].y + bs[i + 1].y) / 2;
            curvePath.quadTo(cX, cY, nX, nY);
        }
        // Ends the curve on the last point at the right edge; control and end are equal, so this
        // last piece is a straight line.
        curvePath.quadTo(bs[size - 1].x, bs[size - 1].y, bs[size - 1].x, bs[size - 1].y);
        canvas.drawPath(curvePath, curvePaint);
    }

    public final void drawBottomRectAndText(Canvas canvas) throws Exception {
        if (this.textPaint == null) {
            throw new Exception("BEqBezierChart -- > drawBottomRectAndText mPaint not init!");
        }
        this.textPaint.setColor(backgroundTextColor);
        // The strip spans from the bottom of the grid to the bottom edge and is rebuilt each frame
        // from the current size.
        bottomRect = new Rect(0, (int) (viewHeight - bottomHeight), (int) viewWidth, (int) viewHeight);
        canvas.drawRect(bottomRect, textPaint);
        textPaint.setStrokeWidth(textStrokeWidth);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        // Shifts the baseline so the glyph box from font top to bottom is centred on the strip.
        // Example: top -30 and bottom 8 give a total of 38 and offY 11, so the box spans from 19
        // above to 19 below the centre.
        float offY = fontTotalHeight / 2 - fontMetrics.bottom;
        float newY = bottomRect.centerY() + offY;
        for (int j = 0; j <= 4; j++) {
            drawText(canvas, textPaint, String.valueOf(eqValues[j]), verticalCoordinates[j * 4 + 2].startX, newY);
        }
    }

    private void drawLineByCoordinate(Canvas canvas, Paint paint, LineSegment lineSegment) throws Exception {
        if (lineSegment == null || canvas == null || paint == null) {
            throw new Exception("BEqBezierChartdrawLineByCoordinate mEqCoordinate ,canvasis or mPaint is null,please check!");
        }
        canvas.drawLine(lineSegment.startX, lineSegment.startY, lineSegment.endX, lineSegment.endY, paint);
    }

    private void drawText(Canvas canvas, Paint paint, String text, float startX, float startY) {
        canvas.drawText(text, startX, startY, paint);
    }

    private void initHorizonCoordinates(float viewHeight, float viewWidth) throws Exception {
        if (viewHeight <= 0 || viewWidth <= 0) {
            throw new Exception("With and Height not init!");
        }
        // A tenth of the height is kept for labels and the rest is split into eight equal spaces.
        bottomHeight = viewHeight / 10;
        if (bottomHeight <= 0) {
            throw new Exception("BEqBezierChart initHorizonCoordinates mBottomHeight not init ,please check");
        }
        float space = ((viewHeight) - bottomHeight) / 8;
        this.horizontalCoordinates = new LineSegment[9];
        for (int i = 0; i < 9; i++) {
            LineSegment coordinate = new LineSegment(0, i * space, viewWidth, i * space);
            horizontalCoordinates[i] = coordinate;
        }
    }

    private void initVerticalCoordinates(float viewHeight, float viewWidth) throws Exception {
        // Depends on bottomHeight from initHorizonCoordinates, so the horizontal set must be built
        // first.
        if (bottomHeight <= 0) {
            throw new Exception("BEqBezierChart initVerticalCoordinates mBottomHeight not init ,please check");
        }
        //绘制竖线的间隔
        float space = ((viewWidth) / 22);
        float endY = viewHeight - bottomHeight;
        this.verticalCoordinates = new LineSegment[23];
        for (int j = 0; j < 23; j++) {
            LineSegment coordinate = new LineSegment(j * space, 0, j * space, endY);
            verticalCoordinates[j] = coordinate;
        }
    }

    /**
     * The labels change at once; requestLayout makes onMeasure run initBezierPoints again, so the
     * curve points follow. A null value keeps the previous labels.
     */
    public void setmEqualizerValue(UtwsEqValue equalizerValue) {
        // The reference is kept, so later changes to its band fields reach the curve on the next
        // layout, while the labels keep the values copied here.
        this.equalizerValues = equalizerValue;
        if (null != equalizerValue) {
            this.eqValues[0] = equalizerValue.band1;
            this.eqValues[1] = equalizerValue.band2;
            this.eqValues[2] = equalizerValue.band3;
            this.eqValues[3] = equalizerValue.band4;
            this.eqValues[4] = equalizerValue.band5;
        }
        requestLayout();
        invalidate();
    }

    public final void initBezierPoints() throws Exception {
        //1.初始化坐标
        if (horizontalCoordinates == null || horizontalCoordinates.length != 9
                || verticalCoordinates == null || verticalCoordinates.length != 23) {
            throw new Exception("BEqBezierChart -- > initBezierPoints Necessary parameters error,please check!");
        }
        float initHeight = horizontalCoordinates[4].startY;
        if (bezierPoints == null) {
            bezierPoints = new BezierPoint[12];
        }
        for (int i = 0; i < 12; i++) {
            BezierPoint bezierPoint = new BezierPoint
                    (verticalCoordinates[i * 2].startX, initHeight);
            bezierPoints[i] = bezierPoint;
        }

        if (null != equalizerValues) {
            int direction;
            // A gain of 0 counts as upward but moves the point by nothing, so it stays on the
            // middle line.
            direction = equalizerValues.band1 < 0 ? -1 : 1;
            float percent1 = Math.abs(equalizerValues.band1) / 12;
            float adjustPoint1 = (middleY - topY) * percent1;
            float newHeight1 = 0;
            if (direction == 1) {
                newHeight1 = middleY - adjustPoint1;
            } else if (direction == -1) {
                newHeight1 = middleY + adjustPoint1;
            }
            bezierPoints[1].y = newHeight1;
            // Bands 2 to 5 repeat the same mapping onto points 3, 5, 7 and 9.
            direction = equalizerValues.band2 < 0 ? -1 : 1;
            float percent2 = Math.abs(equalizerValues.band2) / 12;
            float adjustPoint2 = (middleY - topY) * percent2;
            float newHeight2 = 0;
            if (direction == 1) {
                newHeight2 = middleY - adjustPoint2;
            } else if (direction == -1) {
                newHeight2 = middleY + adjustPoint2;
            }
            bezierPoints[2 * 1 + 1].y = newHeight2;
            direction = equalizerValues.band3 < 0 ? -1 : 1;
            float percent3 = Math.abs(equalizerValues.band3) / 12;
            float adjustPoint3 = (middleY - topY) * percent3;
            float newHeight3 = 0;
            if (direction == 1) {
                newHeight3 = middleY - adjustPoint3;
            } else if (direction == -1) {
                newHeight3 = middleY + adjustPoint3;
            }
            bezierPoints[2 * 2 + 1].y = newHeight3;
            direction = equalizerValues.band4 < 0 ? -1 : 1;
            float percent4 = Math.abs(equalizerValues.band4) / 12;
            float adjustPoint4 = (middleY - topY) * percent4;
            float newHeight4 = 0;
            if (direction == 1) {
                newHeight4 = middleY - adjustPoint4;
            } else if (direction == -1) {
                newHeight4 = middleY + adjustPoint4;
            }
            bezierPoints[2 * 3 + 1].y = newHeight4;
            direction = equalizerValues.band5 < 0 ? -1 : 1;
            float percent5 = Math.abs(equalizerValues.band5) / 12;
            float adjustPoint5 = (middleY - topY) * percent5;
            float newHeight5 = 0;
            if (direction == 1) {
                newHeight5 = middleY - adjustPoint5;
            } else if (direction == -1) {
                newHeight5 = middleY + adjustPoint5;
            }
            bezierPoints[2 * 4 + 1].y = newHeight5;
        }
    }

    public final void setAdjustPoint(float percent, float gain, int index, int direction) throws Exception {
        // index selects label index and curve point 2 * index + 1, the same pairing
        // initBezierPoints uses for the bands.
        if (index < 0 || index >= 10) {
            throw new Exception("BEqBezierChart -- > setAdjustPoint index outOfBonds");
        }
        float newHeight = 0;
        float adjustPoint = (middleY - topY) * percent;
        if (direction == 1) {
            newHeight = middleY - adjustPoint;
        } else if (direction == -1) {
            newHeight = middleY + adjustPoint;
        }
        if (bezierPoints == null || bezierPoints.length != 12) {
            throw new Exception("BEqBezierChart -- > setAdjustPoint mBezierPoints not correct!");
        }
        // Only the label and point change; equalizerValues stays as it was, so the next measure
        // pass moves this point back. Example: index 2, percent 0.5 and direction -1 with middleY
        // 405 and topY 101.25 put point 5 at 556.875.
        this.eqValues[index] = gain;
        bezierPoints[index * 2 + 1].y = newHeight;
        invalidate();
    }
}
