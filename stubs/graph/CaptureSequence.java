// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): the steps of one still capture.
package graph;

public interface CaptureSequence {
}
