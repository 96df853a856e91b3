/*
 * Renders one equalizer band's frequency response over a labelled grid and lets a drag change that
 * band's Q or gain. onMeasure must run first: it derives the margins and plot size, builds the 13
 * horizontal and 12 vertical grid lines, and fixes the x position of 400 log-spaced curve points.
 * onDraw then draws the grid and labels and, once updateBand has supplied a band, rebuilds the
 * filter and plots its response. Touch handling writes new Q or gain values straight into the same
 * EqBand object, reports them to the listener, and redraws.
 */
package com.telrizo.fiioeq.peq.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrizo.controlmoduel.utils.DeviceHelper;

import com.telrizo.fiioeq.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

import calc.FragmentTransitionHelper;
import curve.CurveChangeListener;
import filter.BiquadCoefficients;
import model.CoordinateLine;
import model.CurvePoint;
import model.EqBand;
import compat.ContextColors;

//单段均衡图表控件
public class SingleEqCurveChart extends View {
    public final String[] freqLabels = {"32", "62", "125", "250", "500", "1k", "2k", "4k", "8k", "16k"};
    /**
     * One label per horizontal line from top to bottom, so index 6 ("0") sits on the centre line.
     */
    public final String[] gainLabels = {"+12", "+10", "+8", "+6", "+4", "+2", "0", "-2", "-4", "-6", "-8", "-10", "-12"};
    /**
     * Null until onMeasure builds them; drawing throws and skips the frame while they are missing.
     */
    public CoordinateLine[] horizontalLines, verticalLines;
    public Path curvePath;
    public Paint paint;
    public Paint curvePaint;
    public CurveChangeListener listener;
    public float viewWidth, viewHeight, curveWidth, curveHeight;
    public float curveTop = -1, curveCenterY = -1, curveBottom = -1;
    public float bottomHeight = -1, leftMargin = -1;
    public final float textSize;
    public final float textStrokeWidth;
    public final int textColor;
    public final int lineColor;
    public final float lineStrokeWidth;
    /**
     * Created and given x positions in initCurvePoints; drawCurve overwrites every y on each
     * frame.
     */
    public CurvePoint[] curvePoints;
    public EqBand eqBand;
    public BiquadCoefficients eqFilter;
    //频率
    public double freqStep = Math.pow(10, (Math.log10(32768d) - Math.log10(16d)) / 400);
    // 触摸状态相关变量
    public boolean isDraggingX = false;
    public boolean isDraggingY = false;
    public float touchDownX = 0, touchDownY = 0;
    /**
     * Snapshot of the band at touch-down; drag results are offsets from these, not from the live
     * values.
     */
    public float savedQ = 0.25f, savedGain = 0;

    public SingleEqCurveChart(Context context) {
        this(context, null);
    }

    public SingleEqCurveChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleEqCurveChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults passed to getDimension are raw pixels, not dp.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EqBezierChart, defStyleAttr, 0);
        textSize = typedArray.getDimension(R.styleable.EqBezierChart_text_size, 30);
        textStrokeWidth = typedArray.getDimension(R.styleable.EqBezierChart_text_strokeWidth, 4);
        textColor = typedArray.getColor(R.styleable.EqBezierChart_text_color, ContextColors.getColor(context, R.color.white));
        lineColor = typedArray.getColor(R.styleable.EqBezierChart_background_line_color, ContextColors.getColor(context, R.color.white_40));
        lineStrokeWidth = typedArray.getDimension(R.styleable.EqBezierChart_background_line_strokeWidth, 1.5f);
        //曲线
        int curveColor = typedArray.getColor(R.styleable.EqBezierChart_beziercuve_color, Color.parseColor("#fb3660"));
        float curveStrokeWidth = typedArray.getDimension(R.styleable.EqBezierChart_beziercuve_strokeWidth, 4);
        typedArray.recycle();

        // Shared by grid lines, labels and the marker lines, so each user sets its own colour and
        // stroke before drawing.
        paint = new Paint();        //坐标线画笔
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        curvePaint = new Paint();   //曲线画笔
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(curveStrokeWidth);
        curvePaint.setColor(curveColor);

        curvePath = new Path();
    }


    //检查尺寸值
    public final void checkSize() throws Exception {
        // Stops drawing before the first measure pass has given the view a size.
        if (viewHeight <= 0 || viewWidth <= 0) {
            throw new Exception("With and Height not init!");
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xFF111111);
        try {
            checkSize();
            //画水平线
            paint.setStrokeWidth(lineStrokeWidth);
            paint.setColor(lineColor);
            // The grid must come first because the labels and curve read positions from these
            // arrays; any exception here skips the rest of the frame.
            drawLinesByCoordinates(canvas, paint, horizontalLines, 13, "Btr7BEqBezierChart-->drawHorizonLine mHorizonCoordinates not correct!");
            //画垂直线
            drawLinesByCoordinates(canvas, paint, verticalLines, 12, "Btr7BEqBezierChart-->drawVerticalLines mVerticalCoordinates not correct,please check!");
            //画频率和增益
            drawBottomLabels(canvas);
            //画曲线
            if (eqBand != null) {
                drawCurve(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //画直线
    private void drawLinesByCoordinates(Canvas canvas, Paint paint, CoordinateLine[] coordinates, int expectedLength, String notCorrectMessage) throws Exception {
        if (coordinates == null || coordinates.length != expectedLength) {
            throw new Exception(notCorrectMessage);
        }
        for (CoordinateLine coord : coordinates) {
            if (coord == null || paint == null) {
                throw new Exception("Btr7BEqBezierChartdrawLineByCoordinate mEqCoordinate ,canvasis or mPaint is null,please check!");
            }
            canvas.drawLine(coord.startX, coord.startY, coord.stopX, coord.stopY, paint);
        }
    }

    //初始化水平线方法
    public final void initHorizontalLines() throws Exception {

        if (bottomHeight > 0) {
            float step = curveHeight / 12;
            horizontalLines = new CoordinateLine[13];
            for (int i = 0; i < horizontalLines.length; i++) {
                float y = i * step + DeviceHelper.dpToPixels(getContext(), 10);
                float startX = leftMargin;
                float stopX = viewWidth - DeviceHelper.dpToPixels(getContext(), 10);
                horizontalLines[i] = new CoordinateLine(startX, y, stopX, y);
            }

        } else {
            throw new Exception("Btr7BEqBezierChart initHorizonCoordinates mBottomHeight not init ,please check");
        }
    }

    //初始化垂直线方法
    public final void initVerticalLines() throws Exception {
        if (bottomHeight > 0) {
            float step = curveWidth / 11;
            verticalLines = new CoordinateLine[12];
            float top = viewHeight - bottomHeight;
            for (int i = 0; i < verticalLines.length; i++) {
                float x = leftMargin + i * step;
                verticalLines[i] = new CoordinateLine(x, DeviceHelper.dpToPixels(getContext(), 10), x, top);
            }
        } else {
            throw new Exception("Btr7BEqBezierChart initVerticalCoordinates mBottomHeight not init ,please check");
        }
    }

    //画频率和增益
    public final void drawBottomLabels(Canvas canvas) throws Exception {
        if (paint == null) {
            throw new Exception("Btr7BEqBezierChart -- > drawBottomRectAndText mPaint not init!");
        }
        paint.setStrokeWidth(textStrokeWidth);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Shifts the baseline so text is vertically centred on the given y instead of sitting on
        // it.
        float textBaseOffset = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
        float textY = viewHeight - bottomHeight / 2 + textBaseOffset;
        for (int i = 0; i < 10; i++) {
            String text = String.valueOf(freqLabels[i]);
            float x = verticalLines[i + 1].startX;
            canvas.drawText(text, x, textY, paint);
        }

        for (int i = 0; i < horizontalLines.length; i++) {
            float y = horizontalLines[i].startY + textBaseOffset;
            // Gain labels are centred in the left margin, each on its own grid line.
            canvas.drawText(String.valueOf(gainLabels[i]), leftMargin / 2, y, paint);

        }
    }

    //画曲线
    public void drawCurve(Canvas canvas) {
        curvePath.reset();

        double[] freq = new double[400];
        // The filter is rebuilt from the band on every draw, so changes made by touch or by the
        // caller show on the next invalidate.
        eqFilter = BiquadCoefficients.create(eqBand.gain, eqBand.frequency, eqBand.q, eqBand.filterType);
        for (int i = 0; i < curvePoints.length; i++) {
            freq[i] = 16 * Math.pow(freqStep, i);
        }
        double[] s = eqFilter.response(freq);

        for (int i = 0; i < 400; i++) {
            // Response values are scaled so 12 reaches the top line and clamped there; for example
            // 6 puts the point halfway between the centre and top lines, and -6 halfway down to
            // the bottom.
            double c = Math.min(Math.abs(s[i]) / 12, 1);
            if (s[i] < 0) {
                curvePoints[i].y = curveCenterY + (float) ((curveCenterY - curveTop) * c);
            } else {
                curvePoints[i].y = curveCenterY - (float) ((curveCenterY - curveTop) * c);
            }
        }

        curvePath.moveTo(curvePoints[0].x, curvePoints[0].y);

        boolean isPreviousAboveTop = false;
        for (int i = 0; i < curvePoints.length - 1; i++) {
            float startX = curvePoints[i].x;
            float startY = curvePoints[i].y;
            float endX = curvePoints[i + 1].x;
            float endY = curvePoints[i + 1].y;

            // Because of the clamp, a point can only reach curveBottom when the response is -12 or
            // lower; such segments are left out so the curve does not run along the bottom line.
            if (startY >= curveBottom) {
                isPreviousAboveTop = true; // 标记该点已超出底部
                continue;
            }

            if (isPreviousAboveTop) {
                // After a clipped run the path restarts on the bottom line at this x, so no line
                // joins across the gap.
                curvePath.moveTo(startX, curveBottom); // 从当前点 X 坐标、底部重新开始
                isPreviousAboveTop = false;
            }

            // The start point serves as control point and the next point as end point.
            curvePath.quadTo(startX, startY, endX, endY);
        }

        canvas.drawPath(curvePath, curvePaint);


        // Marks the band's gain and centre frequency with a horizontal and a vertical line.
        paint.setColor(Color.parseColor("#74102A"));
        // Uses the same scale as the grid: gain 12 gives the top line, 0 the centre line, and 6
        // one quarter of curveHeight below the top.
        float pointY = (-eqBand.gain + 12) / 24 * curveHeight + DeviceHelper.dpToPixels(getContext(), 10);
        canvas.drawLine(leftMargin, pointY, viewWidth - DeviceHelper.dpToPixels(getContext(), 10), pointY, paint);
        float centerFreq = eqBand.frequency;
        double tempStepFreq = Math.log10(centerFreq / 0.9765625f) / Math.log10(2);
        float pointX = (float) ((tempStepFreq - 4) * curveWidth / 11) + leftMargin;
        canvas.drawLine(pointX, curveTop, pointX, curveBottom, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes whatever the measure mode, and reports them back through
        // setMeasuredDimension at the end.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // With no size, nothing is built, so later draws fail checkSize and show only the
        // background.
        if (viewWidth == 0 || viewHeight == 0) return;
        try {
            // The order below matters: bottomHeight must be positive before the grid lines are
            // built, and the curve points need leftMargin, curveWidth and curveCenterY.
            checkSize();

            //底部字体图标预留区域
            bottomHeight = (viewHeight - DeviceHelper.dpToPixels(getContext(), 15)) / 13 + DeviceHelper.dpToPixels(getContext(), 5);

            //频率图左右距离
            leftMargin = viewWidth / 12;
            //曲线区域宽度
            curveWidth = viewWidth - leftMargin - DeviceHelper.dpToPixels(getContext(), 10);
            //曲线区域的高度
            curveHeight = viewHeight - bottomHeight - DeviceHelper.dpToPixels(getContext(), 10);

            //初始化水平线
            initHorizontalLines();

            //初始化垂直线
            initVerticalLines();

            // The curve's vertical range is taken from the grid, so the curve and the gain labels
            // always line up.
            curveTop = horizontalLines[0].startY;

            curveCenterY = horizontalLines[6].startY;

            curveBottom = horizontalLines[12].startY;
            initCurvePoints();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    // 初始化曲线点坐标
    public final void initCurvePoints() {
        // The array is kept across measures, but new point objects are made each time so x tracks
        // the current width.
        if (curvePoints == null)
            curvePoints = new CurvePoint[400];
        double[] freq = new double[400];
        float[] freqX = new float[400];
        for (int i = 0; i < freqX.length; i++) {
            // freqStep equals (32768 / 16)^(1/400), which is 2^(11/400), so point i sits at 16 *
            // 2^(11i/400): 16 at i = 0, doubling every 400/11 points.
            freq[i] = 16 * Math.pow(freqStep, i);
            double tempStepFreq = Math.log10(freq[i] / 0.9765625) / Math.log10(2);
            // Each doubling of frequency moves one grid column (curveWidth / 11); 16 gives
            // log2(16.384), about 4.03, so the first point sits just right of leftMargin.
            freqX[i] = (float) ((tempStepFreq - 4) * curveWidth / 11) + leftMargin;

        }

        for (int i = 0; i < curvePoints.length; i++) {
            // Every point starts on the centre line, which is the flat 0 position.
            curvePoints[i] = new CurvePoint(freqX[i], curveCenterY);
        }
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        handleTouch(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    //设置滑动变化的监听
    public void setCurveChangeListener(CurveChangeListener listener) {
        this.listener = listener;
    }

    public void handleTouch(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                // updateBand must be called before any touch. Q and gain are computed from these
                // values saved at touch-down, not from the running values.
                savedQ = eqBand.q;
                savedGain = eqBand.gain;
                break;
            case MotionEvent.ACTION_MOVE:
                // The axis is chosen once, after the pointer moves more than 10 px on either axis.
                // It stays locked until ACTION_UP, ACTION_CANCEL or ACTION_OUTSIDE, and a tie goes to the gain
                // axis.
                if (!isDraggingX && !isDraggingY &&
                        (Math.abs(event.getX() - touchDownX) > 10 || Math.abs(event.getY() - touchDownY) > 10)) {
                    if (Math.abs(event.getX() - touchDownX) > Math.abs(event.getY() - touchDownY)) {
                        isDraggingX = true;
                    } else {
                        isDraggingY = true;
                    }
                }
                //当X轴滑动时
                if (isDraggingX) {
                    // The offset is negative of the x movement, so dragging left raises Q and
                    // dragging right lowers it.
                    float offset = -(event.getX() - touchDownX);
                    //Q 值 0.25~8 按对数映射到进度 0~3466
                    double progress;
                    BigDecimal decimal;
                    if (offset >= 0 && eqBand.q < 8) {
                        // Q maps to progress as q = e^(progress / 1000) / 4, so 0 gives 0.25 and
                        // 3466 gives about 8; a drag across the full curveWidth covers the whole
                        // range.
                        float progressOffset = Math.min(curveWidth, offset) / curveWidth * 3466;
                        // Example: dragging left by half of curveWidth adds 1733 progress, which
                        // multiplies Q by e^1.733, about 5.66, with the result capped at 8.
                        progress = Math.min(3466, FragmentTransitionHelper.toProgress(0.25, Math.log(savedQ), 1000) + progressOffset);
                        decimal = BigDecimal.valueOf(Math.pow(Math.E, progress / 1000) / 4);
                    } else if (offset < 0 && eqBand.q > 0.25) {
                        float progressOffset = Math.max(-curveWidth, offset) / curveWidth * 3466;
                        progress = Math.max(0, FragmentTransitionHelper.toProgress(0.25, Math.log(savedQ), 1000) + progressOffset);
                        decimal = BigDecimal.valueOf(Math.pow(Math.E, progress / 1000) / 4);
                    } else return;
                    // Q is rounded to two decimals before it is stored and reported; the listener
                    // gets the progress truncated to an int.
                    float q = decimal.setScale(2, RoundingMode.HALF_UP).floatValue();
                    eqBand.q = q;
                    listener.onQChanged(q, (int) progress);
                } else if (isDraggingY) {  //当Y轴滑动时
                    // Dragging up gives a positive offset and raises gain.
                    float offset = -(event.getY() - touchDownY);
                    //增益 -12~12 映射到进度 0~240
                    double progress;
                    BigDecimal decimal;
                    if (offset >= 0) {
                        float progressOffset = Math.min(curveHeight, offset) / curveHeight * 240;
                        // The result equals savedGain + offset / curveHeight * 24, so one pixel of
                        // drag matches one pixel of grid; from gain 0, dragging up a quarter of
                        // curveHeight gives progress 180 and gain 6.
                        progress = savedGain * 10 + 120 + progressOffset;
                        decimal = BigDecimal.valueOf(Math.min(12, progress / 10 - 12));
                    } else {
                        float progressOffset = Math.max(-curveHeight, offset) / curveHeight * 240;
                        progress = savedGain * 10 + 120 + progressOffset;
                        decimal = BigDecimal.valueOf(Math.max(-12, progress / 10 - 12));
                    }
                    // Gain is clamped to ±12 above and rounded to one decimal here.
                    float gain = decimal.setScale(1, RoundingMode.HALF_UP).floatValue();
                    eqBand.gain = gain;
                    listener.onGainChanged(gain, (int) progress);
                } else return;
                // Only reached after a Q or gain update, so moves inside the 10 px dead zone do
                // not redraw.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Sent on every release, cancel or outside event, even if no drag took place;
                // clearing both flags lets the next gesture choose its axis again.
                this.listener.onChangeFinished();
                isDraggingX = false;
                isDraggingY = false;
                break;
        }
    }

    public final void updateBand(EqBand eqBand) {
        // A null band is ignored, so a band once set cannot be cleared here; the stored object is
        // the one that drags later modify.
        if (eqBand == null) return;
        this.eqBand = eqBand;
        invalidate();
    }
}
