/*
 * Draws a vertical slider whose fill runs from the vertical centre of the view to the thumb, so
 * the value is signed around the middle. Positions are y pixels: lowPosition is the thumb centre,
 * currentPosition is where the fill ends, and highPosition only feeds the dragPosition percentage
 * computed in onDraw. onMeasure takes the view height as the track height and reapplies the last
 * setProgress value, so the thumb follows the new size. Drags that start on the thumb move it and
 * the fill directly, clamped to the track ends. setProgress uses a scale of -12 to 12, while
 * setProgressHigh and setProgressLow take percentages of trackLength.
 */
package com.telrizo.control.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;

public class VerticalSeekBar extends View {

    public static final int[] EMPTY_STATE_SET = {};
    /**
     * Applied to the thumb when a press lands on it; EMPTY_STATE_SET restores the normal state on
     * release.
     */
    public static final int[] PRESSED_STATE_SET = {
            android.R.attr.state_pressed, android.R.attr.state_window_focused,};
    public Drawable trackDrawable;
    public Drawable thumbDrawable;
    public Drawable thumbPressedDrawable;
    public Drawable progressDrawable;
    public double lowPosition = 0;
    public double highPosition = 0;
    public int trackHeight;
    public int trackWidth;
    /**
     * View height minus the thumb's height; it stays 0 until the first measure, and onDraw stops
     * before its percentage step while it is 0.
     */
    public int trackLength = 0; //轨道长度
    public int sectionCount = 30;
    public double dragPosition;
    public boolean dragging;
    public boolean positionSet = false;
    public double currentPosition = 0; //当前拖动按钮高度
    public int thumbWidth = 0;
    public int thumbHeight;
    public int thumbSize;
    public int progressWidth = 0;
    public boolean scrollEnabled = false;
    private float lastProgress = 0;

    public VerticalSeekBar(Context context) {
        this(context, null, 0);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        Resources resources = getResources();
        trackDrawable = resources.getDrawable(2131230994);
        progressDrawable = resources.getDrawable(2131230997);
        thumbDrawable = resources.getDrawable(2131230986);
        thumbPressedDrawable = resources.getDrawable(2131230986);
        thumbDrawable.setState(EMPTY_STATE_SET);
        thumbPressedDrawable.setState(EMPTY_STATE_SET);
        // thumbWidth takes the track drawable's width and sets how wide the track is drawn;
        // thumbHeight, the thumb's intrinsic width, is the side of the thumb's square bounds, and
        // thumbSize, its intrinsic height, is the track's end margin.
        thumbWidth = trackDrawable.getIntrinsicWidth();
        trackHeight = trackDrawable.getIntrinsicHeight();
        progressWidth = progressDrawable.getIntrinsicWidth();
        thumbHeight = thumbDrawable.getIntrinsicWidth();
        thumbSize = thumbDrawable.getIntrinsicHeight();
    }

    public void refresh() {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is centred horizontally and inset by half of thumbSize at the top and bottom,
        // which matches the range the touch code clamps the thumb to.
        this.trackDrawable.setBounds(this.trackWidth / 2 - this.thumbWidth / 2, this.thumbSize / 2, this.trackWidth / 2 + this.thumbWidth / 2, this.trackHeight - this.thumbSize / 2);
        this.trackDrawable.draw(canvas);
        // The fill spans the centre line and currentPosition, with the smaller y on top: on a 200
        // px view, currentPosition 145 gives 100 to 145 and currentPosition 55 gives 55 to 100.
        if(this.currentPosition - this.trackHeight / 2 > 0.0D) {
            this.progressDrawable.setBounds(this.trackWidth / 2 - this.progressWidth / 2, this.trackHeight / 2, this.trackWidth / 2 + this.progressWidth / 2, (int)this.currentPosition);
        } else {
            this.progressDrawable.setBounds(this.trackWidth / 2 - this.progressWidth / 2, (int)this.currentPosition, this.trackWidth / 2 + this.progressWidth / 2, this.trackHeight / 2);
        }

        this.progressDrawable.draw(canvas);
        // The thumb is a square of side thumbHeight centred on lowPosition, and touch hit-testing
        // uses these bounds.
        this.thumbDrawable.setBounds(this.trackWidth / 2 - this.thumbHeight / 2, (int)(this.lowPosition - this.thumbHeight / 2), this.trackWidth / 2 + this.thumbHeight / 2, (int)(this.lowPosition + this.thumbHeight / 2));
        this.thumbDrawable.draw(canvas);
        if (this.trackLength == 0) {
            return;
        }
        // Converts positions back to percentages of trackLength: with height 200 and thumbHeight
        // 20, highPosition 190 gives (190 - 10) * 100 / 180 = 100.0.
        double process = roundToTwoDecimals(((this.lowPosition - this.thumbHeight / 2) * 100.0D / (double) this.trackLength));
        this.dragPosition = roundToTwoDecimals(((this.highPosition - this.thumbHeight / 2) * 100.0D / (double) this.trackLength));
        if(this.scrollEnabled) {
            this.dragPosition = roundToTwoDecimals(((this.highPosition - this.thumbHeight / 2) * 100.0D / (double) this.trackLength));
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Only an exact height is used, and every other mode falls back to 100 px; the width is
        // taken from the spec in every mode.
        height = heightMode != MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.EXACTLY ? height : 100;
        this.trackWidth = width;
        this.trackHeight = height;
        // Every measure pass reapplies the last setProgress value, which discards any earlier
        // setProgressLow.
        highPosition = height - thumbHeight / 2;
        // setProgress reads the new trackHeight, so it has to run after the fields above are
        // assigned.
        setProgress(lastProgress);
        trackLength = height - thumbHeight;
        double position = trackLength == 0 ? 0 : roundToTwoDecimals((100 * (trackHeight - thumbSize/2 - thumbHeight / 2) / trackLength));
        double position1 = trackLength == 0 ? 0 : roundToTwoDecimals((100 * (thumbSize/2 - thumbHeight / 2) / trackLength));

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press that misses the thumb returns false, so the view receives no further events
            // from that gesture.
            if (thumbDrawable.getBounds().contains((int)event.getX(), (int)event.getY())) {
                thumbDrawable.setState(PRESSED_STATE_SET);
            } else {
                return false;
            }

            // On a press the thumb centre is clamped: at or above thumbSize/2 it pins to the top,
            // and below trackHeight - thumbSize/2 it is set to trackLength + thumbSize/2.
            if(event.getY() < 0 || event.getY() <= thumbSize / 2){
                lowPosition = thumbSize / 2;
            } else if(event.getY() > trackHeight - thumbSize / 2) {
                lowPosition = trackLength + thumbSize / 2;
            } else {
                lowPosition = roundToTwoDecimals(event.getY());
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (event.getY() < 0 || event.getY() <= thumbSize / 2) {
                lowPosition = thumbSize / 2;
            }else if (event.getY() >= (trackHeight - thumbSize / 2)) {
                lowPosition = trackHeight - thumbSize / 2;
            } else {
                lowPosition = roundToTwoDecimals(event.getY());
            }
            // The fill follows the thumb, but redraws start only once a move lands inside the
            // thumb bounds from the last draw, which sets dragging until release.
            currentPosition = lowPosition;

            if (thumbDrawable.getBounds().contains((int)event.getX(), (int)event.getY())) {
                dragging = true;
            }


            if (dragging) {
                refresh();
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            thumbDrawable.setState(EMPTY_STATE_SET);
            thumbPressedDrawable.setState(EMPTY_STATE_SET);
            dragging = false;
        }
        return true;
    }

    public void setProgress(float progress) {
        lastProgress = progress;
        float position = trackHeight / 2;
        if(progress == 0) {
            lowPosition = position;
        } else if(progress  > 0) {
            // Positive progress moves the thumb up: on a 200 px view with thumbSize 20, 6 gives
            // 100 - 90 / 12 * 6 = 55 and -6 gives 145. Values of 12 and -12 reach the track ends,
            // and larger magnitudes are not clamped.
            lowPosition = position - ((position - thumbSize / 2) / 12 * progress);
        } else {
            lowPosition = position - (((trackHeight - thumbSize / 2) - position) / 12 * progress);
        }

        currentPosition = lowPosition;
        invalidate();
    }

    public void setOnProgressChangeListener(ProgressChangeListener listener) {

    }

    public interface ProgressChangeListener {
    }

    public void setOnSeekBarChangeListener(SeekBarChangeListener listener) {
    }

    public interface SeekBarChangeListener {
    }

    public void setProgressHigh(double progressHigh) {
        // With trackLength 180 and thumbHeight 20, 50 gives 90 + 10 = 100; before the first
        // measure trackLength is 0, so every input gives thumbHeight/2.
        this.highPosition = roundToTwoDecimals((progressHigh / 100D) * this.trackLength) + this.thumbHeight / 2;
        this.positionSet = true;
        this.refresh();
    }

    public void setProgressLow(double progressLow) {
        // Moves only the thumb, so currentPosition and the fill stay where they were.
        this.lowPosition = roundToTwoDecimals((progressLow / 100D) * this.trackLength) + this.thumbHeight / 2;
        this.positionSet = true;
        this.refresh();
    }

    /**
     * The 4 is BigDecimal.ROUND_HALF_UP, so 94.4444 becomes 94.44. new BigDecimal uses the
     * double's exact binary value and throws NumberFormatException for NaN or infinity.
     */
    public static double roundToTwoDecimals(double d) {
        BigDecimal bd = new BigDecimal(d);
        return bd.setScale(2, 4).doubleValue();
    }

}
