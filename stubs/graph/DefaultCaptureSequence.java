// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): the default still-capture steps (focus, flash, capture).
package graph;

import cameraimpl.RequestControl;
import compat.FlashWorkaround;
import javax.inject.Provider;
import usecase.GraphContext;

/**
 * Only stores the ten collaborators it is given; it declares no steps, so nothing is focused,
 * flashed or captured through it.
 */
public class DefaultCaptureSequence implements CaptureSequence {
    public final RequestControl requestControl;
    public final FlashControl flashControl;
    public final StateListener stateListener;
    public final FocusControl focusControl;
    public final WorkerThreads threads;
    public final ExposureControl exposureControl;
    public final FlashWorkaround flashWorkaround;
    public final CameraInfoSource cameraInfo;
    public final Provider captureFactory;
    public final GraphContext graphContext;

    public DefaultCaptureSequence(RequestControl requestControl, FlashControl flashControl, StateListener stateListener, FocusControl focusControl, WorkerThreads threads, ExposureControl exposureControl, FlashWorkaround flashWorkaround, CameraInfoSource cameraInfo, Provider captureFactory, GraphContext graphContext) {
        this.requestControl = requestControl;
        this.flashControl = flashControl;
        this.stateListener = stateListener;
        this.focusControl = focusControl;
        this.threads = threads;
        this.exposureControl = exposureControl;
        this.flashWorkaround = flashWorkaround;
        this.cameraInfo = cameraInfo;
        this.captureFactory = captureFactory;
        this.graphContext = graphContext;
    }
}
