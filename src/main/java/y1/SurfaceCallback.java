/*
 * Ties mirroring to the surface's life. Creation starts the sync controller with the screen's
 * current video size and onReady as the ready hook, and destruction stops it.
 */
package y1;

import android.view.SurfaceHolder;

import com.android.fiiosync.ui.ScreenSyncActivity;

import java.lang.ref.WeakReference;

/**
 * Mirroring runs while the surface exists.
 */
public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final ScreenSyncActivity activity;

    public SurfaceCallback(ScreenSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ScreenSyncActivity a = activity;
        // The video size is read at this moment, so a size set afterwards does not reach this
        // start call. The screen is passed through a WeakReference.
        a.syncController.start(new WeakReference<>(a), a.surfaceView, 0, 0, a.videoWidth, a.videoHeight, a::onReady);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.syncController.stop();
    }
}
