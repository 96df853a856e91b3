// Stand-in for CameraX's CameraInternal (shrunk name p0.e0_2): release completes once the camera
// is closed.
package p0;

import com.google.common.util.concurrent.ListenableFuture;

public interface e0_2 {
    ListenableFuture release();
}
