package app.util;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/** Draws the eye to a view the user must act on (e.g. the agreement box left unticked). */
public final class ViewAnimator {
    private ViewAnimator() {
    }

    /** Shakes the view sideways four times in 400 ms. */
    public static void shake(View view) {
        TranslateAnimation shake = new TranslateAnimation(0, 10 * view.getResources().getDisplayMetrics().density, 0, 0);
        shake.setDuration(400);
        shake.setInterpolator(new CycleInterpolator(4));
        view.startAnimation(shake);
    }
}
