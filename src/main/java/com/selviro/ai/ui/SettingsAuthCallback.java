/*
 * An event listener in the settings authorization flow, reaching the settings activity through its
 * SettingsClearCacheAction parent. onStop hides the server-type row and the loading indicator,
 * then goes to login. onEvent branches on the speaker's authType: 0 asks for a QR scan through the
 * auth dialog, 1 starts activation with a SettingsRetryCallback, and any other value shows the
 * event's result.
 */
package com.selviro.ai.ui;

import android.view.View;

import com.selviro.ai.R;

import app.ui.binding.SettingsPageBinding;
import app.state.EventListener2;
import app.state.SpeakerHolder;

public final class SettingsAuthCallback implements EventListener2 {
    public final SettingsClearCacheAction parent;
    public SettingsAuthCallback(SettingsClearCacheAction settingsClearCacheAction) {
        this.parent = settingsClearCacheAction;
    }
    @Override
    public void onStop() {
        parent.settingsActivity.binding.llServerType.setVisibility(View.GONE);

        parent.settingsActivity.hideLoading();
        parent.settingsActivity.navigateToLogin();
    }
    @Override
    public void onEvent(int eventType, String message) {
        final var speaker = SpeakerHolder.instance;
        final int authType = speaker.authType;
        if (authType == 0) {
            parent.settingsActivity.hideLoading();
            // A dialog already on screen is left as it is, so repeated events do not show it
            // twice.
            if (parent.settingsActivity.authDialog.isAdded()) return;

            // The dialog is configured again on every show: no icon, not cancelable, a cancel
            // button shown, and OK text taken from ysai_scanning. Its listener is a
            // SettingsQrScanPermissionCallback.
            parent.settingsActivity.authDialog.iconRes = 0;
            parent.settingsActivity.authDialog.setCancelable(false);
            parent.settingsActivity.authDialog.showCancel = true;
            parent.settingsActivity.authDialog.title = parent.settingsActivity.getString(R.string.ysai_tip);
            parent.settingsActivity.authDialog.message = parent.settingsActivity.getString(R.string.ysai_auth_tip);
            parent.settingsActivity.authDialog.okText = parent.settingsActivity.getString(R.string.ysai_scanning);
            parent.settingsActivity.authDialog.listener = new SettingsQrScanPermissionCallback(parent.settingsActivity);
            parent.settingsActivity.authDialog.show(parent.settingsActivity.getSupportFragmentManager(), parent.settingsActivity.tag);
        } else if (authType == 1) {
            parent.settingsActivity.authMode = 0; // activation: its refusal shows as one, not as an unbind's
            // Loading stays visible on this path. SettingsRetryCallback hides it when activation
            // reports an event or stops.
            speaker.activate(new SettingsRetryCallback(this));
        } else {
            parent.settingsActivity.hideLoading();
            parent.settingsActivity.showAuthResult(eventType, message);
        }
    }
}
