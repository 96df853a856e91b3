// Stand-in for androidx.window's SidecarCompat (under a made-up name): reports each activity's
// window layout to adapter. This host has no window sidecar, so a window shows no display features.
package layout;

import android.app.Activity;

import java.util.Collections;

import app.dispatch3.SharedAdapter;
import windowlayout.WindowLayout;

public class ActivityOwner {
    public SharedAdapter adapter;

    public WindowLayout computeConfig(Activity activity) {
        return new WindowLayout(Collections.emptyList());
    }
}
