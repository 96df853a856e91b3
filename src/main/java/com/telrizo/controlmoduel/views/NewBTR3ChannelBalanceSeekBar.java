/*
 * Draws a left/right balance control from resource bitmaps: a centred track, a thumb, a bar image
 * stretched from the track's centre toward the thumb, and "L", "0" and "R" labels underneath.
 * Dragging moves thumbX, and findSideIndex turns a thumb position into a signed step from
 * -sideCount to +sideCount while snapping thumbX onto that step. onMeasure fixes the view size and
 * derives centerX and stepWidth, which findSideIndex and setProgress both need, so a position set
 * before the first measure waits in pendingSideIndex. BalanceProgressListener hears down, move,
 * release and cancel, while ResponseTouch hears only the step reached when a drag is released.
 */
package com.telrizo.controlmoduel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import viewutil.ViewFinder;
import compat.ContextColors;
import com.telrizo.controlmoduel.R;

public class NewBTR3ChannelBalanceSeekBar extends View {
    public Context context;
    public Paint fillPaint;
    public Paint textPaint;
    public Bitmap bgBitmap, thumbBitmap,rightBarBitmap,leftBarBitmap;
    /**
     * thumbX is the left edge of the thumb bitmap in view pixels, and the thumb is drawn at
     * (thumbX, 0); downX is where the current gesture went down and is used for the 10-pixel drag
     * threshold.
     */
    public float thumbX,  downX;
    public int viewWidth;
    public int bgLeft;
    /**
     * Pixel distance between neighbouring steps; it is a whole number because onMeasure computes
     * it with integer division.
     */
    public float stepWidth;
    /**
     * The thumbX value for step 0, where the middle of the thumb sits over the middle of the
     * track.
     */
    public float centerX;
    /**
     * Steps on each side of centre, so the range of indexes is -sideCount to +sideCount; the
     * side_count attribute overrides the default of 12.
     */
    public int sideCount = 12;

    public int thumbWidth;
    public int textSize,textMargin;

    public void setResponseTouch(ResponseTouch responseTouch) {
        this.responseTouch = responseTouch;
    }

    public ResponseTouch responseTouch;

    /**
     * Gets the signed step index once a drag is released.
     */
    public interface ResponseTouch {
        void response(int progress);
    }

    public void setOnBalanceProgressListener(BalanceProgressListener listener) {
        this.listener = listener;
    }

    public interface BalanceProgressListener {
        /**
         * status is the MotionEvent action that triggered the report, and side is the value
         * returned by findSideIndex for the thumb at that moment.
         */
        void onBalanceChanged(int status,int side);
    }

    public BalanceProgressListener listener;

    /**
     * Non-null only while a setProgress call made before measurement is waiting; onMeasure applies
     * it and clears it.
     */
    private Integer pendingSideIndex;

    public NewBTR3ChannelBalanceSeekBar(Context context) {
        this(context, null);
    }

    public NewBTR3ChannelBalanceSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public NewBTR3ChannelBalanceSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Each bitmap and the step count can be set from layout attributes, and the built-in
        // resources and 12 are used when none are given.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BTR3Value, defStyleAttr, 0);
        int backgroundResId = typedArray.getResourceId(R.styleable.BTR3Value_background_drawble, R.drawable.img_balance_bg);
        int thumbResId = typedArray.getResourceId(R.styleable.BTR3Value_thumb_drawable, R.drawable.icon_balance_thumb);
        int rightBarResId = typedArray.getResourceId(R.styleable.BTR3Value_right_drawable, R.drawable.img_balance_r_bar);
        int leftBarResId = typedArray.getResourceId(R.styleable.BTR3Value_left_drawable, R.drawable.img_balance_l_bar);
        sideCount = typedArray.getInteger(R.styleable.BTR3Value_side_count, 12);
        bgBitmap = BitmapFactory.decodeResource(context.getResources(), backgroundResId);
        thumbBitmap = BitmapFactory.decodeResource(context.getResources(), thumbResId);
        rightBarBitmap = BitmapFactory.decodeResource(context.getResources(), rightBarResId);
        leftBarBitmap = BitmapFactory.decodeResource(context.getResources(), leftBarResId);
        typedArray.recycle();

        // Provisional position used before the first measure; onDraw clamps it into the track
        // range.
        thumbX = bgBitmap.getWidth()/2;

        thumbWidth  = thumbBitmap.getWidth();
        textSize = getResources().getDimensionPixelSize(R.dimen.sp_13);
        textMargin = getResources().getDimensionPixelSize(R.dimen.dp_20);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(3f);
        fillPaint.setColor(Color.WHITE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(1f);
        textPaint.setTextSize(textSize);
        textPaint.setColor(ContextColors.getColor(this.context, R.color.white_60));

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        fillPaint.setAlpha(0x00);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), fillPaint);

        fillPaint.setAlpha(0xff);

        // Recomputed on every draw so the track stays horizontally centred in the current measured
        // width.
        bgLeft = (getMeasuredWidth() - bgBitmap.getWidth()) / 2;

        // Keeps the thumb's middle inside the track: with bgLeft 42, a 300-pixel track and a
        // 40-pixel thumb, thumbX is held between 22 and 322.
        if (thumbX <= (bgLeft -thumbBitmap.getWidth()/2)) {
            thumbX = bgLeft - (thumbBitmap.getWidth()/2);
        }
        if (thumbX + thumbWidth/2 >= (bgLeft + bgBitmap.getWidth())) {
            thumbX = (bgLeft + bgBitmap.getWidth()-thumbWidth/2);
        }

        // The thumb is drawn from the top of the view, so this offset centres the track vertically
        // on the thumb's middle.
        int y = thumbBitmap.getHeight()/2 - bgBitmap.getHeight()/2;
        canvas.drawBitmap(bgBitmap, bgLeft, y, null);
        int ty = bgBitmap.getHeight() ;
        // Labels sit textMargin below the track's height; "0" is placed from the view's horizontal
        // middle moved left by a fixed 8 pixels.
        canvas.drawText("L",bgLeft,ty+textMargin,textPaint);
        canvas.drawText("0",(getWidth()/2)-8,ty+textMargin,textPaint);
        canvas.drawText("R",bgLeft+bgBitmap.getWidth()-15,ty+textMargin,textPaint);
        // The right bar bitmap is stretched from the track centre to the thumb's middle (thumbX
        // plus half the thumb width) and centred vertically on the thumb.
        if(thumbX > (bgLeft+(bgBitmap.getWidth()/2))){
            int sourceWidth = rightBarBitmap.getWidth();
            int sourceHeight = rightBarBitmap.getHeight();
            Rect src = new Rect(0, 0, sourceWidth, sourceHeight);
            RectF dst = new RectF(bgLeft+(bgBitmap.getWidth()/2), thumbBitmap.getHeight()/2-rightBarBitmap.getHeight()/2, thumbX+thumbBitmap.getWidth()/2, (thumbBitmap.getHeight()/2)+rightBarBitmap.getHeight()/2);
            canvas.drawBitmap(rightBarBitmap,src,dst,null);
        }
        if(thumbX < (bgLeft+(bgBitmap.getWidth()/2))){
            int sourceWidth = leftBarBitmap.getWidth();
            int sourceHeight = leftBarBitmap.getHeight();
            Rect src = new Rect(0, 0, sourceWidth, sourceHeight);
            // The left bar spans from the thumb's middle back to the track centre.
            RectF dst = new RectF( thumbX+thumbBitmap.getWidth()/2,thumbBitmap.getHeight()/2-leftBarBitmap.getHeight()/2, bgLeft+(bgBitmap.getWidth()/2), (thumbBitmap.getHeight()/2)+leftBarBitmap.getHeight()/2);
            canvas.drawBitmap(leftBarBitmap,src,dst,null);
        }
        // Drawn last so the thumb lies over the track and both bars.
        canvas.drawBitmap(thumbBitmap, thumbX, 0, null);
     }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        // Whatever the parent's measure specs allow, the view always reports 384 by 50 dp,
        // overriding the size set by the super call.
        viewWidth = ViewFinder.dpToPx(context, 384);
        int viewHeight = ViewFinder.dpToPx(context, 50);
        setMeasuredDimension(viewWidth, viewHeight);

        int centerY = viewWidth/2;

        bgLeft = (getMeasuredWidth() - bgBitmap.getWidth()) / 2;
        // Track centre minus half the thumb width, because thumbX holds the thumb's left edge
        // rather than its middle.
        centerX = (bgLeft+bgBitmap.getWidth()/2)-thumbBitmap.getWidth()/2;
        // With a 300-pixel track and 12 steps: (150 - 2) / 12 = 12 in integer division, so each
        // step is 12 pixels.
        stepWidth = (bgBitmap.getWidth()/2 - 2) / sideCount;
        // Only now are centerX and stepWidth valid, so a position stored by an early setProgress
        // call is turned into pixels here.
        if (pendingSideIndex != null) {
            thumbX = centerX + stepWidth * pendingSideIndex;
            pendingSideIndex = null;
        }
    }
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the move, up and cancel events of a gesture coming
        // to this view.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // findSideIndex also snaps thumbX to the nearest step, so this report can move the
                // stored thumb without a redraw.
                if (listener != null)listener.onBalanceChanged(event.getAction(),findSideIndex(thumbX));
                break;
            case MotionEvent.ACTION_MOVE:
                // Within 10 pixels of the down point the parent may still intercept, for example
                // to scroll; past that the parent is told to stop intercepting and the thumb
                // follows the finger.
                if (Math.abs(event.getX() - downX) > 10) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    thumbX = event.getX();
                    // The finger position is first stored raw, then findSideIndex snaps thumbX to
                    // a step before invalidate, so the drawn thumb moves in whole steps.
                    if (listener != null)listener.onBalanceChanged(event.getAction(),findSideIndex(thumbX));

                    invalidate();
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap that stays within 10 pixels of the down point reports nothing on release.
                if (Math.abs(event.getX() - downX) <= 10) {
                } else {
                    if (listener != null)listener.onBalanceChanged(event.getAction(),findSideIndex(thumbX));
                    if (responseTouch != null) responseTouch.response(findSideIndex(thumbX));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel reports the current step like the other actions.
                if (listener != null)listener.onBalanceChanged(event.getAction(),findSideIndex(thumbX));
                downX = event.getX();
                if (listener != null)listener.onBalanceChanged(event.getAction(),findSideIndex(thumbX));
                break;
        }
        return true;
    }
    // Snaps the thumb to the nearest step and returns the signed step index.
    public final int findSideIndex(float x){
        int sideIndex = 0;
        // Recomputed here so the clamp matches the current measured width even when onDraw has not
        // run yet.
        bgLeft = (getMeasuredWidth() - bgBitmap.getWidth()) / 2;

        // Clamps the local x the same way onDraw clamps thumbX, so positions past either end map
        // to the outermost reachable step.
        if (x <= (bgLeft -thumbBitmap.getWidth()/2)) {
            x = bgLeft - (thumbBitmap.getWidth()/2);
        }
        if (x + thumbWidth/2 >= (bgLeft + bgBitmap.getWidth())) {
            x = (bgLeft + bgBitmap.getWidth()-thumbWidth/2);
        }
        // Step 0 owns the band of one stepWidth centred on centerX, with both ends excluded.
        if(x < (centerX+stepWidth/2)  && x > (centerX-stepWidth/2)){
            sideIndex = 0;
            thumbX = centerX;
        }else if(x >= (centerX+stepWidth/2) ){
            // Finds the step i whose band centerX + i*stepWidth ± stepWidth/2 contains x; with
            // centerX 170 and step 12, x = 195 lies in [188, 200], giving index 2 and thumbX 194.
            // If no band matches, sideIndex stays 0 and thumbX is left as it was.
            for(int i=1;i<=sideCount;i++){
                if(x <= (centerX + stepWidth * i+stepWidth/2) && x >= (centerX + stepWidth * i-stepWidth/2)){
                    thumbX = centerX + stepWidth * i;
                    sideIndex = i;
                    break;
                }
            }
        }else if(x <= (centerX-stepWidth/2)){
            for(int i=1;i<=sideCount;i++){
                if(x <= (centerX - stepWidth * i+stepWidth/2) && x >= (centerX - stepWidth * i-stepWidth/2)){
                    thumbX =  centerX - stepWidth * i;
                    // Steps left of centre are reported as negative indexes.
                    sideIndex = i*-1;
                    break;
                }
            }
        }
        return sideIndex;
    }
    public void setProgress(int sideIndex) {

        // The index is not range-checked; onDraw only clamps the thumb visually. Before the first
        // measure, centerX and stepWidth are 0, so the index is kept and applied in onMeasure.
        if (getMeasuredWidth() == 0) pendingSideIndex = sideIndex;
        // For example, index -3 with centerX 170 and step 12 puts thumbX at 134.
        thumbX = centerX+stepWidth*sideIndex;
        invalidate();
    }
}
