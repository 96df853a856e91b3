// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): one use-case camera's component: providers of its graph parts.
package usecase;

import javax.inject.Provider;

public class UseCaseComponent {
    public Provider graphContext;
    public Provider extension;
    public Provider cameraState;
    public Provider requestControl;
    public Provider requestFactory;
    public Provider sessionFactory;
    public Provider stateFactory;
    public Provider watcherFactory;
    public Provider captureFactory;
    public Provider pipeline;
    public Provider torchPipeline;
    public UseCaseConfig config;
}
