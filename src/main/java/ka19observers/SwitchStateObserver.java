/*
 * Mirrors a Boolean live value into the activity's eqSwitch, where a null value leaves it
 * unchecked just as false does.
 */
package ka19observers;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.ka19.ui.Ka19ControlActivity;

/** Shows the device switch state in the screen's switch. */
public class SwitchStateObserver implements Observer<Boolean> {
    public final Ka19ControlActivity activity;

    public SwitchStateObserver(Ka19ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean enabled) {
        activity.binding.eqSwitch.setChecked(Boolean.TRUE.equals(enabled));
    }
}
