package sd;

import android.animation.ValueAnimator;

import com.telrizo.controlmoduel.views.ScanViewNui;

/** The scan radar's pulse: each animated value becomes the particles' scale and redraws the view. */
public final class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ScanViewNui view;

    public PulseUpdateListener(ScanViewNui view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.pulseScale = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
