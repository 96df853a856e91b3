// Stand-in for media3's Loader (media3 is not in this build): the action that ends a load with a fatal error.
package upstream;

public final class Loader {
    public static final LoadErrorAction DONT_RETRY_FATAL = new LoadErrorAction(3, -9223372036854775807L, false);

    private Loader() {
    }
}
