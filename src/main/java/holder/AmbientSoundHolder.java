package holder;

import android.view.View;

import helper.AmbientSoundController;
import listener.AmbientSoundValueListener;
import listener.OnBalanceValueChangeListener;

/**
 * Ties a universal row's bar to its row (itemView) and controller; value changes on release go
 * to the controller as the row's level.
 */
public class AmbientSoundHolder implements OnBalanceValueChangeListener, AmbientSoundValueListener {
    public final View itemView;
    public final AmbientSoundController controller;

    public AmbientSoundHolder(View itemView, AmbientSoundController controller) {
        this.itemView = itemView;
        this.controller = controller;
    }

    @Override
    public void onValueChange(int action, int value) {
        if (action == android.view.MotionEvent.ACTION_UP) controller.onAmbientSoundChanged(1, value);
    }
}
