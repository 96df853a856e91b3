package itemlistener;

import androidx.lifecycle.Observer;

public class OptionObserver implements Observer<Object> {
    public OptionObserver(Object a0, int a1) {
    }
    @Override
    public void onChanged(Object value) {
    }
}
