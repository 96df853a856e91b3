/*
 * A ScrollView subclass whose four constructors pass straight through to ScrollView. Its
 * onTouchEvent hands every event to ScrollView's own handling, so it scrolls as a plain ScrollView
 * does.
 */
package com.telrizo.control.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScollView extends ScrollView {
    /**
     * This form with defStyleRes exists in ScrollView only from API level 21.
     */
    public CustomScollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomScollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomScollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScollView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
        }
        return super.onTouchEvent(ev);
    }
}
