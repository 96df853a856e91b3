/*
 * A custom View draws a horizontal track with one dot per label: a localized string, then "5"
 * through "30". A thumb bitmap sits over the selected index, cur_sections. onMeasure derives the
 * dot spacing perWidth, and both onDraw and the touch mapping depend on it. Touch moves and
 * releases turn the x position into an index and redraw. A release also reports the index through
 * ResponseOnTouch, so setResponseOnTouch has to run before the first touch ends. setProgress sets
 * the index from code.
 */
package com.telrizo.controlmoduel.model.q5Controller.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.utils.DensityUtils;

import java.util.ArrayList;

public class Q5AutoShutDownSeekBar extends View {
    private final String TAG = "CustomSeekBar";
    private Paint mPaint;
    private Paint mTextPaint;
    private Paint buttonPaint;
    private int width;
    private int height;
    private int downX = 0, downY = 0;
    private int upX = 0, upY = 0;
    private int moveX = 0, moveY = 0;
    private Bitmap spot;
    private Bitmap spot_on;
    private Bitmap thumb;
    private int perWidth = 0;
    private int hotarea = 100;
    /**
     * Selected section index. Touch keeps it between 0 and the last label index, while setProgress
     * stores whatever value it is given.
     */
    private int cur_sections = 2;
    private Canvas canvas;
    private int[] colors = new int[]{0xffdf5600, 0x33000000};
    private ArrayList<String> section_title;
    private int textSize;
    /**
     * Overwritten in the constructor with half the thumb height, then used both as a horizontal
     * inset and as the thumb's upward offset from the track line.
     */
    private int bitMapHeight = 38;
    private Bitmap bitmap;
    /**
     * Vertical gap from the track line down to the label baseline: half the thumb height plus 8dp.
     */
    private int textMove = 60;

    private ResponseOnTouch responseOnTouch;


    public Q5AutoShutDownSeekBar(Context context) {
        this(context, null);
    }

    public Q5AutoShutDownSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Q5AutoShutDownSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cur_sections = 0;
        thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_shutdown_thumb);
        // Both dot bitmaps are the same 8dp gray circle, so dots before and after the thumb look
        // alike.
        spot = getDotBitmap(DensityUtils.dp2px(context, 8), DensityUtils.dp2px(context, 8), Color.GRAY);
        spot_on = getDotBitmap(DensityUtils.dp2px(context, 8), DensityUtils.dp2px(context, 8), Color.GRAY);
        bitMapHeight = thumb.getHeight() / 2;
        textMove = bitMapHeight + DensityUtils.dp2px(context, 8);
        textSize = DensityUtils.sp2px(context, 12);
        mPaint = new Paint(Paint.DITHER_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(DensityUtils.dp2px(context, 4));
        mTextPaint = new Paint(Paint.DITHER_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(0xffb5b5b4);
        buttonPaint = new Paint(Paint.DITHER_FLAG);
        buttonPaint.setAntiAlias(true);
        initData(context);
    }

    /**
     * Builds a transparent ARGB bitmap with a filled circle centred in it. For example, 24x24 px
     * gives radius 12 at (12,12).
     */
    private Bitmap getDotBitmap(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(w / 2, h / 2, Math.min(w / 2, h / 2), paint);
        return bitmap;
    }

    /**
     * The number of labels sets the dot count and the number of gaps (count - 1) used to divide
     * the width.
     */
    public void initData(Context context) {
        String[] title = new String[]{context.getString(R.string.fiio_q5_custom), "5", "10", "15", "20", "25", "30"};
        section_title = new ArrayList<>();
        for (String s : title) section_title.add(s);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = DensityUtils.dp2px(getContext(), 40);
        setMeasuredDimension(width, height);
        // width becomes the drawing extent, a quarter of the thumb height short of the measured
        // width.
        width = width - bitMapHeight / 2;
        // Example: measured 1080, thumb 80x80, dot 24 gives bitMapHeight 40 and width 1060, so
        // perWidth is (1060 - 7*24 - 40) / 6 = 142.
        perWidth = (width - section_title.size() * spot.getWidth() - thumb.getWidth() / 2) / (section_title.size() - 1);
        hotarea = perWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAlpha(0);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
        mPaint.setAlpha(255);
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(bitMapHeight, height / 3, width - bitMapHeight - spot_on.getWidth() / 2 + 5, height / 3, mPaint);
        // Dots before the thumb get a connecting segment, and the last dot is pinned to the right
        // edge rather than placed by the spacing formula.
        for (int i = 0; i < section_title.size(); i++) {
            if (i < cur_sections) {
                mPaint.setColor(Color.GRAY);
                // Dot i starts at thumb/2 + i*(perWidth + dot). With the numbers above, the
                // segment after dot 1 runs from 230 to 372, which is where dot 2 starts.
                canvas.drawLine(thumb.getWidth() / 2 + perWidth * i + spot_on.getWidth() * (i + 1),
                        height / 3, thumb.getWidth() / 2 + perWidth * i + spot_on.getWidth() * (i + 1) + perWidth,
                        height / 3, mPaint);
                canvas.drawBitmap(spot_on, thumb.getWidth() / 2 + perWidth * i + spot_on.getWidth() * i, height / 3 - spot_on.getHeight() / 2, mPaint);
            } else {
                mPaint.setAlpha(255);
                if (i == section_title.size() - 1) {
                    canvas.drawBitmap(spot, width - spot_on.getWidth() - bitMapHeight / 2, height / 3 - spot.getHeight() / 2, mPaint);
                } else {
                    canvas.drawBitmap(spot, thumb.getWidth() / 2 + perWidth * i + spot_on.getWidth() * i, height / 3 - spot.getHeight() / 2, mPaint);
                }
            }
            if (i == section_title.size() - 1) {
                canvas.drawText(section_title.get(i), width - (spot_on.getWidth() + bitMapHeight / 4 + textSize / 2), height / 3 + textMove, mTextPaint);
            } else {
                canvas.drawText(section_title.get(i), thumb.getWidth() / 2 + perWidth * i + spot_on.getWidth() * (i), height / 3 + textMove, mTextPaint);
            }
        }
        // Drawing the thumb half its height above the track centres it vertically on the line. The
        // last index uses the same right-edge pinning as the last dot.
        if (cur_sections == section_title.size() - 1) {
            canvas.drawBitmap(thumb, width - (spot_on.getWidth() + bitMapHeight / 2 + thumb.getWidth() / 2), height / 3 - bitMapHeight, buttonPaint);
        } else {
            canvas.drawBitmap(thumb, thumb.getWidth() / 2 + perWidth * cur_sections + spot_on.getWidth() * cur_sections - thumb.getWidth() / 4, height / 3 - bitMapHeight, buttonPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, including ACTION_DOWN, keeps the MOVE and UP events of
        // the gesture coming to this view.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getX();
                moveY = (int) event.getY();
                responseTouch(moveX, moveY);
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                responseTouch(upX, upY);
                // Fires once per release with the index just computed.
                responseOnTouch.onTouchResponse(cur_sections);
                break;
            default:
                break;
        }
        return true;
    }

    // Maps the touch x position to the nearest section index
    private void responseTouch(int x, int y) {
        if (x <= width - bitMapHeight / 2) {
            // number estimates how many dots lie left of x, and their widths are removed so x
            // measures gaps only before rounding to the nearest perWidth. Example: x = 206 gives
            // number 2, then x = 158, then (158 + 71) / 142 = 1.
            int number = (x - 12) / (perWidth + spot.getWidth()) + 1;
            x = x - number * spot.getWidth();
            cur_sections = Math.max(0, (x + perWidth / 2) / perWidth);
        } else {
            cur_sections = section_title.size() - 1;
        }
        invalidate();
    }

    public void setResponseOnTouch(ResponseOnTouch responseOnTouch) {
        this.responseOnTouch = responseOnTouch;
    }

    /**
     * Redraws without calling the listener.
     */
    public void setProgress(int sections) {
        this.cur_sections = sections;
        invalidate();
    }

    public interface ResponseOnTouch {
        void onTouchResponse(int sections);
    }
}
