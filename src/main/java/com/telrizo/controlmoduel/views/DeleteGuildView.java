/*
 * Draws a full-view guide overlay. It dims everything except a dashed rectangle on the left half,
 * draws a left-pointing arrow and a dashed curve toward it, two caption lines, and a red rounded
 * button near 85% of the height. A press and release that both fall inside that button hide the
 * view. Sizes come from dimension resources through DensityUtils. center is recomputed in each
 * onDraw and also read by onTouchEvent, so hit tests use the width from the last draw.
 */
package com.telrizo.controlmoduel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.utils.DensityUtils;

public class DeleteGuildView extends View {
    private final Context mContext;
    private final Paint viewPaint;
    private final Paint textPaint;
    private final Paint linePaint;
    private final PathEffect dashPathEffect;
    private final PathEffect cornerPathEffect;
    private final Path path;
    /**
     * Records that the current press began inside the button; a release counts only after such a
     * press.
     */
    private boolean isCancel = false;

    public DeleteGuildView(Context context) {
        this(context, null);
    }

    public DeleteGuildView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * left, top and bottom1 are fixed in the constructor; center changes with each draw.
     */
    private float left, center, top, bottom1;

    public DeleteGuildView(Context mContext, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        viewPaint = new Paint();
        textPaint = new Paint();
        linePaint = new Paint();
        // Dashes of 15 px with 10 px gaps.
        dashPathEffect = new DashPathEffect(new float[]{15, 10}, 0);
        // Rounds the corners of the red button outline.
        cornerPathEffect = new CornerPathEffect(DensityUtils.dimen2px(mContext, R.dimen.dp_25));
        path = new Path();
        left = DensityUtils.dimen2px(mContext, R.dimen.dp_5);
        top = DensityUtils.dimen2px(mContext, R.dimen.dp_92);
        bottom1 = DensityUtils.dimen2px(mContext, R.dimen.dp_210);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        center = getWidth() / 2f;
        // Clips to the view bounds and then subtracts the highlight rectangle, so drawColor dims
        // everything except that hole.
        canvas.clipRect(0, 0, getRight(), getBottom());
        canvas.clipRect(left, top, center, bottom1, Region.Op.DIFFERENCE);
        canvas.drawColor(getResources().getColor(R.color.black_80));

        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getResources().getColor(R.color.wifi_text));
        // A 4 px stroke is used for the arrow, the dashed outline and the curve.
        linePaint.setStrokeWidth(4);
        //箭头
        canvas.drawLine(center + DensityUtils.dimen2px(mContext, R.dimen.dp_10),
                top + DensityUtils.dimen2px(mContext, R.dimen.dp_30),
                center + DensityUtils.dimen2px(mContext, R.dimen.dp_22),
                top + DensityUtils.dimen2px(mContext, R.dimen.dp_20), linePaint);
        canvas.drawLine(center + DensityUtils.dimen2px(mContext, R.dimen.dp_10),
                top + DensityUtils.dimen2px(mContext, R.dimen.dp_30),
                center + DensityUtils.dimen2px(mContext, R.dimen.dp_22),
                top + DensityUtils.dimen2px(mContext, R.dimen.dp_45), linePaint);
        // Paint settings persist on the field, so from here on this paint draws dashed outlines in
        // every later draw as well.
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(dashPathEffect);
        canvas.drawRect(left, top, center, bottom1, linePaint);
        // The curve starts below the rectangle, right of center, bends through the control point
        // and ends at the arrow tip.
        path.moveTo(center + DensityUtils.dimen2px(mContext, R.dimen.dp_35),
                bottom1 + DensityUtils.dimen2px(mContext, R.dimen.dp_10));
        path.quadTo(center + DensityUtils.dimen2px(mContext, R.dimen.dp_105),
                top + DensityUtils.dimen2px(mContext, R.dimen.dp_50),
                center + DensityUtils.dimen2px(mContext, R.dimen.dp_10),
                top + DensityUtils.dimen2px(mContext, R.dimen.dp_30));
        canvas.drawPath(path, linePaint);

        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.wifi_text));
        textPaint.setTextSize(DensityUtils.dimen2px(mContext, R.dimen.sp_15));
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Both captions are left aligned just right of center, at fixed heights dp_240 and dp_260
        // from the top.
        canvas.drawText(getResources().getString(R.string.long_press),
                center + DensityUtils.dimen2px(mContext, R.dimen.dp_5),
                DensityUtils.dimen2px(mContext, R.dimen.dp_240), textPaint);
        canvas.drawText(getResources().getString(R.string.guide_delete),
                center + DensityUtils.dimen2px(mContext, R.dimen.dp_5),
                DensityUtils.dimen2px(mContext, R.dimen.dp_260), textPaint);

        textPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits sp_6 below the button's middle, which roughly centres the text in the
        // box.
        canvas.drawText(getResources().getString(R.string.guide_confirm), center,
                getHeight() * 0.85f + DensityUtils.dimen2px(mContext, R.dimen.sp_6), textPaint);

        viewPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        viewPaint.setStyle(Paint.Style.STROKE);
        viewPaint.setStrokeWidth(2);
        viewPaint.setColor(getResources().getColor(R.color.red));
        viewPaint.setPathEffect(cornerPathEffect);
        // The box spans center ± dp_70 across and 0.85 × height ± dp_20 down; in a 1000 px tall
        // view it is centred at y = 850.
        canvas.drawRect(center - DensityUtils.dimen2px(mContext, R.dimen.dp_70),
                getHeight() * 0.85f - DensityUtils.dimen2px(mContext, R.dimen.dp_20),
                center + DensityUtils.dimen2px(mContext, R.dimen.dp_70),
                getHeight() * 0.85f + DensityUtils.dimen2px(mContext, R.dimen.dp_20), viewPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x, y;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                x = (int) event.getX();
                y = (int) event.getY();
                // Uses the same bounds as the drawn box, with the edges excluded.
                if (x > center - DensityUtils.dimen2px(mContext, R.dimen.dp_70)
                        && x < center + DensityUtils.dimen2px(mContext, R.dimen.dp_70)
                        && y < getHeight() * 0.85f + DensityUtils.dimen2px(mContext, R.dimen.dp_20)
                        && y > getHeight() * 0.85f - DensityUtils.dimen2px(mContext, R.dimen.dp_20)) {
                    isCancel = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                x = (int) event.getX();
                y = (int) event.getY();
                // The view hides itself only when both the press and the release fall inside the
                // box. isCancel is then reset after every release.
                if (isCancel
                        && x > center - DensityUtils.dimen2px(mContext, R.dimen.dp_70)
                        && x < center + DensityUtils.dimen2px(mContext, R.dimen.dp_70)
                        && y < getHeight() * 0.85f + DensityUtils.dimen2px(mContext, R.dimen.dp_20)
                        && y > getHeight() * 0.85f - DensityUtils.dimen2px(mContext, R.dimen.dp_20)) {
                    setVisibility(GONE);
                }
                isCancel = false;
                break;
        }
        return super.onTouchEvent(event);
    }

}
