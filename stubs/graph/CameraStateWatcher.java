// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): watches the camera's state on the worker threads.
package graph;

import javax.inject.Provider;

public class CameraStateWatcher {
    public final Provider watcherFactory;
    public final WorkerThreads threads;

    public CameraStateWatcher(Provider watcherFactory, WorkerThreads threads) {
        this.watcherFactory = watcherFactory;
        this.threads = threads;
    }
}
