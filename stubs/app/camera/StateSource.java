// Stand-in for CameraX internals (the app code names them; the real classes are not public API):
// a state source backed by LiveData.
package app.camera;

import androidx.lifecycle.MutableLiveData;

import app.callback.ObserverSource;

public final class StateSource implements ObserverSource {
    public final MutableLiveData<StateValue> state = new MutableLiveData<>();

    @Override
    public MutableLiveData<StateValue> getObservable() {
        return state;
    }
}
