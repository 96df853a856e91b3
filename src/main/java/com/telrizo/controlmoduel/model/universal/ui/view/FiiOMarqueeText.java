/*
 * A text view that stays unfocusable, sends every click through its own fixed handler while
 * keeping the caller's listener in a field, and scrolls its text as a marquee by toggling the
 * selected state, then posts a task for when the scroll should have finished.
 */
package com.telrizo.controlmoduel.model.universal.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import gesture.LongClickHandler;

import clicks.ClickHandler;

import task.DelayedTask;

public class FiiOMarqueeText extends AppCompatTextView {

    public OnClickListener clickListener;
    public final ClickHandler defaultClickListener = new ClickHandler(this, 8);

    public final AtomicBoolean running = new AtomicBoolean(false);

    public FiiOMarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FiiOMarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public FiiOMarqueeText(Context context) {
        super(context);
        initView();
    }

    public final void initView() {
        setFocusable(false);
        setFocusableInTouchMode(false);
        // This goes through the override below, so clickListener starts out as
        // defaultClickListener; field initializers have already run, so that handler is non-null
        // here.
        setOnClickListener(defaultClickListener);
        setOnLongClickListener(new LongClickHandler(this, 4));
    }

    public final void startMarquee() {
        //开始滚动
        float tvWidth = getPaint().measureText(getText().toString());
        float contentWidth = getWidth();
        // Zero when the text fits, otherwise text plus view width travelled at 120 px per second:
        // 600 px of text in a 300 px view gives 900 / 120 × 1000 = 7500 ms.
        long delay = tvWidth <= contentWidth ? 0L : (long) ((tvWidth + contentWidth) / 120f * 1000);// 进行滚动延时
        // 取消滚动
        setSelected(false);
        // 设置滚动次数
        setMarqueeRepeatLimit(3);
        // 开始滚动
        setSelected(true);
        // Runs at twice the delay plus 200 ms, 15200 ms in the example above, or 200 ms when the
        // text fits.
        postDelayed(new DelayedTask(this, 3), delay * 2 + 200);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // keeps the caller's listener; the view itself always registers its own handler
        Objects.toString(listener);
        this.clickListener = listener;
        super.setOnClickListener(this.defaultClickListener);
    }
}
