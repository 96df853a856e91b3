// Stand-in for media3's Loader.Loadable (media3 is not in this build): one load a Loader runs.
package upstream;

public interface Loadable {
}
