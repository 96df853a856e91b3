// Stand-in for CameraX's DefaultSurfaceProcessor (internal of camera-core, under a made-up name):
// the output surfaces it handed out, by entry, and the renderer that draws into them.
package surfaces;

import java.util.LinkedHashMap;

public class SurfaceManager {
    public final LinkedHashMap<SurfaceEntry, Object> surfaces = new LinkedHashMap<>();
    public final SurfaceSlot slot = new SurfaceSlot();
}
