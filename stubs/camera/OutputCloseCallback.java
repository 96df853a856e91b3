// Stand-in for CameraX's DualSurfaceProcessor output-close lambda: stops drawing to an output and returns it.
package camera;

import android.view.Surface;
import androidx.core.util.Consumer;

public final class OutputCloseCallback implements Consumer<SurfaceOutput> {
    private final SurfaceProcessor processor;

    public OutputCloseCallback(SurfaceProcessor processor, int kind, SurfaceOutput output) {
        this.processor = processor;
    }

    @Override
    public void accept(SurfaceOutput output) {
        Surface surface = processor.outputSurfaces.remove(output);
        if (surface != null) {
            processor.renderer.unregisterOutputSurface(surface);
        }
    }
}
