/*
 * Draws a guide overlay. The whole view is dimmed except a dashed box around the filter area, with
 * a check-mark tick, a dashed curve leading to wrapped guide text, and an OK button outlined in
 * red. The box is recalculated from the view size on every onDraw. onTouchEvent tests touches
 * against the OK rectangle placed relative to that box, so touch handling depends on an earlier
 * draw. A press that starts and ends inside OK hides the view.
 */
package com.telrizo.fiioeq.peq.view;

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

import com.telrizo.controlmoduel.utils.DeviceHelper;
import com.telrizo.controlmoduel.utils.DensityUtils;

import com.telrizo.fiioeq.R;

public class PeqGuideView extends View {
    /**
     * Box edges in view coordinates. They are set in onDraw and read by onTouchEvent, and stay 0
     * until the first draw.
     */
    public float boxLeft,boxBottom,boxRight,boxTop;
    public final DashPathEffect dashEffect;
    public final TextPaint textPaint;
    public final Path curvePath;
    /**
     * Set when DOWN lands on OK. UP hides the view only if this is set, and clears it in every
     * case.
     */
    public boolean okPressed = false;
    public final Paint outlinePaint;
    public final CornerPathEffect cornerEffect;
    public final StaticLayout textLayout;
    public final Context context;
    public final Paint dashedPaint;
    public final Paint tickPaint;

    public PeqGuideView(Context context) {
        this(context, null, 0);
    }

    public PeqGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PeqGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        outlinePaint = new Paint();
        textPaint = new TextPaint();
        tickPaint = new Paint();
        dashedPaint = new Paint();
        float dashLength = 15f;
        float gapLength = 10f;
        float strokeWidth = 0f;
        float[] floatArray = new float[]{dashLength, gapLength};
        // Dashes of 15 px with 10 px gaps. The value named strokeWidth is passed as the dash
        // phase, so the pattern starts at the start of the path.
        dashEffect = new DashPathEffect(floatArray, strokeWidth);
        float cornerRadius = context.getResources().getDimension(R.dimen.dp_25);
        cornerEffect = new CornerPathEffect(cornerRadius);
        curvePath = new Path();
        String textContent = getResources().getString(R.string.peq_guide);
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        float spacingAdd = DeviceHelper.dpToPixels(context, 20);
        // The text size is set before the StaticLayout is built because the layout measures and
        // wraps the guide string with this paint when it is created. The text wraps at a fixed
        // width of 120 px.
        textPaint.setTextSize(DensityUtils.dimen2px(context, R.dimen.sp_14));
        textLayout = new StaticLayout(textContent, textPaint, 120, alignment, 0.0F, spacingAdd, false);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a width of 1075 px with 75 dp = 75 px gives toLeftBox 200, boxLeft 275 and
        // boxRight 400 + 75 = 475, so the box spans one fifth of the free width.
        float toLeftBox = (getWidth()- DensityUtils.dimen2px(context, R.dimen.dp_75))/5;
        //toLeftBox+DensityUtils.dimen2px(context, R.dimen.dp_75) 布局框到左边的位置
        boxLeft = toLeftBox + DensityUtils.dimen2px(context, R.dimen.dp_75);

        //toRightBox+DensityUtils.dimen2px(context, R.dimen.dp_75) 布局框到右边的位置
        float toRightBox = (getWidth()- DensityUtils.dimen2px(context, R.dimen.dp_75))*2/5;
        boxRight = toRightBox + DensityUtils.dimen2px(context, R.dimen.dp_75);

        float toTopBox = (getHeight()- DensityUtils.dimen2px(context, R.dimen.dp_79))/2.3f;
        //布局框到上边的位置
        boxTop = toTopBox + DensityUtils.dimen2px(context, R.dimen.dp_49);

        //底部到布局框的位置
        boxBottom = getHeight()- DensityUtils.dimen2px(context, R.dimen.dp_20);

        // 都是以PeqGuideView的左上角顶点为坐标系的起点，向右和向下为正增长
        canvas.clipRect(0, 0, getRight(), getBottom());// 限定显示指引页的范围为整个视图
        // The first clip limits drawing to the view, and the DIFFERENCE clip cuts out the box. The
        // dim fill and everything drawn after it leave the inside of the box untouched.
        canvas.clipRect(boxLeft, boxTop, boxRight, boxBottom, Region.Op.DIFFERENCE);// 去掉滤波器布局的范围
        canvas.drawColor(getResources().getColor(R.color.black_80));

        tickPaint.setColor(getResources().getColor(R.color.app_bg));
        tickPaint.setStrokeWidth(2f);
        // 画短线
        canvas.drawLine(boxLeft + DensityUtils.dimen2px(context, R.dimen.dp_5), boxTop - DensityUtils.dimen2px(context, R.dimen.dp_20),
                boxLeft + DensityUtils.dimen2px(context, R.dimen.dp_15), boxTop- DensityUtils.dimen2px(context, R.dimen.dp_5), tickPaint);
        canvas.drawLine(boxLeft + DensityUtils.dimen2px(context, R.dimen.dp_15), boxTop - DensityUtils.dimen2px(context, R.dimen.dp_5),
                boxLeft + DensityUtils.dimen2px(context, R.dimen.dp_30), boxTop - DensityUtils.dimen2px(context, R.dimen.dp_15), tickPaint);
        //画虚线框
        dashedPaint.setColor(getResources().getColor(R.color.app_bg));
        dashedPaint.setStrokeWidth(2f);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setPathEffect(dashEffect);
        canvas.drawRect(boxLeft, boxTop, boxRight, boxBottom, dashedPaint);
        //画曲线
        curvePath.reset();
        // The curve starts at the tick's lower point and bends up to (left+75, top-45) dp, just
        // short of the text origin at (left+80, top-40).
        curvePath.moveTo(boxLeft + DensityUtils.dimen2px(context, R.dimen.dp_15), boxTop- DensityUtils.dimen2px(context, R.dimen.dp_5));
        curvePath.quadTo(
                boxLeft + DensityUtils.dimen2px(context, R.dimen.dp_20),
                boxTop - DensityUtils.dimen2px(context, R.dimen.dp_60),
                boxLeft + DensityUtils.dimen2px(context, R.dimen.dp_75), boxTop - DensityUtils.dimen2px(context, R.dimen.dp_45));
        canvas.drawPath(curvePath, dashedPaint);
        //画文字
        canvas.save();
        canvas.translate(boxLeft+ DensityUtils.dimen2px(context, R.dimen.dp_80), boxTop - DensityUtils.dimen2px(context, R.dimen.dp_40) );
        textPaint.setColor(getResources().getColor(R.color.app_bg));
        textPaint.setTextSize(DensityUtils.dimen2px(context, R.dimen.sp_14));
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The layout draws with textPaint, so the colour set above applies. save and restore undo
        // the translate before the OK label is drawn.
        textLayout.draw(canvas);
        canvas.restore();
        // 画 ok
        textPaint.setTextAlign(Paint.Align.CENTER);
        // OK is centred at boxRight + 80 dp, the horizontal middle of the red rectangle, which
        // runs from boxRight + 20 to boxRight + 140 dp.
        canvas.drawText(getResources().getString(R.string.ok),
                boxRight+ DensityUtils.dimen2px(context, R.dimen.dp_80), boxTop + DensityUtils.dimen2px(context, R.dimen.dp_72),
                textPaint);
        //画红色框
        outlinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2);
        outlinePaint.setColor(getResources().getColor(R.color.red));
        outlinePaint.setPathEffect(cornerEffect);
        // These bounds match the hit test in onTouchEvent, so change both together.
        canvas.drawRect(boxRight+ DensityUtils.dimen2px(context, R.dimen.dp_20), boxTop + DensityUtils.dimen2px(context, R.dimen.dp_50),
                boxRight + DensityUtils.dimen2px(context, R.dimen.dp_140), boxTop + DensityUtils.dimen2px(context, R.dimen.dp_85), outlinePaint);
    }

    /**
     * A tap counts only when both DOWN and UP fall strictly inside the OK rectangle. A press that
     * slides off before release leaves the view shown. The event is still passed to View's default
     * handling.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int x, y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = (int) event.getX();
                y = (int) event.getY();
                if (
                        x > boxRight + DensityUtils.dimen2px(context, R.dimen.dp_20) &&
                                x < boxRight + DensityUtils.dimen2px(context, R.dimen.dp_140) &&
                                y < boxTop + DensityUtils.dimen2px(context, R.dimen.dp_85) &&
                                y > boxTop + DensityUtils.dimen2px(context, R.dimen.dp_50)
                ) {
                    okPressed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 判断点击的区域是否是关闭按钮
                x = (int) event.getX();
                y = (int) event.getY();
                if (
                        okPressed && (x > boxRight + DensityUtils.dimen2px(context, R.dimen.dp_20) &&
                        x < boxRight + DensityUtils.dimen2px(context, R.dimen.dp_140) &&
                        y < boxTop + DensityUtils.dimen2px(context, R.dimen.dp_85) &&
                        y > boxTop + DensityUtils.dimen2px(context, R.dimen.dp_50))
                ) {
                    //关闭按钮被点击，隐藏引导视图
                    setVisibility(GONE);
                }
                okPressed = false;
                break;
        }
        return super.onTouchEvent(event);
    }
}
