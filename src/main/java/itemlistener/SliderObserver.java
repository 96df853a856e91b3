package itemlistener;

import androidx.lifecycle.Observer;

public class SliderObserver implements Observer<Object> {
    public SliderObserver(Object a0, int a1) {
    }
    @Override
    public void onChanged(Object value) {
    }
}
