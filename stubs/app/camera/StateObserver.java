// Stand-in for CameraX internals (the app code names them; the real classes are not public API):
// observes a state source and hands each value to its listener.
package app.camera;

import androidx.lifecycle.Observer;

public final class StateObserver implements Observer<Object> {
    public final StateListener listener;

    public StateObserver(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged(Object value) {
        listener.onState(value instanceof StateValue ? ((StateValue) value).value : value);
    }
}
