// Stand-in for media3's LoadErrorHandlingPolicy.FallbackSelection (not served by Maven Central):
// the fallback type and how long the failed choice stays excluded.
package retry;

public final class FallbackSelection {
    public final int type;
    public final long exclusionDurationMs;

    public FallbackSelection(int type, long exclusionDurationMs) {
        this.type = type;
        this.exclusionDurationMs = exclusionDurationMs;
    }
}
