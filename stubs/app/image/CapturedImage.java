// Stand-in for CameraX's ImageProxy (camera-core is not in this build): an image with its info, closed when done.
package app.image;

public interface CapturedImage extends AutoCloseable {
    CapturedImageInfo getInfo();

    @Override
    void close();
}
