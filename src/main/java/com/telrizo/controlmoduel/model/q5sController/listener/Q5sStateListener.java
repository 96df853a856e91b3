/*
 * Callbacks for device state: a version string, the auto-off value, charge and LED values with
 * their enable flags, a decode name, battery percent with voltage, and a map of decode types.
 */
package com.telrizo.controlmoduel.model.q5sController.listener;

import android.util.ArrayMap;

public interface Q5sStateListener extends Q5sListener {
    void onUpdateVersion(String version);

    void onUpdateAutoOffValue(int autoOffValue);

    void onUpdateChargeRm(int chargeRm);

    void onUpdateChargeEnable(boolean chargeEnable);

    void onUpdateLedRm(int ledRm);

    void onUpdateLedEnable(boolean ledEnable);

    void onUpdateDecode(String decode);

    void onUpdateBattery(int percent, int voltage);

    void onReceiveDecodeType(ArrayMap<String, String> decodeTypeList);

}
