// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): the focus and metering control.
package graph;

public class FocusControl {
}
