/*
 * Draws a horizontal slider from four bitmaps: a track, a filled track clipped up to the current
 * position, and a thumb that swaps to a pressed image while touched. The progress value is a
 * fraction from 0 to 1, truncated to one decimal. Drag moves or setProgressValue set it, and it
 * drives both the clip width and the thumb position. onMeasure derives padding and trackLength
 * from the track bitmap; onDraw and the touch handler depend on those values and on sliderX
 * computed during drawing. Drag moves and the final release are reported to the listener.
 */
package com.telrizo.control.model.btr5control.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import base.common.app.device.btr5.callback.CacheListener;

import com.telrizo.control.R;

public class Btr5CacheSlider extends View {
    static {
        Btr5CacheSlider.class.getSimpleName();
    }
    /**
     * Left and top of the track bitmap, recomputed on every onDraw. The touch handler uses sliderX
     * from the most recent draw.
     */
    public int sliderX;
    public int sliderY;
    /**
     * Inset at each end of the track, one sixtieth of the track width. trackLength is the width
     * minus both insets, so progress 0 and 1 land exactly on these insets.
     */
    public float padding;
    public float trackLength;
    /**
     * Fraction from 0 to 1, starting at 0.5.
     */
    public float progress;
    public boolean touching;
    public Bitmap trackBitmap;
    public Bitmap progressBitmap;
    public Bitmap thumbBitmap;
    public Bitmap pressedThumbBitmap;
    public Paint paint;
    /**
     * The listener is cast to CacheListener when notified, so the object set here must implement
     * that interface too.
     */
    public com.telrizo.control.model.btr5control.view.Btr5CacheSlider.ProgressListener progressListener;

    public Btr5CacheSlider(Context context) {
        this(context, null);
    }

    public Btr5CacheSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Action 0 is ACTION_DOWN. The parent is kept from intercepting the rest of the
            // gesture and the pressed thumb is drawn. A tap alone never changes progress.
            case 0:
                getParent().requestDisallowInterceptTouchEvent(true);
                touching = true;
                invalidate();
                break;
            // ACTION_UP reports the last progress with action 1, but only if a press was seen, and
            // then restores the normal thumb.
            case 1:
                if (progressListener != null) {
                    if (touching)
                        ((CacheListener)progressListener).onProgressChange(this, event.getAction(), progress);
                }
                touching = false;
                invalidate();
                break;
            // ACTION_MOVE maps x onto the track. Example: a 600 px track gives padding 10 and
            // trackLength 580. With sliderX 20, x = 320 gives (320 - 20 - 10) / 580 = 0.5, and x =
            // 300 gives 0.4655, stored as 0.4 after truncation.
            case 2:
                progress = (event.getX() - sliderX - padding) / trackLength;
                if (progress < 0.0F)
                    progress = 0.0F;
                if (progress > 1.0F)
                    progress = 1.0F;
                // After this call the field holds the truncated value, so the listener receives
                // that instead of the raw fraction.
                setProgressValue(progress);
                if (progressListener != null) {
                    if (touching)
                        ((CacheListener)progressListener).onProgressChange(this, event.getAction(), progress);
                }
                break;
        }
        // Every event is consumed, including actions the switch ignores.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With alpha 0 this fill is fully transparent and leaves nothing visible.
        paint.setAlpha(0);
        canvas.drawRect(0.0F, 0.0F, getMeasuredWidth(), getMeasuredHeight(), paint);
        paint.setAlpha(255);
        sliderX = (getMeasuredWidth() - trackBitmap.getWidth())
                / 2;
        // The track is centred, then shifted 5 px below the vertical centre.
        sliderY = (getMeasuredHeight() - trackBitmap.getHeight())
                / 2 + 5;
        canvas.drawBitmap(trackBitmap, sliderX, sliderY, null);
        int imageOffsetY = (trackBitmap.getHeight()
                - thumbBitmap.getHeight()) / 2;
        Bitmap sliderBitmap = touching ? pressedThumbBitmap : thumbBitmap;
        // The clip is undone after the progress bitmap, so only the filled part of the progress
        // bitmap, up to the thumb centre, is painted.
        canvas.save();
        canvas.clipRect(sliderX, sliderY, sliderX + trackLength
                * progress + padding,
                sliderY + trackBitmap.getHeight());
        canvas.drawBitmap(progressBitmap, sliderX, sliderY, null);
        canvas.restore();
        // The thumb centre sits at the same x as the clip edge, sliderX + padding + trackLength *
        // progress. The pressed image is offset by half the normal thumb's width too.
        canvas.drawBitmap(sliderBitmap, sliderX + trackLength
                * progress - thumbBitmap.getWidth() / 2.0F + padding,
                sliderY + imageOffsetY, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 0.016666668 is 1/60, so padding follows the track bitmap's width and not the measured
        // view size.
        padding = 0.016666668F * trackBitmap.getWidth();
        trackLength = trackBitmap.getWidth() - 2.0F * padding;
    }

    public void setOnProgressChange(ProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Truncates toward zero to one decimal: 0.47 becomes 0.4 and 1.0 stays 1.0. Values passed here
     * directly are not clamped to 0..1.
     */
    public void setProgressValue(float progress) {
        this.progress = progress;
        this.progress = (int) (this.progress * 10F) / 10F;
        invalidate();
    }

    public Btr5CacheSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.progress = 0.5F;
        // Styled attribute indices 2, 1, 4 and 5 give the track, filled track, thumb and pressed
        // thumb. Each falls back to a built-in drawable when unset.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BluetoothSliderBar, defStyleAttr, 0);
        int trackId = ta.getResourceId(2, 2131230952);
        int progressTrackId = ta.getResourceId(1, 2131230951);
        int sliderId = ta.getResourceId(4, 2131230855);
        int pressedSliderId = ta.getResourceId(5, 2131230856);
        trackBitmap = BitmapFactory.decodeResource(context.getResources(), trackId);
        progressBitmap = BitmapFactory.decodeResource(context.getResources(), progressTrackId);
        thumbBitmap = BitmapFactory.decodeResource(context.getResources(), sliderId);
        pressedThumbBitmap = BitmapFactory.decodeResource(context.getResources(), pressedSliderId);
        // Used only for the transparent fill in onDraw; all bitmaps are drawn with a null paint.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3F);
        paint.setColor(-1);
    }

    /**
     * Declares no methods; notifications go through the CacheListener cast in dispatchTouchEvent.
     */
    public static interface ProgressListener {
    }
}
