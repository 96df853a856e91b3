/*
 * Draws an animated scanning graphic: three concentric circles at 50%, 36% and 22% of the
 * diameter, each filled and outlined, with four glowing dots at random angles on each ring.
 * onSizeChanged derives the ring radii, dot size and outline width from the view size and
 * regenerates the dots, keeping dots on the same ring apart by a minimum angle. A ValueAnimator
 * repeats from 0.95 to 1.05 and back with an update listener built around this view, and onDraw
 * multiplies each dot's radius by pulseScale. The animator is started in init, replaced in
 * onSizeChanged, cancelled on detach and started again on attach if needed.
 */
package com.telrizo.controlmoduel.views;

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
import java.util.Iterator;
import java.util.Random;

import sd.PulseUpdateListener;

public class ScanViewNui extends View {
    public Paint circlePaint;
    public Paint ringPaint;
    public Paint dotPaint;
    /**
     * Ring radii in pixels, largest first, filled in onSizeChanged.
     */
    public float[] ringRadii = new float[3];
    /**
     * One fill colour per ring, matched by index to ringRadii.
     */
    public int[] ringColors = {
            0x1FDA0039,
            0x12DA0039,
            0x12DA0039
    };
    public int diameter;
    public Random random;
    public Paint glowPaint;
    public ArrayList<Particle> particles;
    /**
     * Base dot radius in pixels, 1% of the diameter held between 2 and 8.
     */
    public float particleScale;
    /**
     * Multiplier applied to every dot radius in onDraw; 1 until changed.
     */
    public float pulseScale = 1.0f;
    public ValueAnimator pulseAnimator;
    /**
     * One dot: angle in radians, distance from the centre equal to its ring's radius, alpha from
     * 100 to 204, and a size factor from 0.8 up to 1.2.
     */
    public static final class Particle {
        public float angle;
        public float distance;
        public int alpha;
        public float scale;
    }
    public ScanViewNui(Context context) {
        super(context);
        this.init();
    }

    public ScanViewNui(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public ScanViewNui(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    public final void init() {
        this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.circlePaint.setStyle(Paint.Style.FILL);
        this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setColor(0x96DA0039);
        this.ringPaint.setStrokeWidth(1.0F);
        this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dotPaint.setColor(-2490311);
        this.dotPaint.setStyle(Paint.Style.FILL);
        this.glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.glowPaint.setStyle(Paint.Style.FILL);
        this.random = new Random();
        this.particles = new ArrayList();
        this.setupPulseAnimator();
    }
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the pulse when the view returns to a window.
        if (this.pulseAnimator != null && !this.pulseAnimator.isStarted()) {
            this.pulseAnimator.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.pulseAnimator != null) {
            this.pulseAnimator.cancel();
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size;
        // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is MeasureSpec.AT_MOST; with
        // both sizes exact, the smaller one wins so the view stays square.
        if (widthMode == 1073741824 && heightMode == 1073741824) {
            size = Math.min(width, height);
        } else if (widthMode == 1073741824) {
            size = width;
        } else if (heightMode == 1073741824) {
            size = height;
        } else {
            // With no exact size, the view asks for 400 dp, capped by any AT_MOST limit on either
            // axis.
            int desiredSize = Math.round(400.0F * this.getResources().getDisplayMetrics().density);
            if (widthMode == Integer.MIN_VALUE) {
                desiredSize = Math.min(desiredSize, width);
            }

            size = desiredSize;
            if (heightMode == Integer.MIN_VALUE) {
                size = Math.min(desiredSize, height);
            }
        }

        // The size is capped at the screen width and then raised to at least 100 dp, so the
        // minimum wins if the two conflict; at density 2 that is a floor of 200 pixels.
        int minSize = Math.round(100.0F * this.getResources().getDisplayMetrics().density);
        if (size > this.getResources().getDisplayMetrics().widthPixels) {
            size = this.getResources().getDisplayMetrics().widthPixels;
        }

        if (size < minSize) {
            size = minSize;
        }

        this.setMeasuredDimension(size, size);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.diameter = Math.min(w, h);
        this.ringRadii[0] = (float)this.diameter * 0.5F;
        this.ringRadii[1] = (float)this.diameter * 0.36F;
        this.ringRadii[2] = (float)this.diameter * 0.22F;
        float maxRadius = (float)this.diameter * 1.0F;

        for(int densityFactor = 0; densityFactor < this.ringRadii.length; ++densityFactor) {
            if (this.ringRadii[densityFactor] > maxRadius) {
                this.ringRadii[densityFactor] = maxRadius;
            }
        }

        // A 300-pixel view gives 3-pixel dots; a 1000-pixel view would give 10, which is clamped
        // to 8.
        this.particleScale = 0.01F * (float) this.diameter;
        if (this.particleScale < 2.0F) {
            this.particleScale = 2.0F;
        }

        if (this.particleScale > 8.0F) {
            this.particleScale = 8.0F;
        }

        // Outline width is 0.2% of the diameter, held between 1 and 2 pixels; a 500-pixel view
        // gives 1.
        float strokeWidth = 0.002F * (float) this.diameter;
        if (strokeWidth < 1.0F) {
            strokeWidth = 1.0F;
        }

        byte minStroke = 2;
        if (strokeWidth > (float) minStroke) {
            strokeWidth = (float) minStroke;
        }

        this.ringPaint.setStrokeWidth(strokeWidth);
        // Cleared so each size change rebuilds the dots instead of adding to them.
        this.particles.clear();

        for(int i = 0; i < this.ringRadii.length; ++i) {
            // Angles are checked only against dots on the same ring, so dots on different rings
            // may line up.
            ArrayList ringAngles = new ArrayList();

            // Four dots per ring, twelve in all.
            for(int j = 0; j < 4; ++j) {
                ScanViewNui.Particle particle = new ScanViewNui.Particle();
                // Required gap between dots on one ring, in radians, equal to 30 degrees.
                float minAngleDiff = 0.5235988F;
                int attempts = 0;

                while(true) {
                    float angle = (float) (this.random.nextDouble() * 2.0D * 3.141592653589793D);
                    boolean angleValid = true;
                    Iterator iterator = ringAngles.iterator();

                    float existingAngle;
                    while(iterator.hasNext()) {
                        existingAngle = (Float)iterator.next();
                        float diff = Math.abs(existingAngle - angle);
                        // Distance around the circle, so angles of 350 and 10 degrees are 20
                        // degrees apart rather than 340.
                        float angleDiff = Math.min(diff, (float) (6.283185307179586D - (double)diff));
                        if (angleDiff < minAngleDiff) {
                            angleValid = false;
                            break;
                        }
                    }

                    // Relax the spacing requirement after repeated failed attempts
                    ++attempts;
                    // Every 51 rejected draws the required gap shrinks to 90% of its value, for
                    // example from 30 to 27 degrees, so placement keeps getting easier.
                    if (attempts > 50) {
                        minAngleDiff *= 0.9F;
                        attempts = 0;
                    }

                    if (angleValid || attempts >= 100) {
                        ringAngles.add(angle);
                        particle.angle = angle;
                        particle.distance = this.ringRadii[i];
                        particle.alpha = this.random.nextInt(105) + 100;
                        particle.scale = 0.8F + this.random.nextFloat() * 0.4F;
                        this.particles.add(particle);
                        break;
                    }
                }
            }
        }
        // Builds a fresh animator after each size change, replacing the one from init.
        this.setupPulseAnimator();
    }
    public final void setupPulseAnimator() {
        // 如果已存在动画，先停止
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }

        // 创建脉冲动画，在0.95到1.05之间缩放
        pulseAnimator = ValueAnimator.ofFloat(0.95f, 1.05f);
        // Each direction lasts 2 seconds, and with REVERSE mode and infinite repeats the scale
        // goes 0.95 to 1.05 and back every 4 seconds.
        pulseAnimator.setDuration(2000L);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.addUpdateListener(new PulseUpdateListener(this));
        pulseAnimator.start();
    }
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = this.getWidth() / 2;
        int centerY = this.getHeight() / 2;

        // 绘制扫描环
        for(int i = 0; i < this.ringRadii.length; ++i) {
            this.circlePaint.setColor(this.ringColors[i]);
            canvas.drawCircle((float)centerX, (float)centerY, this.ringRadii[i], this.circlePaint);
            // The same circle is drawn twice: once as a translucent fill and once as a stroked
            // outline.
            canvas.drawCircle((float)centerX, (float)centerY, this.ringRadii[i], this.ringPaint);
        }

        // 绘制粒子
        for (ScanViewNui.Particle particle : this.particles) {
            // Polar to screen coordinates: angle 0 points right, and because screen y grows
            // downward, larger angles go clockwise.
            float x = (float)centerX + (float)((double)particle.distance * Math.cos((double)particle.angle));
            float y = (float)centerY + (float)((double)particle.distance * Math.sin((double)particle.angle));
            float radius = this.particleScale * particle.scale * pulseScale; // 应用脉冲缩放
            // Each dot keeps the same colour channels with its own alpha.
            this.dotPaint.setColor(Color.argb(particle.alpha, 218, 0, 57));
            canvas.drawCircle(x, y, radius, this.dotPaint);

            // 创建发光效果
            float glowRadius = radius * 2.5F; // 发光半径更大
            // A new gradient is made for each dot on each frame, fading to transparent at 2.5
            // times the dot radius: with particleScale 3, scale 1 and pulseScale 1.05, radius 3.15
            // gives a glow radius of about 7.9.
            RadialGradient gradient = new RadialGradient(x, y, glowRadius,
                    new int[]{0x40DA0039, 0x00DA0039}, // 粉红色到透明
                    new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
            this.glowPaint.setShader(gradient);
            canvas.drawCircle(x, y, glowRadius, this.glowPaint);
        }

    }
    public static final int DEFAULT_VALUE = 0;
}
