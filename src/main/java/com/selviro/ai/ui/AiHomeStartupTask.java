package com.selviro.ai.ui;

import android.view.View;

import com.selviro.ai.R;

import app.log.DebouncedClickListener;
import app.log.ToastUtils;
import app.state.ManagerHolder;
import app.state.ServerSettings;
import app.state.ServiceHolder;
import app.state.ServiceHolder3;
import network.NetworkUtils;
import app.voice.dialog.CommonDialogFragment;
import ble.client.DelayedRunnable;

public final class AiHomeStartupTask extends DebouncedClickListener {
    public final AIHomeActivity activity;

    public AiHomeStartupTask(AIHomeActivity instance) {
        super();
        this.activity = instance;
    }

    /**
     * Paused with no earphone only shows a toast. Every other path hides the panel, then checks
     * network before choosing the chat or voice assistant dialog.
     */
    public final void checkEnvironment() {
        ServerSettings serverSettings = ServiceHolder.settings;
        if (serverSettings.paused && !ServiceHolder3.instance.refreshBluetoothState()) {
            ToastUtils.showToast(activity, activity.getString(R.string.ysai_use_earphone_tip));
        } else {
            activity.binding.llVoiceAssistantTip.setVisibility(View.INVISIBLE);
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                if (!activity.tipDialog.isAdded()) {
                    CommonDialogFragment dialog = activity.tipDialog;
                    dialog.iconRes = 0;
                    // Not cancelable and no cancel button, so confirming is the only way to close
                    // it. It is shown at most once.
                    dialog.setCancelable(false);
                    dialog.showCancel = false;
                    dialog.title = activity.getString(R.string.ysai_tip);
                    dialog.message = activity.getString(R.string.ysai_connect_tip);
                    dialog.show(activity.getSupportFragmentManager(), activity.tag);
                }
            } else if (serverSettings.paused && !ServiceHolder3.instance.refreshBluetoothState()) {
                ToastUtils.showToast(activity, activity.getString(R.string.ysai_use_earphone_tip));
            } else if (serverSettings.chineseLocale) {
                activity.showChatDialog(false);
            } else {
                activity.showVoiceAssistantDialog(false);
            }
        }
        // Runs on every path, including the toast-only ones.
        ManagerHolder.instance.refresh();
    }

    @Override
    public final void onDebouncedClick() {
        activity.runWithPermissions(new DelayedRunnable(12, this));
    }
}
