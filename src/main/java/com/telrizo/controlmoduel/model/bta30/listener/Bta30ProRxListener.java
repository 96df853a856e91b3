/*
 * Receiver-side callbacks that Bta30ProRxModel posts on its handler as it decodes replies; it
 * passes volume mode and up-sampling as device value minus one.
 */
package com.telrizo.controlmoduel.model.bta30.listener;

public interface Bta30ProRxListener extends Bta30BaseListener {

    void onUpdateDacGain(int dacGainValue);

    void onUpdateInputSource(boolean[] inputSource);

    void onUpdateSpidfEnable(boolean enable);

    void onVolMode(int volModeValue);

    void onFilterUpdate(int filterValue);

    void onUpSampleUpdate(int upSampleValue);

    void onDacBalance(boolean balanceLeft,int balanceValue);

    void onCodecEnable(int codecEnable);
}
