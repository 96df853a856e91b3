// Stand-in for CameraX's CameraGraph.Config (CameraX camera-pipe internals (not served at the version this build uses)): how a camera graph is set up.
package graph;

public class GraphConfig {
}
