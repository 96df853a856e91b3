/*
 * Send button handler for the drawing screen. With storage write permission, or on newer SDK
 * levels, a non-blank input stops the view model's session, resets the listening UI, sends the
 * text and hides the keyboard, while blank input shows a toast asking for a drawing prompt.
 * Without permission it shows the shared permission dialog, whose listener is a
 * StoragePermissionCallback wrapping this handler.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.widget.EditText;

import com.selviro.ai.R;

import app.log.DebouncedClickListener;
import app.log.ToastUtils;
import app.ui.binding.ListInputBinding;
import app.util.TextUtils2;
import app.voice.dialog.CommonDialogFragment;
import androidx.core.content.ContextCompat;

/**
 * 绘画发送按钮点击处理：检查存储权限、空输入校验后发送绘画请求，无权限时显示存储权限提示
 */
public final class DrawSendClickListener extends DebouncedClickListener {
    public final AIDrawActivity activity;

    public DrawSendClickListener(AIDrawActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        // Continues when the permission is granted or on SDK levels above 30 (Android 12 and later),
        // where this write permission is no longer checked.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            EditText editText = activity.binding.inputField;
            Editable editable = editText.getText();
            // A null or whitespace-only text counts as empty, so whitespace alone is never sent.
            if (editable != null && !TextUtils2.isBlank(editable.toString())) {
                activity.viewModel.session.stop();
                activity.resetListenUi();
                activity.sendMessage(editable.toString());
                activity.hideKeyboard();
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.ysai_please_input_draw));
            }
        } else {
            String prompt = activity.getString(R.string.ysai_storage_permission_write_prompt);
            StoragePermissionCallback callback = new StoragePermissionCallback(this);
            // Returns when the dialog is already added, so a second tap while it is showing
            // neither reconfigures nor re-shows it.
            if (activity.permissionDialog.isAdded()) {
                return;
            }
            CommonDialogFragment dialog = activity.permissionDialog;
            // Sets the dialog up as a tip with no icon and a cancel button before showing it under
            // the activity's tag.
            dialog.iconRes = 0;
            dialog.showCancel = true;
            dialog.title = activity.getString(R.string.ysai_tip);
            dialog.message = prompt;
            dialog.listener = callback;
            dialog.show(activity.getSupportFragmentManager(), activity.tag);
        }
    }
}
