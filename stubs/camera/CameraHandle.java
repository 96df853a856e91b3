// Stand-in for CameraX camera2-pipe's CameraProperties: one camera and its metadata.
package camera;

import camerameta.MetadataSource;

public class CameraHandle {
    public final String cameraId;
    public final MetadataSource metadata;

    public CameraHandle(String cameraId, MetadataSource metadata) {
        this.cameraId = cameraId;
        this.metadata = metadata;
    }
}
