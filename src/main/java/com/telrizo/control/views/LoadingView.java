/*
 * A RelativeLayout that draws one round point and moves it with property animation. The
 * constructor builds two ObjectAnimators on the "position" property, each driving setPosition
 * through PointFEvaluator up a vertical path and back down. The first runs at x 50 and the second
 * at x 100, and they play once in sequence. setPosition stores the point and invalidates, and
 * onDraw paints it.
 */
package com.telrizo.control.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LoadingView extends RelativeLayout {
    public ObjectAnimator animator1;
    public ObjectAnimator animator1_1;
    public PointF position = new PointF(50,50);
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);  //抗锯齿
    public Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);  //抗锯齿

    /**
     * Interpolates linearly between two PointF values; at fraction 0.25 from (50,150) to (50,50)
     * it gives (50,125). The result object is reused, so each call overwrites the point returned
     * by the call before it, and setPosition ends up holding that same shared object.
     */
    class PointFEvaluator implements TypeEvaluator {
        public PointF result =  new PointF();

        public PointFEvaluator() {}

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            PointF startPoint = (PointF) startValue;
            PointF endPoint = (PointF) endValue;

            float x = startPoint.x + fraction *(endPoint.x - startPoint.x);
            float y = startPoint.y + fraction * (endPoint.y - startPoint.y);
            result.set(x,y);
            return result;
        }
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        PointF startPoint = new PointF(100,50);

        // The three values move the point from y 150 up to y 50 and back to 150 at x 50;
        // ObjectAnimator reaches setPosition through the property name.
        animator1 = ObjectAnimator.ofObject(this,"position", new PointFEvaluator(), new PointF(50,150), new PointF(50,50), new PointF(50, 150));

        animator1_1 = ObjectAnimator.ofObject(this,"position", new PointFEvaluator(), new PointF(100,150), new PointF(100,50), new PointF(100, 150));

        // A layout skips onDraw by default, and this turns drawing back on so the point appears.
        setWillNotDraw(false);
        paint.setStrokeWidth(10);
        paint.setColor(getResources().getColor(2131099792));
        paint.setStrokeCap(Paint.Cap.ROUND);    //圆角笔触

        paint2.setStrokeWidth(10);
        paint2.setColor(getResources().getColor(2131099792));
        paint2.setStrokeCap(Paint.Cap.ROUND);    //圆角笔触

        animator1.setDuration(2000);
        animator1_1.setDuration(2000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animator1,animator1_1);
        // AnimatorSet.setDuration applies to each child and replaces the 2000 ms above, so each
        // half runs 4000 ms and the whole sequence 8000 ms; it starts once, here in the
        // constructor.
        animatorSet.setDuration(4000);
        animatorSet.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPoint(position.x,position.y,paint);

        canvas.drawPoint(position.x,position.y,paint2);
    }

    public void setPosition(PointF position) {
        this.position = position;
        invalidate();
    }
}
