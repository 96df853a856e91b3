package observers;

import androidx.lifecycle.Observer;

public class BatteryValueObserver implements Observer<Object> {
    public BatteryValueObserver(Object a0, int a1) {
    }
    @Override
    public void onChanged(Object value) {
    }
}
