/*
 * Draws an equalizer view: a grid, a smooth curve through ten band gains, and a bottom strip that
 * shows each band's value as text. onMeasure builds the grid from the measured size, then
 * initBezierPoints places the curve points. It takes a pending BtrEqualizerValue if one was set
 * through setmEqualizerValue, and otherwise the gains stored in SharedPreferences. onDraw draws
 * the grid, then the curve, then the strip, with one shared Paint whose color and stroke width
 * change during each frame. setAdjustPoint moves one band's point and label and redraws; gains map
 * linearly, so that ±12 reaches the second and eighth grid lines.
 */
package com.telrizo.controlmoduel.model.btr3.eq.view;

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

import compat.ContextColors;
import model.CoordinateLine;
import model.CurvePoint;

import com.telrizo.control.db.bean.BtrEqualizerValue;
import com.telrizo.controlmoduel.R;

/**
 * Sizes come only from onMeasure; until it runs with a non-zero width and height, the grid and
 * points stay null and onDraw shows only black.
 */
public class BEqBezierChart extends View {
    /**
     * 区域背景画笔
     */
    public Paint paint;
    /**
     * 底部文本Paint
     */
    public float textSize;
    public float textStrokeWidth;
    public int textColor;
    /**
     * Grid segments built in onMeasure: 9 horizontal lines split the area above the bottom strip
     * into 8 bands, and 23 vertical lines split the width into 22 columns.
     */
    public CoordinateLine horizontalCoords[], verticalCoords[];
    /**
     * 背景线条相关参数
     */
    public float backgroundLineStrokeWidth;
    public int backgroundLineColor;
    /**
     * Label values for the ten bands, shown in the bottom strip. Only setmEqualizerValue and
     * setAdjustPoint change them, so gains loaded from preferences move the curve but leave these
     * at 0.
     */
    public float[] eqValues;
    //贝塞尔点
    public CurvePoint[] bezierPoints;
    /**
     * Recreated on every draw as the strip below the grid.
     */
    public Rect bottomRect;
    //Paint
    public Paint curvePaint;
    public Path curvePath;
    public int curveColor;
    public float curveStrokeWidth;
    public int backgroundTextColor;
    /**
     * Opened in the constructor on the same file that getRecordValue reads.
     */
    public SharedPreferences preferences;

    public float viewHeight, viewWidth, bottomHeight = -1, topY = -1, middleY = -1;

    //初始化后可更新的均衡器值
    public BtrEqualizerValue equalizerValue = null;
    public boolean valuePending = false;//是否在存在等待数据

    public BEqBezierChart(Context context) {
        this(context, null);
    }

    public BEqBezierChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styled attributes with their defaults, then builds the two paints; the TypedArray
     * is recycled only after the last read, since it can't be read after recycle.
     */
    public BEqBezierChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        eqValues = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
        preferences = context.getSharedPreferences("com.telrizo.btreqlizer", Context.MODE_PRIVATE);
        //添加属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EqBezierChart, defStyleAttr, 0);
        //字体属性
        textSize = ta.getDimension(R.styleable.EqBezierChart_text_size, 30f);
        textStrokeWidth = ta.getDimension(R.styleable.EqBezierChart_text_strokeWidth, 4f);
        textColor = ta.getColor(R.styleable.EqBezierChart_text_color, ContextColors.getColor(context, R.color.white));
        //背景线条属性
        backgroundLineColor = ta.getColor(R.styleable.EqBezierChart_background_line_color, ContextColors.getColor(context, R.color.white_40));
        backgroundLineStrokeWidth = ta.getDimension(R.styleable.EqBezierChart_background_line_strokeWidth, 1f);
        // 贝塞尔曲线
        curveColor = ta.getColor(R.styleable.EqBezierChart_beziercuve_color, Color.parseColor("#979797"));
        curveStrokeWidth = ta.getDimension(R.styleable.EqBezierChart_beziercuve_strokeWidth, 4f);
        //底部背景文字区域
        backgroundTextColor = ta.getColor(R.styleable.EqBezierChart_background_text_color, ContextColors.getColor(context, R.color.white_40));
        ta.recycle();
        //Init Paint
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        //贝塞尔
        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(curveStrokeWidth);
        curvePaint.setColor(curveColor);
        curvePath = new Path();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever the mode, so the view fills all the room its parent
        // offers.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // With either size 0, nothing is rebuilt, and the view is still measured at that size.
        if (viewWidth != 0 && viewHeight != 0) {
            try {
                if (viewHeight <= 0 || viewWidth <= 0) {
                    throw new Exception("With and Height not init!");
                }
                //初始化坐标系
                bottomHeight = viewHeight / 10;
                if (bottomHeight <= 0) {
                    throw new Exception("BEqBezierChart initHorizonCoordinates mBottomHeight not init ,please check");
                }
                float increment = (viewHeight - bottomHeight) / 8;
                float currentY = 0;
                horizontalCoords = new CoordinateLine[9];
                //创建分割线坐标
                for (int i = 0; i < 9; i++) {
                    horizontalCoords[i] = new CoordinateLine(0, currentY = i * increment, viewWidth, currentY);
                }
                if (bottomHeight <= 0) {
                    throw new Exception("BEqBezierChart initVerticalCoordinates mBottomHeight not init ,please check");
                }
                //每份表示的宽度
                float accumulation = viewWidth / 22;

                float height = viewHeight - bottomHeight;
                verticalCoords = new CoordinateLine[23];
                float currentX;
                for (int i = 0; i < 23; i++) {
                    verticalCoords[i] = new CoordinateLine(currentX = i * accumulation, 0, currentX, height);
                }
                // With the example height, topY is 112.5 and middleY is 450, so a gain's full
                // range of ±12 spans 337.5 pixels each way.
                topY = horizontalCoords[1].startY;
                float bottomY = horizontalCoords[7].startY;
                middleY = horizontalCoords[4].startY;
                //计算贝塞尔曲线的12个数据点
                float controlY = horizontalCoords[1].startY;
                controlY = horizontalCoords[0].startY;
                // Must follow the grid build, since the points take their x from verticalCoords
                // and their y from horizontalCoords.
                initBezierPoints();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reports the spec sizes as they are, including the zero case.
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    @Override
    public final void requestLayout() {
        // Passes straight to View; setmEqualizerValue calls it so that a new measure pass reruns
        // initBezierPoints.
        super.requestLayout();
    }

    /**
     * Empty, as the view has no children to place.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Black is painted before the checks, so a failed draw still clears the view.
        canvas.drawColor(Color.BLACK);
        try {
            if (viewHeight <= 0 || viewWidth <= 0) {
                throw new Exception("With and Height not init!");
            }
            //绘制背景线
            paint.setStrokeWidth(backgroundLineStrokeWidth);
            paint.setColor(backgroundLineColor);
            drawHorizonLine(canvas, paint);
            drawVerticalLines(canvas, paint);
            // The curve is drawn after the grid so it sits on top; the strip comes last, over the
            // bottom tenth.
            drawBezierCurve(canvas);
            //绘制底部区域
            drawBottomRectAndText(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawHorizonLine(Canvas canvas, Paint paint) throws Exception {
        if (horizontalCoords == null || horizontalCoords.length != 9) {
            throw new Exception("BEqBezierChart-->drawHorizonLine mHorizonCoordinates not correct!");
        }
        // Stops at index 7, so the ninth line, at the strip's top edge, is not drawn; the strip
        // itself marks that edge.
        for (int i = 0, limit = horizontalCoords.length; i <= limit - 2; i++) {
            drawLineByCoordinate(canvas, horizontalCoords[i], paint);
        }
    }

    private void drawVerticalLines(Canvas canvas, Paint paint) throws Exception {
        if (verticalCoords == null || verticalCoords.length != 23) {
            throw new Exception("BEqBezierChart-->drawVerticalLines mVerticalCoordinates not correct,please check!");
        }
        // Draws indices 2 to 20, which is 19 lines; the two columns at each side stay empty, and
        // the band points sit on the even lines among these.
        for (int i = 2, limit = verticalCoords.length; i <= limit - 3; i++) {
            drawLineByCoordinate(canvas, verticalCoords[i], paint);
        }
    }

    private void drawLineByCoordinate(Canvas canvas, CoordinateLine lineSegment, Paint paint) throws Exception {
        if (lineSegment == null || canvas == null || paint == null) {
            throw new Exception("BEqBezierChartdrawLineByCoordinate mEqCoordinate ,canvasis or mPaint is null,please check!");
        }
        canvas.drawLine(lineSegment.startX, lineSegment.startY, lineSegment.stopX, lineSegment.stopY, paint);
    }

    public final void initBezierPoints() throws Exception {
        if (horizontalCoords == null || horizontalCoords.length != 9) {
            throw new Exception("BEqBezierChart -- > initBezierPoints Necessary parameters error,please check!");
        }
        if (verticalCoords == null || verticalCoords.length != 23) {
            throw new Exception("BEqBezierChart -- > initBezierPoints Necessary parameters error,please check!");
        }
        // Every point first goes to the middle line; the two end points keep this y, so the curve
        // starts and ends at a gain of 0.
        float y = horizontalCoords[4].startY;
        if (bezierPoints == null) {
            bezierPoints = new CurvePoint[12];
        }
        for (int i = 0; i < 12; i++) {
            CurvePoint bezierPoint = new CurvePoint(verticalCoords[2 * i].startX, y);
            bezierPoints[i] = bezierPoint;
        }
        //设置使用SharedPreferences设置Y值
        if (valuePending && equalizerValue != null) {
            applyEqualizerValue(equalizerValue);
            valuePending = false;
            equalizerValue = null;
        } else {
            applyEqualizerValue(getRecordValue());
        }
    }

    private BtrEqualizerValue getRecordValue() {
        if (preferences == null) {
            return null;
        }
        BtrEqualizerValue equalizerValue = new BtrEqualizerValue();
        // Keys eqv1..eqv10 map to the ten bands in order. A missing key falls back to a gain of
        // 0, the middle line.
        equalizerValue.setV31(preferences.getFloat("com.telrizo.eqv1", 0f));
        equalizerValue.setV62(preferences.getFloat("com.telrizo.eqv2", 0f));
        equalizerValue.setV125(preferences.getFloat("com.telrizo.eqv3", 0f));
        equalizerValue.setV250(preferences.getFloat("com.telrizo.eqv4", 0f));
        equalizerValue.setV500(preferences.getFloat("com.telrizo.eqv5", 0f));
        equalizerValue.setV1k(preferences.getFloat("com.telrizo.eqv6", 0f));
        equalizerValue.setV2k(preferences.getFloat("com.telrizo.eqv7", 0f));
        equalizerValue.setV4k(preferences.getFloat("com.telrizo.eqv8", 0f));
        equalizerValue.setV8k(preferences.getFloat("com.telrizo.eqv9", 0f));
        equalizerValue.setV16k(preferences.getFloat("com.telrizo.eqv10", 0f));
        return equalizerValue;
    }

    //绘制底部矩形
    public final void drawBottomRectAndText(Canvas canvas) throws Exception {
        if (paint == null) {
            throw new Exception("BEqBezierChart -- > drawBottomRectAndText mPaint not init!");
        }
        paint.setColor(backgroundTextColor);
        // The strip spans the bottom tenth, from the grid's last line to the bottom of the view.
        int top = (int) (viewHeight - bottomHeight), bottom = (int) viewHeight;
        //左上右下
        bottomRect = new Rect(0, top, (int) viewWidth, bottom);
        canvas.drawRect(bottomRect, paint);
        //绘制底部文本
        paint.setStrokeWidth(textStrokeWidth);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics1 = paint.getFontMetrics();
        //文字基线对中
        float delta = ((fontMetrics1.bottom - fontMetrics1.top) / 2 - fontMetrics1.bottom);
        float baseY = bottomRect.centerY() + delta;
        for (int i = 0; i <= 9; i++) {
            //获取指定的横坐标
            float x = verticalCoords[2 * i + 2].startX;
            canvas.drawText(String.valueOf(eqValues[i]), x, baseY, paint);
        }
    }

    public final void drawBezierCurve(Canvas canvas) throws Exception {
        if (bezierPoints == null || bezierPoints.length != 12 || curvePaint == null || curvePath == null) {
            throw new Exception("BEqBezierChart-- > drawBezierCuve Necessary parameters error,please check!");
        }
        // The path object is reused, so it is reset on every frame.
        curvePath.reset();
        int length = bezierPoints.length;
        curvePath.moveTo(bezierPoints[0].x, bezierPoints[0].y);
        // Each point is the control of a quadratic segment that ends at the midpoint to the next
        // point, so the curve passes through the midpoints and only bends toward the points.
        // Example: points at (100, 450) and (200, 281.25) give the end (150, 365.625).
        for (int i = 0; i < length - 1; i++) {
            float endX = (bezierPoints[i].x + bezierPoints[i + 1].x) / 2;
            float endY = (bezierPoints[i].y + bezierPoints[i + 1].y) / 2;
            curvePath.quadTo(bezierPoints[i].x, bezierPoints[i].y, endX, endY);
        }
        // A final segment whose control equals its end is a straight line from the last midpoint
        // to the last point.
        curvePath.quadTo(bezierPoints[length - 1].x, bezierPoints[length - 1].y, bezierPoints[length - 1].x, bezierPoints[length - 1].y);
        canvas.drawPath(curvePath, curvePaint);
    }

    public final void applyEqualizerValue(BtrEqualizerValue record) {
        int dir = record.getV31() < 0 ? -1 : 1;
        float y = dir == 1 ? middleY - ((middleY - topY) * (Math.abs(record.getV31()) / 12f)) : (dir == -1 ? middleY + ((middleY - topY) * (Math.abs(record.getV31()) / 12f)) : 0);
        bezierPoints[1].y = y;
        dir = record.getV62() < 0 ? -1 : 1;
        y = dir == 1 ? middleY - ((middleY - topY) * (Math.abs(record.getV62()) / 12f)) : (dir == -1 ? middleY + ((middleY - topY) * (Math.abs(record.getV62()) / 12f)) : 0);
        bezierPoints[2].y = y;
        dir = record.getV125() < 0 ? -1 : 1;
        y = dir == 1 ? middleY - ((middleY - topY) * (Math.abs(record.getV125()) / 12f)) : (dir == -1 ? middleY + ((middleY - topY) * (Math.abs(record.getV125()) / 12f)) : 0);
        bezierPoints[3].y = y;
        dir = record.getV250() < 0 ? -1 : 1;
        y = dir == 1 ? middleY - ((middleY - topY) * (Math.abs(record.getV250()) / 12f)) : (dir == -1 ? middleY + ((middleY - topY) * (Math.abs(record.getV250()) / 12f)) : 0);
        bezierPoints[4].y = y;
        dir = record.getV500() < 0 ? -1 : 1;
        y = dir == 1 ? middleY - ((middleY - topY) * (Math.abs(record.getV500()) / 12f)) : (dir == -1 ? middleY + ((middleY - topY) * (Math.abs(record.getV500()) / 12f)) : 0);
        bezierPoints[5].y = y;
        dir = record.getV1k() < 0 ? -1 : 1;
        y = dir == 1 ? middleY - ((middleY - topY) * (Math.abs(record.getV1k()) / 12f)) : (dir == -1 ? middleY + ((middleY - topY) * (Math.abs(record.getV1k()) / 12f)) : 0);
        bezierPoints[6].y = y;
        dir = record.getV2k() < 0 ? -1 : 1;
        y = dir == 1 ? middleY - ((middleY - topY) * (Math.abs(record.getV2k()) / 12f)) : (dir == -1 ? middleY + ((middleY - topY) * (Math.abs(record.getV2k()) / 12f)) : 0);
        bezierPoints[7].y = y;
        dir = record.getV4k() < 0 ? -1 : 1;
        y = dir == 1 ? middleY - ((middleY - topY) * (Math.abs(record.getV4k()) / 12f)) : (dir == -1 ? middleY + ((middleY - topY) * (Math.abs(record.getV4k()) / 12f)) : 0);
        bezierPoints[8].y = y;
        dir = record.getV8k() < 0 ? -1 : 1;
        y = dir == 1 ? middleY - ((middleY - topY) * (Math.abs(record.getV8k()) / 12f)) : (dir == -1 ? middleY + ((middleY - topY) * (Math.abs(record.getV8k()) / 12f)) : 0);
        bezierPoints[9].y = y;
        dir = record.getV16k() < 0 ? -1 : 1;
        y = dir == 1 ? middleY - ((middleY - topY) * (Math.abs(record.getV16k()) / 12f)) : (dir == -1 ? middleY + ((middleY - topY) * (Math.abs(record.getV16k()) / 12f)) : 0);
        bezierPoints[10].y = y;
    }

    //粗略计算调整点大小
    public final void setAdjustPoint(float value, float equalizer, int index, int direction) throws Exception {
        if (index >= 0 && index < 10) {
            //获取正确的高度
            float deltaY = direction == 1 ? middleY - ((middleY - topY) * value) : (direction == -1 ? middleY + ((middleY - topY) * value) : 0);
            if (bezierPoints == null || bezierPoints.length != 12) {
                throw new Exception("BEqBezierChart -- > setAdjustPoint mBezierPoints not correct!");
            }
            //更新Y
            eqValues[index] = equalizer;
            bezierPoints[index + 1].y = deltaY;
            // Only a redraw is needed, because the grid and the other points are untouched.
            invalidate();
        } else {
            throw new Exception("BEqBezierChart -- > setAdjustPoint index outOfBonds");
        }
    }

    public void setmEqualizerValue(BtrEqualizerValue equalizerValue) {
        this.equalizerValue = equalizerValue;
        if (equalizerValue != null) {
            // The labels update at once; the curve waits for the measure pass that requestLayout
            // triggers.
            eqValues[0] = equalizerValue.getV31();
            eqValues[1] = equalizerValue.getV62();
            eqValues[2] = equalizerValue.getV125();
            eqValues[3] = equalizerValue.getV250();
            eqValues[4] = equalizerValue.getV500();
            eqValues[5] = equalizerValue.getV1k();
            eqValues[6] = equalizerValue.getV2k();
            eqValues[7] = equalizerValue.getV4k();
            eqValues[8] = equalizerValue.getV8k();
            eqValues[9] = equalizerValue.getV16k();
        }
        // The flag is set even for null. initBezierPoints uses the value only when it is non-null
        // and then clears both fields. requestLayout forces a new measure, so the curve follows
        // the labels.
        valuePending = true;
        requestLayout();
        invalidate();
    }

    public final void validateSize() throws Exception {
        // The same check as in onDraw: it throws until onMeasure has stored positive sizes.
        if (viewHeight <= 0 || viewWidth <= 0) {
            throw new Exception("With and Height not init!");
        }
    }

    /**
     * Drops paints, path, grid and points (release() in the older copy). Nothing recreates the
     * paints and path, so later draws fail inside the catch in onDraw.
     */
    public void clear() {
        paint = null;
        curvePaint = null;
        curvePath = null;
        verticalCoords = null;
        horizontalCoords = null;
        bottomRect = null;
        bezierPoints = null;
        equalizerValue = null;
    }
}
