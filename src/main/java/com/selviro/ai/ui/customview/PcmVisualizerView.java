/*
 * Draws an audio level meter between two horizontal grid lines marked by circles. The 32 levels
 * appear as rounded bars left of a vertical center line, and flat placeholder bars fill the right
 * side. VisualizerFrameCallback redraws every frame while isAnimating is true, and startAnimation
 * and stopAnimation toggle that flag and register or remove the callback with the Choreographer.
 * Attaching starts animation only when some level exceeds 0.05, detaching always stops it, and
 * setWaveColor recolors every paint except the white circle fill.
 */
package com.selviro.ai.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.View;

import com.telrizo.controlmoduel.utils.DensityUtils;

public class PcmVisualizerView extends View {


    /**
     * Each level is a fraction of maxBarHeight; index 31 is drawn next to the center line and
     * index 0 farthest out. Values at or below 0.05 are drawn at the 0.05 minimum.
     */
    public final float[] levels = new float[32];

    public final Paint leftBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public final Paint centerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public final Paint rightBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public final Paint circleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public final Paint circleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    /**
     * Built once and reused, so the same instance that was posted can be removed from the
     * Choreographer.
     */
    public final VisualizerFrameCallback frameCallback;


    /**
     * One rectangle is reused for every bar so onDraw allocates nothing per bar.
     */
    public final RectF barRect = new RectF();


    /**
     * The constructor replaces this with 4 dp in pixels, and the same value also becomes
     * barSpacing.
     */
    public float cornerRadius = 4f;


    /**
     * Gap kept around the center line, half of it on each side.
     */
    public float barSpacing = 0f;

    /**
     * Guards startAnimation and stopAnimation so the frame callback is posted at most once at a
     * time.
     */
    public boolean isAnimating = false;

    public boolean attached = false;

    /** Set by the recording screen while paused: new PCM is not drawn. */
    public boolean frozen = false;

    /**
     * Default color for the strokes and right bars; leftBarPaint is set to blue directly in the
     * constructor.
     */
    public int waveColor = Color.BLUE;

    public PcmVisualizerView(Context context) {
        this(context, null);
    }

    public PcmVisualizerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PcmVisualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        leftBarPaint.setColor(Color.BLUE);
        leftBarPaint.setStyle(Paint.Style.FILL);


        centerLinePaint.setColor(waveColor);
        centerLinePaint.setStyle(Paint.Style.STROKE);
        centerLinePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(),2f));
        centerLinePaint.setAlpha(180);


        gridPaint.setColor(waveColor);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(),1f));
        gridPaint.setAlpha(150);


        rightBarPaint.setColor(waveColor);
        rightBarPaint.setStyle(Paint.Style.FILL);
        // Right bars use alpha 100 of 255, so they are lighter than the left bars.
        rightBarPaint.setAlpha(100);


        circleStrokePaint.setColor(waveColor);
        circleStrokePaint.setStyle(Paint.Style.STROKE);
        circleStrokePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(),3f));


        circleFillPaint.setColor(Color.WHITE);
        circleFillPaint.setStyle(Paint.Style.FILL);


        cornerRadius = 4f * context.getResources().getDisplayMetrics().density;


        barSpacing = cornerRadius;


        // 3 dp rounded to whole pixels.
        int dp3 = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);


        // Top and bottom padding is twice dp3 plus dp3 / 2 (integer division) plus 1 dp. At
        // density 2, dp3 is 6, so each side gets 12 + 3 + 2 = 17 px. The grid lines and circles
        // are drawn at these padding edges.
        setPadding(0, dp3 * 2 + dp3 / 2 + (int) (1 * context.getResources().getDisplayMetrics().density + 0.5f), 0, dp3 * 2 + dp3 / 2 + (int) (1 * context.getResources().getDisplayMetrics().density + 0.5f));

        this.frameCallback = new VisualizerFrameCallback(this);
    }


    /**
     * A second call while already animating posts no further callback.
     */
    public final void startAnimation() {
        if (!isAnimating) {
            isAnimating = true;
            Choreographer.getInstance().postFrameCallback(frameCallback);
        }
    }


    public final void stopAnimation() {
        if (isAnimating) {
            isAnimating = false;
            Choreographer.getInstance().removeFrameCallback(frameCallback);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();


        // Animation resumes on attach only if the stored levels still hold sound above the 0.05
        // floor; with silent levels the view stays static until startAnimation is called.
        boolean hasAudio = false;
        for (int i = 0; i < levels.length; i++) {
            if (levels[i] > 0.05f) {
                hasAudio = true;
                break;
            }
        }

        if (hasAudio) {
            startAnimation();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int width = getWidth();
        final int height = getHeight();


        // Nothing is drawn before layout has given the view a size.
        if (width <= 0 || height <= 0) {
            return;
        }

        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        float centerX = width / 2f;
        float centerY = height / 2f;


        // Bars grow both up and down from centerY, so a level of 1.0 spans 90% of the full height.
        float maxBarHeight = centerY * 0.9f;


        canvas.drawLine(0, paddingTop, width, paddingTop, gridPaint);


        canvas.drawLine(0, height - paddingBottom, width, height - paddingBottom, gridPaint);


        canvas.drawLine(centerX, paddingTop, centerX, height - paddingBottom, centerLinePaint);


        // Each marker is a white filled circle inside a ring stroked at 1.5 times its radius.
        float circleRadius = DensityUtils.dpToPx(getContext(),3f);
        float circleStrokeRadius = circleRadius * 1.5f;


        canvas.drawCircle(centerX, paddingTop, circleRadius, circleFillPaint);
        canvas.drawCircle(centerX, paddingTop, circleStrokeRadius, circleStrokePaint);

        canvas.drawCircle(centerX, height - paddingBottom, circleRadius, circleFillPaint);
        canvas.drawCircle(centerX, height - paddingBottom, circleStrokeRadius, circleStrokePaint);


        float centerMargin = DensityUtils.dpToPx(getContext(), 8f);
        float targetBarWidth = DensityUtils.dpToPx(getContext(), 2f);
        float barGapWidth = DensityUtils.dpToPx(getContext(), 2f);


        float halfSpacing = barSpacing / 2f;
        // Width left for bars on each side after centerMargin at the outer edge and half of
        // barSpacing beside the center line.
        float leftAvailableWidth = centerX - centerMargin - halfSpacing;
        float rightAvailableWidth = width - centerX - centerMargin - halfSpacing;


        // Number of bars that fit at 2 dp wide with 2 dp gaps. Example: width 1080 at density 3,
        // taking dpToPx as 24 px for 8 dp and 6 px for 2 dp, gives 540 - 24 - 6 = 510 px and 510 /
        // 12 = 42 bars. The next step clamps this to the range 1 to 32.
        int targetBarCount = (int) (leftAvailableWidth / (targetBarWidth + barGapWidth));
        int rightTargetBarCount = (int) (rightAvailableWidth / (targetBarWidth + barGapWidth));


        int adjustedBarCount = Math.max(1, Math.min(32, targetBarCount));
        int adjustedRightBarCount = Math.max(1, Math.min(32, rightTargetBarCount));


        float totalBarsWidth = leftAvailableWidth;
        float rightTotalBarsWidth = rightAvailableWidth;
        // The pitch between bars spreads them over the whole side, and dividing by count minus 0.6
        // leaves room for the last bar's 0.4 share. With 32 bars over 510 px the pitch is 510 /
        // 31.4 ≈ 16.2 px, and the bar width is 0.4 of that, about 6.5 px.
        float leftSpacing = adjustedBarCount > 1 ? totalBarsWidth / (adjustedBarCount - 0.6f) : totalBarsWidth;
        float rightSpacing = adjustedRightBarCount > 1 ? rightTotalBarsWidth / (adjustedRightBarCount - 0.6f) : rightTotalBarsWidth;


        float barWidth = leftSpacing * 0.4f;
        float rightBarWidth = rightSpacing * 0.4f;


        for (int i = 0; i < adjustedBarCount; i++) {

            // Spreads the 32 levels over however many bars fit: bar 0 reads index 31 and the last
            // bar reads index 0. With 32 bars, bar 1 reads 31 - 1 = 30, and a single bar reads
            // index 31.
            int levelIndex = adjustedBarCount == 1 ? 31 : 31 - (int) (((float) i / (adjustedBarCount - 1)) * 31f);
            levelIndex = Math.max(0, Math.min(levelIndex, 31));

            float level = levels[levelIndex];
            // The 0.05 floor keeps silent slots visible as small bars.
            if (level <= 0.05f) {
                level = 0.05f;
                level = level * maxBarHeight;
            } else {
                level = level * maxBarHeight;
            }


            // Left bars extend outward: each bar's right edge sits i pitches left of the center
            // gap.
            float barCenterX = centerX - barSpacing / 2f - i * leftSpacing;
            float leftBarLeft = barCenterX - barWidth;
            float leftBarRight = barCenterX;

            // A bar that would start left of centerMargin is pinned to start at it, keeping its
            // width.
            if (leftBarLeft < centerMargin) {
                leftBarLeft = centerMargin;
                leftBarRight = leftBarLeft + barWidth;
            }

            float top = centerY - level;
            float bottom = centerY + level;


            barRect.set(leftBarLeft, top, leftBarRight, bottom);
            canvas.drawRoundRect(
                    barRect,
                    cornerRadius,
                    cornerRadius,
                    leftBarPaint
            );
        }


        // Right-side bars ignore the levels and are always drawn at the 0.05 floor height.
        float rightLevel = 0.05f * maxBarHeight;


        for (int i = 0; i < adjustedRightBarCount; i++) {
            float barLeft = centerX + barSpacing / 2f + i * rightSpacing;
            float barRight = barLeft + rightBarWidth;


            // Mirror of the left-side pinning: a bar that would end past the right margin is
            // shifted back to end at it.
            if (barRight > width - centerMargin) {
                barRight = width - centerMargin;
                barLeft = barRight - rightBarWidth;
            }

            float top = centerY - rightLevel;
            float bottom = centerY + rightLevel;


            barRect.set(barLeft, top, barRight, bottom);
            canvas.drawRoundRect(
                    barRect,
                    cornerRadius,
                    cornerRadius,
                    rightBarPaint
            );
        }
    }


    /**
     * setColor also replaces each paint's alpha with the color's own, so rightBarPaint gets its
     * 100 back, while the alphas the constructor gave the line, grid and circle paints are not
     * restored. invalidate redraws once even when not animating.
     */
    public void setWaveColor(int color) {
        this.waveColor = color;
        leftBarPaint.setColor(color);
        centerLinePaint.setColor(color);
        gridPaint.setColor(color);
        rightBarPaint.setColor(color);
        rightBarPaint.setAlpha(100);
        circleStrokePaint.setColor(color);
        invalidate();
    }
}
