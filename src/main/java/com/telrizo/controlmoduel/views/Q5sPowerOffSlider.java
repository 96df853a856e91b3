/*
 * Draws a horizontal slider from bitmaps: a track background, a progress image clipped to the
 * filled length, and a thumb that uses a pressed image while touched. progress is a fraction of
 * trackLength, which is the track width minus an edge margin on each side; onMeasure derives
 * bgLeft, bgTop, edgeMargin and trackLength, which onDraw and dispatchTouchEvent both rely on.
 * When moveSize is not -1, progress is snapped down to a multiple of 1 / moveSize. Touches are
 * handled in dispatchTouchEvent, and OnProgressChange hears the down, each drag move past the
 * threshold, and the release of a drag.
 */
package com.telrizo.controlmoduel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import viewutil.ViewFinder;
import com.telrizo.controlmoduel.R;

public class Q5sPowerOffSlider extends View {

    public Paint paint;

    public OnProgressChange listener;

    public Bitmap bgBitmap, progressBitmap,thumbPressedBitmap,thumbNormalBitmap;

    /**
     * Fraction from 0 toward 1 of the track that is filled; starts at 0.5.
     */
    public float progress;
    public float edgeMargin;
    public float downX;
    public boolean touching;
    public int bgLeft,bgTop;
    public int thumbMargin;
    /**
     * Number of sections progress snaps to; -1 means continuous.
     */
    public int moveSize = -1;
    /**
     * Upper bound applied to dragging only; setProgressValue and setProgressValueBySection do not
     * clamp to it.
     */
    public float limitProgress = 1.0f;
    /**
     * When false, dispatchTouchEvent returns false on down, so Android does not deliver the rest
     * of that gesture to this view.
     */
    public boolean scrollEnabled = true;

    public float trackLength;

    public Q5sPowerOffSlider(Context context) {
        this(context, null);
    }

    public Q5sPowerOffSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public Q5sPowerOffSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progress = 0.5f;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BluetoothSliderBar, defStyleAttr, 0);
        int backgroundResId = typedArray.getResourceId(R.styleable.BluetoothSliderBar_seek_bar_bg, R.drawable.icon_q5s_seek_bg);
        int progressResId = typedArray.getResourceId(R.styleable.BluetoothSliderBar_seek_bar, R.drawable.icon_q5s_seek_bar);
        int thumbNResId = typedArray.getResourceId(R.styleable.BluetoothSliderBar_thumb_n, R.drawable.btn_q5s_thumb_n);
        int thumbPResId = typedArray.getResourceId(R.styleable.BluetoothSliderBar_thumb_p, R.drawable.btn_q5s_thumb_p);
        // The thumb margin is passed through ViewFinder.dpToPx in onDraw to lift the thumb above
        // the track top.
        thumbMargin = typedArray.getDimensionPixelSize(R.styleable.BluetoothSliderBar_thumb_margin_center,3);

        moveSize = typedArray.getInteger(R.styleable.BluetoothSliderBar_move_size, -1);
        int viewWidth = getMeasuredWidth();
        bgBitmap = BitmapFactory.decodeResource(context.getResources(), backgroundResId);
        progressBitmap = BitmapFactory.decodeResource(context.getResources(), progressResId);
        thumbNormalBitmap = BitmapFactory.decodeResource(context.getResources(), thumbNResId);
        thumbPressedBitmap = BitmapFactory.decodeResource(context.getResources(), thumbPResId);

        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.WHITE);


    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAlpha(0x00);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);

        paint.setAlpha(0xff);

        canvas.drawBitmap(bgBitmap, bgLeft, bgTop, null);

        // The clip limits the progress bitmap to the filled part. It is undone before the thumb
        // is drawn, so the thumb is not cut and lies over the fill.
        canvas.save();
        canvas.clipRect(bgLeft, bgTop, bgLeft + (trackLength * progress) + edgeMargin, bgTop + bgBitmap.getHeight());
        canvas.drawBitmap(progressBitmap, bgLeft, bgTop, null);
        canvas.restore();

        Bitmap thumbBp = touching ? thumbPressedBitmap:thumbNormalBitmap;
        // Centres the thumb on the end of the fill; the normal thumb's width is used for both
        // images.
        float thumbX = bgLeft+(trackLength*progress)-(thumbNormalBitmap.getWidth()/2f)+edgeMargin;
        float  thumbY = bgTop-ViewFinder.dpToPx(getContext(),(float)thumbMargin);
        canvas.drawBitmap(thumbBp,thumbX,thumbY,null);
    }

    /** Replaces the track background (K9: the 30- or 120-step volume scale). */
    public final void setSeekBarBackground(Context context, int resId) {
        bgBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // requestLayout makes onMeasure run again, recomputing bgLeft, edgeMargin and trackLength
        // for the new bitmap width.
        requestLayout();
        invalidate();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        bgLeft = (getMeasuredWidth() - bgBitmap.getWidth()) / 2;
        // The track is centred in the view, then moved down a further 5 pixels.
        bgTop = (getMeasuredHeight() - bgBitmap.getHeight()) / 2+5;
        // When the view is narrower than the track, bgLeft is negative and both bitmaps are
        // rescaled to width bgLeft + measured width: a 500-pixel view and a 600-pixel track give
        // bgLeft -50, a new width of 450, and then bgLeft 25.
        if (getMeasuredWidth() < bgBitmap.getWidth()) {
            bgBitmap = scaleBitmap(bgBitmap, bgLeft + getMeasuredWidth(), bgBitmap.getHeight());
            progressBitmap = scaleBitmap(progressBitmap, bgLeft + getMeasuredWidth(), progressBitmap.getHeight());
            bgLeft = (getMeasuredWidth() - bgBitmap.getWidth()) / 2;
        }

        // Both ends keep a margin of 1/60 of the track width: a 600-pixel track gives edgeMargin
        // 10 and trackLength 580.
        edgeMargin = bgBitmap.getWidth() * 0.016666668f;
        trackLength = bgBitmap.getWidth()-(edgeMargin*2);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Every event except a down while scrolling is disabled returns true, so the whole gesture
        // is consumed here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                if(!scrollEnabled){
                    return false;
                }
                if (listener != null)listener.onPowerOffChange(getId(), event.getAction(), progress);
                touching = true;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Under 10 pixels from the down point the parent may still intercept; past that
                // the parent is told to stop and the finger sets progress.
                if (Math.abs(event.getX() - downX) > 10) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Maps finger x to a fraction of the track: with bgLeft 0, edgeMargin 10 and
                    // trackLength 580, x = 300 gives 0.5, then the value is clamped between 0 and
                    // limitProgress.
                    progress = (event.getX() - bgLeft-edgeMargin) / trackLength;
                    if (progress < 0)progress = 0;
                    if (progress > limitProgress)progress = limitProgress;

                    // Snaps the dragged value to a section when sections are configured.
                    if(moveSize !=-1){
                        setProgressValue(progress);
                    }
                    invalidate();
                    if (listener != null && touching)listener.onPowerOffChange(getId(), event.getAction(), progress);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap within 10 pixels only clears the pressed thumb and reports nothing.
                if (Math.abs(event.getX() - downX) <= 10) {
                    touching = false;
                    invalidate();
                } else {
                    if (listener != null && touching)listener.onPowerOffChange(getId(), event.getAction(), progress);
                    touching = false;
                    invalidate();
                }
                break;
        }
        return true;
    }
    public void setLimitProgress(float limitProgress) {
        this.limitProgress = limitProgress;
    }
    public void setOnProgressChange(OnProgressChange listener) {
        this.listener = listener;
    }

    /**
     * Gets the view id, the MotionEvent action and the progress (0 to 1) on each reported touch.
     */
    public interface OnProgressChange {
        void onPowerOffChange(int id, int action, float progress);
    }
    /**
     * Truncates to a whole section: with moveSize 10, 0.57 becomes 5 and then 0.5; the value is
     * not range-checked.
     */
    public void setProgressValue(float progressValue) {
        progress = progressValue;
        if(moveSize !=-1){
            progress = (int)(progressValue*moveSize);
            progress = progress/moveSize;
        }
        invalidate();
    }
    public float getProgress() {
        return progress;
    }
    /**
     * Builds a new bitmap from the whole source scaled by a matrix, with filtering on, to about
     * newWidth by newHeight pixels.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {

        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();

        float scaleWidht = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);

        return newbm;
    }
    /**
     * Sets progress to section / moveSize, so section 3 of 10 gives 0.3; does nothing when
     * moveSize is -1.
     */
    public void setProgressValueBySection(int section) {
        if(moveSize !=-1){
            progress = section/(float)moveSize;
            invalidate();
        }
    }
    public void setEnableScroll(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    /**
     * The current progress is not re-snapped; the new count applies from the next drag or
     * setProgressValue call.
     */
    public void setMoveSize(int moveSize) {
        this.moveSize = moveSize;
    }
}
