// Stand-in for CameraX's Preview.SurfaceProvider (camera-core): asked for a Surface for each request.
package camera;

import app.surface.TextureBinding;

public interface SurfaceListener {
    void onSurfaceRequest(TextureBinding request);
}
