package upgrade;

import androidx.lifecycle.Observer;

public class UpgradeEventObserver implements Observer<Object> {
    public UpgradeEventObserver(Object a0, int a1) {
    }
    @Override
    public void onChanged(Object value) {
    }
}
