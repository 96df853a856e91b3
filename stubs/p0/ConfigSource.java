// Stand-in for CameraX's SurfaceConfig source (shrunk p0): which table the sizes are checked against.
package p0;

public enum ConfigSource {
    CAPTURE_SESSION_TABLES, FEATURE_COMBINATION_TABLE
}
