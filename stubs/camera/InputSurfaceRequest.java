// Stand-in for CameraX's SurfaceRequest (camera-core): a camera stream asking for an input Surface of the
// given size; the primary stream or a secondary one.
package camera;

import android.util.Size;
import android.view.Surface;
import androidx.core.util.Consumer;
import java.util.concurrent.Executor;

public class InputSurfaceRequest {
    public final Size size;
    public final boolean primary;
    public Surface surface;
    private Executor executor;
    private Consumer<InputSurfaceRequest> release;

    public InputSurfaceRequest(Size size, boolean primary) {
        this.size = size;
        this.primary = primary;
    }

    /** Hands over the Surface; release is told, on executor, once the camera no longer uses it. */
    public void provide(Surface surface, Executor executor, Consumer<InputSurfaceRequest> release) {
        this.surface = surface;
        this.executor = executor;
        this.release = release;
    }

    /** The camera is done with the Surface. */
    public void close() {
        if (release != null) {
            Consumer<InputSurfaceRequest> r = release;
            release = null;
            executor.execute(() -> r.accept(this));
        }
    }
}
