/*
 * Animates one round dot. The left animation moves it from (50,150) up to (50,50) and back, then
 * the right one repeats this at x = 100. The sequence starts once from the constructor and drives
 * the dot through the position property, and each setPosition redraws the view. Both paints are
 * set up the same way and draw the same point.
 */
package com.telrizo.controlmoduel.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.telrizo.controlmoduel.R;

public class LoadingView extends RelativeLayout {

    public ObjectAnimator leftAnimator;
    public Paint primaryPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint secondaryPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    public PointF position=new PointF(50,50);
    public ObjectAnimator rightAnimator;
    public LoadingView(Context context) {
        this(context,null,0);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new PointF(100f, 50f);
        // ObjectAnimator locates setPosition(PointF) through the property name "position"; the
        // three values give an up-then-down path.
        leftAnimator = ObjectAnimator.ofObject(this, "position",new PointFEvaluator(),
                new PointF(50,150),
                new PointF(50,50),
                new PointF(50,150));
        rightAnimator=ObjectAnimator.ofObject(this, "position",new PointFEvaluator(),
                new PointF(100,150),
                new PointF(100,50),
                new PointF(100,150));
        // A RelativeLayout skips onDraw by default, so this is needed for the dot to appear.
        setWillNotDraw(false);
        primaryPaint.setStrokeWidth(10);
        primaryPaint.setColor(getResources().getColor(R.color.white));
        // With a round cap and stroke width 10, drawPoint renders a filled circle 10 px across.
        primaryPaint.setStrokeCap(Paint.Cap.ROUND);
        secondaryPaint.setStrokeWidth(10);
        secondaryPaint.setColor(getResources().getColor(R.color.white));
        secondaryPaint.setStrokeCap(Paint.Cap.ROUND);
        leftAnimator.setDuration(2000);
        rightAnimator.setDuration(2000);
        AnimatorSet set=new AnimatorSet();
        set.playSequentially(leftAnimator,rightAnimator);
        // AnimatorSet.setDuration overrides each child's 2000 ms, so each half runs 4000 ms and
        // the whole sequence 8000 ms.
        set.setDuration(4000);
        set.start();
    }
    public void setPosition(PointF point){
        // The animator passes the evaluator's shared result object, so position refers to that
        // object rather than to a separate copy.
        position=point;
        invalidate();
    }
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPoint(position.x,position.y,primaryPaint);
        canvas.drawPoint(position.x,position.y,secondaryPaint);
    }
    public final class PointFEvaluator implements TypeEvaluator{
        public PointF result=new PointF();
        @Override
        public final Object evaluate(float v, Object o, Object t1) {
            PointF start= (PointF) o;
            PointF end= (PointF) t1;
            float x = start.x + v * (end.x - start.x);
            float y = start.y + v * (end.y - start.y);
            // One PointF is reused for every frame; for example, v = 0.5 between (50,150) and
            // (50,50) yields (50,100).
            result.set(x,y);
            return result;
        }
    }
}
