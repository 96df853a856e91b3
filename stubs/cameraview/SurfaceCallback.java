// Stand-in for CameraX SurfaceViewImplementation's SurfaceRequestCallback (camera-view internal,
// under a made-up name): hands the SurfaceView's surface to the pending request once it has the
// requested size and declines a request that is replaced or whose surface goes away unserved.
package cameraview;

import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import app.surface.TextureBinding;

public class SurfaceCallback implements SurfaceHolder.Callback {
    public final SurfaceViewHost host;
    public TextureBinding surfaceRequest;
    public PopupHolder surfaceListener;
    public Size targetSize;
    public Size currentSize;
    public boolean surfaceProvided;
    /** Set when the surface went away while no request was pending. */
    public boolean released;

    public SurfaceCallback(SurfaceViewHost host) {
        this.host = host;
    }

    /** Declines a request that has not been served yet. */
    public void cancelPrevious() {
        if (surfaceRequest != null && !surfaceProvided) {
            surfaceRequest.willNotProvideSurface();
        }
    }

    /** Provides the surface when one of the target size exists; true once provided. */
    public boolean tryToComplete() {
        Surface surface = host.surfaceView.getHolder().getSurface();
        if (surfaceProvided || surfaceRequest == null || targetSize == null || !targetSize.equals(currentSize)
                || surface == null || !surface.isValid()) {
            return false;
        }
        PopupHolder listener = surfaceListener;
        surfaceRequest.attach(surface, ContextCompat.getMainExecutor(host.surfaceView.getContext()), result -> {
            if (listener != null) listener.onSurfaceNotInUse();
        });
        surfaceProvided = true;
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        currentSize = new Size(width, height);
        tryToComplete();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // A provided surface is let go by the camera side (the request's releaser); an unserved
        // request is declined.
        if (surfaceRequest == null) {
            released = true;
        } else {
            cancelPrevious();
        }
        surfaceProvided = false;
        surfaceRequest = null;
        currentSize = null;
        targetSize = null;
    }
}
