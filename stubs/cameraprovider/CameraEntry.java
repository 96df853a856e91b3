// Stand-in for CameraX's CameraInfo (camera-core is not on this class path): a camera's id and its
// observable state.
package cameraprovider;

import androidx.lifecycle.LiveData;

public interface CameraEntry {
    String cameraId();

    LiveData<?> stateData();
}
