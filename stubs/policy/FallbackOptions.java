// Stand-in for media3's LoadErrorHandlingPolicy.FallbackOptions (not served by Maven Central): how
// many locations and tracks there are and how many are excluded.
package policy;

public final class FallbackOptions {
    public final int numberOfLocations;
    public final int numberOfExcludedLocations;
    public final int numberOfTracks;
    public final int numberOfExcludedTracks;

    public FallbackOptions(int numberOfLocations, int numberOfExcludedLocations, int numberOfTracks, int numberOfExcludedTracks) {
        this.numberOfLocations = numberOfLocations;
        this.numberOfExcludedLocations = numberOfExcludedLocations;
        this.numberOfTracks = numberOfTracks;
        this.numberOfExcludedTracks = numberOfExcludedTracks;
    }

    /** Type 1 falls back to another location, type 2 to another track: available while two remain. */
    public boolean isAvailable(int type) {
        return type == 1 ? numberOfLocations - numberOfExcludedLocations > 1 : numberOfTracks - numberOfExcludedTracks > 1;
    }

    /** The error a load failed with and how many times in a row it failed (media3's LoadErrorInfo). */
    public static final class LoadErrorInfo {
        public final java.io.IOException exception;
        public final int errorCount;

        public LoadErrorInfo(java.io.IOException exception, int errorCount) {
            this.exception = exception;
            this.errorCount = errorCount;
        }
    }
}
