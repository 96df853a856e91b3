package ka1observer;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.ka1.ui.Ka1ControlActivity;

/** Shows the EQ on/off state the device took in the screen's EQ box. */
public class Ka1ControlObserver implements Observer<Object> {
    public final Ka1ControlActivity activity;

    public Ka1ControlObserver(Ka1ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        if (value instanceof Boolean) activity.eqEnableCheckBox.setChecked((Boolean) value);
    }
}
