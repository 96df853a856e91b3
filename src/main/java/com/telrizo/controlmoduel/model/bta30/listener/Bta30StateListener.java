/*
 * Status callbacks for name, codec bit text, version text, follow-boot, RGB, UAC version and
 * indicator value, on top of the base notices.
 */
package com.telrizo.controlmoduel.model.bta30.listener;

public interface Bta30StateListener extends Bta30BaseListener {

    void onUpdateName(String name);

    void onUpdateCodecBit(String codecBit);

    void onUpdateVersionCode(String versionCode);

    void onFollowBootChanged(boolean enable);

    void onRgbChanged(boolean enable);

    void onUacVersion(int version);

    void onIndicatorChanged(int indicatorValue);
}
