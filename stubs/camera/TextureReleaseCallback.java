// Stand-in for CameraX's DualSurfaceProcessor input-release lambda: frees an input texture and its Surface
// once the camera gives the Surface back.
package camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import androidx.core.util.Consumer;

public final class TextureReleaseCallback implements Consumer<InputSurfaceRequest> {
    private final SurfaceProcessor processor;
    private final SurfaceTexture texture;
    private final Surface surface;

    public TextureReleaseCallback(SurfaceProcessor processor, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(InputSurfaceRequest request) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        processor.inputCount--;
    }
}
