/*
 * EQ state observer shared by the KA15 and K7 screens; the target is held as Object, and its
 * runtime type picks which widget gets the value.
 */
package observer;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.k7.ui.K7ControlActivity;
import com.telrizo.controlmoduel.model.ka15.activity.Ka15Activity;

/** EQ on/off state reported for a screen: shown in its EQ switch or box. */
public class StateObserver implements Observer<Object> {
    public final Object activity;

    public StateObserver(Object activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        // Null and non-Boolean values are ignored, so the control keeps its state.
        if (!(value instanceof Boolean)) return;
        // A target of any other type is ignored.
        if (activity instanceof Ka15Activity) ((Ka15Activity) activity).binding.eqSwitch.setChecked((Boolean) value);
        else if (activity instanceof K7ControlActivity) ((K7ControlActivity) activity).eqEnableCheckBox.setChecked((Boolean) value);
    }
}
