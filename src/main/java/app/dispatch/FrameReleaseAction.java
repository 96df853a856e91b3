/*
 * Tears down one frame-producing surface once a frame result arrives. It unhooks and releases the
 * SurfaceTexture, releases its Surface, then lowers the owning RendererHost's active count and has
 * the host update its state.
 */
package app.dispatch;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import camera.FrameResult;

import androidx.core.util.Consumer;

public final class FrameReleaseAction implements Consumer<Object> {
    public final SurfaceTexture frameListener;
    public final RendererHost owner;
    public final Surface surface;

    public FrameReleaseAction(RendererHost rendererHost, SurfaceTexture surfaceTexture, Surface surface) {
        this.owner = rendererHost;
        this.frameListener = surfaceTexture;
        this.surface = surface;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object value) {
        FrameResult result = (FrameResult) value;
        // Throws NullPointerException if owner is null, before anything is released.
        this.owner.getClass();
        SurfaceTexture surfaceTexture = this.frameListener;
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        this.surface.release();
        RendererHost rendererHost = this.owner;
        rendererHost.activeCount--;
        this.owner.updateState();
    }
}
