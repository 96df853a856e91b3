/*
 * Callbacks for the device state page: a decode type map and image, battery with health, a volume
 * string, several on/off switches, a slider with matching text, a version string and integer
 * settings. Each update arrives as a plain value or string, not as a raw command.
 */
package com.telrizo.controlmoduel.model.lc_bt2.listener;

import android.util.ArrayMap;

public interface Lc_bt2StateListener extends Lc_bt2Listener {
    void onReceiveDecodeType(ArrayMap<String, String> decodeType);

    void onUpdateButtonSelection(int selection);

    void onUpdateStateVol(String vol);

    void onUpdateBattery(int battery, int health);

    void onUpdateDecodeImage(int resId);

    void onUpdateDecode(String decode);

    void onUpdateChargeEnable(boolean isCharge);

    void onUpdateChargeRm(int vol);

    void onUpdateWireEnable(boolean open);

    void onUpdateLedEnable(boolean open);

    void onUpdateVehicleEnable(boolean open);

    void onUpdateLcdDismissSliderProgress(int progress);

    void onUpdateLcdDismissText(String value);

    void onUpdateVersion(String version);

    void onUpdatePowerOffValue(int value);

    void onUpdateFactoryEnable(boolean enable);

    void onUpdateOutputProity(int value);
}
