package upgrade;

import androidx.lifecycle.Observer;

public class UpgradeObserver implements Observer<Object> {
    public UpgradeObserver(Object a0, int a1) {
    }
    @Override
    public void onChanged(Object value) {
    }
}
