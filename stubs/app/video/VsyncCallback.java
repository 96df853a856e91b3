// Stand-in for media3's VideoFrameReleaseHelper.VSyncSampler (not served by Maven Central): a
// vsync callback that posts itself again on its choreographer.
package app.video;

import android.view.Choreographer;

public abstract class VsyncCallback implements Choreographer.VsyncCallback {
    public Choreographer choreographer;
}
