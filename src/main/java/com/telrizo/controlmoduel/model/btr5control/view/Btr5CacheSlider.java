/*
 * Custom horizontal slider that draws a track bitmap, a progress bitmap clipped to the filled
 * fraction, and a thumb, all loaded once from styleable attributes with fallback drawables.
 * onMeasure derives padding and trackLength from the background width. onDraw centers the track
 * and stores offsetX and offsetY, and dispatchTouchEvent reuses those values to map a drag
 * position back to a 0..1 progress snapped down to tenths. The listener hears drag moves and the
 * final release, but only while a press that started on this view is active.
 */
package com.telrizo.controlmoduel.model.btr5control.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrizo.controlmoduel.R;

public class Btr5CacheSlider extends View {
    /**
     * True between ACTION_DOWN and ACTION_UP; it picks the pressed thumb bitmap and gates the
     * listener callbacks.
     */
    public boolean touching;
    public Bitmap backgroundBitmap, progressBitmap, thumbBitmap, thumbPressedBitmap;
    public Paint paint;
    /**
     * Fraction of the track that is filled, kept in 0..1 and, after any touch or setProgressValue
     * call, a multiple of 0.1.
     */
    public float progress;
    public float padding;
    /**
     * Set by onDraw and read by touch handling, so a touch is mapped using the position from the
     * last draw.
     */
    public int offsetX;
    public int offsetY;
    public float trackLength;
    public OnProgressChange progressListener;

    public Btr5CacheSlider(Context context) {
        this(context, null);
    }

    public Btr5CacheSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Missing attributes fall back to the q5s drawables, and the slider starts half full.
     */
    public Btr5CacheSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        progress = 0.5f;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BluetoothSliderBar, defStyle, 0);
        int bgResId = typedArray.getResourceId(R.styleable.BluetoothSliderBar_seek_bar_bg, R.drawable.icon_q5s_seek_bg);
        int progressResId = typedArray.getResourceId(R.styleable.BluetoothSliderBar_seek_bar, R.drawable.icon_q5s_seek_bar);
        int thumbResId = typedArray.getResourceId(R.styleable.BluetoothSliderBar_thumb_n, R.drawable.btn_q5s_thumb_n);
        int thumbPressedResId = typedArray.getResourceId(R.styleable.BluetoothSliderBar_thumb_p, R.drawable.btn_q5s_thumb_p);
        backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), bgResId);
        progressBitmap = BitmapFactory.decodeResource(context.getResources(), progressResId);
        thumbBitmap = BitmapFactory.decodeResource(context.getResources(), thumbResId);
        thumbPressedBitmap = BitmapFactory.decodeResource(context.getResources(), thumbPressedResId);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.WHITE);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAlpha(0);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
        paint.setAlpha(255);
        offsetX = (getMeasuredWidth() - backgroundBitmap.getWidth()) / 2;
        // The background bitmap is centered, and the extra 5 pixels shift it below vertical
        // center.
        offsetY = (getMeasuredHeight() - backgroundBitmap.getHeight()) / 2 + 5;

        canvas.drawBitmap(backgroundBitmap, offsetX, offsetY, null);

        // The clip cuts only the progress bitmap to the filled part and is undone before the
        // thumb, so the thumb is drawn over the fill.
        canvas.save();
        // The right edge equals the thumb's center. For example, a width of 600 gives padding 10
        // and trackLength 580, so progress 0.5 clips at offsetX + 300.
        canvas.clipRect(offsetX, offsetY, offsetX + trackLength * progress + padding,
                offsetY + backgroundBitmap.getHeight());
        canvas.drawBitmap(progressBitmap, offsetX, offsetY, null);
        canvas.restore();

        int thumbReviseH = (backgroundBitmap.getHeight() - thumbBitmap.getHeight()) / 2;
        canvas.drawBitmap(touching ? thumbPressedBitmap : thumbBitmap,
                offsetX + trackLength * progress - thumbBitmap.getWidth() / 2f + padding,
                offsetY + thumbReviseH,
                null);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The track ends are inset by 10/600 of the background width on each side, so a 600-pixel
        // background gives 10.
        padding = backgroundBitmap.getWidth() * (10f / 600);
        trackLength = backgroundBitmap.getWidth() - padding * 2;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // Example: a 600-pixel background in an 800-pixel view gives offsetX 100, and a
                // touch at x 400 gives (400 - 100 - 10) / 580 = 0.5. Positions past either end
                // clamp to 0 or 1.
                progress = (event.getX() - offsetX - padding) / trackLength;
                if (progress < 0) progress = 0;
                if (progress > 1) progress = 1;
                // Snaps to tenths before the listener runs, so the listener receives the snapped
                // value.
                setProgressValue(progress);
                if (progressListener != null && touching) progressListener.onPowerOffChange(this, event.getAction(), progress);
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // Stops a scrolling parent from taking over the drag once it has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                touching = true;
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (progressListener != null && touching) progressListener.onPowerOffChange(this, event.getAction(), progress);
                touching = false;
                invalidate();
                break;
            }
            default:
                break;
        }
        // Every event is consumed, and since super is never called, onTouchEvent and any touch
        // listener on this view are not reached.
        return true;
    }

    public void setOnProgressChange(OnProgressChange progressListener) {
        this.progressListener = progressListener;
    }

    public interface OnProgressChange {
        void onPowerOffChange(View view, int action, float progress);
    }

    public void setProgressValue(float progressValue) {
        // Truncates instead of rounding: 0.47 becomes 4 and then 0.4, and 0.99 becomes 0.9, so 1.0
        // is reached only at exactly 1.
        int value = (int) (progressValue * 10);
        progress = value / 10f;
        invalidate();
    }
}
