// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): supplies one part (which) of a use-case configuration.
package usecase;

public class ComponentSupplier {
    public final UseCaseConfig config;
    public final int which;

    public ComponentSupplier(UseCaseConfig config, int which) {
        this.config = config;
        this.which = which;
    }
}
