package observer;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.sp3.ui.Sp3Activity;

/** The SP3 EQ state: shown in the screen's EQ box. */
public class Sp3StateObserver implements Observer<Object> {
    public final Sp3Activity activity;

    public Sp3StateObserver(Sp3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        if (value instanceof Boolean) activity.eqEnableCheckBox.setChecked((Boolean) value);
    }
}
