/*
 * Holds two mutable CameraManagerHolder references, both null until a caller assigns them.
 */
package camera.session;

public final class CameraHolderPair {
    public CameraManagerHolder first;
    public CameraManagerHolder second;
}
