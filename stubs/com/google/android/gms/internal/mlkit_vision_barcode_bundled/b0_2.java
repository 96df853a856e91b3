// Stand-in for media3's DashManifestStaleException under the shrunk name the code imports (media3
// is not in this build): a dynamic manifest stayed stale after every reload attempt.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.io.IOException;

public final class b0_2 extends IOException {
}
