/*
 * Confirm handler for switching license from a scanned code on the settings screen. After loading
 * starts, auth mode 1 parses the code into key, secret and code, then requests a license switch
 * when all three and the device id are non-blank, or else reports an error with the license info
 * to SettingsActionHandler. Other modes activate from the code with SettingsLogoutCallback.
 */
package com.selviro.ai.ui;

import app.dispatch3.SharedAdapter;
import app.log.Logger2;
import app.state.AuthManager;
import app.state.SpeakerHolder;
import app.util.TextUtils2;
import app.voice.dialog.DialogCallback2;

/**
 * 企业版切换许可证确认回调，用户确认后发起切换许可证请求
 */
public final class SwitchLicenseConfirm implements DialogCallback2 {

    public final SettingsActivity activity;

    public final String licenseKey;

    public SwitchLicenseConfirm(SettingsActivity activity, String qrCode) {
        this.activity = activity;
        this.licenseKey = qrCode;
    }

    @Override
    public final void onConfirm() {
        // The loading dialog is shown before either branch, so it shows even when parsing fails.
        activity.startLoading();
        if (activity.authMode == 1) {
            AuthManager authManager = SpeakerHolder.instance;
            SettingsActionHandler handler = new SettingsActionHandler(this);
            SharedAdapter data = AuthManager.parseQrCode(licenseKey, handler);
            // A null result means the parse failed; the handler passed to parseQrCode is given
            // the result in that case.
            if (data == null) {
                return;
            }
            String key = (String) data.store;
            String secret = (String) data.delegate;
            // The code is the third element of the parsed owner array, so that array needs at
            // least three entries.
            String code = ((String[]) data.owner)[2];
            String deviceId = authManager.deviceId;
            Logger2.i("AuthManager", "switchLicense " + key + " " + secret + " " + code + " " + deviceId);
            if (!TextUtils2.isBlank(key) && !TextUtils2.isBlank(secret) && !TextUtils2.isBlank(code)
                    && !TextUtils2.isBlank(authManager.deviceId)) {
                authManager.switchLicense(key, secret, code, handler);
                return;
            }
            // Event 1 goes to the same handler used for parsing and the switch request, so those
            // outcomes all arrive in one place.
            handler.onEvent(1, "\u6fc0\u6d3b\u53c2\u6570\u5b58\u5728\u7a7a\u503c\n"
                    + AuthManager.buildLicenseInfo(key, secret, authManager.deviceId, code));
            return;
        }
        SpeakerHolder.instance.activateFromQr(licenseKey, new SettingsLogoutCallback(activity));
    }

    @Override
    public final void onCancel() {
    }
}
