// Stand-in for a camera library's surface settings (library internals under a made-up name).
package surfaces;

public interface Settings {
}
