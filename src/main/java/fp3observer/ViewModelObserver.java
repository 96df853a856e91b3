package fp3observer;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.fp3.activity.FP3Activity;

/** The dongle is gone once its info is null: the screen closes. */
public class ViewModelObserver implements Observer<Object> {
    public final FP3Activity activity;

    public ViewModelObserver(FP3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        if (value == null) activity.finish();
    }
}
