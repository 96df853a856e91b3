/*
 * Draws the chart's bottom bar: a background strip of height bottomHeight across the full width,
 * then ten frequency labels from 32 to 16k, each centred on a vertical grid line.
 */
package com.telrizo.fiioeq.peq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.telrizo.controlmoduel.utils.DensityUtils;

import com.telrizo.fiioeq.R;

public class NewEqCurveChart extends EqCurveChart {
    public String tag = "NewEqCurveChart";
    public NewEqCurveChart(Context context) {
        super(context);
    }

    public NewEqCurveChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewEqCurveChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绘制底部栏
     * @param canvas 画布
     */
    @Override
    public final void drawBottomRectAndText(Canvas canvas) {
        // Fails fast when called before paint has been set up.
        if(paint == null){
            throw new IllegalStateException(tag+" -- > drawBottomRectAndText mPaint not init!");
        }
        //绘制底部矩形
        paint.setColor(backgroundTextColor);
        bottomRect = new Rect(0, (int)(height - bottomHeight), (int)width, (int)height);
        canvas.drawRect(bottomRect, paint);

        //绘制底部文字
        paint.setStrokeWidth(textStrokeWidth);
        paint.setColor(textColor);
        paint.setTextSize(DensityUtils.dimen2px(getContext(), R.dimen.sp_9));
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // offset moves the baseline so that the font box is centred vertically on the bar's
        // centre.
        float offset = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        //写到底部字体的中心
        float drawY = bottomRect.centerY() + offset;
        //频率
        String[] labels = {
                "32", "62", "125", "250", "500", "1k", "2k", "4k", "8k", "16k"
        };
        // Label i sits on verticalLines[i + 1], which skips the first line, so verticalLines needs
        // at least 11 entries.
        for (int i = 0;i < labels.length;i++) {
            canvas.drawText(labels[i], verticalLines[i + 1].startX, drawY, paint);
        }
    }
}
