package listener;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.base.activity.NewBaseDeviceActivity;

/** Observers of the device screens, by kind: 0 the controller's state changed (redraw the tab). */
public final class ViewEventObserver implements Observer<Object> {
    private final int kind;
    private final Object target;

    public ViewEventObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            ((NewBaseDeviceActivity<?, ?>) target).refreshCurrentFragment();
        }
    }
}
