package ka17observers;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.ka17.ui.Ka17ControlActivity;

/** Shows the EQ on/off state in the screen's EQ switch. */
public class EqEnabledObserver implements Observer<Boolean> {
    public final Ka17ControlActivity activity;

    public EqEnabledObserver(Ka17ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean enabled) {
        activity.binding.eqSwitch.setChecked(Boolean.TRUE.equals(enabled));
    }
}
