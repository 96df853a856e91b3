// Stand-in for media3 ExoPlayer internals (the app code names them; the real classes are not public API):
// whether a decoder was kept for a new format (0 = not reused).
package app.player.core;

public final class ReuseEvaluation {
    public final int result;

    public ReuseEvaluation(int result) {
        this.result = result;
    }
}
