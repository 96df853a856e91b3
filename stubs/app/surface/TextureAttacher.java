// Stand-in for CameraX's Preview.SurfaceProvider (androidx.camera is not served by the registries
// reached here): attachTexture = onSurfaceRequested.
package app.surface;

public interface TextureAttacher {
    void attachTexture(TextureBinding binding);
}
