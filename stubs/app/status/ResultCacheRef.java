// Stand-in for CameraX camera-pipe internals (not served at the version this build uses): where an open attempt keeps its result.
package app.status;

public interface ResultCacheRef {
}
