// Stand-in for CameraX's ImageReaderProxy (camera-core is not in this build): the newest image, or null.
package app.capture;

import app.image.CapturedImage;

public interface DrawModel {
    CapturedImage acquireLatestImage();
}
