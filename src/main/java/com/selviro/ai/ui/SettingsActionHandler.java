/*
 * Event listener for the settings screen, reaching the activity and license key through the
 * holder. onStop updates the voice-wakeup row and starts a DelayedRunnable on a new thread.
 * onEvent with code 109 activates the held license key; any other code hides loading and shows the
 * result. releaseAiEngines unloads both AI engines and resets the preference store's state.
 */
package com.selviro.ai.ui;

import android.view.View;

import com.iflytek.aikit.core.AiHelper;
import com.iflytek.sparkchain.core.SparkChain;
import app.model.PlayType;
import app.connectivity.PreferenceStore;
import app.state.EventListener2;
import app.state.ServiceHolder;
import app.state.SpeakerHolder;
import app.state.StorageHolder;
import ble.client.DelayedRunnable;

public final class SettingsActionHandler implements EventListener2 {
    public final SwitchLicenseConfirm holder;

    public SettingsActionHandler(SwitchLicenseConfirm holder) {
        this.holder = holder;
    }

    @Override
    public final void onStop() {
        if (ServiceHolder.instance.serverTypeEnabled) {
            // The wakeup row is visible only in speaker mode; when serverTypeEnabled is false the
            // row keeps its current visibility.
            boolean isOneWay = ServiceHolder.instance.playType == PlayType.MODE_SPEAKER;
            holder.activity.binding.llVoiceWakeup.setVisibility(isOneWay ? View.VISIBLE : View.GONE);
        }
        new Thread(new DelayedRunnable(13, this)).start();
    }

    @Override
    public final void onEvent(int code, String msg) {
        // Code 109 starts activation with the held key and a logout callback, and the loading
        // indicator stays up.
        if (code == 109) {
            SettingsActivity activity = holder.activity;
            String licenseKey = holder.licenseKey;
            SpeakerHolder.instance.activateLicense(licenseKey, new SettingsLogoutCallback(activity));
            return;
        }
        // Every other code is treated as a final result and shown with its code and message.
        holder.activity.dismissLoading();
        holder.activity.showAuthResult(code, msg);
    }

    public final void releaseAiEngines() {
        // The engines are torn down here; the home screen's initSdk initializes them again
        PreferenceStore engineState = PreferenceStore.getInstance();
        // Order: clear delegate, uninit both engines, reset the initialized flag
        engineState.sharedPreferences = null;
        SparkChain.getInst().unInit();
        AiHelper.getInst().unInit();
        engineState.initialized = false;

        // Loading is dismissed and then shown again, so a fresh indicator appears.
        holder.activity.dismissLoading();
        holder.activity.showLoading();
    }
}
