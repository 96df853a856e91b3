/*
 * Callbacks for device state: battery percentage and voltage, charge and indicator switches, the
 * codec state as an int, version and decode strings, and the power-off and charge values.
 */
package com.telrizo.controlmoduel.model.lcbt1.listener;

import com.telrizo.controlmoduel.model.btr5control.listener.Btr5Listener;

public interface Lcbt1StateListener extends Btr5Listener {
    void onUpdateBattery(int percentage,int voltage);

    void onUpdateChargeEnable(boolean isOn);

    void onUpdateCodecEnable(int isOn);

    void onUpdateVersion(String version);

    void onUpdateIndicator(boolean isOn);

    void onUpdatePowerOffValue(int value);

    void onUpdateChargeRm(int value);

    void onUpdateDecode(String decode);

}
