/*
 * Draws a guide overlay that dims the whole view except a rectangle from (left, top) to (centerX,
 * bottom). It outlines that rectangle with a dashed line and draws a dashed curved arrow pointing
 * at it. It also draws a wrapped hint text and an OK button with a rounded red border at 85% of
 * the height. A tap that both starts and ends inside the button hides the view. centerX is set
 * only in onDraw and read by the touch handling, so hit tests follow the last drawn layout.
 */
package com.telrizo.controlmoduel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrizo.controlmoduel.R;

import viewutil.ViewFinder;

public class DeleteGuideView extends View {

    public final Paint okPaint;
    public final Context context;
    public TextPaint textPaint;
    public final Paint linePaint;
    public StaticLayout textLayout;
    public final DashPathEffect dashEffect;
    public final CornerPathEffect cornerEffect;
    public final Path path;
    /**
     * Edges of the undimmed rectangle in pixels, read from dimension resources in the constructor;
     * its right edge is centerX.
     */
    public float left;
    public float top;
    public float bottom;
    /**
     * Recomputed as half the width on every draw and reused by onTouchEvent for the button hit
     * test.
     */
    public float centerX;
    /**
     * True only between an ACTION_DOWN inside the button and the next ACTION_UP.
     */
    public boolean pressed = false;

    public DeleteGuideView(Context context) {
        this(context, null, 0);
    }

    public DeleteGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        okPaint = new Paint();
        textPaint = new TextPaint();
        linePaint = new Paint();
        // 15 px dashes with 10 px gaps, used for the rectangle outline and the curved arrow.
        dashEffect = new DashPathEffect(new float[]{15, 10}, 0);
        // Rounds the corners of the OK button's rectangle with a 25dp radius.
        cornerEffect = new CornerPathEffect(context.getResources().getDimension(R.dimen.dp_25));
        path = new Path();

        left = context.getResources().getDimension(R.dimen.dp_5);
        top = context.getResources().getDimension(R.dimen.dp_92);
        bottom = context.getResources().getDimension(R.dimen.dp_210);
        String text = getResources().getString(R.string.guide_delete);
        // Line breaks are computed now at 140 px with textPaint as it is at this point, with a
        // spacing multiplier of 3. The colour set later in onDraw affects only how it is
        // drawn.
        textPaint.setTextSize(ViewFinder.dimenToPx(context, R.dimen.sp_15));
        textLayout = new StaticLayout(text, textPaint, 140, Layout.Alignment.ALIGN_NORMAL, 3, 0, false);
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        centerX = getWidth() / 2f;
        canvas.clipRect(0, 0, getRight(), getBottom());
        // The DIFFERENCE clip cuts the rectangle out so drawColor dims only the area around it;
        // the clip is not restored and also applies to everything drawn afterwards.
        canvas.clipRect(left, top, centerX, bottom, Region.Op.DIFFERENCE);
        canvas.drawColor(getResources().getColor(R.color.black_80));

        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getResources().getColor(R.color.wifi_text));
        linePaint.setStrokeWidth(4);
        // These two lines form an arrowhead with its tip at (centerX + 10dp, top + 30dp), opening
        // to the right.
        canvas.drawLine(centerX + ViewFinder.dimenToPx(context, R.dimen.dp_10),
                top + ViewFinder.dimenToPx(context, R.dimen.dp_30),
                centerX + ViewFinder.dimenToPx(context, R.dimen.dp_22),
                top + ViewFinder.dimenToPx(context, R.dimen.dp_20), linePaint);
        canvas.drawLine(centerX + ViewFinder.dimenToPx(context, R.dimen.dp_10),
                top + ViewFinder.dimenToPx(context, R.dimen.dp_30),
                centerX + ViewFinder.dimenToPx(context, R.dimen.dp_22),
                top + ViewFinder.dimenToPx(context, R.dimen.dp_45), linePaint);
        // From here linePaint strokes with dashes, which affects the outline and the curve but not
        // the two solid arrowhead lines drawn before.
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(dashEffect);
        canvas.drawRect(left, top, centerX, bottom, linePaint);
        // The curve starts below the bottom edge and ends at the arrowhead tip, bending right
        // through the control point at centerX + 105dp.
        path.moveTo(centerX + ViewFinder.dimenToPx(context, R.dimen.dp_35),
                bottom + ViewFinder.dimenToPx(context, R.dimen.dp_10));
        path.quadTo(centerX + ViewFinder.dimenToPx(context, R.dimen.dp_105),
                top + ViewFinder.dimenToPx(context, R.dimen.dp_50),
                centerX + ViewFinder.dimenToPx(context, R.dimen.dp_10),
                top + ViewFinder.dimenToPx(context, R.dimen.dp_30));
        canvas.drawPath(path, linePaint);

        canvas.save();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.wifi_text));
        textPaint.setTextSize(ViewFinder.dimenToPx(context, R.dimen.sp_15));
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The text block's top-left corner goes to the horizontal centre, 240dp from the top, so
        // the text sits to the right of the rectangle's right edge.
        canvas.translate(centerX, ViewFinder.dimenToPx(context, R.dimen.dp_240));
        textLayout.draw(canvas);
        canvas.restore();
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits 6sp below the button's centre line, so the centred label lands near
        // the middle of the 40dp tall button.
        canvas.drawText(getResources().getString(R.string.ok), centerX, getHeight() * 0.85f + ViewFinder.dimenToPx(context, R.dimen.sp_6), textPaint);
        okPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        okPaint.setStyle(Paint.Style.STROKE);
        okPaint.setStrokeWidth(2);
        okPaint.setColor(getResources().getColor(R.color.red));
        okPaint.setPathEffect(cornerEffect);
        // Button box: 140dp wide and 40dp tall, centred on centerX and 85% of the height;
        // onTouchEvent tests the same bounds.
        canvas.drawRect(centerX - ViewFinder.dimenToPx(context, R.dimen.dp_70),
                getHeight() * 0.85f - ViewFinder.dimenToPx(context, R.dimen.dp_20),
                centerX + ViewFinder.dimenToPx(context, R.dimen.dp_70),
                getHeight() * 0.85f + ViewFinder.dimenToPx(context, R.dimen.dp_20), okPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Coordinates are truncated to int and compared with strict bounds, so a touch
                // exactly on the border does not count.
                if (x > (centerX - ViewFinder.dimenToPx(context, R.dimen.dp_70)) && x < (centerX + ViewFinder.dimenToPx(context, R.dimen.dp_70))) {
                    if (y < (getHeight() * 0.85f + ViewFinder.dimenToPx(context, R.dimen.dp_20)) && y > (getHeight() * 0.85f - ViewFinder.dimenToPx(context, R.dimen.dp_20))) {
                        pressed = true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // The view hides only if the press also started inside the button, so sliding onto
                // it and lifting there does nothing.
                if (pressed && x > (centerX - ViewFinder.dimenToPx(context, R.dimen.dp_70)) && x < (centerX + ViewFinder.dimenToPx(context, R.dimen.dp_70))) {
                    if (y < (getHeight() * 0.85f + ViewFinder.dimenToPx(context, R.dimen.dp_20)) && y > (getHeight() * 0.85f - ViewFinder.dimenToPx(context, R.dimen.dp_20))) {
                        setVisibility(GONE);
                    }
                }
                // Cleared on every UP so the next gesture starts fresh.
                pressed = false;
                break;
            }
        }
        return super.onTouchEvent(event);
    }
}
