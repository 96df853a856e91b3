/*
 * Draws a square radar graphic: three translucent concentric rings, with four dots scattered on
 * each ring and a soft glow around each dot. onMeasure picks a square size, and onSizeChanged
 * derives the ring radii, dot size and stroke width from it and regenerates the dots. A looping
 * ValueAnimator sets the shared scale field that pulses the dot size. While the attached flag is
 * set, each onDraw also moves about 40% of the dots to new angles once per second, randomly
 * flickers their alpha and schedules the next frame 20 ms later. So the flag set in the attach and
 * size callbacks gates both the animator start and the self-repeating redraw loop.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import radar.RadarDot;

/**
 * <p>Description:扫描雷达 </p>
 */
public class ScanViewNui extends View {
    public static final int ZERO = 0;
    public Paint fillPaint, strokePaint;
    public Paint dotPaint;    // 亮点画笔
    public Paint glowPaint;   // 彩色发光画笔
    /**
     * Index 0 is the outermost ring; onSizeChanged fills these, so until then all three are zero.
     */
    public final float[] ringRadii = new float[3]; // 三个圆环半径
    /**
     * Translucent fills drawn outer first, so the inner discs stack over the outer ones and look
     * denser toward the centre.
     */
    public final int[] ringColors = {0x1FDA0039, 0x12DA0039, 0x12DA0039}; // 圆环填充色（由外到内）
    public float dotRadius;    // 亮点半径
    public Random random;      // 用于随机生成角度和亮度
    public ArrayList<RadarDot> dots; // 存储扫描点对象
    /**
     * Gates both the animator start and the 20 ms redraw loop in onDraw; it is set only once size
     * is known.
     */
    public boolean attached = false; // 标记当前View是否附着在窗口上
    public ValueAnimator animator; // 缩放动画控制器
    /**
     * Compared against the wall clock in onDraw so dot angles are reshuffled at most once per
     * second.
     */
    public long lastPulseTime = ZERO; // 上次触发点变化的时间戳
    public final float pulseRatio = 0.4f; // 每次变化40%的点
    public float scale = 1.0f;    // 亮点的缩放系数
    /**
     * Zero until onSizeChanged runs; the attach logic treats zero as "not laid out yet".
     */
    public int size; // View的宽高尺寸（取宽高最小值）


    public ScanViewNui(Context context) {
        super(context);
        init();
    }

    public ScanViewNui(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScanViewNui(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化画笔、动画、点列表等基础资源
     */
    public final void init() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL); // 填充样式
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);// 描边样式
        strokePaint.setColor(0x96DA0039); // 淡红色描边
        strokePaint.setStrokeWidth(1f); // 初始描边宽度
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(0xffda0039); // 亮点默认颜色
        dotPaint.setStyle(Paint.Style.FILL);// 亮点填充样式
        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowPaint.setStyle(Paint.Style.FILL);// 发光填充样式
        random = new Random();// 随机数初始化
        dots = new ArrayList<>();
        setupAnimator();// 初始化动画
    }

    /**
     * 初始化/重置缩放动画
     */
    public final void setupAnimator() {
        // 安全取消旧动画（避免空指针）
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        // 创建新动画（参数：0.95→1.05，动画时长2000毫秒）
        animator = ValueAnimator.ofFloat(0.95f, 1.05f);
        // Running 0.95 to 1.05 in reverse mode makes the dots swell and shrink by ±5% over a 4 s
        // round trip.
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE); // 无限循环
        animator.setRepeatMode(ValueAnimator.REVERSE);// 反向往返
        // 动画更新回调：更新缩放系数并重绘
        animator.addUpdateListener(animation -> {
            scale = (float) animation.getAnimatedValue();
            invalidate();
        });

        // 若View已附着窗口，启动动画
        if (attached) {
            animator.start();
        }
    }

    /**
     * View附着到窗口时回调，启动动画和随机点更新逻辑
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // size > ZERO表示View已完成尺寸测量，可安全启动动画
        if (size > ZERO) {
            // Layout already happened, so animation can begin at once.
            attached = true;
            // 安全启动动画
            if (animator != null) {
                animator.start();
            }
            invalidate(); // 触发界面重绘
        } else {
            // 尺寸未测量完成时，延迟启动
            post(() -> {
                if (size > ZERO) {
                    attached = true;
                    if (animator != null) {
                        animator.start();
                    }
                    invalidate();
                }
            });
        }
    }

    /**
     * View从窗口分离时回调，取消动画
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the flag also stops onDraw from posting further delayed redraws.
        attached = false;
        if (animator != null) {
            animator.cancel(); // 取消动画，释放资源
        }
    }

    /**
     * 绘制View
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx = getWidth() / 2;    // 圆心X坐标
        int cy = getHeight() / 2;   // 圆心Y坐标

        // 绘制3个静态圆环
        for (int i = ZERO; i < ringRadii.length; i++) {
            fillPaint.setColor(ringColors[i]);
            canvas.drawCircle(cx, cy, ringRadii[i], fillPaint);
            canvas.drawCircle(cx, cy, ringRadii[i], strokePaint);
        }

        // 绘制亮点和彩光（随scale动态缩放）
        for (RadarDot dot : dots) {
            // Polar to screen coordinates: the angle is in radians and the radius is the ring
            // radius copied at creation.
            float dx = cx + (float) (dot.radius * Math.cos(dot.angle));
            float dy = cy + (float) (dot.radius * Math.sin(dot.angle));
            // Example: size 400 gives dotRadius 4; with sizeFactor 1.1 at scale 1.05 this is about
            // 4.62 px.
            float curRadius = dotRadius * dot.sizeFactor * scale;// 适配当前缩放的点半径
            // 绘制亮点：设置颜色（带透明度）+ 绘制圆形
            dotPaint.setColor(Color.argb(dot.alpha, 218, ZERO, 57));
            canvas.drawCircle(dx, dy, curRadius, dotPaint);

            // 绘制发光效果：径向渐变
            int centerGlow = 0x40DA0039; // 中心发光
            int edgeGlow = 0x00DA0039;   // 边缘发光
            float glowRadius = curRadius * 2.5f; // 发光区域半径
            // A new gradient is built per dot per frame because the centre and radius differ for
            // each dot.
            RadialGradient glowGradient = new RadialGradient(
                    dx, dy, glowRadius,
                    new int[]{centerGlow, edgeGlow},
                    new float[]{0f, 1f}, // 发光范围：从中心到边缘
                    Shader.TileMode.CLAMP);// 渐变从(0,1)开始，外部填充
            glowPaint.setShader(glowGradient);
            canvas.drawCircle(dx, dy, glowRadius, glowPaint);
        }

        // 随机改变点角度逻辑
        if (attached) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastPulseTime > 1000) {// 每隔1000毫秒触发一次点变化
                lastPulseTime = currentTime;
                // 1. 选择要变化的点
                int totalDots = dots.size();
                // With the 12 dots from onSizeChanged, 12 × 0.4 = 4.8 truncates to 4 distinct dots
                // per pulse.
                int pulseSize = Math.max(1, (int) (totalDots * pulseRatio));// 确保至少1个点
                HashSet<Integer> indicesToChange = new HashSet<>();
                // The set rejects repeats, so this keeps drawing until pulseSize different indices
                // are chosen.
                while (indicesToChange.size() < pulseSize) {
                    indicesToChange.add(random.nextInt(totalDots));
                }
                // 2. 构建角度占用表，每个轨道有一个已占用角度的列表
                HashMap<Integer, List<Float>> occupiedAngles = new HashMap<>();
                for (RadarDot dot : dots) {
                    if (!occupiedAngles.containsKey(dot.ring)) {
                        occupiedAngles.put(dot.ring, new ArrayList<>());
                    }
                    occupiedAngles.get(dot.ring).add(dot.angle);
                }
                // 3. 确保选中变化的点在各自的轨道内分布均匀
                for (int i = 0; i < totalDots; i++) {
                    if (indicesToChange.contains(i)) {
                        RadarDot dot = dots.get(i);
                        int orbitLevel = dot.ring;
                        // 在同一圈内，重新生成角度，保证点分布均匀
                        List<Float> existingAngles = new ArrayList<>(occupiedAngles.get(orbitLevel));
                        // Removes the moving dot's own angle so it is not rejected for being close
                        // to itself.
                        existingAngles.remove(Float.valueOf(dot.angle));
                        // 应用重叠检测，确保新角度不会太接近其他点
                        float newAngle;
                        int attempts = ZERO;
                        boolean angleOk;
                        // Minimum separation of 30° between dots on one ring, measured the short
                        // way around.
                        float minAngleDiff = (float) Math.PI / 6;
                        do {
                            newAngle = (float) (random.nextDouble() * 2 * Math.PI);
                            angleOk = true;
                            for (float angle : existingAngles) {
                                float diff = Math.abs(angle - newAngle);
                                // 考虑角度的周期性
                                diff = Math.min(diff, (float) (2 * Math.PI - diff));
                                if (diff < minAngleDiff) {
                                    angleOk = false;
                                    break;
                                }
                            }
                            attempts++;
                        } while (!angleOk && attempts < 100);
                        // Updates the shared table so later dots in this pulse avoid the new
                        // position rather than the old one.
                        occupiedAngles.get(orbitLevel).remove(Float.valueOf(dot.angle));
                        dot.angle = newAngle; // 更新弧度位置
                        occupiedAngles.get(orbitLevel).add(dot.angle);
                        dot.alpha = random.nextInt(90) + 150; // 重置亮度
                    }
                }
            }
            // 更新所有点的亮度
            for (RadarDot dot : dots) {
                if (random.nextFloat() < 0.1f) {
                    dot.alpha = random.nextInt(156) + 100; // 随机生成新的亮度
                }
            }
            // 延迟20毫秒后，下一次重绘
            postInvalidateDelayed(20);
        }
    }

    /**
     * 测量View尺寸
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int finalSize;
        // 根据测量模式计算最终尺寸
        if (wMode == MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY) {
            // 精确尺寸：取宽高最小值
            finalSize = Math.min(wSize, hSize);
        } else if (wMode == MeasureSpec.EXACTLY) {
            // 宽精确，取宽
            finalSize = wSize;
        } else if (hMode == MeasureSpec.EXACTLY) {
            // 高精确，取高
            finalSize = hSize;
        } else {
            // 默认尺寸400dp
            float density = getResources().getDisplayMetrics().density;
            finalSize = Math.round(400 * density);
            // AT_MOST模式下，取默认尺寸与父容器最小值
            if (wMode == MeasureSpec.AT_MOST) finalSize = Math.min(finalSize, wSize);
            if (hMode == MeasureSpec.AT_MOST) finalSize = Math.min(finalSize, hSize);
        }
        // 最小尺寸为100dp，防止过小
        int minSize = Math.round(100 * getResources().getDisplayMetrics().density);
        // 先适配屏幕宽度，再保证不小于最小尺寸
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The result is clamped to the screen width and then raised to at least 100 dp. The
        // minimum wins, so on a very narrow screen it can exceed the screen width.
        finalSize = Math.max(minSize, Math.min(finalSize, screenWidth));
        // 设置View最终尺寸（正方形）
        setMeasuredDimension(finalSize, finalSize);
    }

    /**
     * 根据View尺寸初始化所有扫描点及参数
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        size = Math.min(w, h);// 取当前宽高的最小值作为圆环基准尺寸

        // 圆环半径
        ringRadii[0] = size * 0.475f;
        ringRadii[1] = size * 0.342f;
        ringRadii[2] = size * 0.209f;

        // 确保半径不会超过View大小的1.0倍
        float maxRadiusRatio = 1.00f;
        for (int i = 0; i < ringRadii.length; i++) {
            if (ringRadii[i] > size * maxRadiusRatio) {
                ringRadii[i] = size * maxRadiusRatio;
            }
        }

        // 设置点和描边的基础尺寸
        dotRadius = size * 0.010f;
        // Dot radius is 1% of size, clamped to 2 to 8 px. Stroke width below is 0.2%, clamped to 1
        // to 2 px, so 400 gives 0.8 px, raised to 1.
        if (dotRadius < 2f) dotRadius = 2f;
        if (dotRadius > 8f) dotRadius = 8f;
        float strokeWidth = size * 0.002f;
        if (strokeWidth < 1f) strokeWidth = 1f;
        if (strokeWidth > 2f) strokeWidth = 2f;
        strokePaint.setStrokeWidth(strokeWidth);
        // Each resize rebuilds all 12 dots, so angles and alphas from before are lost.
        dots.clear();// 清空旧点列表
        // 每个圈设置4个点，保证圆环和点的均匀分布
        int dotsPerRing = 4;
        for (int i = 0; i < ringRadii.length; i++) {
            ArrayList<Float> angles = new ArrayList<>();
            for (int j = 0; j < dotsPerRing; j++) {
                RadarDot dot = new RadarDot();
                dot.ring = i;
                float angle;
                boolean angleOk;
                int attemptCount = 0;
                float minAngleDiff = (float) Math.PI / 6;
                do {
                    angle = (float) (random.nextDouble() * 2 * Math.PI);
                    angleOk = true;
                    for (float existingAngle : angles) {
                        float diff = Math.abs(existingAngle - angle);
                        // 考虑角度的周期性
                        diff = Math.min(diff, (float) (2 * Math.PI - diff));
                        if (diff < minAngleDiff) {
                            angleOk = false;
                            break;
                        }
                    }
                    attemptCount++;
                    // 如果尝试次数过多，减小限制
                    if (attemptCount > 50) {
                        minAngleDiff *= 0.9f;
                        attemptCount = ZERO;
                    }
                } while (!angleOk && attemptCount < 100);// 最多尝试100次
                angles.add(angle);
                dot.angle = angle;
                // The radius is copied, not linked; a later resize rebuilds the dots rather than
                // updating this value.
                dot.radius = ringRadii[i];
                dot.alpha = random.nextInt(105) + 100;// 初始亮度（100-204）
                dot.sizeFactor = 0.8f + (random.nextFloat() * 0.4f);// 大小多样化（0.8~1.2倍）
                dots.add(dot);
            }
        }
        // 重新初始化动画
        if (size > ZERO && getWindowToken() != null) {
            attached = true;
        }
        setupAnimator();
    }
}
