// Stand-in for media3's DashMediaSource state (media3 is not in this build): the fields its manifest
// callback reads and writes, and the steps it hands on to. The media source itself is not part of
// this app's jobs, so the steps are left to a subclass.
package dash;

import android.net.Uri;
import android.os.Handler;

import java.io.IOException;

import manifest.DashManifest;
import source.MediaEventDispatcher;
import upstream.ParsingLoadable;

public abstract class DashMediaSource {
    public MediaEventDispatcher manifestEventDispatcher;
    public LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    public Handler handler;
    public Runnable refreshManifestRunnable;
    public final Object manifestUriLock = new Object();
    public DashManifest manifest;
    public Uri manifestUri;
    public IOException manifestFatalError;
    public boolean manifestLoadPending;
    public long manifestLoadStartTimestampMs;
    public long manifestLoadEndTimestampMs;
    public long expiredManifestPublishTimeUs = -9223372036854775807L;
    public long elapsedRealtimeOffsetMs = -9223372036854775807L;
    public int staleManifestReloadAttemptCount;
    public int firstPeriodId;

    public abstract void processManifest(boolean scheduleRefresh);

    public abstract void loadNtpTimeOffset();

    public abstract void resolveUtcTimingElementHttp(DashManifest.UtcTimingElement timingElement, Object parser);

    public abstract void onUtcTimestampResolutionError(IOException error);

    public abstract void onManifestLoadCanceled(ParsingLoadable loadable, long elapsedRealtimeMs, long loadDurationMs);

    /** media3's LoadErrorHandlingPolicy: how often a load of a data type is retried. */
    public interface LoadErrorHandlingPolicy {
        int getMinimumLoadableRetryCount(int dataType);
    }
}
