/*
 * Scrolls one line of text sideways by drawing a cached bitmap at scrollOffset and repeating it so
 * the line loops. A hidden TextView built from the same attributes copies text and size changes.
 * It is measured with no width limit, so its width is the full text width that onDraw uses to pick
 * wrap points and gaps. frameCallback is taken off the Choreographer when the view leaves its
 * window.
 */
package com.zenbeto.android.ui.widget.textview.marquee;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.s2;
import androidx.databinding.q_2;

import util.DisplayUtils;

public class MarqueeTextView extends AppCompatTextView {

    public final q_2 frameCallback = new q_2(this, 1);

    public int frameRate = 60;

    public TextView textView;

    public Bitmap bitmap;

    public float scrollOffset = 0f;

    /**
     * Gap in pixels between the end of one copy of the text and the start of the next, read from
     * the space attribute.
     */
    public int spaceWidth = 100;

    public float scrollSpeed = 1.0f;

    public MarqueeTextView(Context context) {
        super(context);
        initAttributes(null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeTextView);
            spaceWidth = typedArray.getDimensionPixelSize(R.styleable.MarqueeTextView_space, 100);
            // The speed attribute (default 0.5) is treated as dp and converted to pixels, so the
            // scroll step scales with screen density.
            scrollSpeed = DisplayUtils.dpToPx(typedArray.getFloat(R.styleable.MarqueeTextView_speed, 0.5f), getContext());
            typedArray.recycle();
        } else {
            scrollSpeed = DisplayUtils.dpToPx(0.5f, getContext());
        }

        // Built with the same attrs so it measures the text with the same styling as this view.
        textView = new TextView(getContext(), attrs);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setMaxLines(1);
        setMaxLines(1);
        textView.addOnLayoutChangeListener(new s2(this, 1));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Choreographer.getInstance().removeFrameCallback(frameCallback);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (bitmap != null) {
            float offset = 0f;
            // Short text: the gap shrinks by the unused width. For example, view 300, text 200 and
            // space 100 give realSpacing 0, so copies sit 300 px apart and the offset wraps by 300
            // once it drops below -300.
            if (textView.getMeasuredWidth() <= getWidth()) {
                float realSpacing = spaceWidth;
                int extraWidth = getWidth() - textView.getMeasuredWidth();
                realSpacing -= extraWidth;
                realSpacing = (realSpacing < 0) ? 0 : realSpacing;
                if (scrollOffset < (-getWidth() - realSpacing)) {
                    scrollOffset += getWidth() + realSpacing;
                }
                offset += scrollOffset;
                canvas.drawBitmap(bitmap, offset, 0, getPaint());
                // While the first copy is shifted left, a second copy fills in from the right.
                if (scrollOffset < 0) {
                    offset += getWidth() + realSpacing;
                    canvas.drawBitmap(bitmap, offset, 0, getPaint());
                }
            } else {
                // Long text: for example, text 500, view 300 and space 100 wrap the offset by 600
                // once it drops below -600. The second copy is drawn 600 px further right once
                // scrollOffset passes -200, which is when the first copy's right edge enters the
                // view.
                if (scrollOffset < (-textView.getMeasuredWidth() - spaceWidth)) {
                    scrollOffset += textView.getMeasuredWidth() + spaceWidth;
                }
                offset += scrollOffset;
                canvas.drawBitmap(bitmap, offset, 0, getPaint());
                if (scrollOffset + (textView.getMeasuredWidth() - getWidth()) < 0) {
                    offset += textView.getMeasuredWidth() + spaceWidth;
                    canvas.drawBitmap(bitmap, offset, 0, getPaint());
                }
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        textView.layout(left, top, left + textView.getMeasuredWidth(), bottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An UNSPECIFIED width lets the inner view report the whole line's width, not clipped to
        // this view's bounds.
        textView.measure(MeasureSpec.UNSPECIFIED, heightMeasureSpec);
    }

    @Override
    public final void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // textView is still null while the superclass constructor runs, because initAttributes
        // assigns it afterward.
        if (textView != null) {
            textView.setText(text);
            requestLayout();
        }
    }

    @Override
    public final void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (textView != null) {
            textView.setTextSize(unit, size);
            requestLayout();
        }
    }
}
