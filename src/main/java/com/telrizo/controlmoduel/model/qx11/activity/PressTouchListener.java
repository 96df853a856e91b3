package com.telrizo.controlmoduel.model.qx11.activity;

import android.view.MotionEvent;
import android.view.View;

/** Dims a button while it is held; the click itself goes on to the button's click listener. */
final class PressTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        v.setAlpha(action == MotionEvent.ACTION_DOWN ? 0.5f : 1f);
        return false;
    }
}
