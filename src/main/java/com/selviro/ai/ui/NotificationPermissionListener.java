/*
 * Handles the notification-permission prompt shown before AIChatCallActivity. Confirming shows a
 * hint dialog and asks for POST_NOTIFICATIONS via PermissionX, while cancelling opens the call
 * screen straight away. The result handler removes the hint and also opens the call screen, so
 * both choices end there once the request answers.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.content.Intent;

import app.voice.dialog.ChatHistoryDialogFragment;
import app.voice.dialog.DialogCallback2;
import java.util.List;
import com.permissionx.guolindev.PermissionX;

public final class NotificationPermissionListener implements DialogCallback2 {

    public final NotificationPermissionTask host;

    public NotificationPermissionListener(NotificationPermissionTask notificationPermissionTask) {
        host = notificationPermissionTask;
    }

    @Override
    public void onConfirm() {
        AIChatActivity aIChatActivity = host.activity;
        String s = aIChatActivity.getString(com.selviro.ai.R.string.ysai_ai_open_notification_tip);
        ChatHistoryDialogFragment chatHistoryDialogFragment = aIChatActivity.chatHistoryDialog;
        if (!chatHistoryDialogFragment.isAdded()) {
            chatHistoryDialogFragment.title = aIChatActivity.getString(com.selviro.ai.R.string.ysai_permission_hint);
            chatHistoryDialogFragment.message = s;
            chatHistoryDialogFragment.show(aIChatActivity.getSupportFragmentManager(), aIChatActivity.tag);
        }
        // The hint is shown only if it isn't already attached, but the permission request runs
        // every time.
        PermissionX.init(host.activity).permissions(Manifest.permission.POST_NOTIFICATIONS).request(this::onPermissionGranted);
    }

    @Override
    public void onCancel() {
        host.activity.startActivity(new Intent(host.activity, AIChatCallActivity.class));
    }

    /**
     * The grant flag z is not consulted: the call screen opens whether or not notifications were
     * allowed.
     */
    public void onPermissionGranted(boolean z, List list, List list2) {
        AIChatActivity aIChatActivity = host.activity;
        ChatHistoryDialogFragment chatHistoryDialogFragment = aIChatActivity.chatHistoryDialog;
        if (chatHistoryDialogFragment.isAdded()) {
            chatHistoryDialogFragment.dismissSafely();
        }
        host.activity.startActivity(new Intent(host.activity, AIChatCallActivity.class));
    }
}
