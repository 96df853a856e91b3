/*
 * Shows a centred line of text followed by up to three dots that appear one by one, cycling
 * roughly every 3 seconds. A nonzero startTime means the cycle is running. Attaching or becoming
 * visible sets it to now; detaching or hiding sets it to zero and clears the dots. While it runs,
 * onDraw derives which dots to show from the elapsed time and schedules another frame 80 ms later,
 * so the animation drives itself without a separate timer.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.telrizo.controlmoduel.R;

import java.util.Arrays;

/**
 * <p>Description:扫描雷达提示文字+三点循环</p>
 */
public class WordViewNui extends View {
    public Paint textPaint;
    public String text;
    // 三个点的显示状态
    public final boolean[] dotVisible = new boolean[3];
    /**
     * Zero means stopped: onDraw then draws only the text and stops requesting frames.
     */
    public long startTime = 0;// 存储开始时间，用于计时

    public WordViewNui(Context context) {
        super(context);
        init();
    }

    public WordViewNui(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WordViewNui(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
        text = getResources().getString(R.string.scanning_text);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFFFFFFFF);// 白色文字
        textPaint.setTextSize(spToPx(18));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setStyle(Paint.Style.FILL);
    }

    public final float spToPx(float spValue) {
        // Uses scaledDensity so the sizes follow the user's font-size setting as well as screen
        // density.
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale;
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts each attach with no dots showing and a fresh cycle.
        Arrays.fill(dotVisible, false);
        // 记录开始时间
        startTime = System.currentTimeMillis();
        invalidate();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 重置开始时间同时清空点的显示状态
        startTime = 0;
        Arrays.fill(dotVisible, false);
        invalidate();
    }

    /**
     * 绘制扫描文字
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // 如果 View 尺寸为零，请勿绘制，因为我们没有可绘制的位置。
        if (width == 0 || height == 0) {
            return;
        }
        if (startTime != 0) {
            long elapsedTime = (System.currentTimeMillis() - startTime);
            // The third dot appears after 2020 ms, so it stays visible for roughly 960 ms before
            // the reset at 2980 ms.
            if (elapsedTime > 2980) {
                // 每2980ms清空点的显示状态,开始下一轮，重新绘制
                startTime = System.currentTimeMillis();
                Arrays.fill(dotVisible, false);
                // The reset frame posts no delayed redraw, so this invalidate is what keeps the
                // loop going.
                invalidate();
            } else {
                // 每隔1010ms依次显示一个点
                for (int i = 0; i < 3; i++) {
                    // Example: at 1500 ms elapsed, thresholds 0 and 1010 are passed, so dots 0 and
                    // 1 show. Dot 0 appears on the first frame after start.
                    if (elapsedTime > i * 1010) {
                        dotVisible[i] = true;
                    }
                }
                // An 80 ms period keeps the dots appearing close to their 1010 ms marks.
                postInvalidateDelayed(80);
            }
        }

        // 计算文本基线 Y 坐标以居中
        float textBaselineY = height / 2 - (textPaint.getFontMetrics().top + textPaint.getFontMetrics().bottom) / 2 + 40;

        // 测量绘制文本和点所需的全部宽度，包括间距
        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float textWidth = textBounds.width();
        // 调整这些值以更改间距。点数通常是紧密的。
        float initialGap = spToPx(4);
        float interDotGap = spToPx(8);
        // The centring reserves only 10 sp after the text for the dots. Those are drawn from 4 sp
        // past the text at 8 sp steps, so the third one starts 20 sp past the text.
        float totalWidth = textWidth + spToPx(10);
        float startX = (width - totalWidth) / 2f;
        // 绘制提示文字
        canvas.drawText(text, startX, textBaselineY, textPaint);
        // 使用计算的startX、initialDotsWidth、initialGap等绘制点
        float initialDotsWidth = startX + textWidth;
        float dotStartX = initialDotsWidth + initialGap;
        for (int i = 0; i < 3; i++) {
            if (!dotVisible[i]) continue;
            // 使用 interDotGap 作为点之间的间距
            float dotX = dotStartX + i * interDotGap;
            canvas.drawText(".", dotX, textBaselineY, textPaint);
        }
    }

    /**
     * 测量View尺寸
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // 如果宽度规格为零，则使用屏幕宽度
        if (desiredWidth == 0) {
            // A zero size in the spec is replaced by the screen width; resolveSize still applies
            // the spec's mode.
            desiredWidth = getResources().getDisplayMetrics().widthPixels;
        }

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // Height is one line of text plus 40 sp of padding, which leaves room for the 40 px
        // baseline shift in onDraw.
        int desiredHeight = (int) (textHeight + spToPx(40));

        setMeasuredDimension(
                resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec)
        );
    }

    // View 可见性变化回调
    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // 当 View 可见时，开始计时
        if (visibility==VISIBLE) {
            // 清空点的显示状态
            Arrays.fill(dotVisible, false);
            startTime = System.currentTimeMillis();
            invalidate();
        } else {
            // 重置开始时间
            startTime = 0;
            // 当 View不可见时，隐藏所有点
            Arrays.fill(dotVisible, false);
            invalidate();
        }

    }

}
