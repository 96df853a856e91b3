// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): the capture session of a use-case camera.
package graph;

import javax.inject.Provider;
import usecase.GraphContext;

public class CameraSession {
    public final GraphContext graphContext;
    public final WorkerThreads threads;
    public final CameraState cameraState;
    public final Provider requestFactory;
    public final Provider sessionFactory;
    public final Provider stateFactory;

    public CameraSession(GraphContext graphContext, WorkerThreads threads, CameraState cameraState, Provider requestFactory, Provider sessionFactory, Provider stateFactory) {
        this.graphContext = graphContext;
        this.threads = threads;
        this.cameraState = cameraState;
        this.requestFactory = requestFactory;
        this.sessionFactory = sessionFactory;
        this.stateFactory = stateFactory;
    }
}
