// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): submits capture requests to the camera graph.
package graph;

import control.CameraController;
import javax.inject.Provider;
import usecase.GraphContext;

public class RequestSubmitter {
    public final Provider stateFactory;
    public final Provider captureFactory;
    public final GraphContext graphContext;
    public final Provider requestFactory;
    public final WorkerThreads threads;
    public final CameraController controller;

    public RequestSubmitter(Provider stateFactory, Provider captureFactory, GraphContext graphContext, Provider requestFactory, WorkerThreads threads, CameraController controller) {
        this.stateFactory = stateFactory;
        this.captureFactory = captureFactory;
        this.graphContext = graphContext;
        this.requestFactory = requestFactory;
        this.threads = threads;
        this.controller = controller;
    }
}
