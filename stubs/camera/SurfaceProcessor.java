// Stand-in for CameraX's DualSurfaceProcessor (camera-core internal): a RendererHost that takes a primary
// and a secondary camera input (app.dispatch.DispatchTask kinds 0 and 1) and draws on its GL thread.
package camera;

import android.graphics.SurfaceTexture;
import app.dispatch.RendererHost;
import java.util.concurrent.Executor;

public abstract class SurfaceProcessor extends RendererHost implements SurfaceTexture.OnFrameAvailableListener {
    public final Executor executor = handler::post;
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;
}
