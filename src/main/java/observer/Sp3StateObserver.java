package observer;

import androidx.lifecycle.Observer;

public class Sp3StateObserver implements Observer<Object> {
    public Sp3StateObserver(Object a0) {
    }
    @Override
    public void onChanged(Object value) {
    }
}
