// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): the camera's worker threads.
package graph;

public class WorkerThreads {
}
