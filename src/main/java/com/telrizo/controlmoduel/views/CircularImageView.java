/*
 * Image view that paints its drawable as a circle. onDraw turns the drawable into a bitmap and
 * scales it until it covers the whole view. It then uses that bitmap as a clamped shader on an
 * anti-aliased paint and fills the largest circle centered in the view. With no drawable it falls
 * back to the plain image view drawing.
 */
package com.telrizo.controlmoduel.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CircularImageView extends AppCompatImageView {
    /**
     * Kept across draws; only its shader is replaced in each onDraw.
     */
    public Paint paint;

    public RectF bounds;

    public CircularImageView(Context context) {
        super(context);
        init();
    }

    public final void init() {
        Paint paint = new Paint();
        this.paint = paint;
        paint.setAntiAlias(true);
        this.bounds = new RectF();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Bitmap bitmap = null;
        Bitmap createBitmap = null;
        Bitmap scaledBitmap = null;
        if (drawable == null) {
            bitmap = null;
        } else if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Non-bitmap drawables are rendered at their intrinsic size (or the view's size when
            // they have none) into an ARGB_8888 bitmap so they can feed a BitmapShader.
            int drawableWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
            int drawableHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
            createBitmap = Bitmap.createBitmap(drawableWidth, drawableHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(createBitmap);
            drawable.setBounds(0, 0, canvas2.getWidth(), canvas2.getHeight());
            drawable.draw(canvas2);
            bitmap = createBitmap;
        }
        if (bitmap == null) {
            super.onDraw(canvas);
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Scale the bitmap so that it covers the whole view
        if (bitmap.getWidth() != 0 && bitmap.getHeight() != 0 && width != 0 && height != 0) {
            // Taking the larger ratio makes the bitmap cover both dimensions. For a 100x100 view
            // and a 200x50 bitmap the ratios are 0.5 and 2, so the bitmap is scaled to 400x100.
            float max = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.postScale(max, max);
            scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        if (scaledBitmap == null) {
            // When the bitmap or the view has a zero dimension, no scaled copy exists and nothing
            // at all is drawn for this frame.
            return;
        }
        // The shader is anchored at the view's top-left corner, so the circle shows the top-left
        // region of the scaled bitmap; in the 400x100 example that is the leftmost 100 pixels.
        this.paint.setShader(new BitmapShader(scaledBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        this.bounds.set(0.0f, 0.0f, getWidth(), getHeight());
        // The radius is half the shorter side: for a 100x80 view it is 40, centered at (50, 40).
        float min = Math.min(this.bounds.width(), this.bounds.height()) / 2.0f;
        canvas.drawCircle(this.bounds.centerX(), this.bounds.centerY(), min, this.paint);
    }

    public CircularImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public CircularImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }
}
