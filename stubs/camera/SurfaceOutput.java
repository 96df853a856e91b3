// Stand-in for CameraX's SurfaceOutput (camera-core): an output Surface lent to a processor until closed.
package camera;

import android.view.Surface;
import androidx.core.util.Consumer;
import java.util.concurrent.Executor;

public class SurfaceOutput {
    public final Surface surface;
    private Executor executor;
    private Consumer<SurfaceOutput> onClose;

    public SurfaceOutput(Surface surface) {
        this.surface = surface;
    }

    /** The Surface to draw to; onClose is told on executor when the consumer wants it back. */
    public Surface obtain(Executor executor, Consumer<SurfaceOutput> onClose) {
        this.executor = executor;
        this.onClose = onClose;
        return surface;
    }

    public void requestClose() {
        if (onClose != null) {
            executor.execute(() -> onClose.accept(this));
        }
    }
}
