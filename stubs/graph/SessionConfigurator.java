// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): configures the capture session's surfaces.
package graph;

import camerabase.CameraSource;
import cameraimpl.SessionHandle;
import compat.SurfaceWorkaround;

public class SessionConfigurator {
    public final WorkerThreads threads;
    public final CameraSource cameraSource;
    public final SurfaceWorkaround surfaceWorkaround;
    public final SessionHandle sessionHandle;

    public SessionConfigurator(WorkerThreads threads, CameraSource cameraSource, SurfaceWorkaround surfaceWorkaround, SessionHandle sessionHandle) {
        this.threads = threads;
        this.cameraSource = cameraSource;
        this.surfaceWorkaround = surfaceWorkaround;
        this.sessionHandle = sessionHandle;
    }
}
