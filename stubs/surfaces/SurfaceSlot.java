// Stand-in for CameraX's OpenGlRenderer (internal of camera-core, under a made-up name): keeps the
// output surfaces registered for drawing; active is its initialised flag, target its GL thread.
package surfaces;

import android.view.Surface;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class SurfaceSlot {
    public final AtomicBoolean active = new AtomicBoolean();
    public Thread target;
    /** GL texture names of the primary and secondary camera inputs. */
    public int primaryTextureId;
    public int secondaryTextureId;
    public final HashSet<Surface> outputs = new HashSet<>();

    public camera.CameraSettings settings;

    /** Sets the renderer up on the calling (GL) thread. */
    public void init(camera.CameraSettings settings) {
        this.settings = settings;
        target = Thread.currentThread();
        active.set(true);
    }

    public void register(Surface surface) {
        outputs.add(surface);
    }

    /** Drops a registered output; with release the Surface is released too. */
    public void release(Surface surface, boolean release) {
        if (outputs.remove(surface) && release) {
            surface.release();
        }
    }
}
