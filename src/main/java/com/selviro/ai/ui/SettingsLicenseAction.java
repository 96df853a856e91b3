/*
 * Asks the user, from settings, to switch licence by scanning. It reuses the activity's auth
 * dialog with a tip title, a switch-licence message and a scanning button whose choice goes to
 * SettingsScanPermissionCallback.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;

public final class SettingsLicenseAction implements ActionCallback2 {

    public final SettingsActivity settingsActivity;

    public SettingsLicenseAction(SettingsActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public final void onTrigger() {
        // Nothing happens while the settings screen has a pending task or the dialog is already
        // added, so the dialog is not shown twice.
        if (settingsActivity.hasPendingTask()) {
            return;
        }
        if (settingsActivity.authDialog.isAdded()) {
            return;
        }
        settingsActivity.authDialog.title = settingsActivity.getString(R.string.ysai_tip);
        settingsActivity.authDialog.message =
                settingsActivity.getString(R.string.ysai_switch_license_tip);
        settingsActivity.authDialog.okText =
                settingsActivity.getString(R.string.ysai_scanning);
        settingsActivity.authDialog.listener =
                new SettingsScanPermissionCallback(settingsActivity);
        settingsActivity.authDialog.show(
                settingsActivity.getSupportFragmentManager(),
                settingsActivity.tag);
    }
}
