/*
 * Records the player's video size on the screen, then fits the surface view inside its parent. The
 * smaller of the two scale ratios is used so the whole picture fits, and the leftover space is
 * split evenly into offsets.
 */
package y1;

import android.view.ViewGroup;

import com.android.fiiosync.ui.ScreenSyncActivity;

/**
 * Applies the player's screen size: the surface is fitted into the window keeping that aspect
 * ratio and centred, and the offsets are where the picture starts.
 */
public final class ReceiveTask implements Runnable {
    public final ScreenSyncActivity activity;
    public final int width;
    public final int height;
    public final int kind;

    public ReceiveTask(ScreenSyncActivity activity, int width, int height, int kind) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.kind = kind;
    }

    @Override
    public void run() {
        ScreenSyncActivity a = activity;
        a.videoWidth = width;
        a.videoHeight = height;
        ViewGroup parent = (ViewGroup) a.surfaceView.getParent();
        int pw = parent.getWidth();
        int ph = parent.getHeight();
        // The size is stored before this check, so a parent not yet laid out (width 0) still keeps
        // it, and only the fitting is skipped.
        if (pw <= 0 || ph <= 0 || width <= 0 || height <= 0) return;
        // Example: with a 1080x1920 parent and 1080x2400 video, the scale is min(1.0, 0.8) = 0.8,
        // giving 864x1920 with offsetX (1080-864)/2 = 108 and offsetY 0.
        float scale = Math.min((float) pw / width, (float) ph / height);
        ViewGroup.LayoutParams lp = a.surfaceView.getLayoutParams();
        lp.width = Math.round(width * scale);
        lp.height = Math.round(height * scale);
        a.offsetX = (pw - lp.width) / 2;
        a.offsetY = (ph - lp.height) / 2;
        a.surfaceView.setX(a.offsetX);
        a.surfaceView.setY(a.offsetY);
        a.surfaceView.setLayoutParams(lp);
    }
}
