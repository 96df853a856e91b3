/*
 * Draws a horizontal slider from four bitmaps (track background, progress fill, thumb and pressed
 * thumb) and turns horizontal drags into a progress value from 0 to 1, starting at 0.5. onMeasure
 * derives the track's usable width and side padding from the background bitmap. onDraw centres the
 * bitmaps and records their left edge in bitmapX, and dispatchTouchEvent maps the finger's x
 * through those values, so drag progress depends on a prior measure and draw. When sectionCount is
 * not -1, the value snaps down to whole sections. The registered listener hears drag moves and the
 * release of a drag.
 */
package com.telrizo.control.views;

import app.base.ui.util.DisplayUtil;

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

import com.telrizo.control.R;

public class Q5sPowerOffSlider extends View {
    public Paint paint;
    public Bitmap backgroundBitmap;
    public Bitmap progressBitmap;
    public Bitmap thumbBitmap;
    public Bitmap thumbPressedBitmap;
    public int thumbOffset;
    public float progress;
    public int bitmapX;
    public int bitmapY;
    public boolean touching;
    public float trackWidth;
    public float trackPadding;
    /**
     * -1 means continuous progress; any other value is the number of equal sections that progress
     * snaps to.
     */
    public int sectionCount = -1;

    public float touchDownX;
    /**
     * Receives the view id, the MotionEvent action (move or up) and the current progress.
     */
    public PowerOffChangeListener listener;

    static {
        Q5sPowerOffSlider.class.getSimpleName();
    }

    public Q5sPowerOffSlider(Context context) {
        this(context, null);
    }

    public Q5sPowerOffSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Q5sPowerOffSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        progress = 0.5f;
        // Attributes are read by index from the BluetoothSliderBar styleable, and each lookup
        // falls back to a built-in resource when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BluetoothSliderBar, defStyle, 0);
        int backgroundId = a.getResourceId(2, 2131230952);
        int progressId = a.getResourceId(1, 2131230951);
        int thumbId = a.getResourceId(4, 2131230855);
        int pressedId = a.getResourceId(5, 2131230856);
        // onDraw passes this value through DisplayUtil.dip2px to set how far the thumb sits above
        // the track's top edge.
        thumbOffset = a.getDimensionPixelSize(3, 3);
        sectionCount = a.getInteger(0, -1);

        backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), backgroundId);
        progressBitmap = BitmapFactory.decodeResource(context.getResources(), progressId);
        thumbBitmap = BitmapFactory.decodeResource(context.getResources(), thumbId);
        thumbPressedBitmap = BitmapFactory.decodeResource(context.getResources(), pressedId);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.WHITE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean consume = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touching = true;
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                // Movement within 10 px of the down point is not treated as a drag, so the parent
                // may still intercept, for example to scroll, and progress is unchanged.
                if (Math.abs(event.getX() - touchDownX) <= 10) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // With bitmapX 20, trackPadding 10 and trackWidth 580, a touch at x = 320
                    // gives (320 - 20 - 10) / 580 = 0.5; results outside the track are clamped to
                    // 0 or 1 below.
                    progress = (event.getX() - bitmapX - trackPadding) / trackWidth;
                    if (progress < 0) {
                        progress = 0;
                    }
                    if (progress > 1) {
                        progress = 1;
                    }
                    if (sectionCount != -1) {
                        setProgressValue(progress);
                    }
                    invalidate();
                    if (listener != null && touching) {
                        listener.onPowerOffChange(getId(), event.getAction(), progress);
                    }
                    break;
                }
                break;

            case MotionEvent.ACTION_UP:
                // A release within 10 px of the down point ends the touch without a callback, so a
                // tap reports no change.
                if (Math.abs(event.getX() - touchDownX) <= 10) {
                    touching = false;
                } else {
                    if (listener != null && touching) {
                        listener.onPowerOffChange(getId(), event.getAction(), progress);
                    }
                    touching = false;
                    invalidate();
                }

                break;
            default:
                consume = true;
        }
        return consume;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAlpha(0);
        canvas.drawRect(0, 0, this.getMeasuredWidth(), getMeasuredHeight(), paint);
        paint.setAlpha(255);

        // Centres the background in the view and then shifts it 5 px down; the touch mapping
        // subtracts the same bitmapX.
        bitmapX = (getMeasuredWidth() - backgroundBitmap.getWidth()) / 2;
        bitmapY = (getMeasuredHeight() - backgroundBitmap.getHeight()) / 2 + 5;
        canvas.drawBitmap(backgroundBitmap, bitmapX, bitmapY, null);
        // The clip limits only the progress bitmap and is undone before the thumb, which is drawn
        // over the fill.
        canvas.save();
        canvas.clipRect(bitmapX, bitmapY, bitmapX + trackWidth * progress + trackPadding, bitmapY + backgroundBitmap.getHeight());
        canvas.drawBitmap(progressBitmap, bitmapX, bitmapY, null);
        canvas.restore();

        Bitmap bitmap = touching ? thumbPressedBitmap : thumbBitmap;

        // The thumb's centre sits at the x where the fill's clip ends, offset by half the
        // unpressed thumb's width, and its top is raised above the track by the converted
        // thumbOffset.
        canvas.drawBitmap(bitmap, bitmapX + trackWidth * progress - thumbBitmap.getWidth() / 2f + trackPadding, bitmapY - DisplayUtil.dip2px(getContext(), thumbOffset), null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The padding is one sixtieth of the background width on each side, so a 600 px background
        // gives trackPadding 10 and trackWidth 580.
        trackPadding = backgroundBitmap.getWidth() * (1f / 60f);
        trackWidth = backgroundBitmap.getWidth() - 2 * trackPadding;
    }

    public void setEnableScroll(boolean enableScroll) {

    }

    public void setOnProgressChange(PowerOffChangeListener listener) {
        this.listener = listener;
    }

    public interface PowerOffChangeListener {
        void onPowerOffChange(int id, int state, float progress);
    }

    /**
     * No clamping is done here; with sectionCount 4, a value of 0.6 becomes (int)(2.4) / 4 = 0.5
     * because the cast truncates toward zero.
     */
    public void setProgressValue(float value) {
        progress = value;
        if (sectionCount != -1) {
            progress = (float) (int)(sectionCount * progress) / sectionCount;
        }
        invalidate();
    }

    /**
     * With sectionCount 4, section 3 gives 0.75; the call does nothing while sectionCount is -1,
     * and section is not range-checked.
     */
    public void setProgressValueBySection(int section) {
        if (sectionCount != -1) {
            progress = (float)section / sectionCount;
            invalidate();
        }
    }
}
