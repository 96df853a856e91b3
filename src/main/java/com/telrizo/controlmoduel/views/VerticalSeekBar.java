/*
 * Draws a vertical slider whose fill bar grows from the vertical center toward a thumb, and moves
 * that thumb from a progress value or from touch. All positions are pixel y coordinates held in
 * shared fields. setProgress maps a value in -12..12 to thumbPosition and progressPosition, with
 * positive values moving up and negative values moving down. onMeasure fixes width, height and
 * trackLength and then reapplies the last progress, and onDraw paints the background, fill and
 * thumb from those fields. Touch handling clamps the finger's y to the track and redraws while
 * dragging.
 */
package com.telrizo.controlmoduel.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrizo.controlmoduel.R;

import java.math.BigDecimal;

public class VerticalSeekBar extends View {
    public Drawable backgroundDrawable;
    public Drawable progressDrawable;
    public Drawable thumbDrawable;
    public Drawable thumbPressedDrawable;
    public boolean dragging;
    public int width;
    public int height;
    /**
     * Y coordinate of the thumb center in pixels; onDraw centers the thumb bounds on it.
     */
    public double thumbPosition = 0;
    /**
     * Y coordinate set to the bottom of the track by onMeasure, or from a percentage by
     * setProgressHigh.
     */
    public double highPosition = 0;
    public int thumbWidth;
    public int thumbHeight;
    /**
     * Height minus thumb width, set in onMeasure. It stays 0 until the first measure, so before
     * then the percentage setters place the thumb at half the thumb width.
     */
    public int trackLength = 0;
    public boolean progressSet = false;
    /**
     * Y coordinate where the fill bar ends; the bar's other end is the vertical center.
     */
    public double progressPosition = 0;
    public int backgroundWidth = 0;
    public int progressWidth = 0;
    /**
     * Kept so that onMeasure can recompute the thumb position for a new height.
     */
    private float lastProgress = 0;

    /**
     * Constructor that is called when inflating a view from XML.
     *
     * @param context               The Context the view is running in, through which it can
     *                              access the current theme, resources, etc.
     * @param attrs                 The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr          An attribute in the current theme that contains a
     *                              reference to a style resource that supplies default values for
     *                              the view. Can be 0 to not look for defaults.
     */
    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources res = getResources();
        backgroundDrawable = res.getDrawable(R.drawable.img_new_btr3_eq_bar_bg);
        progressDrawable = res.getDrawable(R.drawable.img_new_btr3_eq_seekbar_progress_down);
        thumbDrawable = res.getDrawable(R.drawable.img_eq_new_btr3_thumb);
        // Both thumb fields load the same image, and each is reset to the empty state so it starts
        // unpressed.
        thumbPressedDrawable = res.getDrawable(R.drawable.img_eq_new_btr3_thumb);
        thumbDrawable.setState(EMPTY_STATE);
        thumbPressedDrawable.setState(EMPTY_STATE);

        backgroundWidth = backgroundDrawable.getIntrinsicWidth();
        // Height starts at the background's intrinsic height and is replaced in onMeasure.
        height = backgroundDrawable.getIntrinsicHeight();

        progressWidth = progressDrawable.getIntrinsicWidth();

        thumbWidth = thumbDrawable.getIntrinsicWidth();
        thumbHeight = thumbDrawable.getIntrinsicHeight();

    }

    /**
     * Constructor that is called when inflating a view from XML.
     *
     * @param context               The Context the view is running in, through which it can
     *                              access the current theme, resources, etc.
     * @param attrs                 The attributes of the XML tag that is inflating the view.
     */
    public VerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor
     *
     * @param context              The View's Context.
     */
    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cenY = height / 2;
        int halfThumbWidth = thumbWidth / 2;
        int offset = thumbHeight / 2;
        // The background is centered horizontally and inset by half the thumb height at top and
        // bottom, the same range that touch clamps the thumb center to.
        backgroundDrawable.setBounds(width / 2 - backgroundWidth / 2, offset, width / 2 + backgroundWidth / 2, height - offset);
        backgroundDrawable.draw(canvas);
        // Bounds need their top above their bottom. The fill therefore runs from the center down
        // to the thumb when the thumb is below center, and from the thumb down to the center
        // otherwise. For example, height 200 and progressPosition 150 give top 100 and bottom 150.
        if (progressPosition - (height / 2) > 0) {

            progressDrawable.setBounds(width / 2 - progressWidth / 2, height / 2, width / 2 + progressWidth / 2, (int) progressPosition);
        } else {
            progressDrawable.setBounds(width / 2 - progressWidth / 2, (int) progressPosition, width / 2 + progressWidth / 2, height / 2);
        }
        progressDrawable.draw(canvas);
        // The thumb box extends half the thumb width above and below thumbPosition.
        thumbDrawable.setBounds(width / 2 - thumbWidth / 2, (int) (thumbPosition - (thumbWidth / 2)), width / 2 + thumbWidth / 2, (int) (thumbPosition + (thumbWidth / 2)));
        thumbDrawable.draw(canvas);
        // Returns before the percentage math, which divides by trackLength.
        if (trackLength == 0) {
            return;
        }
        double low = roundTo2Decimals((thumbPosition - thumbWidth / 2) * 100 / trackLength);
        double high = roundTo2Decimals((highPosition - thumbWidth / 2) * 100 / trackLength);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthVal = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightVal = MeasureSpec.getSize(heightMeasureSpec);
        // Without an exact height the view falls back to 100px.
        int mw2 = 100;
        if (heightMode == MeasureSpec.EXACTLY) {
            // Parent has imposed an exact size on us.
            mw2 = heightVal;
        }


        // Every measure pass reapplies the last setProgress value, which discards any earlier
        // setProgressLow.
        width = widthVal;
        height = mw2;
        // Places the upper marker at the bottom of the track for the new height.
        highPosition = height - thumbWidth / 2;
        // setProgress reads only height, so it can run before trackLength is updated.
        setProgress(lastProgress);
        trackLength = height - thumbWidth;
        double high = trackLength == 0 ? 0 : roundTo2Decimals(((height - thumbHeight / 2) - thumbWidth / 2) * 100 / trackLength);
        double low = trackLength == 0 ? 0 : roundTo2Decimals(((thumbHeight / 2) - thumbWidth / 2) * 100 / trackLength);
        // Width comes from the spec size whatever its mode, while height is either the exact size
        // or 100.
        setMeasuredDimension(widthVal, mw2);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        // A down outside the thumb returns false, so Android sends the rest of that gesture
        // elsewhere. A down on the thumb marks it pressed and snaps its center to the finger,
        // clamped to the track.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (thumbDrawable.getBounds().contains((int) event.getX(), (int) event.getY())) {
                thumbDrawable.setState(PRESSED_FOCUSED_STATE);
                // With height 200 and thumbHeight 20, a y of 5 snaps to 10, and a y of 195 snaps
                // to trackLength plus 10.
                if (event.getY() < 0 || event.getY() <= thumbHeight / 2) {
                    thumbPosition = thumbHeight / 2;
                } else if (event.getY() > height - thumbHeight / 2) {
                    thumbPosition = trackLength + thumbHeight / 2;
                } else {
                    thumbPosition = roundTo2Decimals(event.getY());
                }

            } else {
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Each move clamps y to half the thumb height from either edge and moves both the
            // thumb and the fill end there, even before dragging starts.
            if (event.getY() < 0 || event.getY() <= thumbHeight / 2) {
                thumbPosition = thumbHeight / 2;
            } else if (event.getY() >= height - thumbHeight / 2) {
                thumbPosition = height - thumbHeight / 2;
            } else {
                thumbPosition = roundTo2Decimals(event.getY());
            }
            progressPosition = thumbPosition;
            // Dragging starts once the finger is inside the thumb bounds from the last draw, and
            // only after that does the view redraw.
            if (thumbDrawable.getBounds().contains((int) event.getX(), (int) event.getY())) {
                dragging = true;
            }
            if(dragging) {
                invalidate();
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Lifting the finger clears the pressed state and ends dragging, while the positions
            // keep their last values.
            thumbDrawable.setState(EMPTY_STATE);
            thumbPressedDrawable.setState(EMPTY_STATE);
            dragging = false;
        }
        return true;
    }

    /**
     * Applied on press so that a state-aware thumb drawable can show its pressed look.
     */
    public static final int[] PRESSED_FOCUSED_STATE = new int[]{android.R.attr.state_pressed, android.R.attr.state_window_focused,};
    public static final int[] EMPTY_STATE = new int[]{};

    /**
     * Rounds half up to two places, starting from the exact binary value of the double. So 2.675,
     * which is stored slightly below itself, becomes 2.67.
     */
    public static double roundTo2Decimals(double val) {
        BigDecimal bd = new BigDecimal(val);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    public interface ProgressProvider {
        double getProgress();
    }

    public void setOnProgressChangeListener(ProgressProvider progressListener) {
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener seekBarChangeListener) {

    }


    public interface OnSeekBarChangeListener {

        void onProgressChanged();

        void onStartTrackingTouch();

        void onStopTrackingTouch();
    }

    /**
     * Middle is the center y. Positive progress moves the thumb up by (middle minus half thumb
     * height)/12 per unit, and negative progress moves it down by the lower half's length/12. With
     * height 200 and thumbHeight 20, progress 6 gives 100 - 7.5*6 = 55, and 12 or -12 reach 10 or
     * 190.
     */
    public void setProgress(float progress) {
        lastProgress = progress;
        float middle = (height / 2);
        if (progress == 0) {
            thumbPosition = middle;
        } else if (progress > 0) {
            thumbPosition = middle - ((middle - thumbHeight / 2) / 12) * progress;
        } else {
            thumbPosition = middle - (((height - thumbHeight / 2) - middle) / 12) * progress;
        }
        progressPosition = thumbPosition;
        invalidate();
    }

    public void setProgressHigh(double progress) {
        // Takes a percent of trackLength and offsets it by half the thumb width; trackLength 180,
        // thumbWidth 20 and progress 50 give 100.
        highPosition = roundTo2Decimals(progress / 100 * trackLength) + thumbWidth / 2;
        progressSet = true;
        invalidate();

    }

    public void setProgressLow(double progress) {
        // Moves only the thumb; progressPosition and lastProgress stay unchanged.
        thumbPosition = roundTo2Decimals(progress / 100 * trackLength) + thumbWidth / 2;
        progressSet = true;
        invalidate();

    }
}
