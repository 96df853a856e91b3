package observer;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.memory.activity.MemoryActivity;

/** While the device is there the visible tab is refreshed. */
public class MemoryStateObserver implements Observer<Object> {
    public final MemoryActivity activity;

    public MemoryStateObserver(MemoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        if (Boolean.TRUE.equals(value)) activity.refreshFragment();
    }
}
