/*
 * Transmitter-side callbacks; Bta30ProTxModel reports LDAC bitrate and volume mode as device value
 * minus one.
 */
package com.telrizo.controlmoduel.model.bta30.listener;

public interface Bta30TxListener extends Bta30BaseListener {

    void onUpdateInputSource(boolean[] inputSource);

    void onLdacBitrate(int ldacEnable);

    void onVolMode(int volModeValue);

    void onUpdateCodecEnable(int codec);
}
