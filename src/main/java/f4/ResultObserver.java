package f4;

import androidx.lifecycle.Observer;

public class ResultObserver implements Observer<Object> {
    public ResultObserver(int a0, Object a1) {
    }
    @Override
    public void onChanged(Object value) {
    }
}
