/*
 * Observer that mirrors the EQ on/off value into the MemoryActivity's switch.
 */
package observer;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.memory.activity.MemoryActivity;

/** Shows the EQ on/off state in the screen's switch. */
public class EqEnabledObserver implements Observer<Object> {
    public final MemoryActivity activity;

    public EqEnabledObserver(MemoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        // Boolean.TRUE.equals treats null or any non-Boolean value as off, so the switch is
        // unchecked in those cases.
        activity.binding.eqSwitch.setChecked(Boolean.TRUE.equals(value));
    }
}
