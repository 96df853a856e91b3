/*
 * Styles an AppCompat radio button as white, single-line marquee text with a selector check
 * drawable on its start side, and handles touch release itself. applyStyle runs from both
 * constructors. A TextView marquee scrolls only while the view is selected or focused. So both a
 * touch release and a change to checked briefly clear the selection and post a ScanThrottle, built
 * with 25 and this view, to run 50 ms later.
 */
package com.telrizo.controlmoduel.model.universal.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatRadioButton;

import compat.ContextColors;

import com.telrizo.controlmoduel.R;

import tasks.ScanThrottle;

public class CustomRadioButton extends AppCompatRadioButton {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Clearing the background and the button drawable leaves only the start compound drawable as
     * the check mark. It sits dp_5 from the text.
     */
    public final void applyStyle() {
        setTextColor(ContextColors.getColor(getContext(), R.color.white));
        setBackground(null);
        setButtonDrawable(null);
        setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextColors.DrawableLoader.getDrawable(getContext(), R.drawable.checkbox_new_btr3_sel_selector),
                null,
                null,
                null
        );
        setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp_5));

        // Adds dp_4 of padding above and below, with no horizontal padding.
        setPadding(0,
                getResources().getDimensionPixelSize(R.dimen.dp_4),
                0,
                getResources().getDimensionPixelSize(R.dimen.dp_4));

        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // The marquee repeats at most three times before it stops.
        setMarqueeRepeatLimit(3);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setHorizontallyScrolling(true);


        // Selected from the start, so the marquee can scroll without the view having focus.
        setSelected(true);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 暂时取消选中以重置跑马灯
            setSelected(false);
            this.postDelayed(new ScanThrottle(25, this), 50L);
            // A quick tap in a scrolling list is not yet pressed here: the click is the user's.
            setPressed(true);
            performClick();
            // The tap is clicked: the parent class only ends the touch, as a cancel, and does not
            // click a second time.
            event = MotionEvent.obtain(event);
            // obtain makes a copy, so the event the system passed in is left unchanged while the
            // superclass receives a cancel.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Only checking restarts the marquee, in the same way as a touch release. Unchecking
        // leaves the selection as it is.
        if (checked) {
            this.setSelected(false);
            this.postDelayed(new ScanThrottle(25, this), 50L);
        }
    }

    public CustomRadioButton(Context context) {
        super(context);

        applyStyle();
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyStyle();
    }


}
