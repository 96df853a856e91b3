package com.telrizo.controlmoduel.model.eh3control.listener;

import android.util.ArrayMap;

/**
 * Device state for the EH3 state page. Called on the thread that handles the reply.
 */
public interface Eh3StateListener extends Eh3Listener {
    void onUpdateDecode(String decode);

    void onUpdateDecodeImage(int id);

    void onUpdateVersion(String versionString);

    void onUpdateFormatLedEnable(boolean enable);

    void onUpdatePowerLedEnable(boolean enable);

    void onUpdateChargeEnable(boolean enable);

    void onFormatLedSelect(int index);

    void onPowerLedSelect(int index);

    void onChargeSelect(int index);

    void onPowerOffValueChange(int minValue);

    void onUpdateBattery(int batteryLevel, int level);

    void onReceiveDecodeType(ArrayMap<String, String> map);
}
