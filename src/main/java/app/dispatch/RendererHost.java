package app.dispatch;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.util.concurrent.RejectedExecutionException;

import surfaces.SurfaceManager;

/**
 * The camera's surface processor: work runs on its own GL thread, it counts the input surfaces it
 * handed out and, once released and no input is left, frees its outputs and stops the thread.
 */
public class RendererHost extends SurfaceManager {
    public final HandlerThread glThread = new HandlerThread("GL Thread");
    public final Handler handler;
    public int activeCount;
    public boolean released;

    public RendererHost() {
        glThread.start();
        handler = new Handler(glThread.getLooper());
        slot.target = glThread;
    }

    /** Runs task on the GL thread; onRejected runs instead once the thread no longer takes work. */
    public void submit(Runnable task, Runnable onRejected) {
        try {
            if (!handler.post(task)) throw new RejectedExecutionException();
        } catch (RejectedExecutionException e) {
            onRejected.run();
        }
    }

    public void release() {
        submit(() -> {
            released = true;
            updateState();
        }, () -> { });
    }

    /** Called when an input goes away: frees everything once released and no input is left. */
    public void updateState() {
        if (released && activeCount == 0) {
            for (Object surface : surfaces.values()) {
                slot.release((Surface) surface, true);
            }
            surfaces.clear();
            slot.active.set(false);
            glThread.quitSafely();
        }
    }
}
