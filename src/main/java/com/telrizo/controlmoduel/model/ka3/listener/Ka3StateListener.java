/*
 * Receives the results of Ka3StateModel's reads; onUpdateLed has a boolean form for older firmware
 * and an int mode form when the newer-version flag is set.
 */
package com.telrizo.controlmoduel.model.ka3.listener;

public interface Ka3StateListener extends Ka3BaseListener {
    void onUpdateDepop(boolean open);
    void onUpdateOptimization(boolean open);
    void onUpdateLed(boolean open);
    void onUpdateLed(int mode);
    void onUpdateRes(int res);
    void onUpdateLevel(int level);
    void onUpdateSample(String sampleString);
    void onUpdateVersion(String version);
}
