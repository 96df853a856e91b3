// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): the torch-as-flash capture pipeline; enabled picks it over the default one.
package compat;

import graph.CameraInfoSource;
import graph.StateListener;
import graph.WorkerThreads;
import javax.inject.Provider;

public class TorchFlashCompat {
    public static volatile boolean enabled;
    public final CameraInfoSource cameraInfo;
    public final Provider pipeline;
    public final WorkerThreads threads;
    public final StateListener stateListener;

    public TorchFlashCompat(CameraInfoSource cameraInfo, Provider pipeline, WorkerThreads threads, StateListener stateListener) {
        this.cameraInfo = cameraInfo;
        this.pipeline = pipeline;
        this.threads = threads;
        this.stateListener = stateListener;
    }
}
