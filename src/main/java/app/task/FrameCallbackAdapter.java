/*
 * Lets FrameUtils post a plain Runnable to Choreographer; doFrame ignores the frame time and
 * simply runs the Runnable.
 */
package app.task;

import android.view.Choreographer;

/**
 * 将Runnable适配为Choreographer的帧回调
 */
public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public final Runnable runnable;

    public FrameCallbackAdapter(Runnable runnable) {
        this.runnable = runnable;
    }

    /**
     * 帧回调时执行 runnable
     */
    @Override
    public final void doFrame(long currentTimeNanos) {
        runnable.run();
    }
}
