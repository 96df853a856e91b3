/*
 * Callbacks for reporting device state to the UI: battery level and charging, decode type and
 * image, version, switches such as LED, vehicle, factory, wire and charge, power-off and LCD
 * timeouts, output priority, and button selection. onReceiveDecodeType passes decode types as a
 * string-to-string map.
 */
package com.telrizo.controlmoduel.model.btr3kcontrol.listener;

import android.util.ArrayMap;

public interface Btr3kStateListener extends Btr3kListener {
    void onUpdateBattery(int level, int charging);

    void onUpdateDecodeImage(int imageId);

    void onUpdateVersion(String version);

    void onUpdateVehicleEnable(boolean isChecked);

    void onUpdateLedEnable(boolean isChecked);

    void onUpdateFactoryEnable(boolean isChecked);

    void onUpdateDecode(String content);

    void onUpdateStateVol(String content);

    void onUpdatePowerOffValue(int powerProgress);

    void onUpdateLcdDismissText(String content);

    void onUpdateLcdDismissSliderProgress(int progress);

    void onUpdateOutputProity(int position);

    void onUpdateButtonSelection(int position);

    void onReceiveDecodeType(ArrayMap<String, String> decodeTypeMap);

    void onUpdateWireEnable(boolean isChecked);

    void onUpdateChargeEnable(boolean isChecked);

    void onUpdateChargeRm(int position);
}
