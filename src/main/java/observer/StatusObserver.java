package observer;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.ka15.activity.Ka15Activity;

/** The screen closes once the dongle is no longer there. */
public class StatusObserver implements Observer<Object> {
    public final Ka15Activity activity;

    public StatusObserver(Ka15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        if (Boolean.FALSE.equals(value)) activity.finish();
    }
}
