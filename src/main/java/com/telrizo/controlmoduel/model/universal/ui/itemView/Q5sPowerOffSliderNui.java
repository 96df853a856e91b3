/*
 * A horizontal slider view, with labels defaulting to "0" and "5", that draws a rounded track, a
 * progress fill up to a narrow thumb, and the two labels under the track. progress (0 to 1) is the
 * single value everything derives from: dragging and the setters write it, optionally floor it to
 * a multiple of 1/moveSize, and updateThumbPosition turns it into thumbX for onDraw. Track
 * geometry exists only after onSizeChanged, which also places the thumb again, so a progress set
 * before layout still shows correctly. A registered ProgressListener gets the view id, progress
 * and action on press, drag and release.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrizo.controlmoduel.R;

import listener.ProgressListener;

public class Q5sPowerOffSliderNui extends View {
    // Colors
    public Paint trackPaint;      // 轨道颜色
    public Paint progressPaint;   // 进度颜色和厚度
    public Paint textPaint;       // 数字颜色
    public Paint thumbPaint;      // 滑块颜色
    public Paint backgroundPaint; // 控件背景色

    // 拖动滑块的参数
    public float thumbX;          // 滑块的X坐标
    /**
     * Drag threshold origin, set only on press; moves are compared against it, not against the
     * previous move.
     */
    public float touchDownX;      // 按下时的X坐标
    public boolean pressed;       // 标记滑块是否被按下
    public boolean scrollEnabled; // 是否允许拖动

    public ProgressListener listener;    // 进度监听器
    public float progress;        // 进度(0~1)
    /**
     * Cap on dragged progress only; the programmatic setters ignore it.
     */
    public float limitProgress;   // 限制进度
    /**
     * Step count for snapping; -1 keeps progress continuous.
     */
    public int moveSize;          // 移动的尺寸，-1表示不限制

    // 尺寸（dp）
    public final float thumbWidthDp = 3f * 1.0f;            // 拖动滑块的宽度
    public final float thumbHeightDp =11f * 1.0f;           // 拖动滑块的高度
    public final float cornerRadiusDp = 8.33f * 1.0f;    // 轨道和进度条的边框圆角半径
    public final float thumbRadiusDp = 2.33f * 1.0f;    // 滑块的圆角半径
    public final float strokeWidthDp = 4f * 1.0f;       // 轨道和进度条的线条粗细
    public final float paddingDp = 1f * 1.0f;         // 自定义左侧内边距
    public final float textOffsetDp = 20f * 1.0f;      // 自定义文字距离轨道的间距

    // 运行时计算的px值
    public float thumbWidth;      // 拖动滑块的宽度
    public float thumbHeight;     // 拖动滑块的高度
    public float cornerRadius;    // 轨道和进度条的边框圆角半径
    public float thumbRadius;     // 滑块的圆角半径
    public float strokeWidth;     // 轨道和进度条的线条粗细
    public float trackStart;      // 轨道起始位置
    public float trackEndPadding; // 轨道结束位置的右侧内边距
    public float textOffsetY;     // 文字距离轨道的间距


    // Dynamic layout calculations
    public float centerY;         // 轨道中心Y坐标
    public float trackOffsetX;    // 轨道起始X坐标
    /**
     * Zero before the first layout, which makes thumbX 0 until onSizeChanged runs.
     */
    public float trackWidth;      // 轨道宽度

    // 文字相关（可外部设置）
    public String minText = "0"; // 最小值文字
    public String maxText = "5";  // 最大值文字


    /**
     * No attributes are read here, so progress starts at 0 and moveSize at -1.
     */
    public Q5sPowerOffSliderNui(Context context) {
        super(context);
        initPaints();
        limitProgress = 1.0f;
        moveSize = -1;
        scrollEnabled = true;
    }

    public Q5sPowerOffSliderNui(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 带有样式属性的构造函数
     * @param context 上下文
     * @param attrs 属性集
     * @param defStyleAttr 定义样式属性
     */
    public Q5sPowerOffSliderNui(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        limitProgress = 1.0f;
        moveSize = -1;
        scrollEnabled = true;
        progress = 0.5f; // 默认进度为50%
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BluetoothSliderBar, defStyleAttr, 0);
        typedArray.getDimensionPixelSize(
                R.styleable.BluetoothSliderBar_thumb_margin_center,
                3);
        // The move_size attribute overrides the -1 assigned above only when it is present in the
        // layout.
        moveSize = typedArray.getInteger(R.styleable.BluetoothSliderBar_move_size, -1);
        typedArray.recycle();
    }

    /**
     * 初始化绘制相关工具，如paint
     */
    public final void initPaints() {
        // 初始化尺寸（dp转px）
        float density = getResources().getDisplayMetrics().density;
        // Dimensions are converted from dp once per construction; for example, at density 3 the 11
        // dp thumb height becomes 33 px.
        thumbWidth = thumbWidthDp * density;
        thumbHeight = thumbHeightDp * density;
        strokeWidth = strokeWidthDp * density;
        cornerRadius = cornerRadiusDp * density;
        thumbRadius = thumbRadiusDp * density;
        trackStart = paddingDp * density;
        trackEndPadding = 0 * density;
        textOffsetY = textOffsetDp * density;

        // 轨道画笔
        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#2B2B2B"));
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setAntiAlias(true);

        // 进度画笔
        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#FFDA0039"));
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        // 文字画笔
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#FFA2A2A2"));      // 灰色文字
        textPaint.setTextSize(11f * getResources().getDisplayMetrics().density); // 小文字
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        // 滑块画笔
        thumbPaint = new Paint();
        thumbPaint.setColor(Color.parseColor("#FFDA0039"));
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setAntiAlias(true);

        // 背景画笔
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(3);
        backgroundPaint.setColor(Color.WHITE);
    }

    public final void updateThumbPosition() {
        // Linear map from progress to the thumb centre; progress 1 puts the thumb centre at
        // trackOffsetX + trackWidth, half a thumb from the track end.
        thumbX = trackOffsetX + progress * trackWidth;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false when disabled tells the dispatcher this view does not handle the event.
        if (!scrollEnabled) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                pressed = true;
                if (listener != null) {
                    // A press reports the unchanged progress; the thumb does not jump to the touch
                    // point.
                    listener.onProgressChanged(getId(), progress, event.getAction());
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - touchDownX;
                // Movements of up to 10 px from the press point leave the parent free to
                // intercept, so a small wobble does not start a drag.
                if (Math.abs(deltaX) <= 10.0f) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Progress is taken from the absolute touch x relative to the thumb range; for
                    // example, x = trackOffsetX + trackWidth gives exactly 1, and points past
                    // either end are clamped.
                    progress = (event.getX() - trackOffsetX) / trackWidth;
                    if (progress < 0) progress = 0;
                    if (progress > limitProgress) progress = limitProgress;
                    if (moveSize != -1) {
                        // Floors to the lower step: with moveSize 5, 0.79 gives (int) 3.95 = 3, so
                        // 0.6.
                        progress = ((int) (progress * moveSize) * 1.0f / (moveSize * 1.0f));
                    }
                    updateThumbPosition();
                    invalidate();
                    if (listener != null && pressed) {
                        listener.onProgressChanged(getId(), progress, event.getAction());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // The release is reported after pressed is cleared, carrying the last progress set
                // during the drag.
                pressed = false;
                invalidate();
                if (listener != null) {
                    listener.onProgressChanged(getId(), progress, event.getAction());
                }
                break;
        }
        return true;
    }

    public float getProgress() {
        return progress;
    }

    public void setOnProgressChange(ProgressListener listener) {
        this.listener = listener;
    }

    public void setMaxText(String text) {
        this.maxText = text;
        invalidate(); // 在设置最大值文字后更新视图
    }

    public void setMinText(String text) {
        this.minText = text;
        invalidate(); // 在设置最小值文字后更新视图
    }

    public void setMoveSize(int moveSize) {
        this.moveSize = moveSize;
    }

    public void setProgressValue(float progress) {
        this.progress = progress;
        if (moveSize != -1) {
            // Snaps like a drag but skips clamping, so values outside 0..limitProgress pass
            // through scaled only by the floor.
            this.progress = (int) (progress * moveSize) * 1.0f / (moveSize * 1.0f);
        }
        updateThumbPosition();
        invalidate();
    }

    public void setLimitProgress(float limitProgress) {
        this.limitProgress = limitProgress;
    }

    public void setEnableScroll(boolean enableScroll) {
        this.scrollEnabled = enableScroll;
    }

    public void setProgressValueBySection(int progress) {
        if (moveSize != -1) {
            // Takes a step index rather than a fraction: index 2 with moveSize 5 gives 0.4; it has
            // no effect while moveSize is -1.
            this.progress = progress * 1.0f / (moveSize * 1.0f);
            updateThumbPosition();
            invalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 填充背景
        backgroundPaint.setAlpha(0);
        // Drawn fully transparent; alpha is reset to 255 afterwards.
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), backgroundPaint);
        backgroundPaint.setAlpha(255);

        //绘制轨道
        float startX = Math.max(0, trackStart);
        // Track ends at the view width because trackEndPadding is 0, extending half a thumb past
        // the last thumb centre.
        float endX = Math.min(getWidth(), getWidth() - trackEndPadding);
        RectF trackRect = new RectF(
                startX,
                centerY - strokeWidth / 2,
                endX,
                centerY + strokeWidth / 2
        );
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);

        // 绘制进度
        if (thumbX > trackStart) {
            // Fill spans from the track's left edge to the thumb centre.
            RectF progressRect = new RectF(
                    trackStart,
                    centerY - strokeWidth / 2,
                    thumbX,
                    centerY + strokeWidth / 2
            );
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);

        }

        // 绘制滑块
        RectF thumbRect = new RectF(
                thumbX - thumbWidth / 2,
                centerY - thumbHeight / 2,
                thumbX + thumbWidth / 2,
                centerY + thumbHeight / 2
        );
        canvas.drawRoundRect(thumbRect, thumbRadius, thumbRadius, thumbPaint);

        // 绘制最小值和最大值文字
        float minTextWidth = textPaint.measureText(minText);
        float maxTextWidth = textPaint.measureText(maxText);
        // Each label is centred, then moved inward so it starts at x 0 or ends at the view width;
        // a label narrower than twice trackStart is centred at trackStart instead.
        float minTextX = Math.max(minTextWidth / 2, trackStart); // 确保文本不与距离轨道起点小于0的地方相交
        float maxTextX = Math.min(getWidth() - maxTextWidth / 2, getWidth() - trackEndPadding); // 确保文本不与距离轨道终点大于等于轨道长度的地方相交
        // Labels are drawn textOffsetY below the track centre on a shared baseline.
        canvas.drawText(minText, minTextX, centerY + textOffsetY, textPaint);
        canvas.drawText(maxText, maxTextX, centerY + textOffsetY, textPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Calculate centerY and trackWidth in onSizeChanged
        centerY = getHeight() / 2f;
        // The thumb-centre range starts half a thumb in from trackStart, so the thumb never
        // overhangs the track's left end.
        trackOffsetX = trackStart + thumbWidth / 2;
        // At density 2 and width 200 px, trackOffsetX is 5 and trackWidth is 200 - 0 - 3 - 5 =
        // 192, and the thumb is placed again from the current progress.
        trackWidth = getWidth() - trackEndPadding - thumbWidth / 2 - trackOffsetX;
        updateThumbPosition();
    }
}
