// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): checks camera keys.
package camerabase;

public class CameraKeyCompanion {
    public static void validate(CameraKey key) {
        if (key == null || key.id == null || key.id.isEmpty()) {
            throw new IllegalArgumentException("Invalid camera key: " + key);
        }
    }
}
