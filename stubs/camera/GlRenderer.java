// Stand-in for CameraX's OpenGlRenderer (internal of camera-core): its GL thread, input texture names
// and the output surfaces it draws to.
package camera;

import android.view.Surface;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GlRenderer {
    public final AtomicBoolean initialized = new AtomicBoolean();
    public Thread glThread;
    public int primaryTextureId;
    public int secondaryTextureId;
    public final List<Surface> outputs = new ArrayList<>();

    public void registerOutputSurface(Surface surface) {
        if (!outputs.contains(surface)) {
            outputs.add(surface);
        }
    }

    public void unregisterOutputSurface(Surface surface) {
        outputs.remove(surface);
    }
}
