/*
 * Callbacks through which UtwsStateModel hands over device identity, battery levels and setting
 * values it decodes from notifications, alongside the inherited query start and end hooks.
 */
package com.telrizo.controlmoduel.model.utwsControl.listener;

public interface UtwsStateListener extends UtwsBaseListener {

    void onUpdateVersion(String version);

    void onUpdateMacAddress(String address);

    void onUpdatePower(int leftPower, int rightPower);

    void onUpdateDeviceName(String deviceName);

    void onButtonScheme(int buttonScheme);

    void onEnvironmentEnable(boolean enable);

    void onAutoShutdown(int minute);

}
