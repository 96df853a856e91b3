/*
 * A Runnable that changes the activity's views, so it has to run on the main thread.
 */
package remote;

import android.view.View;

import com.android.fiiosync.ui.RemoteCastActivity;

/**
 * Connected: the disconnected mark goes and the player's address shows as subtitle.
 */
public final class DismissDialogTask implements Runnable {
    public final RemoteCastActivity activity;
    public final int kind;

    public DismissDialogTask(RemoteCastActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.disconnectedIcon.setVisibility(View.GONE);
        // The icon is hidden every time, but the subtitle changes only when a session exists and
        // connect has already stored a RemoteInfo; otherwise the old text stays.
        if (activity.remoteSession != null && activity.remoteSession.device.remoteInfo != null) {
            activity.subtitleView.setText(activity.remoteSession.device.remoteInfo.ip);
        }
    }
}
