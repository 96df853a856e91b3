// Stand-in for CameraX's SurfaceRequest.Result (camera-core): how the camera finished with a provided
// Surface (a SurfaceRequest result code) and which Surface it was.
package camera;

import android.view.Surface;

public class FrameResult {
    public final int code;
    public final Surface surface;

    public FrameResult(int code, Surface surface) {
        this.code = code;
        this.surface = surface;
    }
}
