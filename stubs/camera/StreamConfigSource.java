// Stand-in for CameraX's StreamConfigurationMapCompat implementation interface (camera internals,
// not served at this version): the output formats, sizes and frame durations of a camera.
package camera;

public interface StreamConfigSource {
}
