/*
 * Drives PcmVisualizerView's redraw loop: each frame it invalidates the view and reposts itself
 * for as long as isAnimating stays true.
 */
package com.selviro.ai.ui.customview;

import android.view.Choreographer;

public final class VisualizerFrameCallback implements Choreographer.FrameCallback {

    public final PcmVisualizerView view;

    public VisualizerFrameCallback(PcmVisualizerView view) {
        this.view = view;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {


        // Once isAnimating is false the callback is not reposted, which ends the loop.
        if (view.isAnimating) {
            view.invalidate();

            Choreographer.getInstance().postFrameCallback(this);
        }
    }
}
