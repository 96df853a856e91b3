/*
 * Draws an equalizer view: a black background, a grid, the combined response curve of the current
 * bands, and a bottom strip showing each band's gain. onMeasure fixes the sizes, the grid lines,
 * the centre and 24 dB lines, and the x positions of 200 curve points. setEditEQValue stores the
 * bands and gains and requests a redraw. onDraw then recomputes one biquad per band, evaluates the
 * product of their complex values at the 200 frequencies, and moves the points' y from the centre
 * line by the dB result. onMeasure must run before drawing, and bands must have been set before
 * drawCurve runs, because any exception cuts the rest of onDraw short.
 */
package com.telrizo.controlmoduel.model.btr7control.view;

import a.w.O;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.core.dsp.filter.ComplexValue;
import chart.BezierPoint;
import filter.BiquadCoefficients;
import model.CoordinateLine;
import model.EqBand;

import com.telrizo.controlmoduel.R;

import java.util.ArrayList;
import java.util.List;

//рисует сетку, значения полос и кривую эквалайзера
public class Btr7BEqCurveChart extends View {

    /**
     * Taken straight from the measure spec in onMeasure; checkSize rejects drawing while either is
     * zero or less.
     */
    public float viewWidth;

    public float viewHeight;

    public final float textSize;

    public final float textStrokeWidth;

    public final int textColor;

    public final int backgroundLineColor;

    /**
     * Stays -1 until onMeasure; set to bottomHeight / 5 below the top grid line and used as the
     * +24 dB level.
     */
    public float tickLineY = -1;

    /**
     * y of the fifth horizontal grid line, halfway down the plot area; it is the 0 dB level of the
     * curve.
     */
    public float centerLineY = -1;

    /**
     * One tenth of the view height, kept free at the bottom for the gain strip; the grid is laid
     * out in the height above it.
     */
    public float bottomHeight = -1;

    public final float backgroundLineStrokeWidth;
    public List<EqBand> eqBands;


    /**
     * Cleared and rebuilt on every drawCurve, one entry per band, already divided by a0.
     */
    public List<BiquadCoefficients> filterCoefficients = new ArrayList<>();


    public final int curveColor;
    public final int backgroundTextColor;

    public final float curveStrokeWidth;
    public Paint linePaint;
    public Paint curvePaint;
    public Path curvePath;
    /**
     * Gains shown in the bottom strip; setEditEQValue writes entry i for band i, so a list of more
     * than ten bands would overflow it.
     */
    public float eqValues[] = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public Rect bottomRect;
    /**
     * x is fixed per measure, and y is rewritten on every drawCurve.
     */
    public BezierPoint curvePoints[];
    /**
     * Nine lines spaced evenly down the plot area; only the first eight are drawn.
     */
    public CoordinateLine[] horizontalCoordinates;
    /**
     * Twenty-three lines at width / 22 steps; drawing uses indices 2 to 20, and the even ones
     * among these also place the gain labels.
     */
    public CoordinateLine[] verticalCoordinates;


    public Btr7BEqCurveChart(Context context) {
        this(context, null);
    }

    public Btr7BEqCurveChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

   
    // загружаем атрибуты из вью
    public Btr7BEqCurveChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EqBezierChart, defStyleAttr, 0);
        textSize = typedArray.getDimension(R.styleable.EqBezierChart_text_size, 30f);
        textStrokeWidth = typedArray.getDimension(R.styleable.EqBezierChart_text_strokeWidth, 4f);
        textColor = typedArray.getColor(R.styleable.EqBezierChart_text_color, ContextCompat.getColor(context, R.color.white));
        backgroundLineColor = typedArray.getColor(R.styleable.EqBezierChart_background_line_color, ContextCompat.getColor(context, R.color.white_40));
        backgroundLineStrokeWidth = typedArray.getDimension(R.styleable.EqBezierChart_background_line_strokeWidth, 1f);

        curveColor = typedArray.getColor(R.styleable.EqBezierChart_beziercuve_color, Color.parseColor("#979797"));
        curveStrokeWidth = typedArray.getDimension(R.styleable.EqBezierChart_beziercuve_strokeWidth, 4f);
        backgroundTextColor = typedArray.getColor(R.styleable.EqBezierChart_background_text_color, ContextCompat.getColor(context, R.color.white_40));
        // All attribute values are read before recycling, since the TypedArray can't be used
        // afterwards.
        typedArray.recycle();

        // One paint is shared by the grid, the strip and the text; onDraw resets its stroke and
        // colour before the grid each time, because the strip code leaves them set for text.
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);


        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE); // 设置图形为空心--->Stroke:空心；Fill:实心
        curvePaint.setStrokeWidth(curveStrokeWidth);
        curvePaint.setColor(curveColor);
        curvePath = new Path();

    }

    public final void drawLineByCoordinate(CoordinateLine eqCoordinate, Canvas canvas, Paint mPaint) throws Exception {
        if (eqCoordinate == null || canvas == null || mPaint == null) {
            throw new Exception("Btr7BEqBezierChartdrawLineByCoordinate mEqCoordinate ,canvasis or mPaint is null,please check!");
        }
        canvas.drawLine(eqCoordinate.startX, eqCoordinate.startY, eqCoordinate.stopX, eqCoordinate.stopY, mPaint);
    }

    /**
     * Fails until onMeasure has seen a non-zero size, so drawing before layout stops inside
     * onDraw's catch.
     */
    public final void checkSize() throws Exception {
        if (viewHeight <= 0 || viewWidth <= 0) {
            throw new Exception("With and Height not init!");
        }
    }
    public final void initCurvePoints() {
        // The array is allocated once and reused on later measures. Only the BezierPoint objects are
        // replaced.
        if (curvePoints == null) {
            curvePoints = new BezierPoint[200];
        }
        // The curve spans 16 Hz to 32 kHz in 200 log-spaced steps; step ≈ 2000^(1/200) ≈ 1.0387,
        // so point 199 lands just under 32 kHz at about 31.9 kHz.
        double minFrequency = 16;
        double maxFrequency = 32000;
        // множитель частоты между соседними точками (логарифмическая шкала)
        double frequencyStep = Math.pow(10, (Math.log10(maxFrequency) - Math.log10(minFrequency)) / 200);
        double[] frequency = new double[200];
        float[] xsIntialPositions = new float[200];



        for (int i = 0; i < curvePoints.length; i++) {
            frequency[i] = Math.pow(frequencyStep, i) * minFrequency;

            // x = (log2 f − 4) · width / 11, so eleven octaves fill the width: 16 Hz gives 0, 1
            // kHz gives about 0.54 of the width, and 32 kHz gives about 0.997.
            xsIntialPositions[i] = (float)((Math.log10(frequency[i]) / Math.log10(2) - 4) * viewWidth / 11.0);

        }

        // Initialize point info
        for (int i = 0; i < curvePoints.length; i++) {
            // Points start on the centre line, so they need centerLineY from onMeasure before this
            // runs.
            BezierPoint point = new BezierPoint(xsIntialPositions[i], centerLineY);
            curvePoints[i] = point;
        }
    }






    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Layers are painted in order, and the strip comes last so it covers any part of the curve
        // that dips below the plot area; an exception skips every layer after it.
        canvas.drawColor(Color.BLACK);
        try {

            checkSize();
            linePaint.setStrokeWidth(backgroundLineStrokeWidth);
            linePaint.setColor(backgroundLineColor);

            drawHorizonLine(linePaint, canvas);
            drawVerticalLines(linePaint, canvas);
            drawCurve(canvas);

            drawBottomRectAndText(canvas);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //полоска снизу и значения усиления полос на ней
    public final void drawBottomRectAndText(Canvas mCanvas) throws Exception {
        if (linePaint == null) {
            throw new Exception("Btr7BEqBezierChart -- > drawBottomRectAndText mPaint not init!");
        }
        linePaint.setColor(backgroundTextColor);
        // The strip spans the full width across the bottom bottomHeight pixels, just under where
        // the vertical lines stop.
        bottomRect = new Rect(0, (int) (viewHeight - bottomHeight), (int) viewWidth, (int) viewHeight);
        mCanvas.drawRect(bottomRect,linePaint);

        linePaint.setStrokeWidth(textStrokeWidth);
        linePaint.setColor(textColor);
        linePaint.setTextSize(textSize);
        linePaint.setTextAlign(Paint.Align.CENTER);

        int TOTAL_DATA_SIZE = 10;
        Paint.FontMetrics fontMetrics = linePaint.getFontMetrics();
        // Shifting the strip's centre by half the text height minus its descent centres each label
        // vertically in the strip.
        float baseLine = bottomRect.centerY() + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        for (int i = 0; i <= TOTAL_DATA_SIZE - 1; i++) {
            mCanvas.drawText(String.valueOf(eqValues[i]),
                    verticalCoordinates[2 * i + 2].startX, baseLine, linePaint);
        }

    }

    private void drawHorizonLine(Paint mPaint, Canvas mCanvas) throws Exception {
        if (horizontalCoordinates == null || horizontalCoordinates.length != 9) {
            throw new Exception("Btr7BEqBezierChart-->drawHorizonLine mHorizonCoordinates not correct!");
        }
        for (int i = 0; i <= 7; i++) {
            drawLineByCoordinate(horizontalCoordinates[i], mCanvas, mPaint);
        }
    }

    private void drawVerticalLines(Paint mPaint, Canvas mCanvas) throws Exception {
        if (verticalCoordinates == null || verticalCoordinates.length != 23) {
            throw new Exception("Btr7BEqBezierChart-->drawVerticalLines mVerticalCoordinates not correct,please check!");
        }
        for (int i = 2; i <= 20; i++) {
            drawLineByCoordinate(verticalCoordinates[i], mCanvas, mPaint);
        }
    }

  
    public final void drawCurve(Canvas canvas) {
        curvePath.reset();

        double minFrequency = 16;
        double maxFrequency = 32000; 
        // The sample rate is set to twice the top frequency, so 32 kHz sits at the Nyquist limit
        // of this model.
        double SamplingRate = maxFrequency*2; // 64000
        // множитель частоты между соседними точками (логарифмическая шкала)
        double frequencyStep = Math.pow(10, (Math.log10(maxFrequency) - Math.log10(minFrequency)) / 200);


        double[] frequency = new double[200];

        filterCoefficients.clear();

        // коэффициенты биквадратного фильтра для каждой полосы
        for (EqBand eqBand : eqBands) {
            float gaindB  = eqBand.gain;
            int freq = eqBand.frequency;
            double qFactor = eqBand.q;
            // Peaking band maths: A = 10^(gain/40), so +6 dB gives A ≈ 1.413 and a peak of A² ≈ 2
            // in linear gain. At 1 kHz, w0 = 2π·1000/64000 ≈ 0.098 rad. alpha = sin(w0) / (2Q)
            // sets the width, and a Q of zero makes it infinite.
            double A  = Math.pow(10, gaindB/40.0);
            double sqrtA = Math.sqrt(A);
            double w0 = freq * 2.0 / SamplingRate * Math.PI;
            double alpha = Math.sin(w0)/(2*qFactor);
            double cw = Math.cos(w0);  // need cw in later formulas


            double b0, b1, b2, a0, a1, a2;



            switch (0) {
               
                case 0:
                    // пиковый фильтр
                    b0 = 1 + alpha*A;
                    b1 = -2*cw;
                    b2 = 1 - alpha*A;
                    a0 = 1 + alpha/A;
                    a1 = -2*cw;
                    a2 = 1 - alpha/A;
                    break;

                case 1:
                    // низкая полка
                    b0 =    A*( (A+1) - (A-1)*cw + 2*sqrtA*alpha );
                    b1 =  2*A*( (A-1) - (A+1)*cw                   );
                    b2 =    A*( (A+1) - (A-1)*cw - 2*sqrtA*alpha );
                    a0 =        (A+1) + (A-1)*cw + 2*sqrtA*alpha;
                    a1 =   -2*( (A-1) + (A+1)*cw                   );
                    a2 =        (A+1) + (A-1)*cw - 2*sqrtA*alpha;
                    break;

                case 2:
                    // высокая полка
                    b0 =    A*( (A+1) + (A-1)*cw + 2*sqrtA*alpha );
                    b1 = -2*A*( (A-1) + (A+1)*cw                   );
                    b2 =    A*( (A+1) + (A-1)*cw - 2*sqrtA*alpha );
                    a0 =        (A+1) - (A-1)*cw + 2*sqrtA*alpha;
                    a1 =    2*( (A-1) - (A+1)*cw                   );
                    a2 =        (A+1) - (A-1)*cw - 2*sqrtA*alpha;
                    break;

                case 3:
                    // фильтр нижних частот
                    b0 = (1 - cw)/2;
                    b1 = 1 - cw;
                    b2 = (1 - cw)/2;
                    a0 = 1 + alpha;
                    a1 = -2*cw;
                    a2 = 1 - alpha;
                    break;

                case 4:
                    // фильтр верхних частот
                    b0 = (1 + cw)/2;
                    b1 = -(1 + cw);
                    b2 = (1 + cw)/2;
                    a0 = 1 + alpha;
                    a1 = -2*cw;
                    a2 = 1 - alpha;
                    break;

                case 5:
                    // полосовой фильтр
                    b0 = alpha;
                    b1 = 0;
                    b2 = -alpha;
                    a0 = 1 + alpha;
                    a1 = -2*cw;
                    a2 = 1 - alpha;
                    break;

                case 6:
                    // режекторный фильтр
                    b0 = 1;
                    b1 = -2*cw;
                    b2 = 1;
                    a0 = 1 + alpha;
                    a1 = -2*cw;
                    a2 = 1 - alpha;
                    break;

                case 7:
                    // всепропускающий фильтр
                    b0 = 1 - alpha;
                    b1 = -2*cw;
                    b2 = 1 + alpha;
                    a0 = 1 + alpha;
                    a1 = -2*cw;
                    a2 = 1 - alpha;
                    break;

                default:
                    b0 = 1;
                    b1 = 0;
                    b2 = 0;
                    a0 = 1;
                    a1 = 0;
                    a2 = 0;
                    break;
              
            }

            BiquadCoefficients biquadCoefficients = new BiquadCoefficients();
            // Dividing by a0 normalises the leading denominator term to 1, which is why a0 isn't
            // stored.
            biquadCoefficients.b0 = b0/a0;
            biquadCoefficients.b1 = b1/a0;
            biquadCoefficients.b2 = b2/a0;
            biquadCoefficients.a1 = a1/a0;
            biquadCoefficients.a2 = a2/a0;

            filterCoefficients.add(biquadCoefficients);
        }




      
        // This grid is the same as in initCurvePoints, so H[i] lines up with curvePoints[i].x.
        for (int i = 0; i < curvePoints.length; i++) {
            frequency[i] = Math.pow(frequencyStep, i) * minFrequency;
           
        }


         double[] freq = frequency;
          double samplerate = SamplingRate;
          final List<BiquadCoefficients> coefficients = filterCoefficients;
        double[] H = new double[freq.length];

        for (int n = 0; n < freq.length; n++) {
            // Calculate complex response at each frequency f[n]


                    double wf = (2.0 * Math.PI * freq[n]/samplerate);

                    // перемножаем отклики всех полос
                    ComplexValue H_n = O.a(coefficients.get(0), wf);
                    for (int p = 1; p < coefficients.size(); p++) {
                        H_n = H_n.multiply(O.a(coefficients.get(p), wf));
                    }

                    double H_mag_squared = Math.pow((H_n).real, 2)
                                         + Math.pow((H_n).imaginary, 2);

                    // A magnitude of 1 gives 0 dB, and a magnitude of 0 gives negative infinity.
                    H[n] = 20 * Math.log10(Math.abs(Math.sqrt(H_mag_squared)));


           
        }

        for (int i = 0; i < 200; i++) {
        double hValue = Math.abs(H[i]) ;
        double spaceBetweenCenterAndTickinDB = 24;
        // The gap from the centre to the tick line stands for 24 dB, with no clamping. At a height
        // of 1000, bottomHeight is 100, tickLineY is 20 and centerLineY is 450, so +6 dB moves the
        // point up 107.5 px to y = 342.5.
        double spaceOnYAxisInDB = (centerLineY - tickLineY) * hValue  / spaceBetweenCenterAndTickinDB;
        // Create shift in the y based on spaceOnYAxisInDB
        float shift = (float) spaceOnYAxisInDB;

        if (H[i] < 0) {
            this.curvePoints[i].y = this.centerLineY + shift;
        } else  {
            this.curvePoints[i].y = this.centerLineY - shift;
        }
        }

        curvePath.moveTo(curvePoints[0].x, curvePoints[0].y);
        for (int i = 0; i < curvePoints.length - 1; i++) {
            float cx  = curvePoints[i].x;
            float cy  = curvePoints[i].y;
            float nx  = curvePoints[i + 1].x;
            float ny  = curvePoints[i + 1].y;
            // Each control point equals the segment's start point, so every segment draws as a
            // straight line between neighbouring points.
            curvePath.quadTo(cx, cy, nx, ny);
        }
        canvas.drawPath(curvePath, curvePaint);
        }

        public void setEditEQValue(List<EqBand> eqBands) {
        // Null or empty input leaves the previous bands and gains in place.
        if (eqBands == null || eqBands.isEmpty()) {
            return;
        }
        for (int i = 0; i < eqBands.size(); i++) {
            eqValues[i] = eqBands.get(i).gain;
        }
        // Only the list reference is kept, so later changes to it show on the next draw, while
        // eqValues keeps the gains copied here.
        this.eqBands = eqBands;
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // At zero size no grid or points are built, so onDraw stays in its error path until a real
        // measure arrives.
        if (viewWidth == 0 || viewHeight == 0) {
            setMeasuredDimension((int) viewWidth, (int) viewHeight);
            return;
        }
        try{
            checkSize();
            // bottomHeight must be set first, because both coordinate builders throw while it is
            // zero or less.
            bottomHeight = viewHeight / 10f;
            initHorizonCoordinates();
            initVerticalCoordinates();
            tickLineY =horizontalCoordinates[0].startY + bottomHeight / 5;
            // Both lines read the grid just built, and centerLineY must be set before
            // initCurvePoints places the points on it.
            centerLineY = horizontalCoordinates[4].startY;
            initCurvePoints();
        }catch (Exception e){
            e.printStackTrace();
        }

        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }
//расчитываем СПИСОК вертикалей для периметра просто 23 итема 
    private void initVerticalCoordinates() throws Exception {
        if (bottomHeight <= 0) {
            throw new Exception("Btr7BEqBezierChart initVerticalCoordinates mBottomHeight not init ,please check");
        }
        float averageLength = viewWidth / 22f;//поперечный шаг с плоскости
        float height = viewHeight - bottomHeight;
        verticalCoordinates = new CoordinateLine[23];
        for (int i = 0; i < verticalCoordinates.length; i++) {

            CoordinateLine eqCoordinate =
                    new CoordinateLine(i * averageLength, 0, i * averageLength, height);
            verticalCoordinates[i] = eqCoordinate;
        }
    }


   
    private void initHorizonCoordinates() throws Exception {
        if (bottomHeight <= 0) {
            throw new Exception("Btr7BEqBezierChart initHorizonCoordinates mBottomHeight not init ,please check");
        }
        //сетка по горизонтали
        float attomFree =  bottomHeight ;

        float averageLength = ((viewHeight-attomFree) / 8f);

        horizontalCoordinates = new CoordinateLine[9];


        for (int i = 0; i < horizontalCoordinates.length; i++) {
            CoordinateLine eqCoordinate =new CoordinateLine(0, i * averageLength, viewWidth, i * averageLength);
            horizontalCoordinates[i] = eqCoordinate;
        }
    }
}
