// Stand-in for androidx.window's SidecarWindowBackend.WindowLayoutChangeCallbackWrapper: one
// activity's layout callback and the last layout handed to it.
package sidecar;

import android.app.Activity;

import androidx.core.util.Consumer;

import windowlayout.WindowLayout;

public class LayoutListener {
    public final Activity activity;
    public final Consumer<WindowLayout> callback;
    public WindowLayout lastLayout;

    public LayoutListener(Activity activity, Consumer<WindowLayout> callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
