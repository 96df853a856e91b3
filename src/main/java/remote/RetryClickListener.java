/*
 * Handles the retry button by posting a new ConnectTask with the ip the activity was started with;
 * the dialog is not dismissed here.
 */
package remote;

import android.content.DialogInterface;

import com.android.fiiosync.ui.RemoteCastActivity;

import task.ConnectTask;

/**
 * Retry after a connect error: connects again to the screen's target ip.
 */
public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final RemoteCastActivity activity;
    public final int kind;

    public RetryClickListener(RemoteCastActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String ip = activity.getIntent().getStringExtra("extra_target_ip");
        // Without a session or without the extra_target_ip extra, the click does nothing. The
        // connect is posted to the main handler rather than run inline, so it starts after this
        // click returns.
        if (activity.remoteSession != null && ip != null) {
            activity.mainHandler.post(new ConnectTask(activity, 2, ip));
        }
    }
}
