// Stand-in for CameraX's ImageReaderProxy.OnImageAvailableListener (camera-core is not in this build).
package app.capture;

public interface ImageListener {
    void onImageAvailable(DrawModel imageReader);
}
