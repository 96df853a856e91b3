package observers;

import androidx.lifecycle.Observer;

public class BatteryStateObserver implements Observer<Object> {
    public BatteryStateObserver(Object a0, int a1) {
    }
    @Override
    public void onChanged(Object value) {
    }
}
