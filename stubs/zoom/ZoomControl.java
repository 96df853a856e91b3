// Stand-in for CameraX camera2-pipe's ZoomCompat: reads the zoom range and turns a zoom ratio into
// a crop-region request.
package zoom;

import android.graphics.Rect;

import async.PendingResult;
import camera.RequestController;

public interface ZoomControl {
    float getMinZoomRatio();

    float getMaxZoomRatio();

    Rect getCropRegion();

    PendingResult applyZoom(float ratio, RequestController controller);

    PendingResult buildCropRequest(RequestController controller);

    void onDestroy();
}
