/*
 * Debounced click handler on the AI chat screen that opens the chat-call screen. When
 * notifications may not be posted, it shows a tip dialog with a cancel button and a
 * NotificationPermissionListener instead.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.selviro.ai.R;

import app.log.DebouncedClickListener;
import app.voice.dialog.CommonDialogFragment;

public final class NotificationPermissionTask extends DebouncedClickListener {

    public final AIChatActivity activity;

    public NotificationPermissionTask(AIChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick() {
        // POST_NOTIFICATIONS is a runtime permission only from TIRAMISU (API 33) on, so older
        // versions skip the check and open the call screen directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this.activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                this.activity.startActivity(new Intent(this.activity, AIChatCallActivity.class));
            } else {
                AIChatActivity activity = this.activity;

                String prompt = activity.getString(R.string.ysai_ai_open_notification_tip);
                NotificationPermissionListener listener = new NotificationPermissionListener(this);
                CommonDialogFragment dialog = activity.tipDialog;
                // The prompt and listener are built before this check, but the dialog is left
                // untouched while it is already attached.
                if (activity.tipDialog.isAdded()) {
                    return;
                }

                // All fields are reassigned because the same dialog instance can still hold values
                // from an earlier show. Here a cancel button is turned on.
                dialog.iconRes = 0;
                dialog.showCancel = true;
                dialog.title = activity.getString(R.string.ysai_tip);
                dialog.message = prompt;
                dialog.listener = listener;
                dialog.show(activity.getSupportFragmentManager(), activity.tag);
            }
        } else {
            this.activity.startActivity(new Intent(this.activity, AIChatCallActivity.class));
        }
    }
}
