/*
 * Draws a ten-band equalizer graph as an Android view: a grid of lines, a smoothed curve, and a
 * bottom strip showing each band's number. onMeasure builds all geometry from the measured size:
 * the grid segments, the zero line, and twelve curve points, which it then positions from a
 * pending preset or from values saved in shared preferences. Callers change the graph through
 * setmEqualizerValue, setEditEQValue or setAdjustPoint. These write point heights and the labels
 * in eqValues, then invalidate, and onDraw renders from those shared fields. A preset is also kept
 * as pending, so the next measure, which rebuilds every point on the zero line, applies it again.
 */
package com.telrizo.controlmoduel.model.btr7control.view;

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

import androidx.core.content.ContextCompat;

import chart.BezierPoint;
import chart.LineSegment;
import app.core.control.model.eq.bean.BandInfo;
import app.core.player.eq.bean.EqualizerValue;
import app.util.math.eq.EqScaleUtil;

import com.telrizo.controlmoduel.R;

import java.util.List;

/**
 * 曲线
 */
public class Btr7BEqBezierChart extends View {

    /**
     * Ten numbers printed as the bottom labels, one per band in order. drawBottomRectAndText
     * prints each with String.valueOf, so a zero shows as "0.0".
     */
    public float eqValues[] = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}; // value

    /**
     * 当前View 宽 and View的高
     */
    public float viewWidth, viewHeight;

    /**
     * 数组对象(水平线坐标)
     */
    public LineSegment mHorizonCoordinates[];

    /**
     * 每段线条（倍数，竖线坐标）
     */
    public LineSegment mVerticalCoordinates[];

    /**
     * 贝塞尔曲线点
     */
    public BezierPoint mBezierPoints[];
    /**
     * Height of the bottom label strip, set to a tenth of the view height in onMeasure, for
     * example 50 for a 500-pixel view; -1 means not yet measured.
     */
    public float mBottomHeight = -1;//底部高度 根据控件高度确认
    public float mSecondLineY = -1;//二倍点的y坐

    public Context mContext;
    /**
     * getRecordValue reads the saved band values from this preference file.
     */
    public SharedPreferences mSharedPreferences;//数据持久化
    /**
     * 文本大小，文本描边宽度，文本颜色
     */
    public final float textSize;
    public final float textStrokeWidth;
    public final int textColor;
    /**
     * Shared by the grid lines, the strip fill and the labels, so each user sets the color and
     * stroke width it needs before drawing.
     */
    public Paint textPaint;
    public Rect mDesRect; //底部矩形

    /**
     * 背景线条颜色
     */
    public final int backgroundLineColor;
    //背景线条宽度
    public final float backgroundLineStrokeWidth;

    /**
     * 曲线颜色 and //曲线属性
     */
    public final int curveColor;
    public final float curveStrokeWidth;
    public Paint curvePaint;
    /**
     * Reused on every draw; drawBezierCurve resets it before adding segments.
     */
    public Path bezierPath;

    //底部区域的背景
    public final int backgroundTextColor;

    public float mZeroPointY = -1;//零点的Y坐标
    /**
     * Preset that initBezierPoints applies again on the next measure; it and mPendingPresetValid
     * are cleared once it is applied.
     */
    public EqualizerValue mPendingEqPreset;
    public boolean mPendingPresetValid = false;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public Btr7BEqBezierChart(Context context) {
        this(context, null, 0);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   属性集合
     */
    public Btr7BEqBezierChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads colors and sizes from the EqBezierChart styleable, using the given fallbacks when an
     * attribute is absent, and recycles the TypedArray before building the paints and path once.
     */
    public Btr7BEqBezierChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String[] frequencyLabels = {"31", "62", "125", "250", "500", "1K", "2K", "4K", "8K", "16K"};
        mContext = context;
        mSharedPreferences = mContext.getSharedPreferences("com.telrizo.btreqlizer", Context.MODE_PRIVATE);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EqBezierChart, defStyleAttr, 0);
        textSize = typedArray.getDimension(R.styleable.EqBezierChart_text_size, 30);
        textStrokeWidth = typedArray.getDimension(R.styleable.EqBezierChart_text_strokeWidth, 4);
        textColor = typedArray.getColor(R.styleable.EqBezierChart_text_color, ContextCompat.getColor(context, R.color.white));

        backgroundLineColor = typedArray.getColor(R.styleable.EqBezierChart_background_line_color,
                ContextCompat.getColor(context, R.color.white_40));
        backgroundLineStrokeWidth = typedArray.getDimension(R.styleable.EqBezierChart_background_line_strokeWidth, 1);
        curveColor = typedArray.getColor(R.styleable.EqBezierChart_beziercuve_color,
                Color.parseColor("#979797"));
        curveStrokeWidth = typedArray.getDimension(R.styleable.EqBezierChart_beziercuve_strokeWidth, 4);

        backgroundTextColor = typedArray.getColor(R.styleable.EqBezierChart_background_text_color,
                ContextCompat.getColor(context, R.color.white_40));
        typedArray.recycle();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);

        //曲线的一些属性
        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(curveStrokeWidth);
        curvePaint.setColor(curveColor);

        bezierPath = new Path();
    }

    /**
     * Left empty; a plain View has no children to place.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //do nothing here
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * 重新测量
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes come straight from the specs, whatever their mode. A zero size skips all
        // geometry and leaves any earlier grid and points in place.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (viewWidth == 0 || viewHeight == 0) {
            setMeasuredDimension((int) viewWidth, (int) viewHeight);
            return;
        }
        try {
            //底部矩形 背景文本及value
            checkSize();
            // For a 500-pixel height this gives 50, leaving 450 pixels for the grid above the
            // strip.
            mBottomHeight = viewHeight / 10;

            //初始化水平bezier 线
            if (mBottomHeight <= 0) {
                throw new Exception("Btr7BEqBezierChart initHorizonCoordinates mBottomHeight not init ,please check");
            }
            int horizonNumbers = 9;
            float mYStep = (viewHeight - mBottomHeight) / (horizonNumbers - 1);
            mHorizonCoordinates = new LineSegment[horizonNumbers];
            for (int i = 0; i < horizonNumbers; i++) {
                float tempY = i * mYStep;
                LineSegment mEqCoordinate = new LineSegment(0, tempY, viewWidth, tempY);
                mHorizonCoordinates[i] = mEqCoordinate;
            }

            //初始化垂直bezier 线
            if (mBottomHeight <= 0) {
                throw new Exception("Btr7BEqBezierChart initVerticalCoordinates mBottomHeight not init ,please check");
            }
            int verticalNumbers = 23;
            float mXStep = viewWidth / (verticalNumbers - 1);
            float lineHeight = viewHeight - mBottomHeight; //垂直的直线不要延伸到底部
            mVerticalCoordinates = new LineSegment[verticalNumbers];
            for (int i = 0; i < verticalNumbers; i++) {
                float mTempX = i * mXStep;
                LineSegment mEqCoordinate = new LineSegment(mTempX, 0, mTempX, lineHeight);
                mVerticalCoordinates[i] = mEqCoordinate;
            }

            // In the 500-pixel example the second line is at 56.25 and the zero line at 225, so
            // full scale is 168.75 pixels.
            mSecondLineY = mHorizonCoordinates[1].startY;
            mZeroPointY = mHorizonCoordinates[4].startY;
            // Must run after both arrays and both reference heights are set, because it checks the
            // arrays and the preset step uses the heights.
            initBezierPoints();  //设置贝塞尔点
        } catch (Exception e) {
            // A failure is only printed, and the view still takes its measured size below.
            e.printStackTrace();
        }
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    /**
     * Canvas 工具对象绘制
     *
     * @param canvas 画布
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill comes before the size check, so an unmeasured view still shows black.
        canvas.drawColor(Color.BLACK);
        try {
            checkSize();
            // Reset on every draw because drawBottomRectAndText leaves its text color and stroke
            // width on this shared paint.
            textPaint.setStrokeWidth(backgroundLineStrokeWidth);
            textPaint.setColor(backgroundLineColor);

            //水平线
            if (mHorizonCoordinates == null || mHorizonCoordinates.length != 9) {
                throw new Exception("Btr7BEqBezierChart-->drawHorizonLine mHorizonCoordinates not correct!");
            }
            for (int i = 0; i <= 7; i++) {
                LineSegment mEqCoordinate = mHorizonCoordinates[i];
                drawLineByCoordinate(mEqCoordinate, canvas, textPaint);
            }

            // 垂直线
            if (mVerticalCoordinates == null || mVerticalCoordinates.length != 23) {
                throw new Exception("Btr7BEqBezierChart-->drawVerticalLines mVerticalCoordinates not correct,please check!");
            }
            for (int i = 2; i <= 20; i++) {
                LineSegment mEqCoordinate = mVerticalCoordinates[i];
                drawLineByCoordinate(mEqCoordinate, canvas, textPaint);
            }

            // The curve is drawn before the strip, so the strip covers any part of the curve that
            // falls below the grid area.
            drawBezierCurve(canvas);//贝塞尔曲线
            drawBottomRectAndText(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 贝塞尔曲线
     *
     * @param canvas 画布
     * @throws Exception
     */
    public final void drawBezierCurve(Canvas canvas) throws Exception {
        if (mBezierPoints == null || mBezierPoints.length != 12 || curvePaint == null || bezierPath == null) {
            throw new Exception("Btr7BEqBezierChart-- > drawBezierCuve Necessary parameters error,please check!");
        }
        // The points act as quadratic control points, and the path passes through the midpoints
        // between neighbours, which smooths the joins. The first segment's control equals its
        // start, so it runs straight from point 0 to its midpoint with point 1.
        bezierPath.reset();
        final int size = mBezierPoints.length;
        bezierPath.moveTo(mBezierPoints[0].x, mBezierPoints[0].y);
        for (int i = 0; i < size - 1; i++) {
            float mStartValuex = (mBezierPoints[i].x + mBezierPoints[i + 1].x) / 2;
            float mStartValuey = (mBezierPoints[i].y + mBezierPoints[i + 1].y) / 2;
            bezierPath.quadTo(mBezierPoints[i].x, mBezierPoints[i].y, mStartValuex, mStartValuey);
        }
        // Control and end are the same point, so this is a straight run from the last midpoint to
        // point 11.
        bezierPath.quadTo(mBezierPoints[size - 1].x, mBezierPoints[size - 1].y, mBezierPoints[size - 1].x, mBezierPoints[size - 1].y);
        canvas.drawPath(bezierPath, curvePaint);  // 开启贝塞尔曲线
    }

    //画一个x y line
    public final void drawLineByCoordinate(LineSegment mEqCoordinate, Canvas canvas, Paint mPaint) throws Exception {
        // Any null argument aborts the rest of the onDraw pass, since the exception reaches its
        // catch.
        if (mEqCoordinate == null || canvas == null || mPaint == null) {
            throw new Exception("Btr7BEqBezierChartdrawLineByCoordinate mEqCoordinate ,canvasis or mPaint is null,please check!");
        }
        canvas.drawLine(mEqCoordinate.startX, mEqCoordinate.startY, mEqCoordinate.endX, mEqCoordinate.endY, mPaint);
    }

    /**
     * 初始化贝塞尔曲线控制点
     */
    public final void initBezierPoints() throws Exception {
        // Needs onMeasure's grid arrays; the counts 9 and 23 fix which line is the zero line and
        // which x positions the points take.
        if (mHorizonCoordinates == null || mHorizonCoordinates.length != 9 || mVerticalCoordinates == null || mVerticalCoordinates.length != 23) {
            throw new Exception("Btr7BEqBezierChart -- > initBezierPoints Necessary parameters error,please check!");
        }
        float mPointY = mHorizonCoordinates[4].startY;
        // The array survives across measures, but every point is replaced below, so earlier
        // heights are lost until a preset is applied.
        if (mBezierPoints == null) {
            mBezierPoints = new BezierPoint[12];
        }
        for (int i = 0; i < 12; i++) {
            BezierPoint bezierPoint = new BezierPoint(mVerticalCoordinates[2 * i].startX, mPointY);
            mBezierPoints[i] = bezierPoint;
        }

        // A preset given through setmEqualizerValue wins over the saved values and is used up
        // here; otherwise the saved values, each defaulting to 0, set the heights.
        if (mPendingPresetValid && mPendingEqPreset != null) {
            applyEqPreset(mPendingEqPreset);
            mPendingPresetValid = false;
            mPendingEqPreset = null;
        } else {
            applyEqPreset(getRecordValue());
        }

    }


    /**
     * Sets points 1 to 10 from band1 to band10 and leaves points 0 and 11 on the zero line. Each
     * band goes through EqScaleUtil.scale with 12, times the full-scale distance, which is then
     * subtracted from the zero line for non-negative values and added for negative ones. If the
     * scale gave 0.5 in the 500-pixel example, 0.5 × 168.75 = 84.375, and a positive band lands at
     * 225 − 84.375 = 140.625. preset must be non-null and geometry measured.
     */
    public final void applyEqPreset(EqualizerValue preset) {
        // Holds 1, which serves both as the positive sign to compare against and as the index of
        // the first band's point.
        int middleFrenquency = 1;
        float band1 = preset.band1;
        // Zero counts as positive, so it takes the subtracting branch.
        int bandSign = band1 < 0 ? -1 : 1;
        float gain1 = EqScaleUtil.scale(preset.band1, 12f);
        float y = 0f;
        float gain = (mZeroPointY - mSecondLineY) * gain1;
        if (bandSign == middleFrenquency) {  //大于零
            y = mZeroPointY - gain;
        } else if (bandSign == -1) {
            y = mZeroPointY + gain;
        }
        mBezierPoints[middleFrenquency].y = y;

        float band2 = preset.band2;
        bandSign = band2 < 0 ? -1 : 1;
        gain = EqScaleUtil.scale(preset.band2, 12f);
        y = 0f;
        gain *= (mZeroPointY - mSecondLineY);
        if (bandSign == middleFrenquency) {  //大于零
            y = mZeroPointY - gain;
        } else if (bandSign == -1) {
            y = mZeroPointY + gain;
        }
        mBezierPoints[2].y = y;

        float band3 = preset.band3;
        bandSign = band3 < 0 ? -1 : 1;
        gain = EqScaleUtil.scale(preset.band3, 12f);
        y = 0f;
        gain *= (mZeroPointY - mSecondLineY);
        if (bandSign == middleFrenquency) {  //大于零
            y = mZeroPointY - gain;
        } else if (bandSign == -1) {
            y = mZeroPointY + gain;
        }
        mBezierPoints[3].y = y;


        float band4 = preset.band4;
        bandSign = band4 < 0 ? -1 : 1;
        gain = EqScaleUtil.scale(preset.band4, 12f);
        y = 0f;
        gain *= (mZeroPointY - mSecondLineY);
        if (bandSign == middleFrenquency) {  //大于零
            y = mZeroPointY - gain;
        } else if (bandSign == -1) {
            y = mZeroPointY + gain;
        }
        mBezierPoints[4].y = y;


        float band5 = preset.band5;
        bandSign = band5 < 0 ? -1 : 1;
        gain = EqScaleUtil.scale(preset.band5, 12f);
        y = 0f;
        gain *= (mZeroPointY - mSecondLineY);
        if (bandSign == middleFrenquency) {  //大于零
            y = mZeroPointY - gain;
        } else if (bandSign == -1) {
            y = mZeroPointY + gain;
        }
        mBezierPoints[5].y = y;

        float band6 = preset.band6;
        bandSign = band6 < 0 ? -1 : 1;
        gain = EqScaleUtil.scale(preset.band6, 12f);
        y = 0f;
        gain *= (mZeroPointY - mSecondLineY);
        if (bandSign == middleFrenquency) {  //大于零
            y = mZeroPointY - gain;
        } else if (bandSign == -1) {
            y = mZeroPointY + gain;
        }
        mBezierPoints[6].y = y;


        float band7 = preset.band7;
        bandSign = band7 < 0 ? -1 : 1;
        gain = EqScaleUtil.scale(preset.band7, 12f);
        y = 0f;
        gain *= (mZeroPointY - mSecondLineY);
        if (bandSign == middleFrenquency) {  //大于零
            y = mZeroPointY - gain;
        } else if (bandSign == -1) {
            y = mZeroPointY + gain;
        }
        mBezierPoints[7].y = y;

        float band8 = preset.band8;
        bandSign = band8 < 0 ? -1 : 1;
        gain = EqScaleUtil.scale(preset.band8, 12f);
        y = 0f;
        gain *= (mZeroPointY - mSecondLineY);
        if (bandSign == middleFrenquency) {  //大于零
            y = mZeroPointY - gain;
        } else if (bandSign == -1) {
            y = mZeroPointY + gain;
        }
        mBezierPoints[8].y = y;


        float band9 = preset.band9;
        bandSign = band9 < 0 ? -1 : 1;
        gain = EqScaleUtil.scale(preset.band9, 12f);
        y = 0f;
        gain *= (mZeroPointY - mSecondLineY);
        if (bandSign == middleFrenquency) {  //大于零
            y = mZeroPointY - gain;
        } else if (bandSign == -1) {
            y = mZeroPointY + gain;
        }
        mBezierPoints[9].y = y;

        float band10 = preset.band10;
        bandSign = band10 < 0 ? -1 : 1;
        gain = EqScaleUtil.scale(preset.band10, 12f);
        y = 0f;
        gain *= (mZeroPointY - mSecondLineY);
        if (bandSign == middleFrenquency) {  //大于零
            y = mZeroPointY - gain;
        } else if (bandSign == -1) {
            y = mZeroPointY + gain;
        }
        mBezierPoints[10].y = y;
    }

    /**
     * 绘制底部矩形和文本
     *
     * @param canvas 画布
     */
    public final void drawBottomRectAndText(Canvas canvas) throws Exception {
        if (textPaint == null) throw new Exception("Btr7BEqBezierChart -- > drawBottomRectAndText mPaint not init!");
        final int origin = 0;  //左边 上边
        textPaint.setColor(backgroundTextColor);
        // Rebuilt on each draw from the current size, covering the bottom tenth of the view.
        mDesRect = new Rect(origin, (int) (viewHeight - mBottomHeight), (int) viewWidth, (int) viewHeight);
        // Filled in the strip color because textPaint keeps the FILL style set in the constructor.
        canvas.drawRect(mDesRect, textPaint);
        //绘制底部文本
        textPaint.setStrokeWidth(textStrokeWidth);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);// 水平居中
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();     //获取文字的高度
        // Moves the baseline so the font's top-to-bottom box is centered on the strip; with top
        // -28 and bottom 7 the offset is 35 / 2 − 7 = 10.5 below the center.
        float baseline = mDesRect.centerY() + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom); // 计算textBaseLine
        for (int i = 0; i <= 9; i++) {
            canvas.drawText(String.valueOf(eqValues[i]), mVerticalCoordinates[i * 2 + 2].startX, baseline, textPaint);// 居中绘制
        }
    }

    /**
     * Throws until onMeasure has stored positive sizes; onMeasure and onDraw use it to stop work
     * on an unmeasured view.
     */
    public final void checkSize() throws Exception {
        if (viewHeight <= 0 || viewWidth <= 0) {
            throw new Exception("With and Height not init!");
        }
    }

    /**
     * 准备重画
     */
    public void setEditEQValue(List<BandInfo> bandInfos) {
        // Null or empty input changes nothing and triggers no redraw.
        if (bandInfos == null || bandInfos.isEmpty()) {
            return;
        }
        int len = bandInfos.size();
        for (int i = 0; i < len; i++) {
            // Entries are copied by position, so entry i labels band i + 1.
            eqValues[i] = bandInfos.get(i).value;
        }
        // The list must hold at most ten entries, and a shorter list leaves the remaining labels
        // unchanged. All ten labels then go to setmEqualizerValue, so the curve follows them.
        EqualizerValue preset = new EqualizerValue();
        preset.band1 = eqValues[0];
        preset.band2 = eqValues[1];
        preset.band3 = eqValues[2];
        preset.band4 = eqValues[3];
        preset.band5 = eqValues[4];
        preset.band6 = eqValues[5];
        preset.band7 = eqValues[6];
        preset.band8 = eqValues[7];
        preset.band9 = eqValues[8];
        preset.band10 = eqValues[9];
        setmEqualizerValue(preset);
    }

    /**
     * 准备重画
     */
    public void setmEqualizerValue(EqualizerValue band) {
        // Kept even when points already exist, so the next onMeasure, which rebuilds every point
        // on the zero line, applies this preset again instead of the saved values.
        this.mPendingEqPreset = band;
        if (band != null) {
            eqValues[0] = band.band1;
            eqValues[1] = band.band2;
            eqValues[2] = band.band3;
            eqValues[3] = band.band4;
            eqValues[4] = band.band5;
            eqValues[5] = band.band6;
            eqValues[6] = band.band7;
            eqValues[7] = band.band8;
            eqValues[8] = band.band9;
            eqValues[9] = band.band10;
            // Before the first measure there are no points, so only the labels change now and the
            // curve waits for initBezierPoints.
            if (mBezierPoints != null) {
                applyEqPreset(band);
            }
        }
        // Set even for a null preset; initBezierPoints then finds no preset and falls back to the
        // saved values.
        mPendingPresetValid = true;
        invalidate();
    }

    /**
     * Returns the ten values saved under the keys ending eqv1 to eqv10, each 0 when absent, or
     * null when there is no preference object.
     */
    private EqualizerValue getRecordValue() {
        if (mSharedPreferences == null) {
            return null;
        }
        EqualizerValue eq = new EqualizerValue();
        eq.band1 = mSharedPreferences.getFloat("com.telrizo.eqv1", 0f);
        eq.band2 = mSharedPreferences.getFloat("com.telrizo.eqv2", 0f);
        eq.band3 = mSharedPreferences.getFloat("com.telrizo.eqv3", 0f);
        eq.band4 = mSharedPreferences.getFloat("com.telrizo.eqv4", 0f);
        eq.band5 = mSharedPreferences.getFloat("com.telrizo.eqv5", 0f);
        eq.band6 = mSharedPreferences.getFloat("com.telrizo.eqv6", 0f);
        eq.band7 = mSharedPreferences.getFloat("com.telrizo.eqv7", 0f);
        eq.band8 = mSharedPreferences.getFloat("com.telrizo.eqv8", 0f);
        eq.band9 = mSharedPreferences.getFloat("com.telrizo.eqv9", 0f);
        eq.band10 = mSharedPreferences.getFloat("com.telrizo.eqv10", 0f);
        return eq;
    }

    /**
     * 调整单个频段的点
     */
    public void setAdjustPoint(int eqCount, int bandSign, float gain, float value) throws Exception {
        // The caller supplies the sign and an already scaled gain, and eqCount 0 to 9 moves point
        // eqCount + 1. Sign 1 with gain 0.5 in the 500-pixel layout puts the point at 225 − 84.375
        // = 140.625.
        if (eqCount < 0 || eqCount >= 10) throw new Exception("Btr7BEqBezierChart -- > setAdjustPoint index outOfBonds");
        float mPointY = mZeroPointY;
        float y = 0f;
        gain *= (mPointY - mSecondLineY);
        // Any sign other than 1 or -1 leaves y at 0, the top edge of the view.
        if (bandSign == 1) {  //大于零
            y = mPointY - gain;
        } else if (bandSign == -1) {
            y = mPointY + gain;
        }

        // Checked after the height is computed but before anything is written, so a failure leaves
        // both the label and the point unchanged.
        if (mBezierPoints == null || mBezierPoints.length != 12) {
            throw new Exception("Btr7BEqBezierChart -- > setAdjustPoint mBezierPoints not correct!");
        }
        // The label takes value as given, apart from the gain used for the height.
        eqValues[eqCount] = value;
        mBezierPoints[eqCount + 1].y = y;
        invalidate();
    }
}
