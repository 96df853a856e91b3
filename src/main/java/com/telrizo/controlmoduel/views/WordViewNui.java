/*
 * Draws a centered line of white scanning text followed by up to three dots that appear one after
 * another and then reset, over and over. The animation lives in onDraw: while startTime is
 * nonzero, each draw works out which dots show from the elapsed time and posts another redraw 100
 * ms later. Attaching or becoming visible sets startTime to now. Detaching or hiding sets it to 0,
 * which stops the reposting.
 */
package com.telrizo.controlmoduel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.telrizo.controlmoduel.R;

import java.util.Arrays;

public class WordViewNui extends View {
    public Paint paint;
    public String text;
    public boolean[] dotsVisible = new boolean[3]; // 存储三个点的显示状态
    public long startTime = 0; // 动画开始时间

    public WordViewNui(Context context) {
        super(context);
        initPaint();
    }

    public WordViewNui(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public WordViewNui(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Called from every constructor, so paint and text exist before any measure or draw.
     */
    public final void initPaint() {
        text = getResources().getString(R.string.scanning_text);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(spToPx(18)); // 设置字体大小为18sp
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
    }

    public final float spToPx(float sp) {
        // Multiplies by scaledDensity, so the result follows the user's font scale as well as the
        // screen density.
        float scaleDensity = getResources().getDisplayMetrics().scaledDensity;
        return sp * scaleDensity;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Arrays.fill(dotsVisible, false);
        startTime = System.currentTimeMillis();
        invalidate(); // 触发重绘
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        startTime = 0;
        Arrays.fill(dotsVisible, false); // 重置点的状态
        invalidate(); // 触发重绘
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // View的宽高为0时不绘制
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        if (startTime != 0) {
            long currentTime = System.currentTimeMillis();
            long elapsedTime = currentTime - startTime;

            // Dot i shows once the elapsed time exceeds i times 1010 ms, so at 1500 ms dots 0 and
            // 1 show. Past 2980 ms the cycle restarts with no dots.
            if (elapsedTime > 2980) {
                // 重置
                startTime = System.currentTimeMillis();
                Arrays.fill(dotsVisible, false);
                invalidate();
            } else {
                // 逐个显示点
                for (int i = 0; i < 3; i++) {
                    if (elapsedTime > i * 1010) {
                        dotsVisible[i] = true;
                    }
                }
                postInvalidateDelayed(100);
            }
        }

        // 计算文字的位置
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Subtracting half of top plus bottom puts the text's vertical middle at the view center,
        // and the baseline then moves 40 px lower.
        float textOffset = (getHeight() / 2) - (fm.top + fm.bottom) / 2 + 40;

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        float textWidth = bounds.width();
        // Centering uses the text width plus 10 sp rather than the full run of dots.
        float totalWidth = textWidth + spToPx(10); // 总宽度为文字宽度加点与文字的间距

        float startX = (getWidth() - totalWidth) / 2; // 计算起始x坐标，使内容居中

        // 绘制文字（居中显示）
        canvas.drawText(text, startX, textOffset, paint);

        // 绘制点
        float dotX = startX + textWidth + spToPx(4); // 点与文字的间距
        for (int i = 0; i < 3; i++) {
            if (dotsVisible[i]) {
                canvas.drawText(".", dotX + i * spToPx(8), textOffset, paint); // 每个点之间的间距
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);

        // 如果期望的宽度为0，则使用屏幕宽度
        if (desiredWidth == 0) {
            // A zero spec size, which an unspecified parent may pass, falls back to the screen
            // width.
            desiredWidth = getResources().getDisplayMetrics().widthPixels;
        }

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        int offset = 40;
        // Height is the font's top-to-bottom height plus 40 sp.
        int desiredHeight = (int) (textHeight + spToPx(offset));

        // resolveSize keeps the desired size when unspecified, caps it under AT_MOST, and uses the
        // spec size when EXACTLY.
        int width = resolveSize(desiredWidth, widthMeasureSpec);
        int height = resolveSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Also runs when an ancestor's visibility changes, since changedView may be another view.
        if (visibility == View.VISIBLE) {
            // 当View可见时重启动画
            Arrays.fill(dotsVisible, false);
            startTime = System.currentTimeMillis();
            invalidate();
        } else {
            // 当View不可见时停止动画
            startTime = 0;
            Arrays.fill(dotsVisible, false);
            invalidate();
        }
    }
}
