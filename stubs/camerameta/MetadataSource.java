// Stand-in for CameraX camera2-pipe's CameraMetadata: a camera's static characteristics.
package camerameta;

import android.hardware.camera2.CameraCharacteristics;

public interface MetadataSource {
    <T> T read(CameraCharacteristics.Key<T> key);
}
