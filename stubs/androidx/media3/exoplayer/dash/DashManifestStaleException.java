// Stand-in for media3's DashManifestStaleException (media3 is not in this build): a dynamic
// manifest stayed stale after every reload attempt.
package androidx.media3.exoplayer.dash;

import java.io.IOException;

public final class DashManifestStaleException extends IOException {
}
