// Stand-in for CameraX's SurfaceOutput (internal of camera-core, under a made-up name): one output
// surface handed to a processor; close() marks it released by its consumer.
package surfaces;

import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public class SurfaceEntry {
    public boolean closed;
    public Surface surface;
    public Executor closeExecutor;
    public Consumer<Object> onClose;

    /** Lends the Surface; onClose is what the consumer calls, on closeExecutor, to give it back. */
    public Surface obtain(Executor executor, Consumer<Object> onClose) {
        this.closeExecutor = executor;
        this.onClose = onClose;
        return surface;
    }

    public void close() {
        closed = true;
    }
}
