/*
 * Receiver-side callbacks for decoded device state; unlike the Pro receiver set, up-sampling
 * arrives as a boolean rather than an int.
 */
package com.telrizo.controlmoduel.model.bta30.listener;

public interface Bta30RxListener extends Bta30BaseListener {

    void onFilterUpdate(int filter);

    void onUpdateDacGain(int dacGainValue);

    void onUpdateInputSource(boolean[] inputSource);

    void onUpdateSpidfEnable(boolean enable);

    void onVolMode(int volModeValue);

    void onUpSampleUpdate(boolean enable);

    void onDacBalance(boolean balanceLeft,int balanceValue);

    void onCodecEnable(int codecEnable);
}
