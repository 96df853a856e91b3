// Stand-in for CameraX internals (the app code names them; the real classes are not public API):
// something whose state can be observed.
package app.callback;

import androidx.lifecycle.LiveData;

public interface ObserverSource {
    LiveData<?> getObservable();
}
