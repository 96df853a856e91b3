// Stand-in for a camera library's capture-entry key (library internals under a made-up name).
package capture;

public interface EntryKey {
}
