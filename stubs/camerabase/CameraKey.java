// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): a camera's id as CameraX keys it.
package camerabase;

public class CameraKey {
    public static final CameraKeyCompanion Companion = new CameraKeyCompanion();
    public final String id;

    public CameraKey(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "CameraKey(" + id + ")";
    }
}
