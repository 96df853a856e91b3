/*
 * Runs a Runnable once on the next frame of the calling thread's Choreographer.
 */
package app.task;

import android.view.Choreographer;

/**
 *  帧同步工具
 */
public abstract class FrameUtils {

    /** 在下一帧执行 runnable */
    public static void postOnNextFrame(Runnable runnable) {
        Choreographer.getInstance().postFrameCallback(new FrameCallbackAdapter(runnable));
    }
}
