/*
 * A horizontal left/right balance slider drawn from four bitmaps: a centred track, a thumb, and
 * left and right fill images stretched between the track's centre and the thumb. thumbX holds the
 * thumb's left edge. onMeasure fixes the view size and derives startX, the thumb position for step
 * 0, and stepWidth, the spacing of twelve steps on each side. On release after a drag, if a
 * ResponseListener is set, the thumb snaps to the nearest step and the step from -12 to 12 is
 * reported. setProgress places the thumb by step, and onDraw keeps the thumb's centre within the
 * track.
 */
package com.telrizo.control.views;

import app.base.display.util.DensityUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrizo.control.R;

public class NewBTR3ChannelBalanceSeekBar extends View {

    public int textSize;
    public int textHeight;
    public  int measuredWidth;
    public  int measuredHeight;
    public Context context;
    public Bitmap  thumbBitmap;
    public Bitmap  backgroundBitmap;
    public Bitmap leftBitmap;
    public Bitmap rightBitmap;
    public int thumbWidth;
    /**
     * Left edge of the thumb bitmap in view pixels; the thumb's centre is thumbX plus half of
     * thumbWidth.
     */
    public float thumbX;
    public int backgroundLeft;
    public Paint backgroundPaint;
    public Paint textPaint;

    /**
     * The thumbX value for step 0, where the thumb's centre lies on the track's centre; set in
     * onMeasure.
     */
    public float startX;
    /**
     * Pixel distance between neighbouring steps; it stays zero until onMeasure runs.
     */
    public float stepWidth;
    /**
     * x of the last ACTION_DOWN, used to tell a drag from a tap.
     */
    public float downX;
    public ResponseListener responseListener;
    /**
     * Step saved by setProgress before the view has a size; null when no step is waiting.
     */
    private Integer pendingProgress;

    public NewBTR3ChannelBalanceSeekBar(Context context) {
        this(context, null);
    }

    public NewBTR3ChannelBalanceSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewBTR3ChannelBalanceSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BTR3Value, defStyleAttr, 0);
        // Indices 0 to 3 are the entries of R.styleable.BTR3Value in declared order; an attribute
        // left unset falls back to the fixed drawable id beside it.
        int backgroundBitmapID = array.getResourceId(0,2131230959);
        int thumbBitmapID = array.getResourceId(3,2131230886);
        int rightBitmapID = array.getResourceId(2,2131230961);
        int leftBitmapID = array.getResourceId(1,2131230960);
        backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), backgroundBitmapID);
        thumbBitmap = BitmapFactory.decodeResource(context.getResources(), thumbBitmapID);
        rightBitmap = BitmapFactory.decodeResource(context.getResources(), rightBitmapID);
        leftBitmap = BitmapFactory.decodeResource(context.getResources(), leftBitmapID);

        array.recycle();

        // A start value of half the track width, counted from the view's left edge; onDraw clamps
        // it into the track range before the first paint.
        thumbX = backgroundBitmap.getWidth() / 2;
        thumbWidth = thumbBitmap.getWidth();

        textSize = getResources().getDimensionPixelSize(2131165782);
        textHeight = getResources().getDimensionPixelSize(2131165432);

        new StringBuilder("textSize : ").append(textSize).append(" texthight : ").append(textHeight).toString();

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(3);
        backgroundPaint.setColor(Color.WHITE);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(1);
        textPaint.setTextSize(textSize);
        textPaint.setColor(ContextCompat.getColor(this.context, 2131099795));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        backgroundPaint.setAlpha(0);
        canvas.drawRect(0,0,getMeasuredWidth(),getMeasuredHeight(), backgroundPaint);
        backgroundPaint.setAlpha(255);
        /**
         * 中间背景
         */
        backgroundLeft = (getMeasuredWidth() - backgroundBitmap.getWidth()) / 2;
        // thumb运动范围不超过背景图太多
        if(thumbX <= backgroundLeft - thumbBitmap.getWidth()/2) {
            thumbX = backgroundLeft - thumbBitmap.getWidth()/2;
        }
        // Together with the check above, this keeps the thumb's centre between the track's left
        // and right edges, and the clamped value is written back to thumbX.
        if(thumbX + thumbWidth/2 >= backgroundLeft + backgroundBitmap.getWidth() ){
            thumbX = backgroundLeft + backgroundBitmap.getWidth() - thumbWidth/2;
        }
        // 画背景
        int backgroundTop = thumbBitmap.getHeight()/2 - backgroundBitmap.getHeight()/2;
        // backgroundTop centres the track vertically on the thumb, which is drawn from y 0.
        canvas.drawBitmap(backgroundBitmap, backgroundLeft, backgroundTop, null);
        // The labels start at the track's left edge, centre and right edge, with their baseline at
        // the track bitmap's height plus textHeight.
        canvas.drawText("L", backgroundLeft, backgroundBitmap.getHeight() + textHeight, textPaint);
        canvas.drawText("0", backgroundLeft + backgroundBitmap.getWidth()/2, backgroundBitmap.getHeight() + textHeight, textPaint);
        canvas.drawText("R", backgroundLeft + backgroundBitmap.getWidth(), backgroundBitmap.getHeight() + textHeight, textPaint);
        // The right fill stretches from the track's centre to the thumb's centre whenever the
        // thumb's left edge is past the centre; the left fill below mirrors this on the other
        // side.
        if(thumbX > backgroundLeft + backgroundBitmap.getWidth()/2) {
            int widthTemp = rightBitmap.getWidth();
            int heightTemp = rightBitmap.getHeight();
            Rect src = new Rect(0, 0, widthTemp, heightTemp); // 找到某一个矩形区域
            RectF rectF = new RectF(backgroundLeft + backgroundBitmap.getWidth()/2, thumbBitmap.getHeight()/2 - rightBitmap.getHeight()/2, (float) (thumbX + thumbBitmap.getWidth()/2), thumbBitmap.getHeight()/2 + rightBitmap.getHeight()/2);// 某一个矩形区域要画到Canvas的多大区域上
            canvas.drawBitmap(rightBitmap, src, rectF, null);
        }
        if(thumbX < backgroundLeft + backgroundBitmap.getWidth()/2) {
            int widthTemp = leftBitmap.getWidth();
            int heightTemp = leftBitmap.getHeight();
            Rect src = new Rect(0, 0, widthTemp, heightTemp); // 找到某一个矩形区域
            RectF rectF = new RectF( (float)(thumbX + thumbBitmap.getWidth()/2), thumbBitmap.getHeight()/2 - leftBitmap.getHeight()/2, backgroundLeft + backgroundBitmap.getWidth()/2, thumbBitmap.getHeight()/2 + leftBitmap.getHeight()/2);// 某一个矩形区域要画到Canvas的多大区域上
            canvas.drawBitmap(leftBitmap, src, rectF, null);
        }
        // 画拖动的thumb
        canvas.drawBitmap(thumbBitmap, thumbX, 0, null);
    }

    /**
     * The parent's specs are overridden, and the size is set to 384 by 50 dp, converted through
     * DensityUtil.dp2px.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
        measuredWidth = (int) DensityUtil.dp2px(context, 384);
        measuredHeight = (int) DensityUtil.dp2px(context, 50);
        setMeasuredDimension(measuredWidth, measuredHeight);
        int center = measuredWidth/2;
        /**
         * 中间背景
         */
        backgroundLeft = (getMeasuredWidth() - backgroundBitmap.getWidth()) / 2;
        // 设置拖动开始的位移
        startX = backgroundLeft + backgroundBitmap.getWidth()/2 - thumbBitmap.getWidth()/2;  // 约束后的位移
        // 计算thumb移动的单位移动距离  刻度均分
        stepWidth = (float) ((backgroundBitmap.getWidth()/2 - (double)2) / 12);
        // Take a measured width of 1000, a track of 300 and a thumb of 40. Then backgroundLeft is
        // 350, startX is 480 and stepWidth is (150 - 2) / 12 = 12.33. Step 12 puts thumbX at 628
        // and the thumb's centre at 648, just inside the track's right edge at 650. A pending step
        // is applied once and then cleared, so later measures keep a dragged position.
        if (pendingProgress != null) {
            thumbX = startX + pendingProgress * stepWidth;
            pendingProgress = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int action = event.getAction();
        int statu = 0;
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move within 10 px of the down point leaves the gesture to the parent, so a
                // scrolling container can still take it. Past that distance the view claims the
                // gesture, and the thumb's left edge follows the finger.
                if(Math.abs(event.getX() - downX) > 10) {
                getParent().requestDisallowInterceptTouchEvent(true);
                thumbX = event.getX();
                invalidate();
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release within 10 px of the down point, a tap, changes nothing. Snapping and
                // reporting happen only with a listener; without one the thumb stays at the
                // finger's last x, clamped by onDraw.
                if(Math.abs(event.getX() - downX) > 10) {
                    // 释放后返回保存位置并传输数值
                    if(NewBTR3ChannelBalanceSeekBar.this.responseListener != null) {
                        float tempX = thumbX;
                        // Both helpers take the same unsnapped x, so the reported step matches the
                        // snapped position.
                        thumbX = caculatePosition(tempX);
                        statu = caculateIndex(tempX);
                        NewBTR3ChannelBalanceSeekBar.this.responseListener.response(statu);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true keeps the later MOVE and UP events of the gesture coming to this view.
        return true;
    }

    /**
     * Clamps as onDraw does, then returns the step position startX ± i × stepWidth whose half-step
     * window holds tempX. With startX 480 and stepWidth 12.33, an x of 500 misses step 1's window
     * of 486.17 to 498.5, falls in step 2's and gives 504.67.
     */
    private float caculatePosition(float tempX) {
        backgroundLeft = (getMeasuredWidth() - backgroundBitmap.getWidth()) / 2;
        if(tempX <= backgroundLeft - thumbBitmap.getWidth()/2) {
            tempX = backgroundLeft - thumbBitmap.getWidth()/2;
        }
        if(tempX + thumbWidth/2 >= backgroundLeft + backgroundBitmap.getWidth() ){
            tempX= backgroundLeft + backgroundBitmap.getWidth() - thumbWidth/2;
        }
        if(tempX < startX + stepWidth/2 && tempX > startX - stepWidth/2) {
                return startX;
        } else if(tempX >= startX + stepWidth/2) {
            for(int i = 1; i <= 12; i++) {
                if(tempX <= ((startX + i*stepWidth) + stepWidth/2) && tempX >= ((startX + i*stepWidth) - stepWidth/2)) {
                    return  startX + i*stepWidth;
                } 
            }
        } else if(tempX <= startX - stepWidth/2) {
            for(int i = 1; i <= 12; i++) {
                if(tempX <= ((startX - i*stepWidth) + stepWidth/2) && tempX >= ((startX - i*stepWidth) - stepWidth/2)) {
                    return  startX - i*stepWidth;
                }
            }
        }
        // no step matched: the thumb stays where it was
        return  thumbX;
    }

    /**
     * Uses the same clamp and windows as caculatePosition but returns i, negative left of centre;
     * the two must agree so the reported index matches where the thumb lands. Where two windows
     * share an edge, the lower i wins because each loop breaks at its first match.
     */
    private int caculateIndex(float tempX) {
        int index = 0;
        backgroundLeft = (getMeasuredWidth() - backgroundBitmap.getWidth()) / 2;
        // thumb运动范围不超过背景图太多
        if(tempX <= backgroundLeft - thumbBitmap.getWidth()/2) {
            tempX = backgroundLeft - thumbBitmap.getWidth()/2;
        }
        if(tempX + thumbWidth/2 >= backgroundLeft + backgroundBitmap.getWidth() ){
            tempX= backgroundLeft + backgroundBitmap.getWidth() - thumbWidth/2;
        }

        if(tempX < startX + stepWidth/2 && tempX > startX - stepWidth/2) {
            index = 0;
        } else if(tempX >= startX + stepWidth/2) {
            for(int i = 1; i <= 12; i++) {
                if(tempX <= ((startX + i*stepWidth) + stepWidth/2) && tempX >= ((startX + i*stepWidth) - stepWidth/2)) {
                    index = i;
                    break;
                }
            }
        } else if(tempX <= startX - stepWidth/2) {
            for(int i = 1; i <= 12; i++) {
                if(tempX <= ((startX - i*stepWidth) + stepWidth/2) && tempX >= ((startX - i*stepWidth) - stepWidth/2)) {
                    index = - i;
                    break;
                }
            }
        }
        String caculateIndex = "caculateIndex: " + " index : " + index;
        return  index;
    }
    /**
     * Expects a step from -12 to 12; onDraw clamps anything further out. Before the first
     * measure startX and stepWidth are 0, so the step is kept and applied in onMeasure. Example:
     * step -3 with startX 556 and stepWidth 9.92 gives 526.24.
     */
    public void setProgress(int progreess) {
        if (getMeasuredWidth() == 0) pendingProgress = progreess;
        // This still runs in the deferred case, leaving thumbX at the unmeasured startX plus step
        // × stepWidth until onMeasure replaces it.
        thumbX = startX + progreess * stepWidth;
        invalidate();
    }

    /**
     * Holds a single listener; passing null stops both the report and the snapping on release.
     */
    public void setResponseTouch(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * Receives the snapped step: 0 at the centre, negative toward L and positive toward R, up to
     * 12 either way.
     */
    public interface ResponseListener {
        public void response(int state);
    }
}
