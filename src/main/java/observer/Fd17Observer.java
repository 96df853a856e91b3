package observer;

import androidx.lifecycle.Observer;

public class Fd17Observer implements Observer<Object> {
    public Fd17Observer(Object a0, int a1) {
    }
    @Override
    public void onChanged(Object value) {
    }
}
