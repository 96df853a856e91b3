// Stand-in for CameraX internals (the app code names them; the real classes are not public API):
// a camera whose info carries its state as LiveData.
package app.camera;

import androidx.lifecycle.LiveData;

public interface CameraSession {
    Info getInfo();

    interface Info {
        LiveData<?> getState();
    }
}
