package com.android.fiiosync.ui;

import android.content.DialogInterface;

/**
 * The input mode picked from the list goes to the player as the "input" setting.
 */
public final class ModePickerListener implements DialogInterface.OnClickListener {
    public final RemoteCastActivity activity;
    public final DevicePickerDialog dialog;

    public ModePickerListener(RemoteCastActivity activity, DevicePickerDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        if (activity.remoteSession != null && activity.remoteSession.isConnected()) {
            activity.remoteSession.device.sendSetting("input", which);
        }
        d.dismiss();
    }
}
