/*
 * Callbacks through which UtwsAudioModel hands over the audio settings it decodes from device
 * notifications, on top of the query start and end hooks.
 */
package com.telrizo.controlmoduel.model.utwsControl.listener;

public interface UtwsAudioListener extends UtwsBaseListener {
    void onUpdateBalance(int balanceValue);

    void onUpdateCallVolume(int callVolume);

    void onUpdateAlertVolume(int alertVolume);

    void onUpdateToneLanguage(int toneLanguage);

    void onUpdateDeviceVolume(int deviceVolume);

    void onUpdateFourClickEnable(boolean fourClickEnable);
}
