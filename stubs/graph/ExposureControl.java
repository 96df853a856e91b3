// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): the exposure compensation control.
package graph;

public class ExposureControl {
}
