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

/**
 * Balance slider with 21 steps (0 to 20). Each step is one twentieth of the bar bitmap's width.
 * currentX is the pixel position drawn; progress is the step.
 */
public class Q5ChannelBalanceSeekBar extends View {
    public int viewWidth;
    public int viewHeight;
    public int centerX;
    public Bitmap rightPart;
    public Bitmap leftPart;
    public ResponseTouch listener;
    public int progress = 0;
    public Context context;
    public Bitmap barBitmap;
    public Bitmap ballBitmap;
    public Bitmap rightBitmap;
    public Bitmap leftBitmap;
    public int currentX;
    public int ballWidth;
    public int stepWidth;
    public Paint paint;

    static {
        Q5ChannelBalanceSeekBar.class.getSimpleName();
    }

    /**
     * Gets the step (0 to 20, 10 is the centre) when a drag is released.
     */
    public interface ResponseTouch {
        void response(int progress);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setAlpha(0);
        canvas.drawRect(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight(), this.paint);
        this.paint.setAlpha(255);
        // The bar's bottom edge lines up with the ball's bottom edge.
        canvas.drawBitmap(this.barBitmap, 0, this.ballBitmap.getHeight() - this.barBitmap.getHeight(), this.paint);
        // Highlight between the center and the current position.
        if (this.currentX > this.centerX && this.currentX <= this.viewWidth) {
            this.rightPart = Bitmap.createBitmap(this.rightBitmap, 0, 0, this.currentX - this.centerX, this.rightBitmap.getHeight());
            canvas.drawBitmap(this.rightPart, (float) this.centerX, (float) (this.viewHeight - this.barBitmap.getHeight()), this.paint);
        } else if (this.currentX > this.viewWidth) {
            this.rightPart = Bitmap.createBitmap(this.rightBitmap, 0, 0, this.rightBitmap.getWidth(), this.rightBitmap.getHeight());
            canvas.drawBitmap(this.rightPart, (float) this.centerX, (float) (this.viewHeight - this.barBitmap.getHeight()), this.paint);
        }
        if (this.currentX < this.centerX && this.currentX > 0) {
            // The crop starts at currentX inside leftBitmap, so that bitmap's pixel columns must
            // match the view's x coordinates.
            this.leftPart = Bitmap.createBitmap(this.leftBitmap, this.currentX, 0, this.centerX - this.currentX, this.leftBitmap.getHeight());
            canvas.drawBitmap(this.leftPart, (float) this.currentX, (float) (this.viewHeight - this.leftBitmap.getHeight()), this.paint);
        } else if (this.currentX <= 0) {
            this.leftPart = Bitmap.createBitmap(this.leftBitmap, 0, 0, this.leftBitmap.getWidth(), this.leftBitmap.getHeight());
            canvas.drawBitmap(this.leftPart, (float) this.currentX, (float) (this.viewHeight - this.leftBitmap.getHeight()), this.paint);
        }
        // The ball is held at either edge and centred on currentX in between.
        if (this.currentX <= this.ballWidth) {
            canvas.drawBitmap(this.ballBitmap, 0.0f, 0.0f, this.paint);
        } else if (this.currentX > this.viewWidth - this.ballWidth) {
            canvas.drawBitmap(this.ballBitmap, (float) (this.viewWidth - this.ballWidth), 0.0f, this.paint);
        } else if (this.currentX > this.ballWidth && this.currentX < this.viewWidth - this.ballWidth) {
            canvas.drawBitmap(this.ballBitmap, (float) (this.currentX - (this.ballWidth / 2)), 0.0f, this.paint);
        }
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Fixed at 321 by 32 dp whatever the measure spec says. The centre is half of that width.
        float density = this.context.getResources().getDisplayMetrics().density;
        this.viewWidth = (int) (321.0f * density + 0.5f);
        this.viewHeight = (int) (32.0f * density + 0.5f);
        setMeasuredDimension(this.viewWidth, this.viewHeight);
        this.centerX = this.viewWidth / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        // During a move the ball follows the finger freely and no step is set.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                motionEvent.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Snap the release position to the nearest of 21 steps.
                int x = (int) motionEvent.getX();
                // Step k covers ((2k - 1) / 2 * stepWidth, (2k + 1) / 2 * stepWidth]. Example:
                // with stepWidth 40, x = 70 falls in (60, 100] and gives step 2, so currentX
                // becomes 80.
                if (x <= 0 || x <= this.stepWidth / 2) {
                    this.progress = 0;
                } else if (x > this.stepWidth / 2 && x <= (this.stepWidth * 3) / 2) {
                    this.progress = 1;
                } else if (x > (this.stepWidth * 3) / 2 && x <= (this.stepWidth * 5) / 2) {
                    this.progress = 2;
                } else if (x > (this.stepWidth * 5) / 2 && x <= (this.stepWidth * 7) / 2) {
                    this.progress = 3;
                } else if (x > (this.stepWidth * 7) / 2 && x <= (this.stepWidth * 9) / 2) {
                    this.progress = 4;
                } else if (x > (this.stepWidth * 9) / 2 && x <= (this.stepWidth * 11) / 2) {
                    this.progress = 5;
                } else if (x > (this.stepWidth * 11) / 2 && x <= (this.stepWidth * 13) / 2) {
                    this.progress = 6;
                } else if (x > (this.stepWidth * 13) / 2 && x <= (this.stepWidth * 15) / 2) {
                    this.progress = 7;
                } else if (x > (this.stepWidth * 15) / 2 && x <= (this.stepWidth * 17) / 2) {
                    this.progress = 8;
                } else if (x > (this.stepWidth * 17) / 2 && x <= (this.stepWidth * 19) / 2) {
                    this.progress = 9;
                } else if (x > (this.stepWidth * 19) / 2 && x <= (this.stepWidth * 21) / 2) {
                    this.progress = 10;
                } else if (x > (this.stepWidth * 21) / 2 && x <= (this.stepWidth * 23) / 2) {
                    this.progress = 11;
                } else if (x > (this.stepWidth * 23) / 2 && x <= (this.stepWidth * 25) / 2) {
                    this.progress = 12;
                } else if (x > (this.stepWidth * 25) / 2 && x <= (this.stepWidth * 27) / 2) {
                    this.progress = 13;
                } else if (x > (this.stepWidth * 27) / 2 && x <= (this.stepWidth * 29) / 2) {
                    this.progress = 14;
                } else if (x > (this.stepWidth * 29) / 2 && x <= (this.stepWidth * 31) / 2) {
                    this.progress = 15;
                } else if (x > (this.stepWidth * 31) / 2 && x <= (this.stepWidth * 33) / 2) {
                    this.progress = 16;
                } else if (x > (this.stepWidth * 33) / 2 && x <= (this.stepWidth * 35) / 2) {
                    this.progress = 17;
                } else if (x > (this.stepWidth * 35) / 2 && x <= (this.stepWidth * 37) / 2) {
                    this.progress = 18;
                } else if (x > (this.stepWidth * 37) / 2 && x <= (this.stepWidth * 39) / 2) {
                    this.progress = 19;
                } else {
                    this.progress = 20;
                }
                this.currentX = this.progress * this.stepWidth;
                invalidate();
                // The listener is told only on release, and only if one is set.
                if (this.listener != null) {
                    this.listener.response(this.progress);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                this.currentX = (int) motionEvent.getX();
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Moves the ball to the step position without notifying the listener.
     */
    public void setProgress(int i) {
        this.progress = i;
        this.currentX = i * this.stepWidth;
        invalidate();
    }

    public void setResponseTouch(ResponseTouch responseTouch) {
        this.listener = responseTouch;
    }

    public Q5ChannelBalanceSeekBar(Context context) {
        this(context, null);
    }

    public Q5ChannelBalanceSeekBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public Q5ChannelBalanceSeekBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        this.barBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.eq_seekbar);
        this.ballBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.eq_ball);
        this.rightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.eq_right2);
        this.leftBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.eq_left2);
        this.rightBitmap.getWidth();
        // Starts at the middle of the bar, while progress stays 0 until a release or setProgress.
        this.currentX = this.barBitmap.getWidth() / 2;
        this.ballWidth = this.ballBitmap.getWidth();
        // Integer division drops the remainder. Example: a bar 650 wide gives a step of 32, so
        // step 20 lands at 640.
        this.stepWidth = this.barBitmap.getWidth() / 20;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(3.0f);
        this.paint.setColor(Color.WHITE);
    }
}
