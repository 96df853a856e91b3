// Stand-in for media3's DataSpec (media3 is not in this build): where a load reads from.
package upstream;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
