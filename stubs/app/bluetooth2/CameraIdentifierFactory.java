// Stand-in for CameraX's CameraIdentifier and its create factory (camera-core internals, not served
// at this version): the identifier of one camera, built from its id.
package app.bluetooth2;

import java.util.Objects;

public final class CameraIdentifierFactory {
    public final String cameraId;
    public final String physicalCameraId;
    public final Object compatibilityId;

    private CameraIdentifierFactory(String cameraId, String physicalCameraId, Object compatibilityId) {
        this.cameraId = cameraId;
        this.physicalCameraId = physicalCameraId;
        this.compatibilityId = compatibilityId;
    }

    /** Rejects a null or empty camera id with IllegalArgumentException. */
    public static CameraIdentifierFactory create(String cameraId, String physicalCameraId, Object compatibilityId) {
        if (cameraId == null || cameraId.isEmpty()) {
            throw new IllegalArgumentException("Camera id must not be empty: " + cameraId);
        }
        return new CameraIdentifierFactory(cameraId, physicalCameraId, compatibilityId);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CameraIdentifierFactory && ((CameraIdentifierFactory) o).cameraId.equals(cameraId)
                && Objects.equals(((CameraIdentifierFactory) o).physicalCameraId, physicalCameraId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cameraId, physicalCameraId);
    }
}
