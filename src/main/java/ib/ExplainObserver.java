package ib;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.tiny.activity.TinyActivity;

/** While the device is there the visible tab is refreshed. */
public class ExplainObserver implements Observer<Object> {
    public final TinyActivity activity;

    public ExplainObserver(TinyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        if (Boolean.TRUE.equals(value)) activity.onFragmentVisible();
    }
}
