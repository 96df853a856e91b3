/*
 * Handles a click in the picker list by sending the clicked position to the player as the setting
 * value, then closes the dialog whether or not anything was sent.
 */
package remote;

import android.content.DialogInterface;

import com.android.fiiosync.ui.DevicePickerDialog;
import com.android.fiiosync.ui.RemoteCastActivity;

import java.util.List;

/**
 * The gain picked from the list goes to the player as the "gain" setting.
 */
public final class DeviceSelectListener implements DialogInterface.OnClickListener {
    public final RemoteCastActivity activity;
    public final List list;
    public final DevicePickerDialog dialog;

    public DeviceSelectListener(RemoteCastActivity activity, List list, DevicePickerDialog dialog) {
        this.activity = activity;
        this.list = list;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Nothing is sent unless a session exists and its socket is still open; the send itself is
        // queued on the device's single background thread, so this click never blocks.
        if (activity.remoteSession != null && activity.remoteSession.isConnected()) {
            activity.remoteSession.device.sendSetting("gain", which);
        }
        d.dismiss();
    }
}
