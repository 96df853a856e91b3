package com.selviro.ai.ui;

import app.dispatch.AuthResultCallback;
import app.license.LicenseData;
import app.log.Logger2;
import app.permission.LicenseService;
import app.state.AuthManager;
import app.state.ServerSettings;
import app.state.ServiceHolder;
import app.state.SpeakerHolder;
import app.util.TextUtils2;
import app.voice.dialog.DialogCallback2;

/**
 * 企业版切换许可证确认回调，用户确认后发起切换许可证请求
 */
public final class SwitchLicenseConfirm implements DialogCallback2 {

    public final SettingsActivity activity;

    /**
     * The scanned code; it is parsed as license data or used directly for QR activation, depending
     * on licenseMode.
     */
    public final String licenseKey;

    public SwitchLicenseConfirm(SettingsActivity activity, String qrCode) {
        this.activity = activity;
        this.licenseKey = qrCode;
    }

    @Override
    public final void onConfirm() {
        // Pending state is cleared before either branch, so it is cleared even when parsing fails.
        activity.clearPendingState();
        // Mode 1 switches to a parsed license; any other mode activates directly from the scanned
        // code.
        if (activity.licenseMode == 1) {
            AuthManager authManager = SpeakerHolder.instance;
            SettingsActionHandler handler = new SettingsActionHandler(this);
            LicenseData data = AuthManager.parseLicense(licenseKey, handler);
            // A null result means the parse failed; the handler passed to parseLicense is given
            // the result in that case.
            if (data == null) {
                return;
            }
            String key = (String) data.key;
            String secret = (String) data.secret;
            // Reads index 2, so the parsed parts must hold at least three entries.
            String code = ((String[]) data.parts)[2];
            String deviceId = authManager.deviceId;
            Logger2.i("AuthManager", "switchLicense " + key + " " + secret + " " + code + " " + deviceId);
            // The switch request is sent only when all four values are non-blank; otherwise the
            // handler gets result 1 together with the parameter description.
            if (!TextUtils2.isBlank(key) && !TextUtils2.isBlank(secret) && !TextUtils2.isBlank(code)
                    && !TextUtils2.isBlank(authManager.deviceId)) {
                ServerSettings settings = ServiceHolder.instance;
                String appId = settings.appId;
                String appKey = settings.appKey;
                String appSecret = settings.appSecret;
                LicenseService.getApi().switchLicense(code, key, secret, authManager.deviceId, appId, appKey, appSecret)
                        .enqueue(new AuthResultCallback(authManager, handler, key, secret, code, 2));
                return;
            }
            handler.onResult(1, "\u6fc0\u6d3b\u53c2\u6570\u5b58\u5728\u7a7a\u503c\n"
                    + AuthManager.describeParams(key, secret, authManager.deviceId, code));
            return;
        }
        SpeakerHolder.instance.activateFromQr(licenseKey, new SettingsLogoutCallback(activity));
    }

    @Override
    public final void onCancel() {
    }
}
