package eb;

import androidx.lifecycle.Observer;

public class ViewObserver implements Observer<Object> {
    public ViewObserver(Object a0, int a1) {
    }
    @Override
    public void onChanged(Object value) {
    }
}
