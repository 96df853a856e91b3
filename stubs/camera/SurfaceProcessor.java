// Stand-in for CameraX's DualSurfaceProcessor (camera-core internal): takes camera input Surfaces
// (app.dispatch.DispatchTask kind 0) and output Surfaces (kind 1) and draws frames on its GL thread.
package camera;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public abstract class SurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final GlRenderer renderer;
    public final Handler handler;
    public final Executor executor;
    public final Map<SurfaceOutput, Surface> outputSurfaces = new LinkedHashMap<>();
    public int inputCount;
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;

    protected SurfaceProcessor(GlRenderer renderer, Handler handler) {
        this.renderer = renderer;
        this.handler = handler;
        this.executor = handler::post;
    }
}
