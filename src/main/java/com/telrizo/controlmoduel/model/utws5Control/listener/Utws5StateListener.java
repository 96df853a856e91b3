/*
 * Callbacks for device state: auto-shutdown time, left and right power, version, battery
 * protection, LED enable, button scheme, game mode and Bluetooth name.
 */
package com.telrizo.controlmoduel.model.utws5Control.listener;

public interface Utws5StateListener extends Utws5BaseListener {
    void onAutoShutdown(int time);

    void onUpdatePower(int left, int right);

    void onUpdateVersion(String version);

    void onUpdateBatteryProtection(boolean enable);

    void onUpdateLedEnable(boolean enable);

    void onButtonScheme(int scheme);

    void onUpdateGameMode(boolean enable);

    void onUpdateBtName(String name);
}
