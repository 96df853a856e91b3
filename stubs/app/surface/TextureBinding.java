// Stand-in for CameraX's SurfaceRequest (androidx.camera is not served by the registries reached
// here): size = getResolution, attach = provideSurface. There is no camera here to finish with the
// surface, so the releaser is kept but never called. willNotProvideSurface declines the request;
// cancelCompleter, when set, completes once the request is cancelled.
package app.surface;

import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class TextureBinding {
    public final Size size;
    public Surface surface;
    public Consumer<Object> releaser;
    public androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Void> cancelCompleter;
    public boolean declined;
    /** False for the secondary stream of a dual-camera request. */
    public boolean primary = true;

    public TextureBinding(Size size) {
        this.size = size;
    }

    public void attach(Surface surface, Executor executor, Consumer<Object> releaser) {
        this.surface = surface;
        this.releaser = releaser;
    }

    /** Declines the request; false when a surface was already attached or it was declined before. */
    public boolean willNotProvideSurface() {
        if (surface != null || declined) return false;
        declined = true;
        return true;
    }
}
