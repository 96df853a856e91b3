/*
 * Callbacks through which the audio model reports parsed device replies: device, prompt and call
 * volumes, firmware version, balance, DAC filter, prompt language and ambient sound level.
 */
package com.telrizo.controlmoduel.model.utws5Control.listener;

public interface Utws5AudioListener extends Utws5BaseListener {
    void onUpdateDeviceVolume(int deviceVolume);
    void onUpdatePromptVolume(int pvoltage);
    void onUpdateVersion(String version);
    void onUpdateCallVolume(int callVolume);
    void onUpdateBalance(int balance);
    void onUpdateDacFilter(int dacFilter);
    void onUpdatePromptLanguage(int language);
    void onUpdateAmbientSound(int ambientSound);
}
