// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): one camera's info and its key.
package graph;

import camerabase.CameraKey;

public class CameraInfoSource {
    public final CameraKey cameraKey;

    public CameraInfoSource(CameraKey cameraKey) {
        this.cameraKey = cameraKey;
    }
}
